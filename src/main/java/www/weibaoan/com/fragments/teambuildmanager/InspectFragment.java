/*
 * Provides a search screen: the user picks a company and a job level, types an employee name, and
 * the search button opens UserListActivity with those three values as extras. When the view is
 * created, the fragment posts to a member endpoint. A successful reply is parsed into a Company,
 * whose list fills a company dialog. The job list is built locally on the first tap of the job
 * icon. Rows in either dialog write the picked id into companyId or level, set the matching label
 * and dismiss their dialog. The left action-bar icon swaps in a TeamManagerFragment.
 */
package www.weibaoan.com.fragments.teambuildmanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import www.weibaoan.com.MainWithFragmentActivity;
import www.weibaoan.com.R;
import www.weibaoan.com.base.BaseAdapter2;
import www.weibaoan.com.base.BaseFragment;
import www.weibaoan.com.bean.Company;
import www.weibaoan.com.bean.Contacts;
import www.weibaoan.com.bean.Job;
import www.weibaoan.com.fragments.impls.InspectPresenterImpl;
import www.weibaoan.com.fragments.presenters.InspectPresenter;
import www.weibaoan.com.fragments.teambuild.TeamManagerFragment;
import www.weibaoan.com.fragments.views.InspectView;
import www.weibaoan.com.module.UserListActivity;
import www.weibaoan.com.module.map.MainMapActivity;
import www.weibaoan.com.utils.HttpHelper;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.utils.ToastUtil;
import www.weibaoan.com.views.ActionBarView;

/**
 * [查岗考勤模块]
 */
public class InspectFragment extends BaseFragment implements InspectView,View.OnClickListener{
    private InspectPresenter mPresenter = null;
    @ViewInject(R.id.bt_search)
    private Button bt_search;
    @ViewInject(R.id.actionBar)
    private ActionBarView actionBarView;
    @ViewInject(R.id.iv_company)
    private ImageView iv_company;
    @ViewInject(R.id.iv_job)
    private ImageView iv_job;
    @ViewInject(R.id.tv_select_company)
    private TextView tv_select_company;
    @ViewInject(R.id.tv_select_level)
    private TextView tv_select_level;
    @ViewInject(R.id.et_employee_name)
    private EditText et_employee_name;
    private HttpHelper httpHelper;
    /**
     * Stays null until the first job-icon tap, so the null check in onClickJob makes initJobView
     * run only once.
     */
    private List<Job> jobs;
    /**
     * Both dialogs are built lazily on the first tap and then reused. Row click handlers dismiss
     * them, so each must exist before its list can be shown.
     */
    private AlertDialog jobDialog, companyDialog;
    private Company company;
    private View companyView, jobView;

