/*
 * Shows a notice screen whose two tabs share one ListView: a public feed (feed_type 2, tab
 * rb_inform) and a notify feed (feed_type 1, tab rb_notice). getData posts page, user id and feed
 * type. On code "200", getJSONOContacts appends the items to mobData or noticData, depending on
 * which tab is active when the response arrives, and initMobileOfficing then creates or refreshes
 * that tab's adapter. A "more" footer button requests the next page of the active tab, and a short
 * page or code "400" removes the footer and shows a toast. Tapping a row opens a web view for its
 * id, and the action bar's right text opens the message center.
 */
package www.weibaoan.com.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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

import www.weibaoan.com.MainWithFragmentActivity;
import www.weibaoan.com.R;
import www.weibaoan.com.WebviewActivity;
import www.weibaoan.com.adapter.MobileOfficingAdapter;
import www.weibaoan.com.adapter.NoticeAdapter;
import www.weibaoan.com.base.BaseFragment;
import www.weibaoan.com.bean.MobileOfficing;
import www.weibaoan.com.module.MessageCenterActivity;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.HttpHelper;
import www.weibaoan.com.utils.ToastUtil;
import www.weibaoan.com.views.ActionBarView;

public class NoticeFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.ly_search)
    private View mLayoutSearch;
    private View converView;
    @ViewInject(R.id.actionBar)
    private ActionBarView actionBarView;
    @ViewInject(R.id.rb_inform)
    private RadioButton radioForm;
    /**
     * Shown in initViews and dismissed when the first response arrives.
     */
    private ProgressDialog progressDialog;
    @ViewInject(R.id.rg_group)
    private RadioGroup radioGroup;
    @ViewInject(R.id.rb_notice)
    private RadioButton radioNotice;
    private List<MobileOfficing> mListView;
    private MobileOfficingAdapter mobileOfficingAdapter;
    private ListView listView;
    private NoticeAdapter mNoticeAdapter;
    /**
     * btnMore always points at the button of the most recently inflated footer; btnMobMore and
     * btnNotMore copy it for their tab.
     */
    Button btnMobMore,btnMore,btnNotMore;
    private View footViewMob,footViewNotice;
    private View mFooterView;
    /**
     * Rows gathered so far for the public tab and the notify tab; both are created in
     * onActivityCreated.
     */
    private List<MobileOfficing> mobData,noticData;
    /**
     * Base page for both feeds: tab requests send page plus that tab's offset. For example, after
     * two taps on the public tab's more button, page 1+2=3 is requested.
     */
    private int page=1;
    private boolean isLastPage=false;
    MobileOfficing mobileOfficing;
    int iFirst=0;
    /**
     * Once a tab has reached its last page, its footer is not added again when the user switches
     * back to it.
     */
    private boolean mobHasNoData=false;
    private  boolean noticeHasNoData=false;
    private int mobPage = 0;
    private final int NOTIFY_TYPE=1,PUBLIC_TYPE=2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        converView = inflater.inflate(R.layout.fragment_notice, null);
        listView = (ListView) converView.findViewById(R.id.lv_notice);
        // listView comes from findViewById rather than injection, so the item listener can be set
        // before ViewUtils.inject; onActivityCreated sets it again.
        setListener();
        ViewUtils.inject(this, converView);
        // Runs after injection because it uses the injected radio buttons; false highlights the
        // public tab, which is the one loaded first.
        setRadioButtonColor(false);
        return converView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initActionBar(converView, "通知公告", "", "消息中心", this);
        initViews();
        // Requests the first page of the public feed; the notify feed is requested only when its
        // tab is first opened.
        getData(page,PUBLIC_TYPE);
        mobData = new ArrayList<>();
        noticData = new ArrayList<>();
        setListener();
    }


    private void getData(int p,int feed_type) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("page",""+ p);
        params.addBodyParameter("id", AbSharedUtil.getString(getActivity(), "userid"));
        params.addBodyParameter("feed_type",""+feed_type);
        LogUtils.i("param page="+p+" id ="+AbSharedUtil.getString(getActivity(), "userid")+" feed_type="+feed_type);
        HttpHelper.getInstance().sendPost("http://203.0.113.10/api/index/message", params, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                LogUtils.i("result ----"+responseInfo.result);
                if(progressDialog!=null&&progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                try {
                    JSONObject jsonObject = new JSONObject((String) responseInfo.result);
                    LogUtils.i("zjl VerCode sueecess result message:" + jsonObject.optString("message"));
                    // Code "200" carries the items in "data"; code "400" is treated as having no
                    // more items and removes the current footer.
                    if(jsonObject.optString("code").equals("200")){

                        JSONArray j = jsonObject.getJSONArray("data");
                        getJSONOContacts(j);

                    }else if(jsonObject.optString("code").equals("400")){
                        mRemoveFooterView(mFooterView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.i("onFailure ----"+e.getExceptionCode());
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
    }


    public void getJSONOContacts(JSONArray j) {
        if (j != null) {
            try {
                // fewer than 10 items means this was the last page
                isLastPage = 10>j.length();
                // 遍历json数组
                for (int i = 0; i < j.length(); i++) {
                    JSONObject obj = j.getJSONObject(i);
                    MobileOfficing mm = new MobileOfficing(obj);
                    if(onClickNotice){
                        noticData.add(mm);
                    }else
                        mobData.add(mm);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(iFirst==0){
            iFirst++;
        }
       initMobileOfficing();
    }
    /**
     * The first public response creates the adapter and footer through showMobileOfficing, and
     * later ones refresh it. The notify tab's adapter is created when its tab is opened, so its
     * responses take the refresh branch.
     */
    public void initMobileOfficing() {

        if (mobileOfficingAdapter==null&&!onClickNotice) {
            showMobileOfficing();
        }else if(!onClickNotice){
            if(isLastPage) {
                mobHasNoData = true;
                mRemoveFooterView(footViewMob);
            }
            mobileOfficingAdapter.notifyDataSetChanged();
            mobileOfficingAdapter.setDataToAdapter(mobData);
        }

        if (mNoticeAdapter==null&&onClickNotice) {
            showNotice();
        }else if(onClickNotice){
            if(isLastPage){
                noticeHasNoData=true;
                mRemoveFooterView(footViewNotice);
            }
            mNoticeAdapter.notifyDataSetChanged();
            mNoticeAdapter.setDataToAdapter(noticData);
        }
    }
    private boolean onClickNotice=false;
    private void setListener(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ListView lv = (ListView) adapterView;
                MobileOfficing c = (MobileOfficing) lv.getItemAtPosition(i);

                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                intent.putExtra("url", "http://203.0.113.10/api/index/messageinfo?id="+c.getId());
                startActivity(intent);

            }
        });
    }

    /**
     * Each call inflates a new footer and replaces mFooterView and btnMore with it.
     */
    public View getFooterView(){
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.item_footview_notice, null);
        btnMore = (Button) mFooterView.findViewById(R.id.btn_more);
        return mFooterView;

    }

    /**
     * Once mFooterView exists, both tabs reuse that single footer view and button, so the click
     * listener belongs to whichever tab was shown last.
     */
    private  void showMobileOfficing(){
        setRadioButtonColor(false);
        if (mobileOfficingAdapter == null) {
            mobileOfficingAdapter = new MobileOfficingAdapter(getActivity());
        }
        if (mFooterView == null) {
            footViewMob = getFooterView();
            btnMobMore = btnMore;
        } else {
            footViewMob = mFooterView;
            btnMobMore = btnMore;
        }

        btnMobMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobPage++;
                getData(page+mobPage,PUBLIC_TYPE);
            }
        });

        // Because the footer view is shared, this count check keeps it from being added twice; a
        // tab that has run out of data leaves it off.
        if(listView.getFooterViewsCount()==0&&!mobHasNoData)
            listView.addFooterView(footViewMob);

        listView.setAdapter(mobileOfficingAdapter);
        mobileOfficingAdapter.setDataToAdapter(mobData);

    }
    private int noticebPage= 0;
    /**
     * The first call creates the notify adapter and requests notify page 1; its rows show up
     * through initMobileOfficing when the response arrives.
     */
    private void showNotice(){
        setRadioButtonColor(true);
        if (mNoticeAdapter == null) {
            mNoticeAdapter = new NoticeAdapter(getActivity());
            getData(page,NOTIFY_TYPE);
        }
        if (mFooterView==null) {
            footViewNotice = getFooterView();
            btnNotMore = btnMore;
        }else {
            footViewNotice = mFooterView;
            btnNotMore = btnMore;
        }

        btnNotMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noticebPage++;
                getData(page+noticebPage,NOTIFY_TYPE);
            }
        });
        if(listView.getFooterViewsCount()==0&&!noticeHasNoData)
            listView.addFooterView(footViewNotice);
        listView.setAdapter(mNoticeAdapter);

        mNoticeAdapter.setDataToAdapter(noticData);
    }
    /**
     * Removes the footer only if one is attached, but shows the "no more data" toast either way
     * while the list exists.
     */
    public void mRemoveFooterView(View v){
        if(listView!=null){
            if(listView.getFooterViewsCount()>0)
                listView.removeFooterView(v);
            ToastUtil.showToast(getActivity(),"没有更多的数据");
        }
    }

    /**
     * The progress dialog stays until a response arrives, and the host must be a
     * MainWithFragmentActivity, whose STATE_NUMBER is set to 2.
     */
    private void initViews() {
        progressDialog = ProgressDialog.show(getActivity(),"","加载中");
        progressDialog.setCancelable(true);
        actionBarView.getTv_actionbar_title().setText(getString(R.string.str_notice));
        actionBarView.getTv_actionbar_right().setText("信息中心");
        radioGroup.setOnCheckedChangeListener(listener);
        MainWithFragmentActivity activity = (MainWithFragmentActivity)getActivity();
        activity.STATE_NUMBER=2;
    }

    /**
     * true highlights the notify tab, false the public tab.
     */
    public void setRadioButtonColor(boolean color) {
        if (color) {
            radioNotice.setTextColor(getResources().getColor(R.color.blue_dark));
            radioForm.setTextColor(getResources().getColor(R.color.black));
        } else {
            radioNotice.setTextColor(getResources().getColor(R.color.black));
            radioForm.setTextColor(getResources().getColor(R.color.blue_dark));
        }
    }

    /**
     * Switching tabs sets onClickNotice, which decides the list that later responses fill and the
     * adapter that initMobileOfficing refreshes.
     */
    public RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i) {
                case R.id.rb_inform:
                    onClickNotice = false;
                    showMobileOfficing();
                    break;
                case R.id.rb_notice:
                    onClickNotice = true;
                    showNotice();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The right-hand action-bar text opens the message center.
            case R.id.tv_right:
                startActivity(new Intent(getActivity(),MessageCenterActivity.class));
                break;


        }
    }

}
