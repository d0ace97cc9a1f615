/*
 * Shows one forum board's posts in two lists inside a pull-to-refresh scroll view: pinned posts
 * from the top-list endpoint in lv_first, and paged ordinary posts in lv_second. The board id
 * comes from the launching Intent's "postId" extra and is sent as area_id in both POST requests.
 * Each successful response is parsed into PlatetitleEntity objects, which are added to listfirst
 * or listsecond, and a new adapter is then built over the whole list. Pulling down reloads both
 * lists from page 1, and pulling up requests the next page and appends it. Tapping a post opens
 * MainForumActivity with that post's fields.
 */
package www.weibaoan.com.module.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import www.weibaoan.com.R;
import www.weibaoan.com.adapter.PlatetitleAdapter;
import www.weibaoan.com.adapter.PlatetitleSecondAdapter;
import www.weibaoan.com.base.AppManager;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.bean.PlatetitleEntity;
import www.weibaoan.com.fragments.community.MainForumActivity;
import www.weibaoan.com.module.SendInvitationActivity;
import www.weibaoan.com.utils.CommonTools;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.views.MeetChatListView;
import www.weibaoan.com.views.library.PullToRefreshBase;
import www.weibaoan.com.views.library.PullToRefreshScrollView;

public class PlatetitleActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Pinned entities shown by lv_first; they build up across top-list responses until a pull-down
	 * clears them.
	 */
	private  List<PlatetitleEntity>  listfirst;
	/**
	 * Ordinary entities for lv_second; each pull-up page is appended here, and the list is cleared
	 * by mode 1 loads.
	 */
	private  List<PlatetitleEntity>  listsecond;
	/**
	 * Raw maps from the latest top-list response only; each response replaces them.
	 */
	private  List<Map<String, Object>>  toplist;
	private  List<Map<String, Object>>  secondlist;
	private  MeetChatListView  lv_first;
	private  MeetChatListView  lv_second;
	private  String  aid;
	/**
	 * Page last requested: set to 1 in onStart and on pull-down, raised before each pull-up
	 * request and lowered again if that request fails.
	 */
	private  int page=1;
	private PlatetitleAdapter platetitleAdapter;
	private PlatetitleSecondAdapter  platetitleSecondAdapter;
	private Bundle intentExtras;
	private PullToRefreshScrollView scrollView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_platetitle);
		// The right-hand action text sends its clicks to onClick below, which opens the posting
		// screen.
		initActionBar("微保安板块标题", R.mipmap.icon_left_cross, "发布帖子", this);
		ViewUtils.inject(this);
		// Must run before initTopList and initAdapter, because it creates the lists, finds the
		// list views and reads aid, which both of those use.
		initView();
		initTopList();
		initAdapter();
		initListener();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	
	@Override
	protected void onStart() {
		// onStart also runs when the user comes back from another screen, so the ordinary list is
		// reloaded from page 1 each time the activity becomes visible.
		page=1;
		initList(1,1);
		super.onStart();
	}
	
	
	/**
	 * Mode 1 replaces the ordinary list and mode 2 appends a page to it; mode only changes the
	 * clearing here and the page rollback on failure.
	 */
	private void initList(int listpage,final int mode) {
		if (mode==1) {
			listsecond.clear();
		}
		HttpUtils httpUtils=new HttpUtils();
		RequestParams params=new RequestParams();
		params.addBodyParameter("area_id", aid);
		params.addBodyParameter("page", ""+listpage);
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/index/bbs_list", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Ends the refresh indicator started by a pull, on success as well as on failure.
				scrollView.onRefreshComplete();
				LogUtils.i("responseInfo==============="+responseInfo.result);
				// Keeps only the listed keys from each element of the JSON "data" array, one map
				// per post.
				secondlist=JsonHelper.jsonStringToList(""+responseInfo.result,new String[]{"id","title","content","top","time","count","username"},"data");
				for (int i = 0; i < secondlist.size(); i++) {
					PlatetitleEntity platetitleEntity=new PlatetitleEntity();
					platetitleEntity.setTv_name(""+secondlist.get(i).get("username"));
					// The "time" value is read as a timestamp and formatted as yyyy.MM.dd; a
					// missing key becomes the text "null", which Long.valueOf rejects with a
					// NumberFormatException.
					platetitleEntity.setTv_time(CommonTools.TimeStampString("yyyy.MM.dd",Long.valueOf(""+secondlist.get(i).get("time"))));
					platetitleEntity.setTv_replynumber(""+secondlist.get(i).get("count"));
					platetitleEntity.setTv_context(""+secondlist.get(i).get("title"));
					platetitleEntity.setContent(""+secondlist.get(i).get("content"));
					platetitleEntity.setId(""+secondlist.get(i).get("id"));
					listsecond.add(platetitleEntity);
				}
				// The new adapter gets the whole accumulated list, so after a pull-up, if each
				// page had 10 posts, the view shows 20 rows from pages 1 and 2.
				platetitleSecondAdapter=new PlatetitleSecondAdapter(PlatetitleActivity.this);
				lv_second.setAdapter(platetitleSecondAdapter);
				platetitleSecondAdapter.addDataToAdapter(listsecond);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				scrollView.onRefreshComplete();
				if (mode==2) {
					// Undoes the increment from onPullUpToRefresh: a failed request for page 3
					// sets page back to 2, so the next pull-up asks for page 3 again.
					page=page-1;
				}
				LogUtils.i("onFailure==============="+ msg);

			}
		});
	}
	
	private void initListener() {
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				scrollView.setRefreshing();
				page=1;
				// Clearing both lists before the reload keeps the refilled lists from repeating
				// rows that were already shown.
				listsecond.clear();
				listfirst.clear();
				initTopList();
				initList(1,1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				scrollView.setRefreshing();
				// Raised before the request so that initList asks for the next page; the failure
				// callback lowers it again.
				page=page+1;
				initList(page,2);
			}
		});
	}
	
	
	private void initAdapter() {
		// Gives lv_second an adapter over the still-empty list before the first response arrives.
		platetitleSecondAdapter=new PlatetitleSecondAdapter(getApplicationContext());
		lv_second.setAdapter(platetitleSecondAdapter);
		platetitleSecondAdapter.addDataToAdapter(listsecond);
	}
	
	private void initTopList() {
		HttpUtils httpUtils=new HttpUtils();
		RequestParams params=new RequestParams();
		params.addBodyParameter("area_id", aid);
		params.addBodyParameter("class", "2");
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/index/bbs_list_top", params,  new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i("responseInfo==============="+responseInfo.result);
				toplist=JsonHelper.jsonStringToList(""+responseInfo.result,new String[]{"id","title","content","top","time","count","username"},"data");
				for (int i = 0; i < toplist.size(); i++) {
					PlatetitleEntity platetitleEntity=new PlatetitleEntity();
					platetitleEntity.setTv_name(""+toplist.get(i).get("username"));
					platetitleEntity.setId(""+toplist.get(i).get("id"));
					platetitleEntity.setTv_time(CommonTools.TimeStampString("yyyy.MM.dd",Long.valueOf(""+toplist.get(i).get("time"))));
					platetitleEntity.setTv_replynumber(""+toplist.get(i).get("count"));
					platetitleEntity.setContent(""+toplist.get(i).get("content"));
					platetitleEntity.setTv_context(""+toplist.get(i).get("title"));
					listfirst.add(platetitleEntity);
				}
				// A fresh adapter over all of listfirst, built the same way as for the ordinary
				// list.
				platetitleAdapter=new PlatetitleAdapter(PlatetitleActivity.this);
				lv_first.setAdapter(platetitleAdapter);
				platetitleAdapter.addDataToAdapter(listfirst);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.i("onFailure==============="+ msg);

			}
		});
		// Set again on every initTopList call, including each pull-down, and each time it replaces
		// the previous listener.
		lv_first.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ListView listView=(ListView) parent;
				// The cast relies on the list adapter's items being PlatetitleEntity objects.
				PlatetitleEntity info=(PlatetitleEntity) listView.getItemAtPosition(position);

				//传值
				Intent intent = new Intent(PlatetitleActivity.this, MainForumActivity.class);
				// The "title" extra carries the post title, which is stored in the entity's
				// tv_context field.
				intent.putExtra("title", info.getTv_context());
				intent.putExtra("name", info.getTv_name());
				intent.putExtra("time", info.getTv_time());
				intent.putExtra("content", info.getContent());
				intent.putExtra("id", info.getId());
				startActivity(intent);
			}
		});
		lv_second.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ListView listView=(ListView) parent;
				PlatetitleEntity info=(PlatetitleEntity) listView.getItemAtPosition(position);
				//传值
				Intent intent = new Intent(PlatetitleActivity.this, MainForumActivity.class);
				intent.putExtra("title", info.getTv_context());
				intent.putExtra("name", info.getTv_name());
				intent.putExtra("time", info.getTv_time());
				intent.putExtra("content", info.getContent());
				intent.putExtra("id", info.getId());
				startActivity(intent);
			}
		});
	}
	private void initView() {
		lv_first=(MeetChatListView) findViewById(R.id.lv_platetitle_first);
		lv_second=(MeetChatListView) findViewById(R.id.lv_platetitle_second);
		listfirst=new ArrayList<>();
		listsecond=new ArrayList<>();
		intentExtras = getIntent().getExtras();
		// Needs the launching Intent to carry extras; getExtras returns null when there are none,
		// and this line would then throw.
		aid=intentExtras.getString("postId");
		toplist=new ArrayList<>();
		secondlist=new ArrayList<>();
		scrollView=(PullToRefreshScrollView) findViewById(R.id.scoll);
		// BOTH enables pull-down and pull-up, the two gestures handled in initListener.
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_left:
				// The left action icon closes this screen through AppManager.
				AppManager.getInstance().killActivity(PlatetitleActivity.this);
				break;
			case R.id.tv_right:
                Intent intent = new Intent(PlatetitleActivity.this, SendInvitationActivity.class);
	            // Passes on the id, postId and name extras this screen was launched with, so the
	            // posting screen targets the same board.
	            intent.putExtra("id",intentExtras.getString("id"));
                intent.putExtra("postId",intentExtras.getString("postId"));
                intent.putExtra("name",intentExtras.getString("name"));
                startActivity(intent);
				break;
			default:
				break;
		}
	}

}
