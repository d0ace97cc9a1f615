/*
 * Shows and edits the logged-in user's personal account on a screen hosted by
 * MainWithFragmentActivity. Once the activity exists, init() looks up the views, and https() posts
 * the stored user id, fills the form, and builds the company picker and, when a company id is set,
 * the direct-superior picker. The pickers form a chain: choosing a company calls initCompanyById,
 * which reloads the address, phone and superiors; choosing a superior calls initJobById, which
 * loads the job level; choosing a job stores that level. Saving opens a confirm dialog, then
 * OnClickEdit validates the form and editUserInfo posts it. All of these steps read and write the
 * shared persionInfo model, and the picker dialogs are set to null whenever their content view
 * must be rebuilt.
 */
package www.weibaoan.com.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.weibaoan.com.MainWithFragmentActivity;
import www.weibaoan.com.R;
import www.weibaoan.com.UpdateMobileActivity;
import www.weibaoan.com.UpdatePassWordActivity;
import www.weibaoan.com.base.AppManager;
import www.weibaoan.com.base.BaseAdapter2;
import www.weibaoan.com.base.BaseFragment;
import www.weibaoan.com.bean.Company;
import www.weibaoan.com.bean.CompanySir;
import www.weibaoan.com.bean.Job;
import www.weibaoan.com.bean.PersonalAccount;
import www.weibaoan.com.fragments.teambuild.CompanyInformationFragment;
import www.weibaoan.com.fragments.teambuild.IdentityFragment;
import www.weibaoan.com.fragments.teambuild.TeamManagerFragment;
import www.weibaoan.com.module.login.LoginActivity;
import www.weibaoan.com.popwindows.SettingPopwindows;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.AbStrUtil;
import www.weibaoan.com.utils.CommonTools;
import www.weibaoan.com.utils.EditTextUtil;
import www.weibaoan.com.utils.HttpHelper;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.utils.ToastUtil;
import www.weibaoan.com.views.ActionBarView;

public class PersonalAccountFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Client shared by https() and initJobById; the other two requests go through HttpHelper
     * instead.
     */
    HttpUtils httpUtils = null;
    @ViewInject(R.id.actionBar)
    private ActionBarView actionBarView;
    // 收到刷新广播时重新加载信息
    private BroadcastReceiver refreshDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("onReceive    ------");
            // Rerunning the full load refreshes the form and rebuilds the company and superior
            // lists, so the screen matches the server after the broadcast.
            https();
        }
    };

    /**
     * Each view holds a ListView with a fresh adapter, built by initCompanyView, initSirView or
     * initJobView, and is placed into its dialog the first time that dialog is created.
     */
    private View companyView;// 公司视图
    private View sirView;// 直系视图
    private View jobView;// 职务视图

    private ProgressDialog progressDialog;
    /**
     * Set to null by initJobView and when the superior dialog is reopened, so the next job tap
     * creates a dialog around the current jobView.
     */
    private AlertDialog jobDialog;

    private JobAdapter jobAdapter;
    private CompanyAdapter companyAdapter;
    /**
     * This field has the same name as the inner class. After "new" the name means the class; in
     * expressions such as the null check in onClickJob it means this field.
     */
    private SirsAdapter SirsAdapter;
    /**
     * Rebuilt from the "member" array on every successful https() call; its companies fill the
     * company picker.
     */
    Company mCompany = null;
    /**
     * Its companySirs list backs the superior picker. https() refills the list in place, while
     * initCompanyById replaces the whole object with one parsed from the response.
     */
    CompanySir sir = null;
    private AlertDialog lvDialog;// 选择公司dialog
    private AlertDialog sirDialog;// 直属领导dialog
    Button btn_save;
    TextView inf_manager_employee_name;
    RadioGroup inf_manager_sex;
    /**
     * Backing list for the job picker. It is cleared at the start of each initJobById call and
     * gets one entry per successful response.
     */
    private List<Job> jobs;
    /**
     * Builder for the save confirmation. The save button shows it, and only its positive button
     * goes on to validation and submission.
     */
    private AlertDialog.Builder alertDialog;


    public PersonalAccountFragment() {
        // Creates the client used by https() and initJobById; it must exist before either request
        // is sent.
        httpUtils = new HttpUtils();
        MainWithFragmentActivity activity= (MainWithFragmentActivity) getActivity();
        activity.STATE_NUMBER=4;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. ViewUtils.inject binds the @ViewInject field and the @OnClick
        // methods below against this root view.
        View covertView = inflater.inflate(R.layout.fragment_information_manager, null);
        ViewUtils.inject(this, covertView);
        return covertView;

    }
    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits refresh broadcasts to the time the
        // fragment is visible.
        initReceiver();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The left icon and the right "设置" text both call this fragment's onClick, which tells
        // them apart by the ids iv_left and tv_right.
        initActionBar(actionBarView, "个人账号",  R.drawable.left_cross_selector, "设置", this);
        // init() must come before https(), because https() shows progressDialog and writes into
        // the views that init() looks up.
        init();
        https();
        // Builds LogOutDialog ahead of time; logOutListener builds it again before each show.
        initLogOutDialog();
    }

    private void initReceiver() {
        LogUtils.i("init receiver");
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this exact action string trigger a reload.
        filter.addAction("www.weibaoan.com.refresh");
        getActivity().registerReceiver(refreshDataReceiver, filter);
    }

    /**
     * Reacts the same way as the anonymous refreshDataReceiver, reloading via https(). The field
     * instance is the one registered in onStart.
     */
    private class RefreshDataReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("get message =-====");
          https();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart; a receiver must be registered before it can be
        // unregistered.
        getActivity().unregisterReceiver(refreshDataReceiver);
    }
