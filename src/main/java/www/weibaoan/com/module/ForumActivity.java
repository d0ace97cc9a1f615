/*
 * Shows forum areas, each with up to three top posts, in a pull-to-refresh list. A refresh first
 * fetches the area list, then sends one request per area for its top posts. Each area reply
 * becomes one ForumBean in forumlist. The adapter is filled only once every area has replied, and
 * only after sorting by area id. The load counter drops replies that belong to an earlier refresh.
 */
package www.weibaoan.com.module;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import www.weibaoan.com.R;
import www.weibaoan.com.adapter.ForumItemdapter;
import www.weibaoan.com.base.AppManager;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.bean.ForumBean;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.views.library.PullToRefreshBase;
import www.weibaoan.com.views.library.PullToRefreshListView;

public class ForumActivity extends BaseActivity implements View.OnClickListener {
	private PullToRefreshListView listView;
	/**
	 * Areas from the last accepted bbs_area reply, each map holding title and id; its size is how
	 * many area replies the screen waits for.
	 */
	private List<Map<String, Object>> list;
	private ForumItemdapter forumAdapter;
	private List<ForumBean> forumlist;
	/**
	 * Posts parsed from the latest area reply; one field shared by every area callback and
	 * overwritten by each.
	 */
	private List<Map<String, Object>> toplist;
	/**
	 * Area titles in the same order as list, read by index j when each area's bean is built.
	 */
	private List<String> idList;
	/**
	 * Slot cursor from 1 to 3 used while filling a bean; it is shared by all area callbacks, so
	 * each reply resets it before use.
	 */
	private int state;
	// counts initBBS calls; replies to an earlier call are dropped
	private int load;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum);
		initActionBar("企业论坛", R.mipmap.icon_left_cross, "", this);
		ViewUtils.inject(this);
		// init must run first, since initBBS calls setRefreshing on the listView that init looks
		// up.
		init();
		initBBS();
		initListener();
	}

	private void initListener() {
		// Both pull directions clear the beans and reload every area from scratch; there is no
		// paging.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				forumlist.clear();
				initBBS();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				forumlist.clear();
				initBBS();
			}
		});
	}

	private void initBBS() {
		// Bumping load before sending makes any reply still pending from an earlier call stale;
		// for example, two quick pulls give now values 1 and 2, and only the reply with now 2 is
		// used.
		final int now = ++load;
		listView.setRefreshing();
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/api/index/bbs_area",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The refresh indicator stops on every reply, even a stale one or one
						// without code 200.
						listView.onRefreshComplete();
						LogUtils.i("responseInfo============"
								+ responseInfo.result);
						String code = JsonHelper.getStateCode(""
								+ responseInfo.result, "code");
						// Any other code, or a stale reply, leaves the current list untouched.
						if ("200".equals(code) && now == load) {
							list = JsonHelper.jsonStringToList(""
									+ responseInfo.result, new String[] {
									"title", "id" }, "data");
							idList = new ArrayList<>();
							for (int i = 0; i < list.size(); i++) {
								String title = "" + list.get(i).get("title");
								idList.add(title);
							}
							// One request per area; the captured j ties each reply to its title,
							// because replies can arrive in any order.
							for (int j = 0; j < list.size(); j++) {
								String PostId = "" + list.get(j).get("id");
								initListBBS(PostId, j);
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failed area list request only stops the refresh indicator; no area
						// requests are sent.
						listView.onRefreshComplete();
						LogUtils.i("onFailure============" + msg);
					}
				});
	}

	private void initListBBS(final String PostId, final int j) {
		// Reads load without bumping it, so these area replies share the stamp of the bbs_area
		// call that sent them, and a newer refresh discards them.
		final int now = load;
		state = 1;
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("area_id", PostId);
		params.addBodyParameter("class", "1");
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/api/index/bbs_list_top",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						showArea(responseInfo.result);
					}

					// a failed area comes here with null, as an area with no posts
					private void showArea(String result) {
						if (now != load) {
							return;
						}
						LogUtils.i("responseInfo==============="
								+ result);
						toplist = JsonHelper.jsonStringToList("" + result,
								new String[] { "id", "title", "content",
										"username", "count", "time", "img" },
								"data");
						ForumBean forumBean = new ForumBean();
						forumBean.setTv_fmname(idList.get(j));
						forumBean.setPostId(PostId);
						// each area's top posts fill the bean from the first slot
						state = 1;
						// Example: with four posts, posts 0, 1 and 2 fill slots one, two and
						// three, then post 3 cycles back, overwrites slot one and sets size to 4
						// again. With no posts, no slot and no size is set.
						for (int i = 0; i < toplist.size(); i++) {
							if (state == 1) {
								String id = "" + toplist.get(i).get("id");
								forumBean.setSize(toplist.size());
								forumBean.setTv_contentnameone(""
										+ toplist.get(i).get("title"));
								forumBean.setTv_ppnameone(""
										+ toplist.get(i).get("username"));
								forumBean.setTv_numberone(""
										+ toplist.get(i).get("count"));
								forumBean.setImgone(""
										+ toplist.get(i).get("img"));
								forumBean.setTv_contentone(""
										+ toplist.get(i).get("content"));
								forumBean.setTimeone(""
										+ toplist.get(i).get("time"));
								forumBean.setId(id);
								state = 2;
							} else if (state == 2) {
								String id = "" + toplist.get(i).get("id");
								forumBean.setTv_contentnametwo(""
										+ toplist.get(i).get("title"));
								forumBean.setTv_ppnametwo(""
										+ toplist.get(i).get("username"));
								forumBean.setTv_numbertwo(""
										+ toplist.get(i).get("count"));
								forumBean.setTv_contenttwo(""
										+ toplist.get(i).get("content"));
								forumBean.setImgtwo(""
										+ toplist.get(i).get("img"));
								forumBean.setTimetwo(""
										+ toplist.get(i).get("time"));
								forumBean.setIdtwo(id);
								state = 3;
							} else if (state == 3) {
								String id = "" + toplist.get(i).get("id");
								forumBean.setTv_contentnamethree(""
										+ toplist.get(i).get("title"));
								forumBean.setTv_ppnamethree(""
										+ toplist.get(i).get("username"));
								forumBean.setTv_numberthree(""
										+ toplist.get(i).get("count"));
								forumBean.setImgthree(""
										+ toplist.get(i).get("img"));
								forumBean.setTv_contentthree(""
										+ toplist.get(i).get("content"));
								forumBean.setTimetree(""
										+ toplist.get(i).get("time"));
								forumBean.setIdthree(id);
								state = 1;
							}
						}
						forumlist.add(forumBean);
						// Only the reply that brings forumlist up to list.size() fills the
						// adapter. A failed area request counts as a reply with no posts. An
						// empty area list sends no requests at all.
						if (forumlist.size() == list.size()) {
							// Ids are compared as strings, not numbers, so ids 9 and 10 sort as 10
							// then 9.
							Collections.sort(forumlist,new Comparator<ForumBean>() {
								@Override
								public int compare(ForumBean lhs,
										ForumBean rhs) {
									return lhs.getPostId().toString()
											.compareTo(rhs.getPostId().toString());
								}
					        });
							// The adapter is set again on each completed refresh, which rebinds
							// the list to the new sorted beans.
							listView.setAdapter(forumAdapter);
							forumAdapter.setDataToAdapter(forumlist);
							forumAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.i("onFailure===============" + msg);
						showArea(null);
					}
				});
	}

	private void init() {
		listView = (PullToRefreshListView) findViewById(R.id.lv_forum);
		listView.getLoadingLayoutProxy().setLastUpdatedLabel("正在刷新，请稍后");
		// BOTH enables pull down and pull up, and each of them is wired to a full reload.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		list = new ArrayList<Map<String, Object>>();
		toplist = new ArrayList<Map<String, Object>>();
		forumlist = new ArrayList<ForumBean>();
		forumAdapter = new ForumItemdapter(this);
		idList = new ArrayList<String>();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// initActionBar was given this activity as its click listener; iv_left closes the screen
		// through AppManager.
		case R.id.iv_left:
			AppManager.getInstance().killActivity(this);
			break;
		}
	}
}
