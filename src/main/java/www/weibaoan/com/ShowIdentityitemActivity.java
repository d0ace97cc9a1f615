/*
 * Sets up a review-detail screen. onCreate inflates the layout, sets the action bar title with a
 * left icon, takes the shared HttpHelper, then init looks up the text fields and the save button
 * and creates an empty PersonalAccount and a ProgressDialog. initDate runs last and its body is
 * empty, so the fields keep their layout text.
 */
package www.weibaoan.com;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;

import www.weibaoan.com.base.AppManager;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.bean.PersonalAccount;
import www.weibaoan.com.utils.HttpHelper;

/**
 * 获得详情界面
 */
public class ShowIdentityitemActivity extends BaseActivity implements View.OnClickListener{
    TextView inf_manager_employee_name,inf_manager_sex,tvTeamManagerBirthday,tvTeamManagerCompany,tvTeamManagerCompanyAddress,tvTeamManagerCompanyweixin,tvTeamManagerCompanyzhifubao,tvTeamManagerSir,tvTeamManagerCompanyQQ,tvTeamManagerJob,tvTeamManagerCompanyName,tvTeamManagerCompanyTel;
    Button btn_through;
    ProgressDialog progressDialog;
    private PersonalAccount persionInfo;
    private String baoanId;
    private HttpHelper httpHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_identity_item);
        ViewUtils.inject(this);
        // This activity is passed as the click listener for the action bar.
        initActionBar("审核详情", R.mipmap.icon_left_cross,"",this);
        httpHelper=HttpHelper.getInstance();
        init();
        initDate();

    }

    public void initDate(){
     }

    public void setDate(){
    }



    public void init(){
        // This field and inf_manager_employee_name below both look up
        // R.id.inf_manager_employee_name, so they refer to the same TextView.
        tvTeamManagerCompanyName=(TextView)findViewById(R.id.inf_manager_employee_name);
        tvTeamManagerCompanyQQ = (TextView)findViewById(R.id.inf_manager_qq);
        tvTeamManagerCompanyweixin = (TextView)findViewById(R.id.inf_manager_wx);
        tvTeamManagerCompanyzhifubao= (TextView)findViewById(R.id.inf_manager_zhifubao);
        tvTeamManagerBirthday = (TextView)findViewById(R.id.inf_manager_birthday);
        tvTeamManagerSir = (TextView)findViewById(R.id.inf_manager_sir);
        tvTeamManagerCompany = (TextView)findViewById(R.id.inf_manager_company_tv);
        tvTeamManagerCompanyAddress = (TextView)findViewById(R.id.inf_manager_company_address);
        tvTeamManagerCompanyTel = (TextView)findViewById(R.id.inf_manager_company_tel);
        tvTeamManagerJob = (TextView)findViewById(R.id.inf_manager_job);
        inf_manager_employee_name = (TextView)findViewById(R.id.inf_manager_employee_name);
        btn_through = (Button)findViewById(R.id.btn_save);
        inf_manager_sex = (TextView)findViewById(R.id.tv_sex);
        persionInfo=new PersonalAccount();
        // Created here but not shown anywhere in this class.
        progressDialog=new ProgressDialog(this);

        // Routes the save button's clicks to onClick below.
        btn_through.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only R.id.iv_left is handled, closing the screen via AppManager; any other id, the save
        // button's included, goes to default and does nothing.
        switch (view.getId()) {
            case R.id.iv_left:
                AppManager.getInstance().killActivity(ShowIdentityitemActivity.this);
                break;
            default:
                break;
        }
    }
}
