package www.weibaoan.com;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.navisdk.util.common.StringUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.bean.PersonalAccount;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.EditTextUtil;
import www.weibaoan.com.utils.HttpHelper;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.utils.ToastUtil;
import www.weibaoan.com.views.ActionBarView;

/**密码修改
 */
public class UpdatePassWordActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Input fields bound in init; the repeat field's text is what editUserInfo sends as the new
     * password.
     */
    EditText etOldPasswrod,etNewPassword,etRepatPassword;
    Button btnConfirm;
    /**
     * Built in the constructor and used only by https(); editUserInfo sends through the HttpHelper
     * singleton instead.
     */
    HttpUtils httpUtils = null;
    /**
     * Created on the first successful https() response and then reused, so later responses
     * overwrite its mobile and password.
     */
    private PersonalAccount persionInfo;
    /**
     * Replaced with a new dialog on every confirm click that passes validation; the request
     * callbacks dismiss whichever instance is current when they run.
     */
    private ProgressDialog progressDialog;
    @ViewInject(R.id.actionBar)
    private ActionBarView actionBarView;

    public UpdatePassWordActivity() {
        httpUtils = new HttpUtils();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_update_pass_word);
        // Must follow setContentView so the annotated view exists, and precede initActionBar,
        // which receives actionBarView.
        ViewUtils.inject(this);
        // Passing this as the listener routes action-bar clicks to onClick, where iv_left closes
        // the screen.
        initActionBar(actionBarView,"修改密码", R.drawable.left_cross_selector, "", this);
        init();
        // First load of the account data; later loads come only from the refresh broadcast.
        https();
    }

    @Override
    public void onStart(){
        super.onStart();
        // Registering here and unregistering in onStop keeps the two calls paired, since
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        initReceiver();
    }
    private void initReceiver() {
        LogUtils.i("init receiver");
        // 1.创建IntentFilter对象
        IntentFilter filter = new IntentFilter();
        // 2.给filter添加action（值必须和activity发送的一致）
        filter.addAction("www.weibaoan.com.refresh");
        // 3.注册广播接收者
        registerReceiver(refreshDataReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束时解除绑定
        unregisterReceiver(refreshDataReceiver);
    }
    /**
     * Any broadcast matching the filter re-runs https(); the intent's contents are ignored.
     */
    private BroadcastReceiver refreshDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("onReceive    ------"  );
            https();
        }
    };

    /**
     * Posts the stored user id as "id" and, on a "200" reply, reads data.user and stores its
     * mobile and password in persionInfo.
     */
    public void https() {
        RequestParams params = new RequestParams();

        Context cxt = getApplicationContext();
        String userid = null;
        // Falls back to the context from MainWithFragmentActivity.getMain() when no application
        // context is available.
        if (cxt == null) {
            userid = AbSharedUtil.getString(MainWithFragmentActivity.getMain(), "userid");
        } else {
            userid = AbSharedUtil.getString(cxt, "userid");
        }
        params.addBodyParameter("id", userid);
        LogUtils.i("---------id---------" + userid);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "http://203.0.113.10/api/index/user",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.i("onSuccess " + responseInfo.result);
                        JSONObject jsonObject;


                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            LogUtils.i("-------https-------"+ responseInfo.result);
                            // optString returns "" for a missing code, so the comparison cannot
                            // throw; any code other than "200" leaves persionInfo unchanged.
                            if(jsonObject.optString("code").equals("200")){
                                // The response is unwrapped in two string steps, first "data" and
                                // then "user" inside it, before parsing the user object.
                                String data = JsonHelper.getStateCode(responseInfo.result, "data");
                                LogUtils.i("-------data-------"+ data);
                                String user = JsonHelper.getStateCode(data, "user");
                                JSONObject jsonObject1 = new JSONObject(user);
                                if (persionInfo ==null){
                                    persionInfo = new PersonalAccount();
                                }

                                // getString throws JSONException for a missing key, so if "mobile"
                                // is set but "password" is absent the new mobile is kept alongside
                                // the old password.
                                persionInfo.setMobile("" + jsonObject1.getString("mobile"));
                                persionInfo.setPassword("" + jsonObject1.getString("password"));


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Failures are only logged; persionInfo keeps whatever an earlier response
                        // stored.
                        LogUtils.i("zjl onFailure " + msg);
                    }
                });

    }
    /**
     * Must run after setContentView; binds the three fields to the shared focus listener and the
     * confirm button to onClick.
     */
    public void init(){



        etOldPasswrod = (EditText) findViewById(R.id.et_old_password);
        etOldPasswrod.setOnFocusChangeListener(EditTextUtil.hintDisplayOrHide(this));

        etNewPassword = (EditText) findViewById(R.id.et_new_password);
        etNewPassword.setOnFocusChangeListener(EditTextUtil.hintDisplayOrHide(this));

        etRepatPassword = (EditText) findViewById(R.id.et_repeat_new_password);
        etRepatPassword.setOnFocusChangeListener(EditTextUtil.hintDisplayOrHide(this));

        btnConfirm = (Button)findViewById(R.id.btn_update_password_confirm);
        btnConfirm.setOnClickListener(this);

    }
    /**
     * Checks the fields in order and stops at the first empty one, so only one toast appears; for
     * example, with the old password filled and the new one empty it shows "新密码不能为空" and returns
     * false.
     */
    public boolean isInputValid(){
        if (StringUtils.isEmpty(""+etOldPasswrod.getText())) {

            ToastUtil.showToast(this, "旧密码不能为空");
            return false;
        }
        if (StringUtils.isEmpty(""+etNewPassword.getText())) {

            ToastUtil.showToast(this, "新密码不能为空");
            return false;
        }
        if (StringUtils.isEmpty(""+etRepatPassword.getText())) {

            ToastUtil.showToast(this, "重复密码不能为空");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update_password_confirm:
                if(isInputValid()){
                    // Exact, case-sensitive comparison, so trailing spaces make "abc " and "abc"
                    // differ and the mismatch toast is shown.
                    if(etNewPassword.getText().toString().equals(etRepatPassword.getText().toString())){
                        progressDialog = new ProgressDialog(this);
                        // Cancelable, so the back key can dismiss the dialog before the reply
                        // arrives.
                        progressDialog.setCancelable(true);//按返回键消失

                        editUserInfo();
                    }else{
                        ToastUtil.showToast(this, "二次输入不统一");
                    }

                }
                break;
            // Click from the action bar's left icon, wired through initActionBar.
            case R.id.iv_left:
                finish();
                break;


        }
    }

    /**
     * Posts the user id, the old password as "password" and the new one as "newpwd"; runs only
     * after onClick has validated the input and created progressDialog.
     */
    private void editUserInfo() {
        HttpHelper httpHelper = HttpHelper.getInstance();
        RequestParams params = new RequestParams();


        params.addBodyParameter("id", AbSharedUtil.getString(this, "userid"));
        LogUtils.i("====="+"AbSharedUtil.getString(getActivity(),SharedConstants.USER_ID)====" + AbSharedUtil.getString(getApplicationContext(), "userid"));
        params.addBodyParameter("password", ""+etOldPasswrod.getText());
        // The repeat field is sent; onClick has already checked that it equals the new-password
        // field.
        params.addBodyParameter("newpwd", ""+etRepatPassword.getText());
        httpHelper.sendPost("http://203.0.113.10/api/index/edit_pwd",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Both code and message are read from the top level of the reply.
                        String code = JsonHelper.getStateCode(responseInfo.result, "code");
                        String icon = JsonHelper.getStateCode(responseInfo.result, "message");
                        LogUtils.i("=====" + "AbSharedUtil.getString(getActivity(),SharedConstants.USER_ID)====" + code+icon);
                        // A reply without a code shows no toast and leaves the dialog state
                        // unchanged.
                        if (code != null) {
                            // Only "200" closes the screen; any other code shows a failure toast
                            // and keeps the entered values for another try.
                            if (code.equals("200")) {
                                ToastUtil.showToast(getApplicationContext(),"修改密码成功");
                                progressDialog.dismiss();
                                finish();
                            } else {
                                ToastUtil.showToast(getApplicationContext(),"修改密码失败");

                                progressDialog.dismiss();
                            }

                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Transport failure logs the exception code and dismisses the dialog
                        // without a toast, leaving the screen open.
                        LogUtils.i("请求失败 error code--" + error.getExceptionCode());
                        progressDialog.dismiss();

                    }
                });

    }
}
