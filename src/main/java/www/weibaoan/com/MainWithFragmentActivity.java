/*
 * Hosts the app's main screen. A bottom radio group switches between fragments, and each fragment
 * class is added only once and then shown or hidden. It also checks account activation against a
 * stored flag and a server call, and shows a dialog that cannot be dismissed while the account is
 * inactive. On creation it connects to the RongIM chat service with a stored token. It also
 * handles double-press back to exit and hides the keyboard when the user taps outside the focused
 * EditText.
 */
package www.weibaoan.com;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.navisdk.util.common.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

import www.weibaoan.com.base.AppManager;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.fragments.CommonMainFragment;
import www.weibaoan.com.fragments.CommunityFragment;
import www.weibaoan.com.fragments.MainFragment;
import www.weibaoan.com.fragments.NoticeFragment;
import www.weibaoan.com.fragments.PersonalAccountFragment;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.CommonTools;
import www.weibaoan.com.utils.HttpHelper;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.utils.SharedPreferencesUtils;
import www.weibaoan.com.utils.ToastUtil;

public class MainWithFragmentActivity extends BaseActivity{

	@ViewInject(R.id.rg_bottom)
	private RadioGroup rg_bottom;

	@ViewInject(R.id.rb_home)
	private RadioButton rb_home;

	@ViewInject(R.id.rb_noticfy)
	private RadioButton rb_noticfy;

	@ViewInject(R.id.rb_community)
	private RadioButton rb_community;

	@ViewInject(R.id.rb_office)
	private RadioButton rb_office;

	/**
	 * Cache of added fragments, at most one per class, matched by class name in switchFragment.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * Set at the end of onCreate; getMain returns the most recently created instance, or null
	 * before any onCreate.
	 */
	private static MainWithFragmentActivity mainAcivity;

	/**
	 * Built once by initDialog; check() calls isShowing on it, so initDialog must run before the
	 * first check().
	 */
	Dialog dialog = null;