    /**
     * companyId and level stay null until a dialog row is clicked, and onClick refuses to search
     * while either is null or empty.
     */
    private String empolyeeName,companyId,level;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View converView = inflater.inflate(R.layout.fragment_cagangkaoqin,null);
        bt_search = (Button) converView.findViewById(R.id.bt_search);
        bt_search.setOnClickListener(this);
        // Injection must come before bindListener, because iv_company and iv_job are filled only
        // by this call. httpHelper must be assigned before initCompanyInfo uses it.
        ViewUtils.inject(this, converView);
        httpHelper = HttpHelper.getInstance();
        initCompanyInfo();
        bindListener();
        return converView;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // The presenter is created after initViews, so the action bar is set up before any
        // presenter call can reach this view.
        mPresenter = new InspectPresenterImpl(this);
    }

    private void initViews() {
        initActionBar(actionBarView, "查岗考勤", R.drawable.left_cross_selector, "", this);
    }


    public void bindListener() {
        iv_company.setOnClickListener(onClickCompany);
        iv_job.setOnClickListener(onClickJob);
        bt_search.setOnClickListener(this);
    }

    @Override
    public void showCompanySelectDialog() {

    }

    @Override
    public void shwoLevelSelectDialog() {

    }

    @Override
    public void showErrorMsg(String string) {
        ToastUtil.showToast(getActivity(), string);
    }

    @Override
    public void startMapActivity(Bundle bundle) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void setNetworkRequestFailed() {

    }

    @Override
    public void showToast(String content) {
        ToastUtil.showToast(getActivity(), content);
    }
    public void initCompanyInfo() {
        // The request is asynchronous, so the company dialog may be opened before this reply
        // arrives.
        httpHelper.sendPost("http://203.0.113.10/api/index/member", new RequestParams(), new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                LogUtils.i("-----result------" + responseInfo.result);
                // The fragment may have been left before the reply came.
                if (getActivity() == null) return;
                try {
                    // The value getStateCode gives for "data" must be JSON array text. Anything
                    // else throws JSONException and shows the load-failure toast.
                    company = new Company(new JSONArray(JsonHelper.getStateCode("" + responseInfo.result, "data")));
                    initCompanyView(company.getCompanies());
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("公司列表加载失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request is only logged, so companyView stays as it was and the company
                // dialog has no list.
                LogUtils.i("-----result-------加载失败-----");
            }
        });
    }

    private View.OnClickListener onClickJob = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (jobs == null) {
                // jobView and jobs are built here once and kept for every later tap.
                initJobView();
            }
            if (jobDialog == null) {
                jobDialog = showDialog("选择职务", jobView).create();
                jobDialog.show();
            } else {
                jobDialog.show();
            }
        }
    };
    private View.OnClickListener onClickCompany = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog takes whatever companyView holds at the first tap. If the member request
            // has not succeeded yet, that is null; initCompanyView then drops the dialog, so the
            // next tap builds it with the company list.
            if (companyDialog == null) {
                companyDialog = showDialog("选择公司", companyView).create();
                companyDialog.show();
            } else {
                companyDialog.show();
            }
        }
    };
    public void initJobView() {
        // Both dialogs inflate the same dialog_event_type layout and fill its lv_content list.
        jobView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_event_type, null);
        ListView jobLv = (ListView) jobView.findViewById(R.id.lv_content);
        Job job;
        jobs = new ArrayList<>();
        // The two choices are fixed here: id "1" and id "2". The chosen id becomes level.
        job = new Job("1", "保安队长");
        jobs.add(job);
        job = new Job("2", "保安员");
        jobs.add(job);
        JobAdapter jobAdapter = new JobAdapter(getActivity());
        jobAdapter.setDataToAdapter(jobs);
        LogUtils.i("-----jobAdapter.getCount()-----"+jobAdapter.getCount());
        jobLv.setAdapter(jobAdapter);
    }

    /**
     * Returns the builder rather than a dialog, so callers call create() and keep the result for
     * reuse.
     */
    public AlertDialog.Builder showDialog(String title, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setTitle(title);
        return builder;
    }

    /**
     * Rows reuse recycled views through the tag-held holder. The click handler is set again on
     * every bind, so it always captures the Job now shown in that row.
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
                holder.tv_JobName = ((TextView) convertView.findViewById(R.id.tv_title));
                convertView.setTag(holder);
            } else {
                holder = (CompanyHolder) convertView.getTag();
            }
            final Job bean = getItem(position);
            holder.tv_JobName.setText(bean.getName());
            holder.tv_JobName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id, not the displayed name, is kept as level. For example, a tap on the
                    // second row sets level to "2".
                    level = bean.getId();
                    tv_select_level.setText(bean.getName());
                    // jobDialog is non-null here because this list is only visible inside that
                    // dialog.
                    jobDialog.dismiss();

                }
            });
            return convertView;
        }

        class CompanyHolder {
            TextView tv_JobName;
        }
    }

    public void initCompanyView(List<Company> companys) {
        // Each successful reply replaces companyView with a freshly inflated list.
        companyView = View.inflate(getActivity(), R.layout.dialog_event_type, null);
        ListView companyLv = (ListView) companyView.findViewById(R.id.lv_content);
        CompanyAdapter companyAdapter = new CompanyAdapter(getActivity());
        companyAdapter.setDataToAdapter(companys);
        companyLv.setAdapter(companyAdapter);
        companyDialog = null;
    }

    /**
     * Follows the same holder and rebind pattern as JobAdapter, but shows Company titles.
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
                holder.tv_commpanyName = ((TextView) convertView.findViewById(R.id.tv_title));
                convertView.setTag(holder);
            } else {
                holder = (CompanyHolder) convertView.getTag();
            }
            final Company bean = getItem(position);
            holder.tv_commpanyName.setText(bean.getTitle());
            holder.tv_commpanyName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_select_company.setText(bean.getTitle());
                    // The company's id, not its title, is kept and sent as the "companyName"
                    // extra.
                    companyId = bean.getId();
                    // companyDialog is non-null here because the list is only on screen inside it.
                    companyDialog.dismiss();
                }
            });
            return convertView;
        }

        class CompanyHolder {
            TextView tv_commpanyName;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_search:
                //输入职员名称，点击搜索按钮，检查该职员信息
                empolyeeName = et_employee_name.getText()+"";
                // Company is checked before level. With neither picked, only the company message
                // is shown.
                if (companyId != null && !companyId.isEmpty()){
                    if (level != null && !level.isEmpty()){
                        Intent intent= new Intent(getActivity(), UserListActivity.class);
                        intent.putExtra("empolyeeName",empolyeeName);
                        // The extras' keys are what UserListActivity must read; renaming either
                        // side alone would lose the value.
                        intent.putExtra("companyName",companyId);
                        intent.putExtra("level",level);
                        getActivity().startActivity(intent);
                    }else {
                        ToastUtil.showToast(getActivity(),"职务不能为空");
                    }
                }else {
                    ToastUtil.showToast(getActivity(),"公司名称不能为空");
                }
                break;
            // iv_left is the action bar's left icon.
            case R.id.iv_left:
                ((MainWithFragmentActivity) getActivity()).switchFragment(new TeamManagerFragment());
                break;
        }

    }
    /**
     * Shows each contact as username plus a job title and opens the map screen for that contact's
     * id when the row is tapped.
     */
    class ContactsAdapter extends BaseAdapter2<Contacts> {

        public ContactsAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.item_contact_list, null);
                viewHolder.tv_content_name = (TextView) convertView.findViewById(R.id.tv_content_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = ((ViewHolder) convertView.getTag());
            }
            String mlevel = getItem(position).getLevel();
            String m_Job = "";
            // "1".equals also copes with a null level. Any value other than "1", including null,
            // shows the second title.
            if ("1".equals(mlevel)) {
                m_Job = "保安队长";
            } else {
                m_Job = "保安员";
            }
            viewHolder.tv_content_name.setText(getItem(position).getUsername() + "一" + m_Job);
            // getItem(position) is read at click time, so the id comes from whatever data the
            // adapter holds when the row is tapped.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in = new Intent(context, MainMapActivity.class);
                    in.putExtra("userId", getItem(position).getId());
                    context.startActivity(in);
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView tv_content_name;
        }
    }

}
