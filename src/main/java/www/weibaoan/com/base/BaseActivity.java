/*
 * Shared base for the app's screens. onCreate registers each instance in a static list and with
 * AppManager, hides the title bar, tints the status bar on API 19 and up, loads stored screen
 * dimensions and fetches the input method service that onTouchEvent uses to hide the keyboard. The
 * startActivity overloads and finish attach transition animations, and the initActionBar overloads
 * configure the layout's actionBar view. The progress dialog helpers need initProgressDialog to
 * run first, and onDestroy removes the instance from the list that finishAll walks.
 */
package www.weibaoan.com.base;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

import www.weibaoan.com.R;
import www.weibaoan.com.appconfig.Constants;
import www.weibaoan.com.utils.AbLogUtil;
import www.weibaoan.com.views.ActionBarView;
import www.weibaoan.com.views.SystemBarTintManager;

/**
 * activity 基类
 *
 */
public abstract class BaseActivity extends FragmentActivity {
	/**
	 * Holds each BaseActivity from its onCreate until its onDestroy, in creation order; being
	 * static, it is shared by every screen in the process.
	 */
	private static ArrayList<BaseActivity> onlineActivityList = new ArrayList<BaseActivity>();
	protected ProgressDialog mProgressDialog = null;
	public InputMethodManager manager;
	/**
	 * Set in onCreate from shared preferences; both stay 0 when the stored "firstuse" flag is
	 * true.
	 */
	protected int windowsHeight;
	protected int windowsWidth;
	ActionBarView actionBar;

	protected BaseActivity() {
	}

	/**
	 * 默认ActionBar
	 * 
	 * @param title
	 * @param leftResID
	 * @param rightResID
	 * @param listener
	 */
	protected void initActionBar(String title, String leftResID,
			String rightResID, View.OnClickListener listener) {
		// Must run after setContentView; if the layout has no view with id actionBar, findViewById
		// returns null and the next line throws NullPointerException.
		ActionBarView actionBar = (ActionBarView) findViewById(R.id.actionBar);
		actionBar.initActionBar(title, leftResID, rightResID, listener);
		setActionBarPadding(actionBar);
	}

	/**
	 * 默认ActionBar
	 * 
	 * @param title
	 * @param leftResID
	 * @param rightResID
	 * @param listener
	 */
	protected void initActionBar(String title, int leftResID,
			String rightResID, View.OnClickListener listener) {
		ActionBarView actionBar = (ActionBarView) findViewById(R.id.actionBar);
		actionBar.initActionBar(title, leftResID, rightResID, listener);
		setActionBarPadding(actionBar);
	}

	/**
	 * 默认ActionBar
	 * 
	 * @param title
	 * @param leftResID
	 * @param rightResID
	 * @param listener
	 */
	protected void initActionBar(String title, int leftResID, int rightResID,
			View.OnClickListener listener) {
		ActionBarView actionBar = (ActionBarView) findViewById(R.id.actionBar);
		actionBar.initActionBar(title, leftResID, rightResID, listener);
		setActionBarPadding(actionBar);
	}

	protected void initActionBar(ActionBarView actionBarView, String title,
			int leftResID, String rightResID, View.OnClickListener listener) {
		ActionBarView actionBar = (ActionBarView) findViewById(R.id.actionBar);
		actionBar.initActionBar(title, leftResID, rightResID, listener);
		setActionBarPadding(actionBar);
	}

	/**
	 * Only calls finish on each entry; the entries leave the list later, when each activity
	 * reaches onDestroy.
	 */
	public static void finishAll() {
		for (BaseActivity activity : onlineActivityList) {
			activity.finish();
		}
	}

	@TargetApi(Build.VERSION_CODES.ECLAIR)
	protected void startActivity(Class<?> clazz) {
		Intent intent = new Intent(this, clazz);
		startActivity(intent);
		// overridePendingTransition has to follow startActivity directly so that the fade pair
		// applies to this transition.
		overridePendingTransition(R.anim.in_fade, R.anim.out_fade);
	}

	/**
	 * No overridePendingTransition here, so this overload uses the system's default animation.
	 */
	protected void startActivity(Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent(this, clazz);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@TargetApi(Build.VERSION_CODES.ECLAIR)
	protected void startActivity(Class<?> clazz, int inAnimID, int outAnimID) {
		Intent intent = new Intent(this, clazz);
		startActivity(intent);
		overridePendingTransition(inAnimID, outAnimID);
	}

	@TargetApi(Build.VERSION_CODES.ECLAIR)
	protected void startActivity(Class<?> clazz, int inAnimID, int outAnimID,
			Bundle bundle) {
		Intent intent = new Intent(this, clazz);
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(inAnimID, outAnimID);
	}

	@TargetApi(Build.VERSION_CODES.ECLAIR)
	@Override
	public void finish() {
		super.finish();
		// Every finish of a subclass, including those triggered by finishAll, slides in from the
		// left and out to the right.
		overridePendingTransition(R.anim.in_left, R.anim.out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AbLogUtil.d(this, "onCreate");

		// Added here and removed in onDestroy, so the list tracks live instances only.
		onlineActivityList.add(this);

		// 添加当前Activity进activity管理类中
		AppManager.getInstance().addActivity(this);

		// Android only accepts window features before content is set, so subclasses must call
		// setContentView after super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= 19) {
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(getResources().getColor(
					R.color.blue_deep));
			tintManager.setStatusBarAlpha(0.0f);
		}

		SharedPreferences sp = getSharedPreferences(
				Constants.SHARED_PREFERENCE_NAME, this.MODE_PRIVATE);
		// "firstuse" defaults to false, so on a fresh install this branch runs and the fallbacks
		// give 800 x 480 until real values are stored.
		boolean isFirst = sp.getBoolean("firstuse", false);
		if (!isFirst) {
			windowsHeight = sp.getInt("screenheight", 800);
			windowsWidth = sp.getInt("screenwidth", 480);
		}

		// 隐藏键盘
		manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// System.gc is only a hint to the VM; no collection is guaranteed.
		System.gc();
		AbLogUtil.d(this, "onDestroy");
		onlineActivityList.remove(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		AbLogUtil.d(this, "onRestart");
	}

	@Override
	protected void onStart() {
		super.onStart();
		AbLogUtil.d(this, "onStart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		AbLogUtil.d(this, "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AbLogUtil.d(this, "onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();
		AbLogUtil.d(this, "onStop");
	}

	/**
	 * 在含有actionbar的activity中调用，目前仅在 API 19 及以上记录日志
	 * 
	 * @param actionBar
	 */
	public void setActionBarPadding(ActionBarView actionBar) {
		if (Build.VERSION.SDK_INT >= 19) {
			AbLogUtil.i(getClass(), "........on create..version>19......");
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumed reach this method. On ACTION_DOWN the focused
		// view's keyboard is hidden, and HIDE_NOT_ALWAYS leaves a keyboard that was shown forced.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	
	/**
	 * Must run before showProgressDialog or hideProgressDialog, which use mProgressDialog without
	 * a null check; the dialog is bound to this activity.
	 */
	protected void initProgressDialog(Context context) {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("加载中...");
	}

	protected void showProgressDialog() {
		mProgressDialog.show();
	}

	protected void hideProgressDialog() {
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	

	/**
	 * Both helpers prefix the raw response text so that success and failure lines can be found in
	 * the log.
	 */
	protected void logOnSuccess(String json) {
		LogUtils.i("=====OnSuccess =====" + json);
	}
	
	protected void logOnFalure(String json){
		LogUtils.e("=====OnFalure =====" + json);
	}

}
