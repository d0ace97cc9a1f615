/*
 * Shows an emergency-plan list in two tabs: one filled by plan type (class 1), the other by
 * accident level (class 2). Four resource icons each open a web page. onCreateView binds the
 * views, wires the listeners and sends one paged POST per class; each response becomes Emergrency
 * items appended to listLeft or listRight. Pull-down resets the checked tab's page counter and
 * clears its list before reloading page 1, while pull-up raises the counter and appends the next
 * page. The radio group swaps which adapter the shared list view shows, and tapping an item opens
 * its plan in WebviewActivity by id.
 */
package www.weibaoan.com.fragments.teambuildmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import www.weibaoan.com.MainWithFragmentActivity;
import www.weibaoan.com.R;
import www.weibaoan.com.WebviewActivity;
import www.weibaoan.com.adapter.EmergrencyAdapter;
import www.weibaoan.com.adapter.EmergrencyRightAdapter;
import www.weibaoan.com.base.BaseFragment;
import www.weibaoan.com.bean.Emergrency;
import www.weibaoan.com.fragments.teambuild.TeamManagerFragment;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.views.ActionBarView;
import www.weibaoan.com.views.MeetChatListView;
import www.weibaoan.com.views.library.PullToRefreshBase;
import www.weibaoan.com.views.library.PullToRefreshScrollView;

/**
 * 应急管理  list数据   跳转详情
 */
