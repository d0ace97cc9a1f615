/*
 * Shows the logged-in user's company name, address and phone number, fetched by a POST to the
 * company endpoint. onActivityCreated sets up the action bar and makes the first request; tv_right
 * repeats the request and iv_left returns to TeamBuildFragment. The response callback writes
 * straight into the two injected text views, so ViewUtils.inject in onCreateView must have run
 * first.
 */
package www.weibaoan.com.fragments.teambuild;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Map;

import www.weibaoan.com.MainWithFragmentActivity;
import www.weibaoan.com.R;
import www.weibaoan.com.base.BaseFragment;
import www.weibaoan.com.fragments.TeamBuildFragment;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.HttpHelper;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.utils.ToastUtil;
import www.weibaoan.com.views.ActionBarView;

public class CompanyInformationFragment extends BaseFragment implements View.OnClickListener{
    View convertView;
    @ViewInject(R.id.actionBar)
    private ActionBarView actionBarView;
    @ViewInject(R.id.tv_company_name)
    private TextView tv_company_name;
    @ViewInject(R.id.tv_company_decription)
    private TextView tv_company_decription;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertView=inflater.inflate(R.layout.fragment_gsxx,null);
        // Binds the @ViewInject fields to views in the inflated layout; the request callbacks
        // below write into tv_company_name and tv_company_decription.
        ViewUtils.inject(this,convertView);
        return convertView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        getDataFromServer();
    }

    private void initViews() {
        initActionBar(actionBarView,"公司信息", R.drawable.left_cross_selector,"刷新",this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.iv_left:
                ((MainWithFragmentActivity)getActivity()).switchFragment(new TeamBuildFragment());
                break;
            case R.id.tv_right:
                // Each refresh sends a new request and shows its own progress dialog.
                getDataFromServer();
                break;
        }
    }

    private void getDataFromServer(){
        final ProgressDialog progressDialog=ProgressDialog.show(getActivity(),"","");
        // Cancelling the dialog does not stop the request; both callbacks still dismiss it.
        progressDialog.setCancelable(true);
        RequestParams params=new RequestParams();
        // The user id stored under the key userid in shared preferences is sent as the id body
        // parameter.
        params.addBodyParameter("id", AbSharedUtil.getString(getActivity(),"userid"));
        HttpHelper.getInstance().sendPost("http://203.0.113.1/api/index/company", params, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                progressDialog.dismiss();
                LogUtils.i("onSuccess  --"+responseInfo.result);
                // responseInfo.result is an Object here, so +"" turns it into text; only the code
                // "200" counts as success, and any other code shows the message field as a toast.
                if ("200".equals(JsonHelper.getStateCode(responseInfo.result+"","code"))){
                    Map<String,Object> map=JsonHelper.jsonStringToMap(responseInfo.result+"",new String[]{"title","addr","tel"},"data");
                    // Map values are Objects joined with "", so a null value would appear as the
                    // text null.
                    tv_company_name.setText(map.get("title")+"");
                    tv_company_decription.setText("地址："+map.get("addr")+"\n"+"电话："+map.get("tel"));
                }else {
                    ToastUtil.showToast(getActivity(),JsonHelper.getStateCode(responseInfo.result+"","message"));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialog.dismiss();
                // On network failure only the dialog is dismissed and the code logged; the text
                // views keep their earlier content.
                LogUtils.e("onFailure---"+e.getExceptionCode());
            }
        });

    }
}