//获取公司和个人信息
    public void https() {
        // Shown before the request goes out and dismissed inside the code "200" branch once the
        // lists are built.
        progressDialog.show();
        RequestParams params = new RequestParams();
        String id = null;
        Context context = getActivity();
        // Once the fragment is detached it has no activity, so the stored user id is read through
        // the main activity's static accessor instead.
        if (context == null) {
            id = AbSharedUtil.getString(MainWithFragmentActivity.getMain(), "userid");
        } else {
            id = AbSharedUtil.getString(context, "userid");
        }
        params.addBodyParameter("id", id);
        LogUtils.i("---------id---------" + id);
        // Posts the user id; the response's "data" object holds "user", "manage" and "member".
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/index/user", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("onSuccess " + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    LogUtils.i("-------https-------" + responseInfo.result);
                    String code = jsonObject.optString("code");
                    // Only code "200" updates the screen; any other code changes nothing.
                    if (code.equals("200")) {
                        // JsonHelper.getStateCode extracts a nested value as a string, first
                        // "data" and then "user" inside it.
                        String data = JsonHelper.getStateCode(responseInfo.result, "data");
                        //个人信息
                        JSONObject user = new JSONObject(JsonHelper.getStateCode(data, "user"));
                        // init() already creates persionInfo. This check only matters if the
                        // callback runs without that step.
                        if (persionInfo == null) {
                            persionInfo = new PersonalAccount();
                        }
                        // getString throws JSONException when a key is missing, which ends the
                        // whole update at that point. A JSON null comes back as the text "null",
                        // which is why birth and uname are compared with "null" below.
                        persionInfo.setUsername(user.getString("username")+"");
                        persionInfo.setUname(user.getString("title")+"");
                        persionInfo.setTel(user.getString("tel")+"");
                        persionInfo.setAddr(user.getString("memberaddr")+"");
                        persionInfo.setBirth(user.getString("birth")+"");
                        persionInfo.setSex(user.getString("sex")+"");
                        persionInfo.setJob(user.getString("level")+"");
                        persionInfo.setState(user.getString("state")+"");

                        persionInfo.setAlipay(user.getString("alipay")+ "");
                        persionInfo.setWeixin(user.getString("weixin") + "");
                        persionInfo.setQq(user.getString("qq") + "");
                        // optString returns "" for a missing "uid" instead of throwing, so
                        // isInputValid later reports that the superior is missing.
                        persionInfo.setSir(user.optString("uid"));
                        // "bid" is the company id; below it decides whether the superior list is
                        // parsed.
                        persionInfo.setComId(user.getString("bid"));
                        persionInfo.setEmail(user.getString("mailbox"));
                        inf_manager_employee_name.setText(persionInfo.getUsername());
                        tvTeamManagerCompany.setText(persionInfo.getUname());
                        tvTeamManagerCompanyTel.setText(persionInfo.getTel());
                        tvTeamManagerCompanyAddress.setText(persionInfo.getAddr());
                        // birth holds a numeric timestamp formatted as yyyy-MM-dd. Both null and
                        // the text "null" become 0 before formatting, for example.
                        tvTeamManagerBirthday.setText(CommonTools.TimeStampString("yyyy-MM-dd", persionInfo.getBirth()==null||"null".equals(persionInfo.getBirth())?0:Long.valueOf(persionInfo.getBirth())));
                        // "uname" is the superior's display name; the text "null" is shown as an
                        // empty field.
                        if("null".equals(user.getString("uname"))){
                            tvTeamManagerSir.setText("");
                        }else{
                            tvTeamManagerSir.setText(user.getString("uname"));
                        }

                        // The level code becomes a title, for example "3" gives 中队长; an unknown
                        // code gives empty text.
                        tvTeamManagerJob.setText(switchJob(persionInfo.getJob()));
                        String gender = persionInfo.getSex();
                        // "1" checks the male button and "2" the female button; any other value
                        // leaves the radio group as it was.
                        if ("1".equals(gender)) {
                            inf_manager_sex.check(R.id.inf_manager_sex_man);
                        } else if ("2".equals(gender)) {
                            inf_manager_sex.check(R.id.inf_manager_sex_wman);
                        }
                        tvTeamManagerCompanyQQ.setText(persionInfo.getQq());
                        tvTeamManagerCompanyweixin.setText(persionInfo.getWeixin());
                        tvTeamManagerCompanyzhifubao.setText(persionInfo.getAlipay());
                        tvTeamManagerEmail.setText(persionInfo.getEmail());
                        // State "2" means the submission is under review: saving is disabled and
                        // the button is labelled 审核中. A successful editUserInfo puts the button
                        // into the same state.
                        if ("2".equals(persionInfo.getState())) {
                            btn_save.setEnabled(false);
                            btn_save.setText("审核中");
                        } else {
                            btn_save.setText("保存");
                            btn_save.setEnabled(true);
                        }

                        //直属领导
                        if (persionInfo.getComId() != null && !"0".equals(persionInfo.getComId()) && !"".equals(persionInfo.getComId())) {
                            JSONArray array = new JSONArray(JsonHelper.getStateCode(data, "manage"));
                            // The list is cleared in place, and initSirView then wraps the same
                            // list in a new adapter.
                            sir.companySirs.clear();
                            for (int i = 0; i < array.length(); i++) {
                                CompanySir companySir = new CompanySir();
                                JSONObject obj = array.getJSONObject(i);
                                companySir.setId(obj.getString("id"));
                                companySir.setUserName(obj.getString("username"));
                                sir.companySirs.add(companySir);
                            }
                            LogUtils.i("-----sir.companySirs.size()-----" + sir.companySirs.size());
                            initSirView(sir.companySirs);
                        }
                        progressDialog.dismiss();
                        // The "member" array is parsed into the company list on every successful
                        // load, whether or not a company is set.
                        JSONArray array = new JSONArray(JsonHelper.getStateCode(data, "member"));
                        mCompany = new Company(array);
                        initCompanyView(mCompany.getCompanies());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failure is only logged; the form keeps its previous contents.
                LogUtils.i("zjl sueecess onFailure " + s);
            }
        });
    }

    //根据哪个公司来获直属领导

    public void initCompanyById(String companyId) {
        // Empties the current superior list right away, so the old company's superiors are gone
        // before the reply arrives. The progress dialog was already shown by the CompanyAdapter
        // click.
        sir.companySirs.clear();
        HttpHelper httpHelper = HttpHelper.getInstance();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", companyId);
        // Sends the chosen company id together with the logged-in user id.
        params.addBodyParameter("uid", AbSharedUtil.getString(getActivity(), "userid"));

        httpHelper.sendPost("http://203.0.113.10/api/index/getComInfo", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                LogUtils.i("------company------" + stringResponseInfo.result);
                try {
                    // Reads data.member and shows its addr and tel. It also stores them in
                    // persionInfo, so they stay in step with the displayed company.
                    JSONObject obj = new JSONObject(JsonHelper.getStateCode(JsonHelper.getStateCode(stringResponseInfo.result, "data"), "member"));
                    tvTeamManagerCompanyAddress.setText(obj.getString("addr"));
                    tvTeamManagerCompanyTel.setText(obj.getString("tel"));
                    persionInfo.setAddr(obj.getString("addr"));
                    persionInfo.setTel(obj.getString("tel"));
                    // Dropping the cached superior dialog makes the next tap create a new one
                    // around the sirView rebuilt below.
                    sirDialog = null;
                    progressDialog.dismiss();
                    JSONArray array = new JSONArray(JsonHelper.getStateCode(JsonHelper.getStateCode(stringResponseInfo.result, "data"), "manage"));
                    // A new holder is built from the "manage" array, which replaces the object
                    // cleared at the start of this method.
                    sir = new CompanySir(array);
                    initSirView(sir.companySirs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the superior list stays empty and the progress dialog is closed.
                progressDialog.dismiss();
                LogUtils.i("-----加载失败-----");
            }
        });
    }

    //获取职务
    public void initJobById(String sirId) {
        // Called from a SirsAdapter click with the chosen superior's id. The job list is emptied
        // before the request, so a failed request leaves no stale options.
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", sirId);
        jobs.clear();
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/index/getlevel", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                String code = JsonHelper.getStateCode(objectResponseInfo.result, "code");
                if (code != null && "200".equals(code)) {
                    LogUtils.i("--------result-------" + objectResponseInfo.result);
                    try {
                        // The reply holds a single "level". For example, level "2" becomes
                        // Job("2", "分队长"), so the picker offers exactly that one option.
                        JSONObject obj = new JSONObject(JsonHelper.getStateCode(objectResponseInfo.result, "data"));
                        Job job = new Job(obj.getString("level"), switchJob(obj.getString("level")));
                        LogUtils.i("------level------" + job.getName());
                        jobs.add(job);
                        // initJobView builds a fresh view and sets jobDialog to null, so the next
                        // job tap uses this list.
                        initJobView(jobs);
                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }
                // Runs on every success path, including non-"200" codes. Dismissing a dialog that
                // is not showing has no effect.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialog.dismiss();
                LogUtils.i("----请求失败------" + e.getExceptionCode());
            }
        });
    }



    public void init() {
        // Marks this screen as active with the value 4; onClick's tv_right case only opens the
        // settings popup while the value is 4.
        MainWithFragmentActivity activity= (MainWithFragmentActivity) getActivity();
        activity.STATE_NUMBER=4;
        // Views are looked up through the activity's hierarchy, so init() needs the fragment view
        // to be attached; it is called from onActivityCreated.
        tvTeamManagerCompanyName = (EditText) getActivity().findViewById(R.id.inf_manager_employee_name);
        // The text fields each get the focus listener from EditTextUtil, which controls their hint
        // on focus changes.
        tvTeamManagerCompanyName.setOnFocusChangeListener(EditTextUtil.hintDisplayOrHide(getActivity()));
        tvTeamManagerCompanyPhoneNumeber = (TextView) getActivity().findViewById(R.id.inf_manager_phone_num);
        tvTeamManagerCompanyQQ = (EditText) getActivity().findViewById(R.id.inf_manager_qq);
        tvTeamManagerCompanyQQ.setOnFocusChangeListener(EditTextUtil.hintDisplayOrHide(getActivity()));
        tvTeamManagerCompanyweixin = (EditText) getActivity().findViewById(R.id.inf_manager_wx);
        tvTeamManagerCompanyweixin.setOnFocusChangeListener(EditTextUtil.hintDisplayOrHide(getActivity()));
        tvTeamManagerCompanyzhifubao = (EditText) getActivity().findViewById(R.id.inf_manager_zhifubao);
        tvTeamManagerCompanyzhifubao.setOnFocusChangeListener(EditTextUtil.hintDisplayOrHide(getActivity()));
        tvTeamManagerEmail=(EditText) getActivity().findViewById(R.id.et_email);
        tvTeamManagerEmail.setOnFocusChangeListener(EditTextUtil.hintDisplayOrHide(getActivity()));
        tvTeamManagerBirthday = (TextView) getActivity().findViewById(R.id.inf_manager_birthday);
        // The birthday, superior, company and job fields are not typed into; each one opens a
        // picker dialog when tapped.
        tvTeamManagerBirthday.setOnClickListener(onClockBirthday);
        tvTeamManagerSir = (TextView) getActivity().findViewById(R.id.inf_manager_sir);
        tvTeamManagerSir.setOnClickListener(onClickSir);
        tvTeamManagerCompany = (TextView) getActivity().findViewById(R.id.inf_manager_company_tv);
        tvTeamManagerCompanyAddress = (TextView) getActivity().findViewById(R.id.inf_manager_company_address);
        tvTeamManagerCompanyTel = (TextView) getActivity().findViewById(R.id.inf_manager_company_tel);
        tvTeamManagerCompany.setOnClickListener(onClickCompany);
        tvTeamManagerJob = (TextView) getActivity().findViewById(R.id.inf_manager_job);
        tvTeamManagerJob.setOnClickListener(onClickJob);
        inf_manager_sex = (RadioGroup) getActivity().findViewById(R.id.inf_manager_sex);
        // Same id as tvTeamManagerCompanyName, so both fields refer to one widget; https() and
        // validation use this field.
        inf_manager_employee_name = (TextView) getActivity().findViewById(R.id.inf_manager_employee_name);
        btn_save = (Button) getActivity().findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        // Settings popup whose three items are wired below: change password, log out and change
        // mobile.
        sp=new SettingPopwindows(getActivity());
        tvPopSetting=(TextView)sp.getContentView().findViewById(R.id.tv_setting_update_password);
        tvPopSetting.setOnClickListener(updatePasswordListener);
        tvPopExit=(TextView)sp.getContentView().findViewById(R.id.tv_setting_exit);
        tvPopExit.setOnClickListener(logOutListener);
        tvPopMobile=(TextView)sp.getContentView().findViewById(R.id.tv_setting_update_mobile);
        tvPopMobile.setOnClickListener(updateMobileListener);
        // A fresh model for this screen; https() fills it, the pickers update it, and OnClickEdit
        // copies the form into it.
        persionInfo = new PersonalAccount();
        progressDialog = new ProgressDialog(getActivity());
        // The user can close the progress dialog with the back key.
        progressDialog.setCancelable(true);
        jobs = new ArrayList<Job>();
        // An empty holder, so https() can clear its list before any superiors have been loaded.
        sir = new CompanySir();
        alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage("确定提交吗？");
        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The confirmed path runs validation first; nothing is posted unless every check
                // passes.
                OnClickEdit();
            }
        });
        alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
    }


    public void initCompanyView(List<Company> companys) {
        // Each call inflates a new view with a new adapter over the given companies.
        companyView = View.inflate(getActivity(), R.layout.dialog_event_type, null);
        ListView companyLv = (ListView) companyView.findViewById(R.id.lv_content);
        companyAdapter = new CompanyAdapter(getActivity());
        companyAdapter.setDataToAdapter(companys);
        companyLv.setAdapter(companyAdapter);
    }


    public void initSirView(List<CompanySir> companySirs) {
        // Rebuilt whenever the superior list changes, from https() or initCompanyById.
        sirView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_event_type, null);
        ListView sirlv = (ListView) sirView.findViewById(R.id.lv_content);
        SirsAdapter = new SirsAdapter(getActivity());
        SirsAdapter.setDataToAdapter(companySirs);
        sirlv.setAdapter(SirsAdapter);
    }


    public void initJobView(List<Job> jobs) {
        jobView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_event_type, null);
        ListView jobLv = (ListView) jobView.findViewById(R.id.lv_content);
        jobAdapter = new JobAdapter(getActivity());
        jobAdapter.setDataToAdapter(jobs);
        jobLv.setAdapter(jobAdapter);
        // The cached job dialog still wraps the old view, so it is dropped here for onClickJob to
        // recreate.
        jobDialog = null;
    }

    //选择公司
    private View.OnClickListener onClickCompany = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The company dialog is created on the first tap and then shown again on later taps.
            if (lvDialog == null) {
                lvDialog = showDialog("选择公司", companyView).create();
                lvDialog.show();
            } else {
                lvDialog.show();
            }
        }
    };
    //职务
    private View.OnClickListener onClickJob = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The job picker opens only once a superior adapter exists, which means https() or
            // initCompanyById has built a superior list.
            if (SirsAdapter != null) {
                if (jobDialog == null) {
                    jobDialog = showDialog("选择职务", jobView).create();
                    jobDialog.show();
                } else {
                    jobDialog.show();
                }

            }
        }
    };
    //直属领导
    private View.OnClickListener onClickSir = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The superior picker opens only after https() has built the company list.
            if (companyAdapter != null) {
                if (sirDialog == null) {
                    sirDialog = showDialog("选择直系领导", sirView).create();
                    sirDialog.show();
                } else {
                    // Reopening the superior dialog also drops the cached job dialog, so the next
                    // job tap builds one from the current jobView.
                    jobDialog = null;
                    sirDialog.show();
                }

            }
        }
    };


    public AlertDialog.Builder showDialog(String title, View view) {
        // Returns the builder rather than a dialog, so callers can add buttons before calling
        // create().
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setTitle(title);
        return builder;
    }

    //当前时间，供日期选择器使用
    public Calendar getCalendar() {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        return cal;
    }

    //选择出生年月
    private View.OnClickListener onClockBirthday = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View view = View.inflate(getActivity(), R.layout.dialog_datepicker, null);
            final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
            Calendar cal = getCalendar();
            // The picker starts at today's date and has no change listener; the value is read only
            // when the dialog is confirmed.
            datePicker.init(cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH),
                    null);
            datePicker.setCalendarViewShown(false);
            showDialog("请选取出生年月日", view)
                    .setPositiveButton("确  定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            StringBuffer sb = new StringBuffer();
                            // DatePicker months start at zero, hence the +1. For example, year
                            // 1990, month index 4 and day 7 give "1990-05-07".
                            sb.append(String.format("%d-%02d-%02d",
                                    datePicker.getYear(),
                                    datePicker.getMonth() + 1,
                                    datePicker.getDayOfMonth()));
                            tvTeamManagerBirthday.setText(sb);
                            dialog.cancel();
                        }
                    })
                    .create()
                    .show();
        }
    };

    /*
    *必填项及邮箱验证，全部通过时返回true
    */
    public boolean isInputValid() {
        // Checks run in a fixed order: company id, name, superior id, job level, then the email
        // format. The first failure shows its toast and returns false. For example, a set company
        // and name with an empty superior gives the 直属领导 toast.
        boolean valid = false;
        if (TextUtils.isEmpty(persionInfo.getComId())) {
            ToastUtil.showToast(getActivity(), "公司名称不能为空");

        } else if (TextUtils.isEmpty(inf_manager_employee_name.getText())) {
            ToastUtil.showToast(getActivity(), "姓名不能为空");

        } else if (TextUtils.isEmpty(persionInfo.getSir())) {
            ToastUtil.showToast(getActivity(), "直属领导不能为空");

        } else if (TextUtils.isEmpty(persionInfo.getJob())) {
            ToastUtil.showToast(getActivity(), "职务不能为空");

        } else if (!AbStrUtil.isEmail(tvTeamManagerEmail.getText().toString())) {
            ToastUtil.showToast(getActivity(), "邮箱格式不正确请重新输入");
        } else {
            valid = true;
        }
        return valid;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // The save button never submits directly; submission happens only from the
                // confirmation's positive button.
                alertDialog.show();
                break;
            case R.id.iv_left:
                ((MainWithFragmentActivity) getActivity()).switchToHomePage();
                break;
            case R.id.tv_right:
                MainWithFragmentActivity activity= (MainWithFragmentActivity) getActivity();
                // The settings popup anchors to the action bar and opens only while this screen's
                // value 4 is set.
                if (activity.STATE_NUMBER==4){
                    sp.showPopWindow(actionBarView);
                }
                break;
            default:
                break;
        }
    }
    private void initLogOutDialog(){
        /*
         * 退出弹出信息
         */
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The positive and negative roles are swapped here: the negative button, labelled 确定, logs
        // out, and the positive button, labelled 取消, just closes the dialog.
        builder.setCancelable(true); //设置是否支持物理返回键
        builder.setTitle("退出");
        builder.setMessage("确认退出，返回登陆界面？");
        builder.setIcon(android.R.drawable.ic_dialog_alert); //设置系统默认图标
        builder.setNegativeButton("确定",new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogOutDialog.dismiss();
                logout();
            }
        });
        builder.setPositiveButton("取消",new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogOutDialog.dismiss();
            }
        });
        LogOutDialog = builder.create();
    }
    private void logout() {
        // Clears the stored login flag, closes the host activity through AppManager, then opens
        // the login screen.
        AbSharedUtil.putBoolean(getActivity(), "islogin", false);
        AppManager.getInstance().killActivity(getActivity());
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }
    private void OnClickEdit() {
        if (isInputValid()) {
            LogUtils.i("------走没有--------");
            // Sex is overwritten only when a radio button is checked; otherwise the value loaded
            // from the server is kept.
            if (inf_manager_sex.getCheckedRadioButtonId() == R.id.inf_manager_sex_man) {
                persionInfo.setSex("1");
            } else if (inf_manager_sex.getCheckedRadioButtonId() == R.id.inf_manager_sex_wman) {
                persionInfo.setSex("2");
            }
            // The birthday text is either the picker's yyyy-MM-dd string or the date https()
            // formatted from the timestamp.
            persionInfo.setBirth(tvTeamManagerBirthday.getText() + "");
            if (tvTeamManagerBirthday.getText() == null) {
                ToastUtil.showToast(getActivity(), "生日不能为空");
            }
            persionInfo.setQq(tvTeamManagerCompanyQQ.getText() + "");
            persionInfo.setWeixin(tvTeamManagerCompanyweixin.getText() + "");
            persionInfo.setZhifubao(tvTeamManagerCompanyzhifubao.getText() + "");
            // Phone and address come from the company fields that initCompanyById or https()
            // filled in.
            persionInfo.setTel(tvTeamManagerCompanyTel.getText() + "");
            persionInfo.setAddr(tvTeamManagerCompanyAddress.getText() + "");
            persionInfo.setUsername(inf_manager_employee_name.getText() + "");
            persionInfo.setEmail(tvTeamManagerEmail.getText() + "");
            LogUtils.i("-----------getUname---------" + persionInfo.getUsername());
            LogUtils.i("-----------getBirth---------" + persionInfo.getBirth());
            LogUtils.i("-----------getSir---------" + persionInfo.getSir());
            LogUtils.i("-----------getSex---------" + persionInfo.getSex());
            LogUtils.i("-----------getQq---------" + persionInfo.getQq());
            LogUtils.i("-----------getJob---------" + persionInfo.getJob());
            LogUtils.i("-----------getAddr---------" + persionInfo.getAddr());
            LogUtils.i("-----------getTel---------" + persionInfo.getTel());
            LogUtils.i("-----------getWeixin---------" + persionInfo.getWeixin());
            LogUtils.i("-----------getZhifubao---------" + persionInfo.getZhifubao());
            LogUtils.i("-----------getComId---------" + persionInfo.getComId());
            LogUtils.i("-----------getComId---------" + persionInfo.getEmail());
            // Posts the collected values; the model now matches what the user sees.
            editUserInfo();
        }
    }

    /**
     * Bound by ViewUtils.inject in onCreateView; this and the two handlers below replace the
     * host's current fragment with a new instance.
     */
    @OnClick(R.id.teamManager)
    private void onClickTeamManager(View view) {
        //团队管理
        ((MainWithFragmentActivity) getActivity()).switchFragment(new TeamManagerFragment());

    }

    @OnClick(R.id.company)
    private void onClickCompany(View view) {
        //公司信息
        ((MainWithFragmentActivity) getActivity()).switchFragment(new CompanyInformationFragment());

    }

    @OnClick(R.id.identity)
    private void onClickIdentity(View view) {
        ((MainWithFragmentActivity) getActivity()).switchFragment(new IdentityFragment());

    }
