/*
 * Shows one page-by-page history list whose kind comes from the launching Intent's "state" extra.
 * For each kind it posts to a matching endpoint, turns the JSON rows into MessageBean objects and
 * opens a matching detail screen when a row is tapped. initView must run before initData and
 * initListener, because it reads state and creates the list, adapter and backing collection that
 * both of them use. Pulling up from the end of the list advances page and calls initData again,
 * and every new page is appended to the same list. A failed request steps page back so the next
 * pull asks for the same page again.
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
import www.weibaoan.com.adapter.MessageCenterAdapter;
import www.weibaoan.com.base.AppManager;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.bean.MessageBean;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.CommonTools;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.utils.ToastUtil;
import www.weibaoan.com.views.library.PullToRefreshBase;
import www.weibaoan.com.views.library.PullToRefreshListView;

/**
 * 展示消息历史的界面
 */
public class ShowHistoryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Incremented before each pull-up request and decremented in onFailure, so after a failure it
     * again names the last page that loaded.
     */
    private int page = 1;// 页码   默认第一页
    private PullToRefreshListView listView;// 消息中心列表
    private MessageCenterAdapter adapter;
    /**
     * Set from the Intent extra. "1" selects the alarm request and ShowAlarmActivity, "2" the task
     * request and ShowBuFangActivity, and "3" the enclosure request and ShowEletronicActivity. Any
     * other value loads nothing and ignores taps.
     */
    private String state;// 当前消息历史中列表的状态
    /**
     * Replaced by the rows of each successful response, so it holds only the latest page.
     */
    private List<Map<String, Object>> eventDatas;
    /**
     * Grows across pages and is handed to the adapter whole. After the third successful pull-up it
     * holds pages 1 to 3.
     */
    private List<MessageBean> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showhistory);
        initActionBar("消息历史", R.mipmap.icon_left_cross, "", this);
        ViewUtils.inject(this);
        // initView runs first because initData reads state and listView, which initView sets.
        initView();
        initData();

        initListener();
    }

    private void initListener() {
        // The list is in PULL_FROM_END mode, so loading the next page on pull-up is the only
        // refresh handled here.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For each known state, page is advanced before initData so that the request asks
                // for the next page. An unknown state leaves page unchanged.
                if (state.equals("1")) {
                    page++;
                    initData();
                } else if (state.equals("2")) {
                    page++;
                    initData();
                } else if (state.equals("3")) {
                    page++;
                    initData();
                }
            }
        });
        //listView的item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListView lv = (ListView) parent;
                MessageBean bean = (MessageBean) lv.getItemAtPosition(position);
                if (state.equals("1")) {
                    Intent intent = new Intent(ShowHistoryActivity.this, ShowAlarmActivity.class);
                    intent.putExtra("address", bean.getName());
                    intent.putExtra("type", bean.getAlarm_TaskType());
                    intent.putExtra("time", bean.getTime());
                    intent.putExtra("content", bean.getContent());
                    intent.putExtra("pic", bean.getAlarm_Picture());//报警图片
                    // The stored review code is turned into a label: "0" gives 未审核, "1" gives 忽略
                    // and "2" gives 通过. Any other value, including the string "null" from a
                    // missing field, adds no "pass" extra.
                    if ("0".equals(bean.getAlarm_pass())) {
                        intent.putExtra("pass", "未审核");
                    } else if ("1".equals(bean.getAlarm_pass())) {
                        intent.putExtra("pass", "忽略");
                    } else if ("2".equals(bean.getAlarm_pass())) {
                        intent.putExtra("pass", "通过");
                    }
                    intent.putExtra("voice", bean.getAlarm_Voice());
                    startActivity(intent);
                } else if (state.equals("2")) {
                    // time_s and time_o carry the task's start and end, separate from the display
                    // time.
                    Intent intent = new Intent(ShowHistoryActivity.this, ShowBuFangActivity.class);
                    intent.putExtra("people", bean.getName());
                    intent.putExtra("time_s", bean.getBu_startTime());
                    intent.putExtra("time_o", bean.getBu_endTime());
                    intent.putExtra("place", bean.getBu_palce());
                    intent.putExtra("picture", bean.getBu_Picture());//补防图片
                    intent.putExtra("content", bean.getContent());
                    intent.putExtra("type",bean.getBu_taskType());
                    startActivity(intent);
                } else if (state.equals("3")) {
                    // Both corner coordinates are passed on as the strings taken from the
                    // response.
                    Intent intent = new Intent(ShowHistoryActivity.this, ShowEletronicActivity.class);
                    intent.putExtra("title",bean.getName());
                    intent.putExtra("name",bean.getEle_Name());
                    intent.putExtra("latitude1",bean.getLatitude1());
                    intent.putExtra("latitude2",bean.getLatitude2());
                    intent.putExtra("longitude1",bean.getLongitude1());
                    intent.putExtra("longitude2",bean.getLongitude2());
                    intent.putExtra("content",bean.getContent());
                    startActivity(intent);

                }
            }
        });
    }

    /**
     * Builds one POST with the user id from shared preferences and the current page, then picks
     * the endpoint and the JSON keys by state. All three callbacks append to list and share the
     * same refresh, adapter and failure handling.
     */
    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", AbSharedUtil.getString(this, "userid"));//用户ID
        params.addBodyParameter("page", page + "");
        if (state.equals("1")) {
            // 请求个人报警
            httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/index/per_alarm", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The refresh indicator is stopped first, so it ends whatever code the
                    // response carries.
                    listView.onRefreshComplete();
                    LogUtils.i("--POST_PER_ALARM-" + responseInfo.result + JsonHelper.getStateCode("" + responseInfo.result, "message"));
                    // Only a "code" of "200" is read as rows. Any other code is shown as the end
                    // of the data.
                    if ("200".equals(JsonHelper.getStateCode("" + responseInfo.result, "code"))) {//数据请求成功
                        eventDatas = JsonHelper.jsonStringToList("" + responseInfo.result, new String[]{"id", "alarmtime", "title", "alarmaddress", "alarmarea", "alarmcontent", "alarmpic", "alarmvoice", "state"}, "data");
                        for (int i = 0; i < eventDatas.size(); i++) {
                            MessageBean bean = new MessageBean();
                            // Concatenating with "" turns a missing key into the string "null"
                            // instead of a null field.
                            bean.setTime("" + eventDatas.get(i).get("alarmtime"));//时间
                            bean.setContent("" + eventDatas.get(i).get("alarmcontent"));//内容
                            bean.setAlarm_pass("" + eventDatas.get(i).get("state"));//0-未审核 1-忽略 2-通过
                            bean.setAlarm_TaskType("" + eventDatas.get(i).get("title"));//具体类型
                            bean.setName("" + eventDatas.get(i).get("alarmaddress"));//地点
                            bean.setAlarm_Picture("" + eventDatas.get(i).get("alarmpic"));
                            bean.setAlarm_Voice("" + eventDatas.get(i).get("alarmvoice"));//语音
                            list.add(bean);
                        }
                        // The adapter receives the full accumulated list, not just the new page.
                        adapter.setDataToAdapter(list);
                        if (page == 1) {// 只在第一页设置adapter，翻页时保持滚动位置
                            listView.setAdapter(adapter);
                        }
                        // Later pages need this call because the adapter is already attached and
                        // only its data changed.
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(ShowHistoryActivity.this, "没有更多数据了");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    listView.onRefreshComplete();
                    page--;// 失败的页下次上拉再请求
                    LogUtils.i("----onFailure-----------" + s);
                }
            });
        } else if (state.equals("2")) {
            httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/index/per_task", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    listView.onRefreshComplete();
                    LogUtils.i("---------------" + responseInfo.result + JsonHelper.getStateCode("" + responseInfo.result, "message"));
                    if ("200".equals(JsonHelper.getStateCode("" + responseInfo.result, "code"))) {
                        eventDatas = JsonHelper.jsonStringToList("" + responseInfo.result, new String[]{"id", "time_s", "tasktime", "time_o", "taskaddress", "taskcontent", "username", "title", "taskpic", "alarmevent"}, "data");
                        for (int i = 0; i < eventDatas.size(); i++) {
                            MessageBean bean = new MessageBean();
                            bean.setName("" + eventDatas.get(i).get("username"));//用户名称
                            // tasktime becomes the row's display time, while time_s and time_o are
                            // kept for the detail screen.
                            bean.setTime("" + eventDatas.get(i).get("tasktime"));
                            bean.setContent("" + eventDatas.get(i).get("taskcontent"));//备注内容
                            bean.setBu_startTime("" + eventDatas.get(i).get("time_s"));//开始时间
                            bean.setBu_endTime("" + eventDatas.get(i).get("time_o"));//结束时间
                            bean.setBu_palce("" + eventDatas.get(i).get("taskaddress"));//地点
                            bean.setBu_Picture("" + eventDatas.get(i).get("taskpic"));//照片
                            bean.setBu_taskType("" + eventDatas.get(i).get("title"));//具体类型

                            list.add(bean);
                        }
                        adapter.setDataToAdapter(list);
                        if (page == 1) {// 只在第一页设置adapter，翻页时保持滚动位置
                            listView.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(ShowHistoryActivity.this, "没有更多数据了");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    listView.onRefreshComplete();
                    page--;// 失败的页下次上拉再请求
                    LogUtils.i("----onFailure-----------" + s);
                }
            });
        } else if (state.equals("3")) {
            httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/index/per_enclosure", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    listView.onRefreshComplete();
                    LogUtils.i("---------------" + responseInfo.result + JsonHelper.getStateCode("" + responseInfo.result, "message"));
                    if ("200".equals(JsonHelper.getStateCode("" + responseInfo.result, "code"))) {
                        //id圈注ID title 圈注标题  content 圈注内容  longitude1 经度  latitude1 纬度
                        // longitude2经度  latitude2 纬度  time 时间戳   username 用户名称
                        eventDatas = JsonHelper.jsonStringToList("" + responseInfo.result, new String[]{"id", "title", "content", "longitude1", "latitude1", "longitude2", "latitude2", "time", "username"}, "data");
                        for (int i = 0; i < eventDatas.size(); i++) {
                            MessageBean bean = new MessageBean();
                            bean.setName("" + eventDatas.get(i).get("title"));//标题
                            // Only enclosure rows carry a raw timestamp, which
                            // CommonTools.TimeStampString converts. The other kinds show the time
                            // text exactly as sent.
                            bean.setTime(CommonTools.TimeStampString("" + eventDatas.get(i).get("time")));//时间戳
                            bean.setEle_Name("" + eventDatas.get(i).get("username"));//用户名称
                            bean.setContent("" + eventDatas.get(i).get("content"));//内容
                            bean.setLatitude1("" + eventDatas.get(i).get("latitude1"));
                            bean.setLatitude2("" + eventDatas.get(i).get("latitude2"));
                            bean.setLongitude1("" + eventDatas.get(i).get("longitude1"));
                            bean.setLongitude2("" + eventDatas.get(i).get("longitude2"));

                            list.add(bean);
                        }
                        adapter.setDataToAdapter(list);
                        if (page == 1) {// 只在第一页设置adapter，翻页时保持滚动位置
                            listView.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(ShowHistoryActivity.this, "没有更多数据了");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    listView.onRefreshComplete();
                    page--;// 失败的页下次上拉再请求
                    LogUtils.i("----onFailure-----------" + s);
                }
            });
        }
    }

    /**
     * Runs in onCreate before any request, so page starts at 1 and list is empty for the first
     * load.
     */
    private void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.lv_showhistory);
        // Only pull-up is enabled, so the screen can load further pages but never reloads from the
        // top.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        state = getIntent().getStringExtra("state");
        eventDatas = new ArrayList<>();
        adapter = new MessageCenterAdapter(this);
        list = new ArrayList<>();
        page = 1;
    }

    @Override
    public void onClick(View v) {
        // The left cross icon given to initActionBar closes the screen through AppManager.
        switch (v.getId()) {
            case R.id.iv_left:
                AppManager.getInstance().killActivity(this);
                break;
        }
    }
}
