/*
 * Registration screen: it collects a phone number, a verification code and a password typed twice,
 * and passes every action to a RegistePresenterImpl that it creates with itself as the
 * RegisteView. The presenter calls back into the view methods here. These show toasts, a countdown
 * on the send button or a progress dialog. On success they save the returned id, token and login
 * flag to shared preferences and open MainWithFragmentActivity with the user level. The back arrow
 * finishes the activity.
 */
package www.weibaoan.com.module.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.navisdk.util.common.StringUtils;
import com.lidroid.xutils.ViewUtils;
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
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.utils.ToastUtil;

public class RegisteActivity extends BaseActivity implements RegisteView,View.OnClickListener {
    @ViewInject(R.id.btn_send_code)
    private Button btnSendCode;

    @ViewInject(R.id.editText_phone)
    private EditText edtPhone;
    @ViewInject(R.id.editText_ver_code)
    private EditText editTextVerCode;
    @ViewInject(R.id.editText_password)
    private EditText editTextPassword;
    @ViewInject(R.id.editText_repeat_password)
    private EditText editTextRepeatPassword;
    /**
     * Not annotated, so it is looked up and wired by hand in onCreate instead of by
     * ViewUtils.inject.
     */
    private ImageView iv_back;

    private RegistePresenter mPresenter = null;
    /**
     * Default level handed to the home page; gotoHomePage replaces it only when the server returns
     * non-empty data.
     */
    private String userLevel =  "2";
    /**
     * Created by showProgress and kept so hideProgress can dismiss the same dialog.
     */
    ProgressDialog progressDialog ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because findViewById below and ViewUtils.inject both look
        // views up in it; until inject runs, the @ViewInject fields are null and the @OnClick
        // methods are not bound.
        setContentView(R.layout.activity_register);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        mPresenter = new RegistePresenterImpl(this);
        ViewUtils.inject(this);
    }

    //get ver code
    @OnClick(R.id.btn_send_code)
    private  void sendCode(View v)
    {
        mPresenter.sendVerCode(edtPhone.getText().toString());

    }

    @OnClick(R.id.btn_register)
    private void regist(View v)
    {
        LogUtils.i("click regist  ---");
        // The value stored under "android_id" in shared preferences is passed in the jpushid
        // position. Raw field texts go straight through because the presenter does all empty
        // checks and the password match.
        mPresenter.registe(edtPhone.getText().toString()
                          ,AbSharedUtil.getString(getApplicationContext(), "android_id")
                          ,editTextPassword.getText().toString()
                          ,editTextVerCode.getText().toString()
                          ,editTextRepeatPassword.getText().toString());
    }


    //-------------implmentation-----------------

    @Override
    public void setVerCodeSendSucceed() {
        ToastUtil.showToast(getApplicationContext(),"发送成功");
    }

    @Override
    public void setVerCodeSendFail() {
        ToastUtil.showToast(getApplicationContext(),"发送失败");
    }

    @Override
    public void setVerCodeError() {
        ToastUtil.showToast(getApplicationContext(),"验证码错误！");
    }

    @Override
    public void setUserAlreadyExsited() {
        ToastUtil.showToast(getApplicationContext(),"用户已存在！");
    }

    @Override
    public void setPhoneNumberError() {
        ToastUtil.showToast(getApplicationContext(),"请输入正确的手机号！");

    }

    @Override
    public void showTimeDownAndSendDisable() {
        // A new TimeCount is built on every call with the send button, 60000L and 1000L, and
        // started at once. The presenter calls this before the request goes out, so it runs
        // whatever the result.
        TimeCount time = new TimeCount(btnSendCode, 60000L, 1000L);
        time.start();
    }

    @Override
    public void setEditTextNull(int number) {
        // The numbers come from RegistePresenterImpl: 1 for an empty phone, 2 for an empty
        // verification code, 3 for an empty password or repeat; any other number shows nothing.
        switch (number)
        {
            case 1:
                ToastUtil.showToast(getApplicationContext(),"手机号不能为空！");
                break;
            case 2:
                ToastUtil.showToast(getApplicationContext(),"验证码不能为空！");
                break;
            case 3:
                ToastUtil.showToast(getApplicationContext(),"密码不能为空！");
                break;
        }
    }

    @Override
    public void setUserPwdIncorrect() {
        ToastUtil.showToast(getApplicationContext(),"用户密码不一致！");

    }

    @Override
    public void setRegisteSucced() {
        ToastUtil.showToast(getApplicationContext(),"注册成功");
    }

    @Override
    public void setRegisteFail() {
        ToastUtil.showToast(getApplicationContext(),"注册失败！");

    }

    @Override
    public void showProgress() {
        progressDialog = ProgressDialog.show(this, "", "加载中...");

    }

    @Override
    public void hideProgress() {
        // Guards a call made before showProgress ever ran, when no dialog exists yet.
        if(progressDialog != null)
        progressDialog.dismiss();

    }

    @Override
    public void showToast(String content) {

    }

    @Override
    public void gotoHomePage(Object data) {

        // Empty data skips the save, so the intent below still goes out with the default level
        // "2".
        if(!StringUtils.isEmpty(data.toString())) {
            LogUtils.i("sava data usre id ---" + data.toString());
            Map<String, Object> maps = JsonHelper.jsonStringToMap(data.toString(), new String[]{"id", "token", "level"}, null);
            // String concatenation turns a missing level into the text "null" rather than
            // throwing.
            userLevel = "" + maps.get("level");

            AbSharedUtil.putString(RegisteActivity.this, "userid", "" + maps.get("id"));
            AbSharedUtil.putString(RegisteActivity.this, "token", "" + maps.get("token"));
            AbSharedUtil.putBoolean(RegisteActivity.this, "islogin", true);
            LogUtils.i("------------------" + maps.get("id"));

        }

        // Runs on both branches above; finish is not called, so this screen stays beneath the new
        // one.
        Intent intent = new Intent(RegisteActivity.this,MainWithFragmentActivity.class);
        intent.putExtra("userlevel",userLevel);
        startActivity(intent);

    }

    @Override
    public void setNetworkRequestFailed() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            // Only the back arrow is routed here; the send and register buttons go through their
            // @OnClick methods.
            case R.id.iv_back:
                finish();
                break;
        }

    }
}