//编辑个人信息
    private void editUserInfo() {
        // The progress dialog stays up until either callback dismisses it.
        progressDialog.show();
        HttpHelper httpHelper = HttpHelper.getInstance();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", AbSharedUtil.getString(getActivity(), "userid"));
        LogUtils.i("=====AbSharedUtil.getString(getActivity(),SharedConstants.USER_ID)====" + AbSharedUtil.getString(getActivity(), "userid"));
        // bid is the chosen company, uid the chosen superior and level the chosen job code, all
        // taken from persionInfo.
        params.addBodyParameter("bid", persionInfo.getComId());
        params.addBodyParameter("username", persionInfo.getUsername());
        params.addBodyParameter("sex", persionInfo.getSex());
        params.addBodyParameter("uid", persionInfo.getSir());
        params.addBodyParameter("birth", persionInfo.getBirth());
        params.addBodyParameter("qq", persionInfo.getQq());
        params.addBodyParameter("weixin", persionInfo.getWeixin());
        params.addBodyParameter("alipay", persionInfo.getZhifubao());
        params.addBodyParameter("level", persionInfo.getJob());
        params.addBodyParameter("mailbox", persionInfo.getEmail());
        httpHelper.sendPost("http://203.0.113.10/api/index/editUserInfo", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String code = JsonHelper.getStateCode(responseInfo.result, "code");
                if (code != null) {
                    // Success puts the button into the same under-review state that state "2"
                    // produces in https(), and push is resumed for the app context.
                    if (code.equals("200")) {
                        btn_save.setEnabled(false);
                        btn_save.setText("审核中...");
                        progressDialog.dismiss();
                        JPushInterface.resumePush(getActivity().getApplicationContext());
                    } else {
                        // Any other non-null code gives a save-failed toast; the button stays
                        // enabled so the user can retry.
                        ToastUtil.showToast(getActivity(), "保存失败");
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.i("请求失败 error code--" + e.getExceptionCode());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * One row per company. Tapping a row switches company: it resets the superior and job, shows
     * the progress dialog and loads the company's details.
     */
    class CompanyAdapter extends BaseAdapter2<Company> {
        public CompanyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            CompanyHolder holder;
            if (convertView == null) {
                holder = new CompanyHolder();
                convertView = layoutInflater.inflate(R.layout.item_simple, null);
                holder.tv_commpanyName = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (CompanyHolder) convertView.getTag();
            }
            final Company bean = getItem(position);
            holder.tv_commpanyName.setText(bean.getTitle());
            holder.tv_commpanyName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The superior dialog is dropped so that it is rebuilt around the new
                    // company's superiors.
                    sirDialog = null;
                    tvTeamManagerCompany.setText(bean.getTitle());
                    lvDialog.dismiss();
                    progressDialog.show();
                    tvTeamManagerSir.setText("");
                    tvTeamManagerJob.setText("");
                    persionInfo.setSir("");
                    // The request is asynchronous, so setting the company id right after the call
                    // still happens before the reply arrives.
                    initCompanyById(bean.getId());
                    persionInfo.setComId(bean.getId());

                }
            });
            return convertView;
        }

        class CompanyHolder {
            TextView tv_commpanyName;
        }
    }

    /**
     * One row per superior. Tapping a row stores the superior's id, clears the job and requests
     * the job level for that superior.
     */
    class SirsAdapter extends BaseAdapter2<CompanySir> {
        public SirsAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            CompanyHolder holder;
            if (convertView == null) {
                holder = new CompanyHolder();
                convertView = layoutInflater.inflate(R.layout.item_simple, null);
                holder.tv_sirName = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (CompanyHolder) convertView.getTag();
            }
            final CompanySir bean = getItem(position);
            holder.tv_sirName.setText(bean.getUserName());
            holder.tv_sirName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvTeamManagerSir.setText(bean.getUserName());

                    persionInfo.setSir(bean.getId());
                    sirDialog.dismiss();
                    tvTeamManagerJob.setText("");
                    initJobById(bean.getId());
                    // Clearing the job forces the user to pick one again, otherwise isInputValid
                    // reports the job as missing.
                    persionInfo.setJob("");

                }
            });
            return convertView;
        }

        class CompanyHolder {
            TextView tv_sirName;
        }
    }

    /**
     * Maps level codes "1" to "5" onto titles and returns "" for any other code. A null level
     * throws NullPointerException, as a switch on a String does.
     */
    public static String switchJob(String level) {
        String name = "";
        switch (level) {
            case "1":
                name = "保安员";
                break;
            case "2":
                name = "分队长";
                break;
            case "3":
                name = "中队长";
                break;
            case "4":
                name = "大队长";
                break;
            case "5":
                name = "分公司经理";
                break;
        }
        return name;
    }

    /**
     * One row per job. Tapping a row stores the level code as the job and shows its title.
     */
    class JobAdapter extends BaseAdapter2<Job> {
        public JobAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            CompanyHolder holder;
            if (convertView == null) {
                holder = new CompanyHolder();
                convertView = layoutInflater.inflate(R.layout.item_simple, null);
                holder.tv_JobName = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (CompanyHolder) convertView.getTag();
            }
            final Job bean = getItem(position);

            holder.tv_JobName.setText(bean.getName());
            holder.tv_JobName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvTeamManagerJob.setText(bean.getName());
                    persionInfo.setJob(bean.getId());
                    jobDialog.dismiss();
                }
            });
            return convertView;
        }

        class CompanyHolder {
            TextView tv_JobName;
        }
    }

    /**
     * Looked up with the same id as inf_manager_employee_name and given the hint focus listener.
     */
    EditText tvTeamManagerCompanyName;

    TextView tvTeamManagerCompanyPhoneNumeber;

    EditText tvTeamManagerCompanyQQ;

    EditText tvTeamManagerCompanyweixin;

    EditText tvTeamManagerCompanyzhifubao;
    TextView tvTeamManagerBirthday;

    TextView tvTeamManagerJob;
    SettingPopwindows sp;
    private TextView tvPopSetting;
    private TextView tvPopExit;
    private TextView tvPopMobile;

    TextView tvTeamManagerCompanyTel;
    TextView tvTeamManagerCompanyAddress;

    TextView tvTeamManagerCompany;
    TextView tvTeamManagerSir;

    EditText tvTeamManagerEmail;


    /**
     * The single model shared by loading, the pickers, validation and submission.
     */
    private PersonalAccount persionInfo;
    /**
     * Built by initLogOutDialog; its buttons call dismiss() on this field.
     */
    private AlertDialog LogOutDialog;
    private View.OnClickListener updatePasswordListener=new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            // Opens the password screen and closes the popup.
            Intent intent=new Intent(getActivity(),UpdatePassWordActivity.class);
            startActivity(intent);
            sp.dismiss();
        }
    };

    private View.OnClickListener logOutListener=new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            // The dialog is rebuilt before every show, so LogOutDialog always refers to the one
            // being displayed.
            initLogOutDialog();
            LogOutDialog.show();
            sp.dismiss();
        }
    };
    private View.OnClickListener updateMobileListener=new View.OnClickListener(){


        @Override
        public void onClick(View view) {
            // Opens the mobile-number screen and closes the popup.
            Intent intent=new Intent(getActivity(), UpdateMobileActivity.class);
            startActivity(intent);
            sp.dismiss();
        }
    };

}
