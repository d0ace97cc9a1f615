/*
 * Loads and lists identity-review entries (id, level and username) for the logged-in user, fetched
 * by a POST with the user id and a page number. The request runs on every onStart and when
 * bt_update is pressed; code 200 fills the list, while any other code hides it behind tv_message
 * and toasts the server message. Tapping a row opens UserInfoActivity with that row's id. Of the
 * IdentityView methods, showProgress and hideProgress wrap the base fragment's progress dialog.
 */
package www.weibaoan.com.fragments.teambuild;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.navisdk.util.common.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import www.weibaoan.com.MainWithFragmentActivity;
import www.weibaoan.com.R;
import www.weibaoan.com.UserInfoActivity;
import www.weibaoan.com.adapter.ContactsAdapter;
import www.weibaoan.com.base.BaseFragment;
import www.weibaoan.com.bean.BaoanBean;
import www.weibaoan.com.bean.Contacts;
import www.weibaoan.com.fragments.TeamBuildFragment;
import www.weibaoan.com.fragments.views.IdentityView;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.HttpHelper;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.utils.ToastUtil;
import www.weibaoan.com.views.ActionBarView;

/**
 * 作用：身份审核fragment
 */
public class IdentityFragment extends BaseFragment implements IdentityView, View.OnClickListener ,AdapterView.OnItemClickListener{

    @ViewInject(R.id.actionBar)
    private ActionBarView actionBarView;

    @ViewInject(R.id.tv_message)
    private TextView tvMessage;

    private ContactsAdapter contactsAdapter;
    private ListView listView;
    /**
     * Sent as the page parameter; nothing in this class changes it, so each request asks for page
     * 1.
     */
    private int page=1;
    /**
     * Backs the list rows: onItemClick indexes it by position, so it must hold the entries in the
     * order given to the adapter.
     */
    private List<Contacts> datalists;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_identity,null);
        // The list view is looked up directly rather than injected, and its item clicks go to
        // onItemClick.
        listView= (ListView) v.findViewById(R.id.lv_sfsh);
        listView.setOnItemClickListener(this);
        contactsAdapter=new ContactsAdapter(getActivity());
        datalists=new ArrayList<>();
        // Binds actionBarView, tvMessage and the @OnClick method updata; initViews runs later, in
        // onActivityCreated, after this binding.
        ViewUtils.inject(this,v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        LogUtils.i("--------onActivityCreated-------");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the rows before reloading so entries from an earlier visit do not stay on screen;
        // onStart also runs again when the user comes back from UserInfoActivity.
        contactsAdapter.clearAdapter();
        initViews();
        initDatas();
    }

    @OnClick(R.id.bt_update)
    private void updata(View v){
        initDatas();
    }

    private void initDatas(){
        showProgress();
        // Emptied before each request, so a successful load rebuilds it and repeated loads do not
        // append duplicates.
        datalists.clear();
        RequestParams params=new RequestParams();
        String id= AbSharedUtil.getString(getActivity(), "userid");
        params.addBodyParameter("id",id);
        params.addBodyParameter("page",page+"");
        HttpHelper.getInstance().sendPost("http://203.0.113.1/api/index/getBaoanIndentityData", params, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                LogUtils.i("result ---" + responseInfo.result);

                try {
                    // Hidden first so the dialog closes even when parsing below throws
                    // JSONException.
                    hideProgress();
                    // The cast requires the body to arrive as a String, since the raw
                    // RequestCallBack types result as Object.
                    JSONObject jsonObject=new JSONObject((String)responseInfo.result);
                    // optString yields an empty string for a missing code, which falls through to
                    // the last branch.
                    if (jsonObject.optString("code").equals("200")){
                        listView.setVisibility(View.VISIBLE);
                        tvMessage.setVisibility(View.GONE);
                        List<Map<String,Object>> datas=JsonHelper.jsonArraytoList(jsonObject.optString("data"),new String[]{"id","level","username"});
                        for (Map<String,Object> map:datas){
                            Contacts bean=new Contacts();
                            // A null id, level or username would throw NullPointerException here,
                            // which the JSONException catch does not handle.
                            bean.setId(map.get("id").toString());
                            bean.setLevel(map.get("level").toString());
                            bean.setUsername(map.get("username").toString());
                            datalists.add(bean);
                        }
                        // For example, three objects in data give three Contacts and so three
                        // rows.
                        contactsAdapter.setDataToAdapter(datalists);
                        listView.setAdapter(contactsAdapter);
                    }else if (jsonObject.optString("code").equals("400")){
                        listView.setVisibility(View.GONE);
                        tvMessage.setVisibility(View.VISIBLE);
                        // optString returns an empty string when message is absent, so no empty
                        // toast is shown.
                        if (!StringUtils.isEmpty(jsonObject.optString("message")+"")) {
                            ToastUtil.showToast(getActivity(), jsonObject.optString("message"));
                        }
                    }else {
                        listView.setVisibility(View.GONE);
                        tvMessage.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(jsonObject.optString("message")+"")) {
                            ToastUtil.showToast(getActivity(), jsonObject.optString("message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {
                hideProgress();
                // Shows the xUtils exception code with the failure text; the user can retry
                // through bt_update.
                ToastUtil.showToast(getActivity(), "--------请求失败，请重试-----"+e.getExceptionCode());
            }
        });
    }

    private void initViews() {
        initActionBar(actionBarView, "身份审核", R.drawable.left_cross_selector,"", this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_left==v.getId()) {
            ((MainWithFragmentActivity)getActivity()).switchFragment(new TeamBuildFragment());
        }
    }

    @Override
    public void showList(List<BaoanBean> baoanBeanList) {

    }

    @Override
    public void identityUserInfo(BaoanBean baoanBean) {

    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        hideProgressDialog();
    }

    @Override
    public void setNetworkRequestFailed() {

    }

    @Override
    public void showToast(String msg) {


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent in=new Intent(getActivity(), UserInfoActivity.class);
        // Passes the selected Contacts id as the userId extra.
        in.putExtra("userId",datalists.get(position).getId());
        getActivity().startActivity(in);
    }
}
