/*
 * Password-reset screen. Tapping send validates the phone number, starts a 60-second countdown on
 * the send button and posts the number. On reply code 200 it enables the confirm button and keeps
 * the reply's yzm value in map. The confirm handler checks password, repeat, match and code
 * locally, in that order, then posts the number and new password and closes the screen on success.
 * The class also implements RegisteView, so RegistePresenter callbacks and the annotated regist
 * and sendCode handlers show toasts or navigate from here.
 */
package www.weibaoan.com.module.login;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Map;

import www.weibaoan.com.MainWithFragmentActivity;
import www.weibaoan.com.R;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.module.login.impls.RegistePresenterImpl;
import www.weibaoan.com.module.login.presenters.RegistePresenter;
import www.weibaoan.com.module.login.views.RegisteView;
import www.weibaoan.com.module.modles.TimeCount;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.CommonTools;
import www.weibaoan.com.utils.HttpHelper;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.utils.ToastUtil;
import www.weibaoan.com.views.ActionBarView;

public class ForgetPasswordActivity extends BaseActivity implements RegisteView,View.OnClickListener{
    /**
     * Looked up by findViewById before injection and disabled in onCreate; only a code-200 send
     * reply enables it.
     */
    private Button confirm;
    /**
     * Text of the data part of the last successful send-code reply.
     */
    private String token;
    /**
     * Holds the yzm value parsed from token; stays null until a send-code request returns 200.
     */
    private Map<String,Object> map;
    @ViewInject(R.id.et_update_pw_phone)
    private EditText edtPhone;
    @ViewInject(R.id.et_new_password)
    private EditText editTextPassword;
    @ViewInject(R.id.et_repeat_new_password)
    private EditText editTextRepeatPassword;
    @ViewInject(R.id.et_code)
    private EditText editTextVerCode;
    /**
     * Drives the RegisteView callbacks below; it is created in onCreate after injection.
     */
    private RegistePresenter mPresenter = null;
    /**
     * Level sent as the userlevel extra when gotoHomePage opens the main screen.
     */
    private String userLevel = "2";
    /**
     * Set by showProgress and read by hideProgress; stays null until a progress dialog is first
     * shown.
     */
    ProgressDialog progressDialog;
    @ViewInject(R.id.actionBar)
    private ActionBarView actionBarView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass_word);
        confirm = (Button) findViewById(R.id.btn_update_password_confirm);
        //验证码发送成功前，确认按钮不允许点击
        confirm.setEnabled(false);
        // Injection must run before initActionBar and initListener, which use the injected
        // actionBarView and btnSendCode; before this call those fields are null.
        ViewUtils.inject(this);
        initActionBar(actionBarView,"忘记密码", R.drawable.left_cross_selector,"",this);
        mPresenter = new RegistePresenterImpl(this);
        initListener();
    }

    /**
     * Attaches anonymous click listeners to the send and confirm buttons; it relies on btnSendCode
     * having been injected already.
     */
    private void initListener() {
        btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the number is invalid, the handler only shows a toast, and neither the
                // countdown nor the request starts.
                if(CommonTools.isPhoneNumberValid(ForgetPasswordActivity.this,edtPhone.getText()+"".trim())){
                    // TimeCount gets the send button, a 60000 ms total and a 1000 ms interval,
                    // which is 60 ticks. It starts before the request, so it runs whatever the
                    // reply turns out to be.
                    TimeCount timeCount = new TimeCount(btnSendCode, 60000L, 1000L);
                    timeCount.start();
                    HttpUtils http = new HttpUtils();
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("mobile",edtPhone.getText()+"");
                    http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/index/forgot_pwd", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            LogUtils.i("------result-----success");
                            // Only 200 and 403 are acted on; any other code shows nothing and
                            // leaves confirm disabled.
                            code = JsonHelper.getStateCode(responseInfo.result,"code");
                                if(code.equals("200")){
                                    // This is the only place confirm is enabled, and map is filled
                                    // in the same callback, so map is set whenever the confirm
                                    // handler can run.
                                    confirm.setEnabled(true);
                                    // token takes the data part as text, and map keeps only its
                                    // yzm key, which the confirm handler later compares against
                                    // the typed code.
                                    token = JsonHelper.getStateCode(responseInfo.result,"data");
                                    map = JsonHelper.jsonStringToMap(token,new String[]{"yzm"},null);
                                    LogUtils.i("token received");
                                    ToastUtil.showToast(ForgetPasswordActivity.this,"验证码发送成功");
                                }else if(code.equals("403")){
                                    ToastUtil.showToast(ForgetPasswordActivity.this,"手机号未注册，请注册");
                                }

                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // A failed request is only logged; the countdown keeps running and
                            // confirm keeps its current state.
                            LogUtils.i("------result-----failure" + msg);
                        }
                    });
                }else {
                    ToastUtil.showToast(ForgetPasswordActivity.this,"手机号输入有误，请重新输入");
                }


            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ""+getText() turns each Editable into a String. The first failing check shows
                // its toast and stops the flow: empty password, empty repeat, mismatch, then wrong
                // code.
                if((""+editTextPassword.getText()).isEmpty()){
                    ToastUtil.showToast(ForgetPasswordActivity.this,"密码不能为空");
                }else if((""+editTextRepeatPassword.getText()).isEmpty()){
                    ToastUtil.showToast(ForgetPasswordActivity.this,"重复密码不能为空");
                }else {
                    if (!(""+editTextPassword.getText()).equals(""+editTextRepeatPassword.getText())){
                        ToastUtil.showToast(ForgetPasswordActivity.this,"两次密码不一致");
                    }
                    else {

                        // The comparison is an exact string match between the stored yzm value and
                        // the typed code.
                        if (!map.get("yzm").equals(""+editTextVerCode.getText())){
                            ToastUtil.showToast(ForgetPasswordActivity.this,"验证码不正确");
                        }
                        else{
                            // The repeat field is sent as the password; at this point it equals
                            // the first password field.
                            RequestParams params = new RequestParams();
                            params.addBodyParameter("mobile", edtPhone.getText().toString());
                            params.addBodyParameter("password", editTextRepeatPassword.getText().toString());
                            // Same endpoint as the code request, this time carrying a password;
                            // HttpHelper sends it as a POST.
                            HttpHelper.getInstance().sendPost("http://203.0.113.10/api/index/forgot_pwd", params, new RequestCallBack() {
                                @Override
                                public void onSuccess(ResponseInfo responseInfo) {
                                    // On 200 the screen finishes; otherwise the server's message
                                    // text is shown as the toast.
                                    if ("200".equals(JsonHelper.getStateCode("" + responseInfo.result, "code"))) {
                                        ToastUtil.showToast(getApplicationContext(), "修改密码成功");
                                        finish();
                                    } else {
                                        ToastUtil.showToast(getApplicationContext(), JsonHelper.getStateCode("" + responseInfo.result, "message"));
                                    }
                                }
                                @Override
                                public void onFailure(HttpException error, String msg) {
                                    // Any transport failure shows a generic network-error toast
                                    // and keeps the screen open.
                                    ToastUtil.showToast(getApplicationContext(), "网络错误");
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the action bar's left icon is handled here, and it closes the screen.
        if(R.id.iv_left == v.getId()){
            finish();
        }
    }

    @Override
    public void setVerCodeSendSucceed() {
        // Each RegisteView callback from here on shows a fixed toast or navigates; none of them
        // changes the screen's state.
        ToastUtil.showToast(getApplicationContext(),"发送成功");
    }

    @Override
    public void setVerCodeSendFail() {
        ToastUtil.showToast(getApplicationContext(), "发送失败");

    }

    @Override
    public void setVerCodeError() {
        ToastUtil.showToast(getApplicationContext(), "验证码错误！");

    }

    @Override
    public void setUserAlreadyExsited() {
        ToastUtil.showToast(getApplicationContext(), "用户已存在！");

    }

    @Override
    public void setPhoneNumberError() {
        ToastUtil.showToast(getApplicationContext(), "请输入正确的手机号！");
    }

    @Override
    public void setEditTextNull(int number) {
        // Here 1, 2 and 3 name the empty field (phone, code, password); any other number shows
        // nothing.
        switch (number){
            case 1:
                ToastUtil.showToast(getApplicationContext(), "手机号不能为空！");
                break;
            case 2:
                ToastUtil.showToast(getApplicationContext(), "验证码不能为空！");
                break;
            case 3:
                ToastUtil.showToast(getApplicationContext(), "密码不能为空！");
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserPwdIncorrect() {
        ToastUtil.showToast(getApplicationContext(),"用户密码不一致！");
    }

    @Override
    public void setRegisteSucced() {
        ToastUtil.showToast(getApplicationContext(), "注册成功");
    }

    @Override
    public void gotoHomePage(Object data) {
        // data must not be null, because toString is called on it. Its text is saved as userid
        // only when non-empty, and the main screen opens either way.
        if (!StringUtils.isEmpty(data.toString())) {
            LogUtils.i("sava data usre id ---" + data.toString());
            AbSharedUtil.putString(getApplicationContext(), "userid", data.toString());
        }
        Intent intent = new Intent(this, MainWithFragmentActivity.class);
        intent.putExtra("userlevel",userLevel);
        startActivity(intent);
    }

    @Override
    public void showTimeDownAndSendDisable() {

    }

    @Override
    public void setRegisteFail() {
        ToastUtil.showToast(getApplicationContext(), "注册失败！");
    }

    @Override
    public void showProgress() {
        // The dialog is kept so that hideProgress can dismiss it later.
        progressDialog = ProgressDialog.show(this, "", "加载中...");
    }

    @Override
    public void hideProgress() {
        // The null check lets hideProgress run safely before any showProgress call.
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void setNetworkRequestFailed() {

    }

    @Override
    public void showToast(String content) {

    }

    /**
     * 注册
     * @param view
     */
    @OnClick(R.id.btn_registe_confirm)
    private void regist(View view){
        LogUtils.i("click regist  ---");
        // Passes phone, the stored android_id, password, code and repeat password to the presenter
        // in that order.
        mPresenter.registe(edtPhone.getText().toString(), AbSharedUtil.getString(getApplicationContext(), "android_id"), editTextPassword.getText().toString(),  editTextVerCode.getText().toString(),editTextRepeatPassword.getText().toString());

    }
    /**
     * Declared here, but ViewUtils.inject in onCreate fills it before initListener reads it.
     */
    @ViewInject(R.id.btn_send_code)
    private Button btnSendCode;
    /**
     * Response code from the most recent send-code reply, written by the send button's callback.
     */
    private String code;
    /**
     * 发送验证码
     * @param view
     */
    @OnClick(R.id.btn_send_code)
    private void sendCode(View view){
        mPresenter.sendVerCode(edtPhone.getText().toString());
    }
}
