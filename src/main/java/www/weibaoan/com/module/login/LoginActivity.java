/*
 * Login screen. It sends a valid phone number and password to a LoginPresenter, and on success
 * saves the id, state, level and token it is given to shared preferences before opening the main
 * screen. When created, it checks a saved islogin flag and, if set, goes straight to the main
 * screen with the stored level. Two text links open the registration and forgot-password screens.
 * A popup with two options is built once, using this activity as its click listener.
 */
package www.weibaoan.com.module.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.navisdk.util.common.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Map;

import www.weibaoan.com.MainWithFragmentActivity;
import www.weibaoan.com.R;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.module.login.impls.LoginPresenterImpl;
import www.weibaoan.com.module.login.presenters.LoginPresenter;
import www.weibaoan.com.module.login.views.LoginView;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.CommonTools;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.utils.ToastUtil;

public class LoginActivity extends BaseActivity implements LoginView, View.OnClickListener{
    private TextView tv_it_registe;
    @ViewInject(R.id.edt_user_name)
    private EditText editTextUserName;
    @ViewInject(R.id.edt_user_pwd)
    private EditText editTextUserPwd;
    private LoginPresenter mPresenter = null;
    private TextView tv_it_forget;
    private PopupWindow popupWindow;
    private View popview;
    /**
     * Starts at 1; it is sent with each login request and replaced by the stored level in
     * gotoHomePage.
     */
    private int userLevel =1;
    ProgressDialog dialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Injection must happen before login reads the two injected EditText fields.
        ViewUtils.inject(this);
        bindListener();
        mPresenter = new LoginPresenterImpl(this);
        initPopupMenu();
        // Runs last, once the presenter and views are ready, so an already logged-in user moves on
        // to the main screen; this activity is not finished.
        checkIsLogin();




    }

    private void checkIsLogin() {
        // A missing flag reads as false, so it counts as not logged in.
        if (AbSharedUtil.getBoolean(this, "islogin", false)) {
            gotoHomePage(null);
        }
    }

    public void bindListener() {
        tv_it_registe = (TextView) findViewById(R.id.tv_it_registe);
        tv_it_registe.setOnClickListener(this);
        tv_it_forget = (TextView) findViewById(R.id.tv_it_forget);
        tv_it_forget.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two link ids are handled; any other id, including the popup items that share
        // this listener, falls to default.
        switch (v.getId()){
            case R.id.tv_it_forget:
                Intent intent = new Intent(this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_it_registe:
                startActivity(new Intent(this,RegisteActivity.class));
                break;
            default:break;
        }
    }

    @Override
    public void setUserNameError() {
        ToastUtil.showToast(getApplicationContext(),"输入用户名错误");
    }

    @Override
    public void setUserPwdError() {
        ToastUtil.showToast(getApplicationContext(),"输入密码错误");

    }

    @Override
    public void setUnregistered() {
        ToastUtil.showToast(getApplicationContext(),"用户未注册");

    }

    @Override
    public void gotoHomePage(Object data) {

        // null comes from checkIsLogin and skips saving, so the stored values are reused; non-null
        // data is parsed as JSON for four keys.
        if(data!=null) {
            // Values become text by concatenation, so a missing key is stored as "null".
            Map<String, Object> map = JsonHelper.jsonStringToMap(data + "", new String[]{"id", "state", "level", "token"}, null);
            AbSharedUtil.putBoolean(this, "islogin", true);
            AbSharedUtil.putString(this, "isAcitivity", map.get("state") + "");
            AbSharedUtil.putString(this, "userid", map.get("id") + "");
            AbSharedUtil.putString(this, "userlevel", map.get("level") + "");
            AbSharedUtil.putString(this, "token", map.get("token") + "");
        }
        // An empty stored level is filled with the current userLevel, 1 on first use. Otherwise
        // the stored text must parse as an integer; for example, "2" sets userLevel to 2.
        if(StringUtils.isEmpty(AbSharedUtil.getString(this,"userlevel"))){
            AbSharedUtil.putString(this,"userlevel",userLevel+"");
        }else{
            userLevel = Integer.parseInt(AbSharedUtil.getString(this,"userlevel"));
        }
        // The level reaches the main screen as a string extra named userlevel.
        Intent intent = new Intent(this, MainWithFragmentActivity.class);
        intent.putExtra("userlevel", userLevel + "");
        startActivity(intent);
    }

    @Override
    public void setNoAccess() {
        ToastUtil.showToast(getApplicationContext(),"无登陆权限");
    }

    @Override
    public void showProgress() {
        dialog = ProgressDialog.show(this,"","加载中...");
        // Cancelable, so the user can dismiss the loading dialog with back while the request is
        // pending.
        dialog.setCancelable(true);
    }

    @Override
    public void hideProgress() {
        // The null check makes hiding safe before any dialog was shown or after onDestroy cleared
        // it.
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    public void setNetworkRequestFailed() {
        ToastUtil.showToast(getApplicationContext(),"网络请求失败");
    }

    @Override
    public void showToast(String content) {
        ToastUtil.showToast(getApplicationContext(),content);
    }

    /**
     * 登陆业务
     * @param view 视图
     */
    @OnClick(R.id.btn_login)
    private void login(View view){
        // Only the user name is validated, as a phone number; the password is passed on unchecked.
        if(CommonTools.isPhoneNumberValid(this,editTextUserName.getText().toString())){
            // Arguments are name, password, stored android_id and the current level as text, in
            // that order.
            mPresenter.checkUserInfo(editTextUserName.getText().toString(), editTextUserPwd.getText().toString(), AbSharedUtil.getString(getApplicationContext(), "android_id"),""+userLevel);
            AbSharedUtil.putString(this,"name",editTextUserName.getText().toString());
            AbSharedUtil.putString(this,"password",null); // 不保存密码，并清除以前存下的
        }else{
            ToastUtil.showToast(this,"请输入正确的手机号码");
        }
    }

    /**
     * Builds the popup only once. The transparent, non-null background together with
     * setOutsideTouchable lets a touch outside close it.
     */
    private void initPopupMenu() {
        if(popupWindow == null){
            popview = getLayoutInflater().inflate(R.layout.inflater_popupwindow,null);
            popview.findViewById(R.id.tv_admin).setOnClickListener(this);
            popview.findViewById(R.id.tv_common).setOnClickListener(this);
            popupWindow = new PopupWindow(popview,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the dialog reference after destruction; hideProgress tolerates the null.
        dialog = null;
    }
}
