/*
 * Shows the team-building screen, whose layout is inflated and then bound by xUtils injection,
 * which fills the action bar field and registers the @OnClick handlers. Once the host activity
 * exists, the action bar is set up with this fragment as its click listener. The left icon and
 * three tiles ask MainWithFragmentActivity to swap in another fragment, and a fourth tile opens
 * UserListActivity, so the fragment must be hosted by that activity for the casts to succeed.
 */
package www.weibaoan.com.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import www.weibaoan.com.MainWithFragmentActivity;
import www.weibaoan.com.R;
import www.weibaoan.com.base.BaseFragment;
import www.weibaoan.com.fragments.teambuild.CompanyInformationFragment;
import www.weibaoan.com.fragments.teambuild.IdentityFragment;
import www.weibaoan.com.fragments.teambuild.TeamManagerFragment;
import www.weibaoan.com.module.UserListActivity;
import www.weibaoan.com.views.ActionBarView;

/**
 * 团队建设
 */
public class TeamBuildFragment  extends BaseFragment implements View.OnClickListener {

    //view
    @ViewInject(R.id.actionBar)
    private ActionBarView actionBarView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View covertView = inflater.inflate(R.layout.fragment_team_build,null);
        // Injection must run here, before onActivityCreated reads actionBarView, because it
        // assigns that field and attaches the annotated click methods to this view tree.
        ViewUtils.inject(this,covertView);
        return  covertView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //actionbar view
        initActionBar(actionBarView, "队伍建设", R.drawable.left_cross_selector, "", this);
    }

    @Override
    public void onClick(View v) {
        // Only the left action bar icon is handled; clicks from any other view routed here do
        // nothing.
        if(R.id.iv_left==v.getId()){
            ((MainWithFragmentActivity)getActivity()).switchFragment(new MainFragment());
        }

    }

    /**
     * 审核
     */
    @OnClick({R.id.id_team_lay_protect_manage,R.id.iv_team_lay_protect_manage})
    private void onClickCheckInspect(View view){
        // Both the row layout and its icon id lead here.
        startActivity(new Intent(getActivity(),UserListActivity.class));
    }

    TextView tvTeamManagerSir;
    TextView tvTeamManagerBirthday;
    TextView tvTeamManagerJob;
    TextView tvTeamManagerCompany;
    /**
     * 保安营理
     */
    @OnClick(R.id.id_team_lay_protect_manage_manage)
    private void onClickTeamManager(View view){
        ((MainWithFragmentActivity)getActivity()).switchFragment(new TeamManagerFragment());
    }

    /**
     * 保安公司建设
     */
    @OnClick(R.id.id_team_lay_protect_company)
    private void onClickCompany(View view){
        ((MainWithFragmentActivity)getActivity()).switchFragment(new CompanyInformationFragment());
    }

    /**
     * 保安队伍建设
     */
    @OnClick(R.id.id_team_lay_protect_identity)
    private void onClickIdentity(View view){
        ((MainWithFragmentActivity)getActivity()).switchFragment(new IdentityFragment());
    }


}
