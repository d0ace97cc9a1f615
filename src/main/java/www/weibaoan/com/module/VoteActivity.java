/*
 * Shows a paged, pull-to-refresh list of vote candidates fetched by POST, and opens a detail
 * screen for a tapped candidate. Becoming visible and pulling down both reload page 1 and replace
 * the contents. Pulling up requests the next page and appends it. The shared page counter and bean
 * list tie these paths together, and a failed append rolls the counter back. A tap copies the
 * row's fields into intent extras for VoteDetailActivity.
 */
package www.weibaoan.com.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import java.util.List;
import java.util.Map;

import www.weibaoan.com.R;
import www.weibaoan.com.adapter.VoteAdapter;
import www.weibaoan.com.base.AppManager;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.bean.VoteBean;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.views.library.PullToRefreshBase;
import www.weibaoan.com.views.library.PullToRefreshListView;

public class VoteActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView listView;

    /**
     * Last page number requested: pull-down resets it to 1, pull-up increments it before
     * requesting, and a failed append decrements it so the next pull-up asks for the same page
     * again.
     */
    private int page = 1;
    /**
     * STATE_CLEAN makes the response callback clear both the list and the adapter before adding
     * rows, while STATE_ADD appends to what is already there.
     */
    private int STATE_CLEAN = 1;
    private int STATE_ADD = 2;

    private VoteAdapter voteAdapter;

    /**
     * Accumulates beans across all pages loaded since the last clean load, and is handed whole to
     * the adapter after each successful response.
     */
    private List<VoteBean> list;
    private List<Map<String, Object>> mapList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote);
        initActionBar("投票评选", R.mipmap.icon_left_cross, "", this);
        ViewUtils.inject(this);
        init();
        initListener();
    }

    @Override
    protected void onStart() {
        // Runs every time the activity becomes visible, including on return from the detail
        // screen, so the list is always reloaded from page 1.
        page = 1;
        initData(1, STATE_CLEAN);
        super.onStart();
    }

    private void initListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 表示正在刷新
                page = 1;
                initData(1, STATE_CLEAN);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 表示正在刷新
                page++;
                initData(page, STATE_ADD);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ListView lv = (ListView) parent;
                // The row object is taken from the ListView itself rather than by indexing the
                // list field.
                final VoteBean bean = (VoteBean) lv.getItemAtPosition(position);
                Intent intent = new Intent(VoteActivity.this, VoteDetailActivity.class);
                // idss holds the response's uid, which the detail screen posts as tid when
                // checking and casting votes.
                intent.putExtra("id", bean.getIdss());
                // The stored picture value is appended to the server host to form the image URL
                // the detail screen loads.
                intent.putExtra("img", "http://203.0.113.10" + bean.getIv_picture());
                intent.putExtra("name", bean.getTv_name());
                intent.putExtra("num", bean.getTv_ticket());
                intent.putExtra("bid",bean.getBid());
                intent.putExtra("content", bean.getContent());
                intent.putExtra("company", bean.getTv_company());
                intent.putExtra("level", bean.getLevel());
                startActivity(intent);
            }
        });
    }

    private void init() {
        listView=(PullToRefreshListView)findViewById(R.id.listview);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        list = new ArrayList<VoteBean>();
        mapList = new ArrayList<Map<String, Object>>();
        voteAdapter = new VoteAdapter(VoteActivity.this);
    }

    /**
     * Posts the stored user id and the page number as form fields; state is captured by the
     * callback to choose clearing versus appending once the reply arrives.
     */
    private void initData(int page, final int state) {
        LogUtils.i("======执行了=========" + state + page);
        // Shows the refresh indicator; both callbacks call onRefreshComplete, so it stops on
        // success and on failure.
        listView.setRefreshing();
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", AbSharedUtil.getString(this, "userid"));
        params.addBodyParameter("page", page + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/index/tote", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                listView.onRefreshComplete();
                LogUtils.i("==========" + responseInfo.result);
                String message = JsonHelper.getStateCode(responseInfo.result + "", "code");
                // Only a "200" code changes the list; any other code just stops the indicator and
                // leaves the rows as they were.
                if ("200".equals(message)) {
                    mapList = JsonHelper.jsonStringToList(responseInfo.result, new String[]{"id", "uid", "time", "bid", "content", "username", "num",
                            "img", "title", "level"}, "data");
                    if (state == STATE_CLEAN) {
                        list.clear();
                        voteAdapter.clearAdapter();
                    }
                    for (int i = 0; i < mapList.size(); i++) {
                        VoteBean bean = new VoteBean();
                        // Concatenating with "" turns a missing key into the text "null" rather
                        // than a null reference.
                        bean.setTv_name(mapList.get(i).get("username") + "");
                        bean.setIv_picture(mapList.get(i).get("img") + "");
                        bean.setTv_company(mapList.get(i).get("title") + "");
                        bean.setTv_ticket(mapList.get(i).get("num") + "");
                        bean.setIdss(mapList.get(i).get("uid") + "");
                        bean.setBid(mapList.get(i).get("bid") + "");
                        bean.setContent(mapList.get(i).get("content") + "");
                        bean.setLevel(mapList.get(i).get("level") + "");
                        list.add(bean);
                    }
                    // The adapter is reattached and given the full accumulated list on every
                    // success, e.g. page 2 appends its rows to page 1's before the refresh.
                    listView.setAdapter(voteAdapter);
                    voteAdapter.setDataToAdapter(list);
                    voteAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                listView.onRefreshComplete();
                // Undoes the increment from onPullUpToRefresh: page 3 that fails sets page back to
                // 2.
                if (state == STATE_ADD) {
                    VoteActivity.this.page--;
                }
                LogUtils.i("onFailure++++++++++++++" + s);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The header's left icon closes this activity.
            case R.id.iv_left:
                AppManager.getInstance().killActivity(this);
                break;
        }
    }

}
