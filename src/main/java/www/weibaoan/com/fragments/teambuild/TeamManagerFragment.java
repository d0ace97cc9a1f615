/*
 * Team-management menu in which each feature can be reached from both its icon and its label,
 * since every @OnClick handler binds a pair of view ids. Five handlers replace the current
 * fragment through MainWithFragmentActivity.switchFragment, and one, the electronic fence, opens
 * ElectronicFenceActivity. The left action-bar icon goes back to TeamBuildFragment. Every fragment
 * switch casts the host activity, so the host must be a MainWithFragmentActivity.
 */
package www.weibaoan.com.fragments.teambuild;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import www.weibaoan.com.MainWithFragmentActivity;
import www.weibaoan.com.R;
import www.weibaoan.com.base.BaseFragment;
import www.weibaoan.com.fragments.TeamBuildFragment;
import www.weibaoan.com.fragments.teambuildmanager.BufangbuguangFragment;
import www.weibaoan.com.fragments.teambuildmanager.EmergencyFragment;
import www.weibaoan.com.fragments.teambuildmanager.FankongFragment;
import www.weibaoan.com.fragments.teambuildmanager.InspectFragment;
import www.weibaoan.com.fragments.teambuildmanager.ShijianshangbaoFragment;
import www.weibaoan.com.module.map.ElectronicFenceActivity;
import www.weibaoan.com.views.ActionBarView;

public class TeamManagerFragment extends BaseFragment implements View.OnClickListener {
    @ViewInject(R.id.actionBar)
    private ActionBarView actionBarView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_duiwgl,null);
        // Binds actionBarView and registers the @OnClick handlers below on views in this layout;
        // without it no menu item reacts.
        ViewUtils.inject(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews runs here, after onCreateView has injected actionBarView.
        initViews();
    }

    private void initViews() {
        // Passes this fragment as listener; onClick reacts only to iv_left.
        initActionBar(actionBarView, "队伍管理", R.drawable.left_cross_selector,"", this);
    }

    @Override
    public void onClick(View v) {
        // A new TeamBuildFragment instance is created on each back click.
        if (R.id.iv_left==v.getId()) {
            ((MainWithFragmentActivity)getActivity()).switchFragment(new TeamBuildFragment());
        }
    }

    /**
     * 巡逻布防
     * @param v
     */
    @OnClick({R.id.image_inbufangbugang, R.id.tv_inbufangbugang})
    private void onClickCheckInbufangbugang(View v) {
        ((MainWithFragmentActivity) getActivity()).switchFragment(new BufangbuguangFragment());

    }

    /**
     * 防控
     * @param v
     */
    @OnClick({R.id.image_inpatrol, R.id.tv_inpatrol})
    private void onClickCheckFankong(View v){
        ((MainWithFragmentActivity) getActivity()).switchFragment(new FankongFragment());
    }

    /**
     * 紧急集合管理
     * @param v
     */
    @OnClick({R.id.image_jjjh, R.id.tv_jjjh})
    private void onClickCheckEmergency(View v){
        ((MainWithFragmentActivity) getActivity()).switchFragment(new EmergencyFragment());
    }

    /**
     * 电子围栏
     * @param v
     */
    @OnClick({R.id.iamge_dzwl, R.id.tv_dzwl})
    private void onClickEleticFence(View v){
        // Opens a separate activity on top of the host instead of swapping fragments, so this
        // fragment stays in place underneath.
        startActivity(new Intent(getActivity(),ElectronicFenceActivity.class));

    }

    /**
     * 查岗考勤
     * @param v
     */
    @OnClick({R.id.image_cgkq, R.id.tv_cgkq})
    private void onClickCheckInspect(View v){
        ((MainWithFragmentActivity) getActivity()).switchFragment(new InspectFragment());
    }

    /**
     * 事件上报
     * @param v
     */
    @OnClick({R.id.image_sjsb, R.id.tv_sjsb})
    private void onClickCheckShijianshangbao(View v){
        ((MainWithFragmentActivity) getActivity()).switchFragment(new ShijianshangbaoFragment());
    }


}
