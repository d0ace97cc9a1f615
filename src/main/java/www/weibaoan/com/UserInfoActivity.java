/*
 * Shows one user's profile and lets the current user approve or reject it. onCreate reads the
 * "userId" extra into baoanId, binds the views, then initDate posts that id to the user endpoint;
 * on a "200" reply the fields are copied into persionInfo and setDate writes them to the labels.
 * The save button and the right action-bar item both call through with the stored "userid" and
 * baoanId, differing only in isPass "1" or "0". init must run before initDate because it creates
 * the progressDialog and persionInfo that initDate and its callback use.
 */
package www.weibaoan.com;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import www.weibaoan.com.adapter.ContactsAdapter;
import www.weibaoan.com.base.AppManager;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.bean.PersonalAccount;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.CommonTools;
import www.weibaoan.com.utils.HttpHelper;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.utils.ToastUtil;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener{

    /**
     * tvTeamManagerCompanyName and inf_manager_employee_name are bound to the same view id;
     * setDate writes the name only through inf_manager_employee_name.
     */
    TextView tvTeamManagerCompanyName,
            tvTeamManagerBirthday,
            tvTeamManagerSir,
            tvTeamManagerCompany,
            tvTeamManagerCompanyAddress,
            tvTeamManagerCompanyTel,
            tvTeamManagerJob, tvTeamManagerCompanyQQ, tvTeamManagerCompanyweixin,inf_manager_employee_name,
            tvTeamManagerCompanyzhifubao, inf_manager_sex;
    private HttpHelper httpHelper;
    Button btn_through;
    /**
     * Taken from the "userId" extra; it is both the profile that gets loaded and the baoanId sent
     * with the review result.
     */
    private String baoanId;
    private PersonalAccount persionInfo;
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        // Left text "返回" and right text "驳回" reach onClick as tv_left and tv_right.
        initActionBar("审核", "返回", "驳回", this);
        httpHelper = HttpHelper.getInstance();

        baoanId = getIntent().getStringExtra("userId");
        // Creates persionInfo and progressDialog, so it has to come before initDate.
        init();
        initDate();





    }
    public void initDate(){
        // Shown before the request and dismissed in both success and failure callbacks.
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", baoanId);
        httpHelper.sendPost("http://203.0.113.10/api/index/user",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.i("----------------" + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // optString yields "" for a missing code, so a reply without one skips
                            // parsing instead of throwing.
                            if(jsonObject.optString("code").equals("200")){
                                String data = JsonHelper.getStateCode(responseInfo.result, "data");
                                String user = JsonHelper.getStateCode(data, "user");
                                JSONObject jsonObject1 = new JSONObject(user);
                                // Each getString throws on a missing key; fields set before that
                                // point keep their new values, the rest stay as they were, and the
                                // catch lets setDate still run.
                                persionInfo.setUsername(jsonObject1.getString("username"));
                                persionInfo.setUname(jsonObject1.getString("title"));
                                persionInfo.setTel(jsonObject1.getString("tel"));
                                persionInfo.setAddr(jsonObject1.getString("memberaddr"));
                                // The raw "birth" value is passed through
                                // CommonTools.TimeStampString before it is stored.
                                persionInfo.setBirth(CommonTools.TimeStampString(jsonObject1.getString("birth")));
                                persionInfo.setSex(jsonObject1.getString("sex"));
                                persionInfo.setLevel(jsonObject1.getString("level"));
                                persionInfo.setState(jsonObject1.getString("state"));
                                persionInfo.setAlipay(jsonObject1.getString("alipay"));
                                persionInfo.setWeixin(jsonObject1.getString("weixin"));
                                persionInfo.setQq(jsonObject1.getString("qq"));
                                // Key mapping is crossed: "title" goes to uname and is shown as
                                // the company, while "uname" goes to sir and is shown in the sir
                                // label.
                                persionInfo.setSir(jsonObject1.getString("uname"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed after the try/catch, so the dialog is dismissed and setDate runs
                        // for non-"200" codes and parse errors too, showing whatever persionInfo
                        // holds.
                        progressDialog.dismiss();
                        setDate();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogUtils.i("--------加载失败-------------");
                        // On failure setDate is not called, so the labels keep their layout text.
                        progressDialog.dismiss();
                    }
                });
    }
    public void setDate(){
        tvTeamManagerBirthday.setText(persionInfo.getBirth());
        tvTeamManagerSir.setText(persionInfo.getSir());
        tvTeamManagerCompany.setText(persionInfo.getUname());
        // The "" prefix turns a null level into "null" before ContactsAdapter.switchJob maps it to
        // a job label.
        tvTeamManagerJob.setText(ContactsAdapter.switchJob("" + persionInfo.getLevel()));
        tvTeamManagerCompanyAddress.setText(persionInfo.getAddr());
        tvTeamManagerCompanyTel.setText(persionInfo.getTel());
        tvTeamManagerCompanyQQ.setText(persionInfo.getQq());
        tvTeamManagerCompanyweixin.setText(persionInfo.getWeixin());
        tvTeamManagerCompanyzhifubao.setText(persionInfo.getAlipay());
        // Only the string "1" shows 男; any other value, including null, shows 女, and calling
        // equals on the literal avoids a null dereference.
        inf_manager_sex.setText("1".equals(persionInfo.getSex())?"男":"女");
        inf_manager_employee_name.setText(persionInfo.getUsername());

    }
    public void init(){
        tvTeamManagerCompanyName = (TextView) findViewById(R.id.inf_manager_employee_name);
        tvTeamManagerCompanyQQ = (TextView) findViewById(R.id.inf_manager_qq);
        tvTeamManagerCompanyweixin = (TextView) findViewById(R.id.inf_manager_wx);
        tvTeamManagerCompanyzhifubao = (TextView) findViewById(R.id.inf_manager_zhifubao);

        tvTeamManagerBirthday = (TextView) findViewById(R.id.inf_manager_birthday);
        tvTeamManagerSir = (TextView) findViewById(R.id.inf_manager_sir);
        tvTeamManagerCompany = (TextView) findViewById(R.id.inf_manager_company_tv);
        tvTeamManagerCompanyAddress = (TextView) findViewById(R.id.inf_manager_company_address);
        tvTeamManagerCompanyTel = (TextView) findViewById(R.id.inf_manager_company_tel);
        tvTeamManagerJob = (TextView) findViewById(R.id.inf_manager_job);
        inf_manager_employee_name = (TextView)findViewById(R.id.inf_manager_employee_name);
        btn_through = (Button)findViewById(R.id.btn_save);
         inf_manager_sex = (TextView)findViewById(R.id.tv_sex);
        persionInfo = new PersonalAccount();
        progressDialog = new ProgressDialog(this);
        btn_through.setOnClickListener(this);
    }
    /**
     * Posts the reviewer's id, the reviewed id and isPass ("1" approve, "0" reject) to the
     * identity endpoint.
     */
    public void through(boolean isthrough,String userId,String baoanId){
        RequestParams params = new RequestParams();

        params.addBodyParameter("userId",userId);
        params.addBodyParameter("baoanId",baoanId);
        if(isthrough){
            params.addBodyParameter("isPass","1");
        }else{
            params.addBodyParameter("isPass","0");
        }

        httpHelper.sendPost("http://203.0.113.10/api/index/setBaoanIndentity",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.i("-------result--------"+responseInfo.result );
                        String code = JsonHelper.getStateCode(responseInfo.result, "code");

                        if (code != null) {
                            if (code.equals("200")) {
                                // The button is updated on a "200" reply, but finish() follows at
                                // once, so the screen closes after the toast.
                                btn_through.setText("已通过");
                                btn_through.setEnabled(false);
                                ToastUtil.showToast(getApplicationContext(),"审核成功");
                                finish();
                            }else{
                                // A non-"200" code shows a failure toast; a reply with no code
                                // shows nothing.
                                ToastUtil.showToast(getApplicationContext(),"提交失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Network failure is only logged, with no toast, so the user gets no
                        // visible result.
                        LogUtils.i("----=---请求失败------"+error.getExceptionCode() );
                    }
                });



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:

                // Approve uses the signed-in user's stored "userid" as the reviewer.
                through(true, AbSharedUtil.getString(this, "userid"),baoanId);
                break;
            case R.id.tv_left:
                // Closes through AppManager rather than finish().
                AppManager.getInstance().killActivity(this);
                break;
            case R.id.tv_right:
                // Reject goes to the same endpoint as approve, with isPass "0".
                through(false, AbSharedUtil.getString(this, "userid"), baoanId);
                break;
        }
    }
}