public class EmergencyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView; initViews looks up its children through it, so it must
     * be set before initViews runs.
     */
    private View converView;
    private MeetChatListView listView;
    @ViewInject(R.id.actionBar)
    private ActionBarView actionBarView;
    /**
     * Raw rows of the most recent response only; each successful response overwrites it.
     */
    private List<Map<String, Object>> list;
    /**
     * listLeft holds type-class items and listRight holds accident-level items; both grow across
     * pages and are emptied only by a LIST_CLEAN request.
     */
    private List<Emergrency> listLeft, listRight;
    private EmergrencyAdapter emergrencyAdapter;
    private EmergrencyRightAdapter emergrencyRightAdapter;
    @ViewInject(R.id.rg_yjya)
    private RadioGroup radioGroup;
    @ViewInject(R.id.rb_yjtype)
    private RadioButton rb_type;
    @ViewInject(R.id.rb_jjya)
    private RadioButton rb_ya;
    private PullToRefreshScrollView scrollView;
    private String ids;
    private int PAGE_ONE = 1;  //默认页数是1
    private int CLASS_TYPE = 1; //类型的标识 1是按照类型的  2是按照事故等级
    private int CLASS_YA = 2;  //标识是按照事故等级
    private int LIST_CLEAN = 1;  //标识表示刷新  需要清空集合的
    private int LIST_ADD = 2;  //表示上拉集合添加的
    /**
     * The tabs keep separate page counters so paging one tab does not skip pages of the other,
     * e.g. two pull-ups on the type tab leave pagetype at 3 and pageya at 1.
     */
    private int pagetype = 1;  //按照类型查询的页数
    private int pageya = 1;   //按照事故等级查询的页数
    /**
     * 1 means the list view has not yet been given emergrencyAdapter with type data; the first
     * type-class success sets it to 2.
     */
    private int FIRST = 1;

    //应急指挥资源的按钮
    private ImageView yjcbk, yjcl, yjzb, yjwz;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        converView = inflater.inflate(R.layout.fragment_emergency, null);
        // Injection must come before initViews, which uses the injected actionBarView and
        // radioGroup; initViews must in turn come before initListener, which attaches to the views
        // it finds.
        ViewUtils.inject(this, converView);
        initViews();
        FIRST = 1;
        initListener();
        // Both classes are loaded up front, so switching tabs shows data without waiting for a new
        // request.
        initListData(PAGE_ONE, CLASS_TYPE, LIST_CLEAN);
        initListData(PAGE_ONE, CLASS_YA, LIST_CLEAN);
        setRadioButtonColor(true);
        return converView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resetting the flag lets the next type-class response reattach emergrencyAdapter to the
        // list view.
        FIRST = 1;
    }

    private void initListener() {

        //刷新
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Only the checked tab is refreshed; the other tab's list and page counter are
                // left alone.
                if (rb_type.isChecked()) {
                    pagetype = 1;
                    initListData(PAGE_ONE, CLASS_TYPE, LIST_CLEAN);
                } else {
                    pageya = 1;
                    initListData(PAGE_ONE, CLASS_YA, LIST_CLEAN);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (rb_type.isChecked()) {
                    // The counter is raised before the request, so the first pull-up from page 1
                    // asks for page 2.
                    pagetype += 1;
                    initListData(pagetype, CLASS_TYPE, LIST_ADD);
                } else {
                    pageya += 1;
                    initListData(pageya, CLASS_YA, LIST_ADD);
                }
            }
        });
        //list的跳转

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MeetChatListView lv = (MeetChatListView) parent;
                // The item comes from whichever adapter the checked tab last set on the list view.
                Emergrency emergrency = (Emergrency) lv.getItemAtPosition(position);
                Intent it = new Intent(getActivity(), WebviewActivity.class);
                ids = emergrency.getIddd();
                it.putExtra("url", "http://203.0.113.10/api/index/plan?id=" + ids);
                startActivity(it);
            }
        });
        //点击跳转
        yjcbk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initResource(1);
            }
        });
        yjcl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initResource(2);
            }
        });
        yjzb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initResource(3);
            }
        });
        yjwz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initResource(4);
            }
        });

    }

    /**
     * CLass is 1 to 4, one value per resource icon; the user id is read from shared preferences on
     * each click.
     */
    private void initResource(int CLass) {
        String userId = AbSharedUtil.getString(getActivity(), "userid");
        Intent intent = new Intent(getActivity(), WebviewActivity.class);
        intent.putExtra("url", "http://203.0.113.10/api/index/resources?id=" + userId + "&class=" + CLass);
        startActivity(intent);
    }


    /**
     * 请求数据
     *
     * @param page    //页码
     * @param CLa     //类型（1 按类型表示 2 是按照 事故等级查询）
     * @param listMode //表示是前拉刷新还是上拉加载
     */
    private void initListData(final int page, final int CLa, final int listMode) {
        // Shows the refresh indicator; both callbacks call onRefreshComplete to hide it again.
        scrollView.setRefreshing();
        // Clearing happens before the request is sent, so a refreshed list stays empty until the
        // response arrives; LIST_ADD keeps the existing items.
        if (CLa == CLASS_TYPE && listMode == LIST_CLEAN) {
            listLeft.clear();
        } else if (CLa == CLASS_YA && listMode == LIST_CLEAN) {
            listRight.clear();
        }
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("class", "" + CLa);
        params.addBodyParameter("id", AbSharedUtil.getString(getActivity(), "userid"));
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/index/planlist", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                scrollView.onRefreshComplete();
                LogUtils.i("responseInf++_+++++++++++=" + responseInfo.result);
                String code = JsonHelper.getStateCode("" + responseInfo.result, "code");
                // Only a "200" code is parsed; on any other code the lists keep whatever state
                // they had before the request.
                if (code.equals("200")) {
                    // Rows are read from the "data" array, but only title and id are copied into
                    // each item.
                    list = JsonHelper.jsonStringToList(responseInfo.result, new String[]{"id", "bid", "class", "content", "time", "title", "img"}, "data");
                    for (int i = 0; i < list.size(); i++) {
                        Emergrency emergrency = new Emergrency();
                        emergrency.setTv_emergrency_name("" + list.get(i).get("title"));
                        emergrency.setIddd("" + list.get(i).get("id"));
                        // The request's class decides which list receives the item.
                        if(CLa==CLASS_TYPE) listLeft.add(emergrency);
                        else if(CLa==CLASS_YA) listRight.add(emergrency);

                    }
                    // The first type-class response after creation or onStart attaches the type
                    // adapter and sets FIRST to 2.
                    if (CLa==CLASS_TYPE&&FIRST == 1) {
                        listView.setAdapter(emergrencyAdapter);
                        emergrencyAdapter.setDataToAdapter(listLeft);
                        emergrencyAdapter.notifyDataSetChanged();
                       FIRST=2;
                    } else if ((CLa == CLASS_TYPE) == rb_type.isChecked()) {
                        (CLa == CLASS_TYPE ? emergrencyAdapter : emergrencyRightAdapter).setDataToAdapter(CLa == CLASS_TYPE ? listLeft : listRight);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The indicator is stopped on failure too; a list cleared for LIST_CLEAN stays
                // empty.
                scrollView.onRefreshComplete();
                LogUtils.i("onFailure++++++++++" + s);
            }
        });
    }

    /**
     * 切换radiobutton
     */
    public RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each case reattaches the tab's adapter with its list, which already holds data from
            // earlier requests.
            switch (checkedId) {
                case R.id.rb_yjtype:
                    setRadioButtonColor(true);
                    emergrencyAdapter.clearAdapter();
                    listView.setAdapter(emergrencyAdapter);
                    emergrencyAdapter.setDataToAdapter(listLeft);
                    emergrencyAdapter.notifyDataSetChanged();
                    break;
                case R.id.rb_jjya:
                    setRadioButtonColor(false);
                    emergrencyAdapter.clearAdapter();
                    listView.setAdapter(emergrencyRightAdapter);
                    emergrencyRightAdapter.setDataToAdapter(listRight);
                    emergrencyRightAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private void initViews() {
        initActionBar(actionBarView, "应急指挥", R.drawable.left_cross_selector, "", this);
        radioGroup.setOnCheckedChangeListener(listener);
        // The lists and adapters are created here, before the first initListData call uses them.
        list = new ArrayList<>();
        listLeft = new ArrayList<>();
        listRight = new ArrayList<>();
        emergrencyAdapter = new EmergrencyAdapter(getActivity());
        emergrencyRightAdapter = new EmergrencyRightAdapter(getActivity());
        scrollView = (PullToRefreshScrollView) converView.findViewById(R.id.fr_scollv);
        // BOTH enables pull-down refresh and pull-up paging on the same scroll view.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = (MeetChatListView) converView.findViewById(R.id.lv_yjya);
        //应急指挥资源的跳转
        yjcbk = (ImageView) converView.findViewById(R.id.iv_yjcbk);
        yjcl = (ImageView) converView.findViewById(R.id.iv_yjcl);
        yjzb = (ImageView) converView.findViewById(R.id.iv_yjzb);
        yjwz = (ImageView) converView.findViewById(R.id.iv_yjwz);
    }

    /**
     * true highlights the type tab and false highlights the accident-level tab.
     */
    public void setRadioButtonColor(boolean color) {
        if (color) {
            rb_type.setTextColor(getResources().getColor(R.color.blue_dark));
            rb_ya.setTextColor(getResources().getColor(R.color.black));
        } else {
            rb_type.setTextColor(getResources().getColor(R.color.black));
            rb_ya.setTextColor(getResources().getColor(R.color.blue_dark));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the action bar's left icon is handled; it returns to TeamManagerFragment.
        switch (v.getId()){
            case R.id.iv_left:
                ((MainWithFragmentActivity) getActivity()).switchFragment(new TeamManagerFragment());
                break;
        }
    }
}
