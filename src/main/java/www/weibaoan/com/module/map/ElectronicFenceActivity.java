/*
 * Shows the current user's electronic fences page by page from the server. onResume and pull-down
 * both load page 1 and replace the list; pull-up asks for page + 1 and appends. page only advances
 * when a request returns data, so an empty or failed next page can be asked for again. A tap
 * passes each field of the row to the fence viewer as string extras; a button opens fence
 * creation.
 */
package www.weibaoan.com.module.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONArray;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import www.weibaoan.com.R;
import www.weibaoan.com.adapter.ElectronicFenceAdapter;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.module.ShowEletronicFenceActivity;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.HttpHelper;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.utils.ToastUtil;
import www.weibaoan.com.views.library.PullToRefreshBase;
import www.weibaoan.com.views.library.PullToRefreshListView;

/**
 * 电子围栏列表：下拉刷新、上拉加载下一页，点一行查看围栏，按钮新建围栏
 */
public class ElectronicFenceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Keys read from each server item and also the extra names sent to the viewer, so adding a key
     * here does both.
     */
    private static final String[] KEYS = {"id", "title", "content", "longitude1", "latitude1", "longitude2", "latitude2", "time", "username"};
    @ViewInject(R.id.lv_electronic_fence)
    private PullToRefreshListView listView;
    private ElectronicFenceAdapter adapter;
    /**
     * Last page that returned data; starts at 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_fence);
        ViewUtils.inject(this);
        initActionBar("电子围栏", R.drawable.left_cross_selector, "", this);
        adapter = new ElectronicFenceAdapter(this);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData(page + 1);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> map = adapter.getItem(position);
                Intent intent = new Intent(ElectronicFenceActivity.this, ShowEletronicFenceActivity.class);
                for (String key : KEYS) {
                    // Prefixing "" turns a missing key into the text "null" instead of a null
                    // extra.
                    intent.putExtra(key, "" + map.get(key));
                }
                // The viewer also gets the names under "name" as the raw comma text, not the
                // JSONArray the adapter holds.
                intent.putExtra("name", "" + map.get("username"));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen returns, for example after a fence is created.
        initData(1);
    }

    private void initData(final int p) {
        // Shows the refresh spinner even when the load was not started by a pull.
        listView.setRefreshing();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", AbSharedUtil.getString(this, "userid"));
        params.addBodyParameter("page", "" + p);
        HttpHelper.getInstance().sendPost("http://203.0.113.10/api/index/enclosure_list", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                listView.onRefreshComplete();
                logOnSuccess(responseInfo.result);
                List<Map<String, Object>> data = JsonHelper.jsonStringToList(responseInfo.result + "", KEYS, "data");
                // A non-200 code and an empty data array are both treated as no data; page 1
                // clears the list, later pages keep existing rows and leave page unchanged.
                if (!"200".equals(JsonHelper.getStateCode(responseInfo.result + "", "code")) || data.isEmpty()) {
                    if (p == 1) {
                        adapter.clearAdapter();
                    }
                    ToastUtil.showToast(ElectronicFenceActivity.this, p == 1 ? "暂无电子围栏" : "没有更多数据了");
                    return;
                }
                // ElectronicFenceAdapter 要的 "name" 是人员名字的 JSONArray
                for (Map<String, Object> map : data) {
                    // Example: username "a,b" becomes the JSONArray ["a","b"]; a value with no
                    // comma gives a one-item array.
                    map.put("name", new JSONArray(Arrays.asList(("" + map.get("username")).split(","))));
                }
                // Set only after data arrives, so a pull-up after an empty page asks for that same
                // page again.
                page = p;
                if (p == 1) {
                    adapter.setDataToAdapter(data);
                } else {
                    adapter.addDataToAdapter(data);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the rows stay and page is unchanged.
                listView.onRefreshComplete();
                logOnFalure(s);
                ToastUtil.showToast(ElectronicFenceActivity.this, "网络错误");
            }
        });
    }

    /**
     * Bound through the xUtils injection done in onCreate.
     */
    @OnClick(R.id.btn_create_fence)
    private void onClickCreate(View v) {
        startActivity(new Intent(this, CreateEletronicFenceActivity.class));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    }
}
