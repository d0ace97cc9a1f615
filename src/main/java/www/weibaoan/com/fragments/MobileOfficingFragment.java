/*
 * Shows a two-tab list screen for class 1 and the knowledge-base class 2, and fills each tab by
 * paged POST requests whose JSON "data" array becomes MobileOfficing beans. onActivityCreated
 * wires the tab listener, builds both lists and adapters, requests page one of both classes, and
 * only then attaches the pull-up and item listeners. showData clears or appends to the requested
 * class's list and hands that list to the class's adapter. The tab listener swaps which adapter
 * the single pull-to-refresh list shows. Pulling up requests the checked tab's next page, and
 * tapping a row opens a web view for that row's id.
 */
package www.weibaoan.com.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import www.weibaoan.com.adapter.EnterpriseAdapter;
import www.weibaoan.com.adapter.MobileOfficingAdapter;
import www.weibaoan.com.base.BaseFragment;
import www.weibaoan.com.bean.MobileOfficing;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.CommonTools;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.views.ActionBarView;
import www.weibaoan.com.views.library.PullToRefreshBase;
import www.weibaoan.com.views.library.PullToRefreshListView;

/**
 *移动办公
 */
public class MobileOfficingFragment extends BaseFragment implements
        View.OnClickListener {
    private View covertView;
    @ViewInject(R.id.rg_qyxx)
    private RadioGroup radioGroup;
    @ViewInject(R.id.rb_bmgx)
    private RadioButton rb_bmgx;
    @ViewInject(R.id.rb_qyzsk)
    private RadioButton rb_qyzsk;
    @ViewInject(R.id.actionBar)
    private ActionBarView actionBarView;
    /**
     * Rows for class 1, filled by showData and shown through mobileOfficingAdapter.
     */
    private ArrayList<MobileOfficing> list_bmgx;
    /**
     * Rows for class 2, filled by showData and shown through enterpriseAdapter.
     */
    private ArrayList<MobileOfficing> list_zsk;
    private ArrayList<MobileOfficing> list_yx;
    private List<Map<String, Object>> maps;
    private PullToRefreshListView lietView;
    private MobileOfficingAdapter mobileOfficingAdapter;
    private EnterpriseAdapter enterpriseAdapter;
    /**
     * pagegx and pagezs hold the last page requested for their tab: a pull-up raises one before
     * requesting it, and a failed pull-up lowers it again.
     */
    private int pagegx = 1;
    private int pagezs = 1;
    private int pageyx = 1;
    /**
     * Sent as the "class" request parameter; the clearing switch in showData uses the literals 1
     * and 2, which must stay equal to CLASS_GX and CLASS_ZS.
     */
    private int CLASS_GX = 1;
    private int CLASS_ZS = 2;
    private int CLASS_YX = 3;

    /**
     * STATE_CLEAN empties the class's list before the request; STATE_ADD keeps it so new rows are
     * appended.
     */
    private int STATE_CLEAN = 1;
    private int STATE_ADD = 2;
    private int PAGE_ONE = 1;

    /**
     * Stays 1 until the first class-1 response attaches mobileOfficingAdapter to the list view,
     * then becomes 2 so later class-1 loads do not re-attach it.
     */
    private int START_STATE = 1;
    private TextView tv_Send;
    private TextView tv_receiver;
    private LinearLayout ll_List;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        covertView = inflater.inflate(R.layout.fragment_mofficing, null);
        lietView = (PullToRefreshListView) covertView.findViewById(R.id.lv_mobile);
        // Only pull-up triggers a refresh in this mode, which is why onPullDownToRefresh is left
        // empty.
        lietView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Injection must happen here because onActivityCreated uses radioGroup, the radio buttons
        // and the action bar right away.
        ViewUtils.inject(this, covertView);
        return covertView;
    }

    private void initListener() {
        lietView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only the checked tab is paged. For example, with class 1 checked and pagegx at
                // 1, a pull-up requests page 2 of class 1.
                if (rb_bmgx.isChecked()) {
                    pagegx++;
                    showData(CLASS_GX, STATE_ADD, pagegx);
                }else if (rb_qyzsk.isChecked()) {
                    pagezs++;
                    showData(CLASS_ZS, STATE_ADD, pagezs);
                }

            }
        });
        lietView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListView listV = (ListView) parent;
                // The cast works because both adapters are given lists of MobileOfficing beans.
                MobileOfficing mObile = (MobileOfficing) listV.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                intent.putExtra("url", "http://203.0.113.10/api/index/officeinfo?id=" + mObile.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Must run before showData, since the response callbacks add to these lists and their
     * adapters.
     */
    private void initView() {
        list_bmgx = new ArrayList<MobileOfficing>();
        list_zsk = new ArrayList<MobileOfficing>();
        mobileOfficingAdapter = new MobileOfficingAdapter(getActivity());
        enterpriseAdapter = new EnterpriseAdapter(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initActionBar(actionBarView, "移动办公", R.drawable.left_cross_selector, "", this);
        initViews();
        initView();
        // Both first-page requests run at the same time; the list view gets an adapter only when
        // the class-1 response arrives, and setRadioButtonColor(0) below highlights the class-1
        // tab to match.
        showData(CLASS_ZS, STATE_CLEAN, PAGE_ONE);//企业知识库
        showData(CLASS_GX, STATE_CLEAN, PAGE_ONE);
        initListener();
        setRadioButtonColor(0);
    }

    /**
     * Example: showData(CLASS_GX, STATE_ADD, 3) keeps list_bmgx, posts class=1, page=3 and the
     * stored user id, and on success appends the returned rows to list_bmgx.
     */
    private void showData(int cla, int state, int page) {
        // The refresh indicator is cleared by onRefreshComplete in both the success and the
        // failure callback.
        lietView.setRefreshing();
        if (state == STATE_CLEAN) {
            switch (cla) {
                case 1:
                    list_bmgx.clear();
                    break;
                case 2:
                    list_zsk.clear();
                    break;
            }
        }
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("class", cla + "");
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("id", AbSharedUtil.getString(getActivity(), "userid"));
        LogUtils.i("-----------------" + cla + page);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/index/office",
                params, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                lietView.onRefreshComplete();
                LogUtils.i("onSuccess -----------------" + responseInfo.result);
                // Takes the "data" field of the response and turns it into one map per item, with
                // only the listed keys.
                String data=JsonHelper.getStateCode(responseInfo.result+"","data");
                maps = JsonHelper.jsonStringToList(data, new String[]{"id", "user_id", "bid", "source", "content"
                        , "addtime", "title", "simg"}, null);
                for (int i = 0; i < maps.size(); i++) {
                    MobileOfficing bean = new MobileOfficing();
                    // Concatenating with "" turns a null value into the text "null" rather than
                    // leaving the field null.
                    bean.setId(maps.get(i).get("id") + "");
                    bean.setTv_inform(maps.get(i).get("content") + "");
                    bean.setIv_print(maps.get(i).get("simg") + "");
                    bean.setTv_inform_name(maps.get(i).get("source") + "");
                    bean.setTv_inform_date(CommonTools.TimeStampString(maps.get(i).get("addtime") + ""));
                    // The request's class decides which list gets the row, so a response never
                    // lands in the other tab's list.
                    if (cla == CLASS_GX) {
                        list_bmgx.add(bean);
                    } else if (cla == CLASS_ZS) {
                        list_zsk.add(bean);
                    }
                }
                // Bind the first tab's list once, on the first successful load
                if (cla == CLASS_GX && START_STATE == 1) {
                    lietView.setAdapter(mobileOfficingAdapter);
                    mobileOfficingAdapter.setDataToAdapter(list_bmgx);
                    mobileOfficingAdapter.notifyDataSetChanged();
                    START_STATE = 2;
                } else if (cla == CLASS_GX) {
                    mobileOfficingAdapter.setDataToAdapter(list_bmgx);
                } else if (cla == CLASS_ZS) {
                    enterpriseAdapter.setDataToAdapter(list_zsk);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                lietView.onRefreshComplete();
                LogUtils.i("onFailure ---" + e.getExceptionCode());
                // A failed pull-up takes that tab's page back, so the next pull-up asks for it again.
                if (state == STATE_ADD && cla == CLASS_GX) {
                    pagegx--;
                } else if (state == STATE_ADD && cla == CLASS_ZS) {
                    pagezs--;
                }
            }
        });
    }

    private void initViews() {
        radioGroup.setOnCheckedChangeListener(listener);
    }

    /**
     * 0 highlights the class-1 tab and 1 highlights the knowledge-base tab; any other value leaves
     * both colours unchanged.
     */
    public void setRadioButtonColor(int color) {
        switch (color) {
            case 0:
                rb_bmgx.setTextColor(getResources().getColor(R.color.blue_dark));
                rb_qyzsk.setTextColor(getResources().getColor(R.color.black));
                break;
            case 1:
                rb_qyzsk.setTextColor(getResources().getColor(R.color.blue_dark));
                rb_bmgx.setTextColor(getResources().getColor(R.color.black));

                break;
        }
    }

    /**
     * Switching tabs sets the tab's adapter on the list again and binds the rows already loaded;
     * no request is sent.
     */
    public RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i) {
                case R.id.rb_bmgx:
                    setRadioButtonColor(0);
                    lietView.setVisibility(View.VISIBLE);
                    lietView.setAdapter(mobileOfficingAdapter);
                    mobileOfficingAdapter.setDataToAdapter(list_bmgx);
                    mobileOfficingAdapter.notifyDataSetChanged();
                    break;
                case R.id.rb_qyzsk://企业知识库
                    setRadioButtonColor(1);
                    lietView.setVisibility(View.VISIBLE);
                    lietView.setAdapter(enterpriseAdapter);
                    enterpriseAdapter.setDataToAdapter(list_zsk);
                    enterpriseAdapter.notifyDataSetChanged();
                    break;

            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left action-bar icon returns to the home page, which needs the host to be a
            // MainWithFragmentActivity.
            case R.id.iv_left:
                ((MainWithFragmentActivity) getActivity()).switchToHomePage();
                break;
        }
    }
}
