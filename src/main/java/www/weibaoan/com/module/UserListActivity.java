/*
 * Lists staff members for a patrol check, loaded page by page from one endpoint and optionally
 * filtered by the search text. initDate posts the page, the user id and any username, then fills
 * contactses and the InspectionAdapter. Pull-down, the search button and scrolling near the end
 * all call initDate. Two pieces of shared state control loading. The search button stays
 * unclickable while a request is in flight, and a footer TextView acts first as a loading note and
 * later as an end-of-list marker. onScroll loads a further page only when neither of these blocks
 * it. Tapping a row opens MainMapActivity with that person's id.
 */
package www.weibaoan.com.module;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.weibaoan.com.R;
import www.weibaoan.com.base.AppManager;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.base.BaseAdapter2;
import www.weibaoan.com.bean.Contacts;
import www.weibaoan.com.module.map.MainMapActivity;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.CommonTools;
import www.weibaoan.com.utils.HttpHelper;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.views.library.PullToRefreshBase;
import www.weibaoan.com.views.library.PullToRefreshListView;

/**
 * 查岗
 */
public class UserListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    @ViewInject(R.id.lv_userinfo)
    private PullToRefreshListView lv_userinfo;  //员工详细信息

    @ViewInject(R.id.et_search)
    private EditText et_search;  //搜索

    @ViewInject(R.id.btn_send_code)
    private Button btn_send_code;  //搜索按钮

    private InspectionAdapter inadapter;    //适配器
    /**
     * Shows "loading" until the first page arrives and "no more data" after the last. While it is
     * visible, onScroll asks for no further page.
     */
    private TextView footerView;
    /**
     * Shared by the adapter and the request callback, and cleared either by a search or by a
     * pull-down reset.
     */
    private List<Contacts> contactses;    //查岗人员信息
    private ProgressDialog progressDialog;
    private int page = 1;
    private String state = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userlist);
        initActionBar("查岗", R.mipmap.icon_left_cross_click, 0, this);
        ViewUtils.inject(this);
        initView();
        // Only pull-down is enabled. Further pages come from onScroll instead of pull-up.
        lv_userinfo.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        lv_userinfo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 and passes reset "1", so the old rows are cleared
                // only once the new response arrives.
                page = 1;
                state = "2";
                initDate(page, et_search.getText() + "", "1");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        lv_userinfo.setOnScrollListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        // Pre-fills the search box from the "empolyeeName" extra, so the first load can already be
        // filtered.
        et_search.setText(getIntent().getStringExtra("empolyeeName"));
        initDate(page, et_search.getText() + "", "2");
        btn_send_code.setOnClickListener(this);
    }

    /**
     * 加载底部textView
     */
    private void initButtomTextView() {
        footerView = new TextView(this);
        footerView.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // The 80dp height is converted to pixels with CommonTools.dip2px.
        footerView.setHeight(CommonTools.dip2px(this, 80));
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("正在加载中...");
        footerView.setTextColor(getResources().getColor(R.color.gray_deep));
    }

    /**
     * 初始化view
     */
    public void initView() {
        contactses = new ArrayList<>();
        initButtomTextView();
        inadapter = new InspectionAdapter(this);
        // The footer is added before setAdapter because ListView expects footers to be in place
        // before an adapter is set.
        lv_userinfo.getRefreshableView().addFooterView(footerView);
        // Visible at start, so onScroll cannot ask for a second page before the first one is
        // shown.
        footerView.setVisibility(View.VISIBLE);
        lv_userinfo.setAdapter(inadapter);
    }

    /**
     * 加载联系人列表
     *
     * @param page
     * @param userName
     * @param reset "1" 时先清空已有列表
     */
    public void initDate(int page, String userName, final String reset) {
        // An unclickable button marks a request in flight. onScroll checks this, and both
        // callbacks make the button clickable again.
        btn_send_code.setClickable(false);
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("id", AbSharedUtil.getString(this, "userid"));
        // An empty search sends no username parameter, so the server returns unfiltered rows.
        if (!userName.isEmpty()) {
            params.addBodyParameter("username", userName);
        }
        HttpHelper.getInstance().sendPost("http://203.0.113.10/api/index/chagang", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                lv_userinfo.onRefreshComplete();
                LogUtils.i("------result------" + responseInfo.result);
                try {
                    if (reset.equals("1")) {
                        UserListActivity.this.contactses.clear();//清空list
                    }
                    // The "data" field must parse as a JSON array. If it does not, a JSONException
                    // is caught and contactses keeps its earlier rows.
                    JSONArray jsonArray = new JSONArray(JsonHelper.getStateCode(responseInfo.result, "data"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        Contacts contacts = new Contacts();
                        contacts.setId(obj.getString("id"));
                        contacts.setUsername(obj.getString("username"));
                        contacts.setLevel(obj.getString("level"));
                        UserListActivity.this.contactses.add(contacts);
                    }
                    LogUtils.i("-------------" + contactses.size());
                    inadapter.setDataToAdapter(contactses);
                    inadapter.notifyDataSetChanged();
                    // Hiding the footer after a parsed page lets the next scroll near the end load
                    // another page.
                    footerView.setVisibility(View.GONE);
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
                progressDialog.dismiss();
                // A "400" code marks the end. With "200", the total count of loaded rows is
                // compared with 10. For example, if the first page gives 7 rows, 7 is less than
                // 10, the footer shows "没有更多数据了" and scrolling stops loading. Because the count
                // covers every page so far, this check no longer applies once 10 or more rows are
                // loaded.
                if ("400".equals(JsonHelper.getStateCode("" + responseInfo.result, "code"))) {
                    footerView.setVisibility(View.VISIBLE);
                    footerView.setText("没有更多数据了");
                } else if ("200".equals(JsonHelper.getStateCode("" + responseInfo.result, "code"))){
                    if(contactses.size()<10){
                        footerView.setVisibility(View.VISIBLE);
                        footerView.setText("没有更多数据了");}
                }
                btn_send_code.setClickable(true);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.i("--------加载失败--------");
                lv_userinfo.onRefreshComplete();
                btn_send_code.setClickable(true);

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_code:
                // Search clears contactses here and restarts at page 1, so reset "2" is enough.
                // Both branches send the same request because initDate skips an empty username
                // anyway.
                state = "1";
                String username = et_search.getText() + "";
                contactses.clear();
                page = 1;
                if (username.isEmpty()) {
                    initDate(page, "", "2");
                } else {
                    initDate(page, username, "2");
                }

                break;
            case R.id.iv_left:
                AppManager.getInstance().killActivity(this);
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This runs on every scroll callback. The check below fires when the last visible row is
        // two rows before the end of a list longer than 7. For example, with 20 items, the first
        // visible item at 11 and 7 visible, 11 + 7 equals 18, which is 20 minus 2, so it loads.
        LogUtils.i("-----正在滚动------");
        // A page is asked only when none is loading (the search button is then unclickable) and
        // the footer does not show, as it does after the last page.
        if (totalItemCount > 7 && firstVisibleItem + visibleItemCount == totalItemCount - 2
                && btn_send_code.isClickable() && footerView.getVisibility() != View.VISIBLE) {
            LogUtils.i("-----加载数据-----");
            page++;
            // A further page is requested only when the search box is empty.
            if( ("" + et_search.getText()).equals("")){
                initDate(page, "", "2");
                LogUtils.i("------text == null-----" + page);
            }
        }
    }

    /**
     * Maps level codes "1" to "5" to job titles. Any other code, including "null", gives an empty
     * string.
     */
    public static String switchJob(String level){
        String name = "";
        switch (level){
            case "1"://保安员
                name = "保安员";
                break;
            case "2"://分队长
                name = "分队长";
                break;
            case "3"://中队长
                name = "中队长";
                break;
            case "4"://大队长
                name = "大队长";
                break;
            case "5"://分公司经理
                name = "分公司经理";
                break;
        }
        return name;
    }

    /**
     * 查岗人员列表适配器
     */
    static class InspectionAdapter extends BaseAdapter2<Contacts> {

        public InspectionAdapter(Context context) {
            super(context);
        }

        /**
         * Reuses a recycled row when one is available, and keeps the row's TextView in a
         * ViewHolder tag so findViewById runs only for new rows.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            String mLevel;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.item_contact_list, null);
                viewHolder.tv_content_name = (TextView) convertView.findViewById(R.id.tv_content_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //查岗工作人员职位
            mLevel = switchJob(getItem(position).getLevel() + "");
            viewHolder.tv_content_name.setText(getItem(position).getUsername()+"    "+mLevel);
            // The listener is set again on every bind, so a recycled row opens the contact at its
            // current position. context comes from BaseAdapter2.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in = new Intent(context, MainMapActivity.class);
                    in.putExtra("userId",getItem(position).getId());
                    context.startActivity(in);
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView tv_content_name;
        }
    }
}