	public static int STATE_NUMBER = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Below version 19 the window resizes for the keyboard; from 19 on it pans instead.
		if(CommonTools.getPhoneVersion()<19){
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}else
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		setContentView(R.layout.activity_main_with_fragment);
		ViewUtils.inject(this);
		initData();
		// Order matters: the dialog must exist before check(), and check() runs once on stored
		// state before the server result from checkIsActivity arrives.
		initDialog();
		check();
		checkIsActivity();
		mainAcivity = this;
		connectRongIM(AbSharedUtil.getString(this,"token"));

	}
	/**
	 * onError calls this again with the same token 5 seconds after every error. onTokenIncorrect
	 * only logs.
	 */
	private void connectRongIM(final String token){
		RongIM.connect(token, new RongIMClient.ConnectCallback() {
			@Override
			public void onTokenIncorrect() {
				LogUtils.e("==== onTokenIncorrect==");
			}

			@Override
			public void onSuccess(String s) {
				LogUtils.i("====  rongIm onSuccess ==");
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				LogUtils.e("====  rongIm onError ==" + errorCode.getMessage());
				// The retry is posted to the main looper, so it runs on the UI thread whatever
				// thread delivered the error.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						connectRongIM(token);
					}
				}, 5000);
			}
		});
	}
	private void initDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.setTitle("警告");
		dialog.setMessage("账户处于非激活状态，无法使用，请填写个人信息，如果已经提交信息，请等待审核通过");
		dialog.setPositiveButton("填写信息", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switchFragment(new PersonalAccountFragment());
			}
		});
		dialog.setNegativeButton("退出程序", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AppManager.getInstance().AppExit(MainWithFragmentActivity.this);
			}
		});
		// Not cancelable, so back or an outside tap cannot dismiss it; the user must fill in
		// details or exit.
		dialog.setCancelable(false);
		this.dialog = dialog.create();
	}
	private void checkIsActivity(){
		RequestParams params = new RequestParams();
		// Sends the stored user id; the callback branches on the JSON "code" field.
		params.addBodyParameter("id", AbSharedUtil.getString(this,"userid"));
		LogUtils.i("-----------" + AbSharedUtil.getString(this, "userid"));
		HttpHelper.getInstance().sendPost("http://203.0.113.10/api/index/check", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i("onSuccess" + responseInfo.result);
				// On code "200" the nested data.state is stored as the activation flag and check()
				// runs again on the new value. On code "400" the quit dialog is shown instead, and
				// any other code does nothing.
				if ("200".equals(JsonHelper.getStateCode("" + responseInfo.result, "code"))) {
					String state = JsonHelper.getStateCode(JsonHelper.getStateCode("" + responseInfo.result, "data"), "state");
					LogUtils.i("state ------" + state);
					AbSharedUtil.putString(getApplicationContext(),"isAcitivity", state);
					check();
				} else if ("400".equals(JsonHelper.getStateCode("" + responseInfo.result, "code"))) {
					showQuitDialog();
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				LogUtils.i("onFailure --" + e.getExceptionCode());
				// On a network failure, check() falls back to whatever flag is already stored.
				check();
			}
		});
	}

	private void showQuitDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.setTitle("警告");
		dialog.setMessage("账户处于非激活状态，无法使用，请重新登陆！");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Clears the login flag and closes only this activity.
				AbSharedUtil.putBoolean(MainWithFragmentActivity.this,"islogin",false);
				finish();
			}
		});
		dialog.setCancelable(false);
		dialog.show();
	}

	private void check(){

		// When the flag has never been stored, it is set to "2" and the dialog is shown. The
		// isShowing guards keep the dialog from being shown a second time.
		if(AbSharedUtil.getString(this, "isAcitivity") == null && dialog.isShowing() == false){
			AbSharedUtil.putString(this, "isAcitivity", "2");
			dialog.show();
		}
		// Any stored value other than "1" counts as inactive; for example "1" shows nothing and
		// "0" shows the dialog.
		if(AbSharedUtil.getString(this, "isAcitivity").equals("1") == false && dialog.isShowing() == false){
			dialog.show();
		}
	}
	private void initData() {
		Bundle extras = getIntent().getExtras();
		// With no extras, no home fragment is added here.
		if (extras != null) {

			String userLevel = extras.getString("userlevel");
			// An empty or missing level counts as "1". The level is saved so switchToHomePage can
			// choose the same fragment later.
			if (StringUtils.isEmpty(userLevel)){
				userLevel = "1";
			}
			SharedPreferencesUtils.getInstance(this).saveData("userlevel",userLevel);
			LogUtils.i("userLevel---" + userLevel);
			if(userLevel.equals("1")){
				switchFragment(new CommonMainFragment());
			}else{
				switchFragment(new MainFragment());
			}
		}
	}


	public RadioButton getRb_home() {
		return rb_home;
	}

	public void switchToHomePage() {
		// Resets the shared state counter to 1 each time home is shown.
		STATE_NUMBER = 1;
		String userLevel = SharedPreferencesUtils.getInstance(this).getData("userlevel");
		LogUtils.i("userLevel --" + userLevel);
		if (StringUtils.isEmpty(userLevel)){
			userLevel = "1";
		}
		if(userLevel.equals("1")){
			switchFragment(new CommonMainFragment());
		}else{
			switchFragment(new MainFragment());
		}
	}
	@OnRadioGroupCheckedChange({R.id.rg_bottom})
	private void onCheckedChanged(RadioGroup group, int checkedId) {
		rg_bottom.check(0);
		// Activation is checked again on every tab change, before the new fragment is shown.
		checkIsActivity();
		switch (checkedId) {
			case R.id.rb_home:
				switchToHomePage();
				break;
			case R.id.rb_noticfy:
				switchFragment(new NoticeFragment());
				break;
			case R.id.rb_community:
				switchFragment(new CommunityFragment());
				break;
			case R.id.rb_office:
				switchFragment(new PersonalAccountFragment());
				break;
		}
	}

	public static MainWithFragmentActivity getMain() {
		return mainAcivity;
	}

	private void refresh(PersonalAccountFragment fragment) {
		// Calls onActivityCreated(null) on the given fragment when a fragment of the same class is
		// already cached.
		if (fragments.size() > 0) {
			for (Fragment f : fragments) {
				if (f.getClass().getName().equals(fragment.getClass().getName()))
					fragment.onActivityCreated(null);
			}

		}
	}

	public void switchFragment(Fragment fragment) {
		FragmentTransaction trans = getSupportFragmentManager()
				.beginTransaction();
		boolean isFound = false;
		Fragment usedFragment = null;

		if (fragments.size() > 0) {
			for (Fragment f : fragments) {
				// Every cached fragment is hidden first, so only the target ends up visible.
				trans.hide(f);
				if (f.getClass().getName()
						.equals(fragment.getClass().getName())) {
					isFound = true;
					usedFragment = f;
				}
			}
			// When a fragment of that class already exists, the cached instance is shown and the
			// new argument is dropped. For example, a second switch to NoticeFragment shows the
			// first instance again.
			if (isFound) {
				trans.show(usedFragment);
			} else {
				// New fragments are tagged with their class name.
				trans.add(R.id.fm_main, fragment, fragment.getClass().getName());
				fragments.add(fragment);
			}
		} else {
			trans.add(R.id.fm_main, fragment, fragment.getClass().getName());
			fragments.add(fragment);
		}
		trans.commit();
	}

	/**
	 * 退出程序
	 */
	private long nowTime;

	@Override
	public void onBackPressed() {
		// The toast appears on every press. A second press within 2000 ms of the stored time exits
		// the app, otherwise the stored time is reset.
		ToastUtil.showToast(this,"再按一次退出程序");
		if(System.currentTimeMillis() - nowTime < 2000){
			AppManager.getInstance().AppExit(MainWithFragmentActivity.this);
		}else{
			nowTime = System.currentTimeMillis();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Checked only on ACTION_DOWN; the event is always passed to super, so the tapped view
		// still receives it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View view = getCurrentFocus();
			if (isHideInput(view, ev)) {
				HideSoftInput(view.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isHideInput(View v, MotionEvent ev) {
		if (v != null && v instanceof EditText) {
			// Compares the EditText's window position with the event coordinates. Strict
			// comparisons mean an edge counts as outside: with left 100 and width 200, x = 300
			// hides the keyboard.
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			return !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev
					.getY() < bottom);
		}
		// A null focus or a focused view that is not an EditText never hides the keyboard.
		return false;
	}

	private void HideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS asks the input method to hide unless it was shown by explicit
			// request.
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
