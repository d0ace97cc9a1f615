/*
 * Shows one forum post and its replies. Title, body, time and author come from the launching
 * intent's extras, while the image and the paged reply list are fetched by a POST to bbs_details
 * with the post id. A reply is posted to bbs_review either against the post or, after a reply
 * click in the adapter, prefixed with @ and the commenter's name. The fields statefs, etName and
 * content carry the reply mode from the click handlers into send(), and page tracks the last reply
 * page requested. init() must run before details() and initListener(), which use the views and
 * adapter it creates.
 */
package www.weibaoan.com.fragments.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.weibaoan.com.R;
import www.weibaoan.com.adapter.ForumDetailAdapter;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.bean.ForumDetailBean;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.utils.ToastUtil;
import www.weibaoan.com.utils.XBitmapHelper;
import www.weibaoan.com.views.MeetChatListView;
import www.weibaoan.com.views.library.PullToRefreshBase;
import www.weibaoan.com.views.library.PullToRefreshScrollView;

	/**
	 * 帖子详情
	 */
public class MainForumActivity extends BaseActivity implements View.OnClickListener {
	private String aid;
	/**
	 * 1 means a reply to the post and 2 a reply to a comment; it is set by the reply toggle and
	 * the adapter callback and read when sending.
	 */
	private int statefs = 1;
	private Map<String, Object> bean;
	private TextView tv_Title, tv_Author,tv_contentext;
	private MeetChatListView lvList;
	public LinearLayout Bottom;
	private TextView fasong, tv_ReplyText,time;
	private EditText et_content;
	private String content,etName;
	private List<ForumDetailBean> beanlist;
	private BitmapUtils bitmapUtils;
	private PullToRefreshScrollView scrollView;
	private List<Map<String, Object>> mapList;
	/**
	 * Pull-up increments this field, and a failed load-more rolls it back.
	 */
	private int page=1;
	private ImageView iv;
	private ForumDetailAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_forum);
		initActionBar("微保安板块标题", R.mipmap.icon_left_cross_click, "", this);
		init();
		page=1;
		// State 1 clears the reply list before loading the first page.
		details(1,1);
		initListener();
	}

	private void initListener() {
		tv_ReplyText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggling the input bar resets the mode to a plain post reply, which drops any
				// pending @name reply.
				statefs = 1;
				if (Bottom.getVisibility() == View.VISIBLE) {
					Bottom.setVisibility(View.GONE);
				} else {

					Bottom.setVisibility(View.VISIBLE);
				}
			}
		});

		adapter.setReplyListener(new ForumDetailAdapter.replyListener() {

			@Override
			public void clickReply(View view, ForumDetailBean bean) {
				// Switches to comment-reply mode and keeps the name that becomes the @ prefix of
				// the next sent text.
				statefs = 2;
				page=1;
				etName=bean.getName();
			}
		});

		fasong.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				page=1;
				if (statefs == 1) {// 回复帖子
					 content = et_content.getText().toString();
				} else {
					// 回复评论
					 content = "@"+etName+"   "+et_content.getText().toString();
				}
				// The check uses the raw input rather than content, so in comment mode an empty
				// box is still not sent even though content already holds the @ prefix.
				if (!TextUtils.isEmpty(et_content.getText())) {
					send();
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					Bottom.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				}
			}
		});
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			// init() sets PULL_FROM_END mode only, so this pull-down handler stays empty.
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// 刷新
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// 加载更多
				page++;
				// State 2 appends to beanlist instead of clearing it. For example, starting from
				// page 1, the first pull-up requests page 2 and adds its reviews after the
				// existing ones.
				details(page,2);
			}
		});
	}

	/**
	 * Posts the post id, the user id stored in shared preferences and the prepared content. The
	 * input box is cleared whether the reply succeeds, is rejected or the network fails.
	 */
	private void send() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("bid", aid);
		params.addBodyParameter("uid", AbSharedUtil.getString(this, "userid"));
		params.addBodyParameter("content", content);
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/index/bbs_review", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i("responseInfo=========" + responseInfo.result + ","
								+ JsonHelper.getStateCode("" + responseInfo.result, "message"));
						// The reply counts as accepted only when the response's code field equals
						// "200".
						if (JsonHelper.getStateCode("" + responseInfo.result, "code").equals("200")) {
							ToastUtil.showToast(MainForumActivity.this, "回复成功");
							et_content.setText("");
							// A reload of page 1 with state 1 clears beanlist, so the new reply
							// shows and any later pages loaded earlier are dropped until pulled
							// again.
							details(1,1);
							adapter.notifyDataSetChanged();
						}else {
							ToastUtil.showToast(MainForumActivity.this, "回复失败");
							et_content.setText("");
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						et_content.setText("");
						LogUtils.i("onFailure=========" + s);
						ToastUtil.showToast(MainForumActivity.this, "网络错误");
					}
				});
	}

	/**
	 * The page parameter hides the field of the same name, which is why the failure handler names
	 * MainForumActivity.this.page to roll the field back.
	 */
	private void details(int page,int state) {
		// The refreshing indicator shown here is closed in both the success and the failure
		// callbacks.
		scrollView.setRefreshing();
		if (state==1){
			beanlist.clear();
		}

		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", aid);//aid
		params.addBodyParameter("page", page + "");
		httpUtils.send(HttpRequest.HttpMethod.POST,"http://203.0.113.10/api/index/bbs_details", params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				scrollView.onRefreshComplete();
				try {
					JSONObject jsonObject = new JSONObject((String) responseInfo.result);
					if (jsonObject.optString("code").equals("200")) {
						LogUtils.i("result============" + responseInfo.result);
						// The post object is read from the bbs key inside the data object of the
						// response.
						String bbs = JsonHelper.getStateCode(JsonHelper.getStateCode("" + responseInfo.result, "data"), "bbs");
						bean = JsonHelper.jsonStringToMap(bbs, new String[]{"img"}, null);
						String s=bean.get("img").toString();
						// A non-empty img path is appended to the server host to build the image
						// URL, and an empty one hides the image view.
						if (!TextUtils.isEmpty(s)){
							bitmapUtils.display(iv, "http://203.0.113.10"+bean.get("img"));
						}else {
							iv.setVisibility(View.GONE);
						}

						JSONObject ja = jsonObject.getJSONObject("data");
						JSONArray jsonArray=ja.getJSONArray("review");
						// Reviews are added in response order after whatever beanlist already
						// holds.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							ForumDetailBean cc = new ForumDetailBean(object);
							beanlist.add(cc);
						}
						// Each load sets the adapter again and hands it the whole accumulated
						// list.
						lvList.setAdapter(adapter);
						adapter.setDataToAdapter(beanlist);
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					// A malformed response is only printed, and the list keeps what it had,
					// cleared already if state was 1.
					e.printStackTrace();
				}

			}


			@Override
			public void onFailure(HttpException e, String s) {
				scrollView.onRefreshComplete();
				// Only a failed load-more rolls the page back, so the next pull-up retries it. For
				// example, if page 3 fails, the field returns to 2 and the next pull-up asks for
				// page 3 again.
				if (state==2) {
					MainForumActivity.this.page--;
				}
				LogUtils.i("onFailure=========" + s);
				ToastUtil.showToast(MainForumActivity.this, "网络错误");
			}
		});
	}

	private void init() {
		 time=(TextView)findViewById(R.id.tv_time);
		 Bottom=(LinearLayout)findViewById(R.id.Bottom);
		 fasong=(TextView)findViewById(R.id.fasong);
		 et_content = (EditText)findViewById(R.id.et_text);
		// The extras supply title, content, time, name and the post id used by every request.
		Bundle b = getIntent().getExtras();
		beanlist = new ArrayList<>();
		bitmapUtils= XBitmapHelper.getBitmapUtil(this);
		tv_Title = (TextView) findViewById(R.id.tv_Title);
		tv_Title.setFocusable(true);
		tv_Title.setFocusableInTouchMode(true);
		tv_Title.setText(b.getString("title"));
		tv_contentext=(TextView)findViewById(R.id.tv_contentext);
		tv_contentext.setText(b.getString("content"));
		time.setText(b.getString("time"));
		tv_Author = (TextView) findViewById(R.id.tv_Author);
		tv_Author.setText(b.getString("name"));
		aid = b.getString("id");//帖子id
		// The adapter receives the input bar and reports reply clicks through the listener set in
		// initListener().
		adapter=new ForumDetailAdapter(this,Bottom);
		lvList = (MeetChatListView) findViewById(R.id.lv_itme);
		tv_ReplyText = (TextView) findViewById(R.id.tv_ReplyText);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.sv_scrollview);
		// Only pulling from the end is enabled, which matches the load-more handler being the only
		// active one.
		scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		iv=(ImageView)findViewById(R.id.iv_contenimg);

		mapList = new ArrayList<Map<String, Object>>();
	}

	@Override
	public void onClick(View v) {
		// The activity is the action bar listener, so the left icon closes the screen here.
		switch (v.getId()) {
		case R.id.tv_ReplyText:// 回复帖子
			if (Bottom.getVisibility() == View.GONE) {
				Bottom.setVisibility(View.VISIBLE);
			} else {
				Bottom.setVisibility(View.GONE);
			}
			break;
		case R.id.iv_left:
			finish();
			break;
		default:
			break;
		}
	}
}
