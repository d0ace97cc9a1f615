/*
 * Shows one person's contact details and offers ways to reach them. onCreate binds the views, then
 * initData fills name, phone, company and rank from the launching Intent's extras and, when extras
 * exist, posts the person's id to the user API. A 200 reply replaces the shown phone with the
 * server's mobile number. onClick reads that phone text at click time to place a call or open an
 * SMS, uses the extras' id and name for a RongIM private chat, and passes name and e-mail on to
 * SendMailActivity.
 */
package www.weibaoan.com;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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

import io.rong.imkit.RongIM;

import org.json.JSONException;
import org.json.JSONObject;

import www.weibaoan.com.base.AppManager;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.bean.PersonalAccount;
import www.weibaoan.com.module.SendMailActivity;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.views.ActionBarView;

/**
 * 个人信息显示页
 * 
 *
 */

public class PersonalInformationActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.actionBar)
	private ActionBarView actionBarView; // 顶部导航条对象
	/**
	 * Shown at the start of initData and dismissed in the request's onSuccess.
	 */
	private ProgressDialog progressDialog;
	
	@ViewInject(R.id.tv_company)
	private TextView mCompany;
	
	// 名	字
	@ViewInject(R.id.tv_name)
	private TextView mName;
	
	// 职	务
	@ViewInject(R.id.tv_level)
	private TextView mLevel;
	
	// 电	话
	@ViewInject(R.id.tv_tel)
	private TextView tel;
	
	// 打电话
	@ViewInject(R.id.imbutton_phone_call)
	private Button mPhone;
    private String mTel;
    private String level;

	// 发信息
	@ViewInject(R.id.imbutton_message_send)
	private Button mMessage;
	
	// 发邮件
	@ViewInject(R.id.imbutton_email_send)
	private Button mEmail;
	
	// 聊天
	@ViewInject(R.id.imbutton_chat)
	private Button mChat;

	HttpUtils httpUtils=null;
	private PersonalAccount persionInfo;
	private String  email;
	private String  name;
	/**
	 * Taken from the "id" extra; sent as the request body and used as the RongIM chat target id.
	 */
	private String idPersonal;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_information);
		// Binds the @ViewInject fields, so it must run after setContentView and before initData
		// touches any view.
		ViewUtils.inject(this);
		initActionBar("","返回","",this);
		httpUtils=new HttpUtils();
		initData();
		initListener();
	}
	
	private void initListener() {
		mChat.setOnClickListener(this);
		mEmail.setOnClickListener(this);
	}

	public void initData() {
		
		actionBarView.getTv_actionbar_title().setText(getString(R.string.str_notice));
		mPhone.setOnClickListener(this);
		mMessage.setOnClickListener(this);
		// Made cancelable, so the back key can close the dialog while the request is pending.
		progressDialog = ProgressDialog.show(PersonalInformationActivity.this, "", "加载中");
		progressDialog.setCancelable(true);
		Bundle bundle = this.getIntent().getExtras();
		// With no extras the views keep their layout text and no request is sent.
		if (bundle != null) {
			idPersonal = bundle.getString("id");
			mName.setText(bundle.getString("name"));
			tel.setText(bundle.getString("tel"));
			email = bundle.getString("mailbox");
			name = bundle.getString("name");
			LogUtils.i("name=================" + bundle.getString("tel"));
			LogUtils.i("email=================" + bundle.getString("mailbox"));
			mCompany.setText(bundle.getString("company"));

			level = "";
			// getInt returns 0 when "level" is absent, which lands in default; for example 3 gives
			// 中队长 and 9 gives 总经理, while 0, 6, 7 and 8 fall back to 保安员 like 1.
			switch (bundle.getInt("level")) {
				case 1:
					level = "保安员";
					break;
				case 2:
					level = "分队长";
					break;
				case 3:
					level = "中队长";
					break;
				case 4:
					level = "大队长";
					break;
				case 5:
					level = "分公司经理";
					break;
				case 9:
					level = "总经理";
					break;
				default:
					level = "保安员";
					break;
			}
			LogUtils.i("dev----level "+bundle.getInt("level")+":"+level);
			mLevel.setText(level);
			// Sent last, so the phone taken from the extra stays on screen until the reply
			// arrives.
			https(idPersonal);
		}

	}


	public void https(String  id) {
		RequestParams p=new RequestParams();
		LogUtils.i("dev sueecess https id :"+id);
		p.addBodyParameter("id",id);
		httpUtils.send(HttpRequest.HttpMethod.POST,"http://203.0.113.10/api/index/user",p, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {

				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				try {
					LogUtils.i("dev-----------result----------" + responseInfo.result);
					JSONObject jsonObject = new JSONObject((String)responseInfo.result);
					LogUtils.i("dev VerCode sueecess result message:"+jsonObject.optString("message"));
					// optString turns a numeric code into text as well, so both 200 and "200" in
					// the reply pass this test.
					if (jsonObject.optString("code").equals("200")) {
						// getJSONObject throws JSONException when "data" or "user" is missing, and
						// the catch below only prints it.
						JSONObject user = jsonObject.getJSONObject("data").getJSONObject("user");
						String s = JsonHelper.getStateCode("" + responseInfo.result, "data");
						String data = JsonHelper.getStateCode(s, "user");
						JsonHelper.jsonStringToMap(data, new String[]{}, null);
						persionInfo = new PersonalAccount(user);
						// Overwrites the number from the extra; an empty mobile in the reply
						// leaves the field blank.
						tel.setText(StringUtils.isEmpty(persionInfo.getMobile()) ? "" : persionInfo.getMobile());


					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.imbutton_phone_call://打电话
			// The field is read at click time, so this dials the server's number once the reply
			// has replaced the extra. ACTION_CALL dials at once without a confirmation screen and
			// needs the CALL_PHONE permission.
			Uri uri = Uri.parse("tel:" + tel.getText().toString());
			Intent intentPhone = new Intent();
			intentPhone.setAction("android.intent.action.CALL");
			intentPhone.setData(uri);
			startActivity(intentPhone);
			break;
		case R.id.imbutton_message_send://发信息
			Uri smsToUri = Uri.parse("smsto:" + tel.getText().toString());
			Intent intentMessage = new Intent(Intent.ACTION_SENDTO, smsToUri);
			startActivity(intentMessage);
			break;
		case R.id.imbutton_chat://聊天
			// idPersonal is the chat target id and name the conversation title; both stay null
			// when the Intent had no extras.
			RongIM.getInstance().startPrivateChat(this,idPersonal, name);
			break;
		case R.id.imbutton_email_send://发邮件
			Intent intentMail = new Intent(this, SendMailActivity.class);
			intentMail.putExtra("name", name);
			intentMail.putExtra("email", email);
			startActivity(intentMail);
			break;
		case R.id.tv_left://返回
			// Closes this screen through the app's activity manager.
			AppManager.getInstance().killActivity(this);
			break;
		default:
			break;
			
		}
		
	}

}
