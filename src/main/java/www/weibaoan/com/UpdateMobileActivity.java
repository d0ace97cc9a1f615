/*
 * Lets the user change their phone number after a code check. The send-code button validates the
 * new number, starts a 60-second countdown on itself and posts the number with the stored user id.
 * A reply with code 200 enables the confirm button and keeps the returned "yzm" value in map.
 * Confirm then compares the typed code with that value on the device and shows a toast with the
 * outcome.
 */
package www.weibaoan.com;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.module.login.presenters.RegistePresenter;
import www.weibaoan.com.module.modles.TimeCount;
import www.weibaoan.com.utils.CommonTools;
import www.weibaoan.com.utils.EditTextUtil;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.utils.SharedPreferencesUtils;
import www.weibaoan.com.utils.ToastUtil;
import www.weibaoan.com.views.ActionBarView;

/**
 * 修改手机
 * 
 *
 */
public class UpdateMobileActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.actionBar)
	private ActionBarView actionBarView;// 顶部导航条对象
	
	EditText etNewMobile;
	EditText etRepatcode;
	Button btnConfirm,btn_Sendcode;
	/**
	 * Parsed from the reply's data and holding the "yzm" key; null until a send succeeds.
	 */
	private Map<String, Object> map;
	private RegistePresenter mPresenter = null;
	private String token;
	private String code;
	private ProgressDialog progressDialog;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_mobile);
		ViewUtils.inject(this);
		initActionBar(actionBarView,"修改手机号", R.drawable.left_cross_selector,"",this);
		init();
		initListener();
		
		
	}
	
	private void init() {
		etNewMobile = (EditText) findViewById(R.id.et_new_mobile);
		etNewMobile.setOnFocusChangeListener(EditTextUtil.hintDisplayOrHide(this));
		etRepatcode = (EditText) findViewById(R.id.et_repeat_code);
		etRepatcode.setOnFocusChangeListener(EditTextUtil.hintDisplayOrHide(this));
		btnConfirm = (Button) findViewById(R.id.btn_update_password_confirm);
		// Kept disabled until a send succeeds, so the confirm handler cannot read map before it is
		// filled.
		btnConfirm.setEnabled(false);
		btn_Sendcode = (Button) findViewById(R.id.btn_send_code);



	}




	private void initListener() {
		
		// A View keeps a single OnClickListener, so this one, set after ViewUtils.inject in
		// onCreate, replaces any listener put on btn_send_code before it.
		btn_Sendcode.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View view) {

				if (CommonTools.isPhoneNumberValid(UpdateMobileActivity.this, etNewMobile.getText() + "".trim())) {

					// Counts down 60000 ms in 1000 ms ticks on the send button; it starts before
					// the request, so it runs whether or not sending succeeds.
					new TimeCount(btn_Sendcode, 60000, 1000).start();
					HttpUtils http = new HttpUtils();
					RequestParams params = new RequestParams();
					params.addBodyParameter("mobile", etNewMobile.getText() + "");
					// The user id is read from shared preferences under the "userid" key.
					params.addBodyParameter("id", SharedPreferencesUtils.getInstance(UpdateMobileActivity.this).getData("userid"));
					http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/index/edit_mobile", params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							code = JsonHelper.getStateCode(responseInfo.result, "code");
							LogUtils.i("---------result---------" + code);
							if (code.equals("200")) {
								ToastUtil.showToast(UpdateMobileActivity.this, "验证码已发送");
								btnConfirm.setEnabled(true);
								// token receives the reply's data part, which jsonStringToMap then
								// turns into map with the "yzm" key.
								token = JsonHelper.getStateCode(responseInfo.result, "data");
								map=JsonHelper.jsonStringToMap(token, new String[] { "yzm" }, null);
								LogUtils.i("token received");
							}else {
								ToastUtil.showToast(UpdateMobileActivity.this, "验证码发送失败");
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							LogUtils.i("Onfailure------" + s);
						}
					});

				} else {
					ToastUtil.showToast(UpdateMobileActivity.this, "新手机号输入错误请重新输入");
				}
			}

		});


		
		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Compares as strings, so the typed text must match exactly; for example "1234"
				// typed against a stored "1234" gives the success toast. A match only shows a
				// toast and stores nothing here.
				if(map.get("yzm").equals(etRepatcode.getText() + ""))
				{
					ToastUtil.showToast(UpdateMobileActivity.this,"成功");
				}else{
					ToastUtil.showToast(UpdateMobileActivity.this, "验证码错误，请重新输入");
				}
			}
		});
	}




	/**
	 * Annotated for ViewUtils to bind to the send button; it asks mPresenter to send a code for
	 * the typed number.
	 */
	@OnClick(R.id.btn_send_code)
	private  void  sendCode(View view){
		mPresenter.sendVerCode(etNewMobile.getText().toString());
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// Closes the screen when the action bar's left item is tapped.
		case R.id.iv_left:
			finish();
			break;
		default:
			break;
			
		}
		
	}








}
