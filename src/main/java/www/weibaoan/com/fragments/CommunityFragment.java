/*
 * Shows the community screen: an action bar titled from resources and a set of entries, where
 * three open the forum, shopping and vote screens and five others all open WhitActivity through
 * openActivity. Fields and click bindings are injected in onCreateView, so initViews can use the
 * action bar in onActivityCreated. Setup also writes 3 into the host activity's static
 * STATE_NUMBER.
 */
package www.weibaoan.com.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import www.weibaoan.com.MainWithFragmentActivity;
import www.weibaoan.com.R;
import www.weibaoan.com.WhitActivity;
import www.weibaoan.com.base.BaseFragment;
import www.weibaoan.com.module.ForumActivity;
import www.weibaoan.com.module.ShoppingActivity;
import www.weibaoan.com.module.VoteActivity;
import www.weibaoan.com.views.ActionBarView;

public class CommunityFragment extends BaseFragment {
    @ViewInject(R.id.actionBar)
    private ActionBarView actionBarView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View converView=inflater.inflate(R.layout.fragment_community,null);
        // Fills actionBarView and binds the @OnClick methods below to views in this layout.
        ViewUtils.inject(this, converView);
        return converView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }
    private void initViews() {
        actionBarView.getTv_actionbar_title().setText(getString(R.string.str_community));
        // The cast throws ClassCastException if the fragment is hosted by another activity type.
        MainWithFragmentActivity activity = (MainWithFragmentActivity)getActivity();
        // STATE_NUMBER is static, so this value is shared by every instance of the host activity
        // class.
        MainWithFragmentActivity.STATE_NUMBER = 3;

    }
    /**
     * One target shared by five entries: communication, sales, recruitment, certification and
     * community information.
     */
    private void openActivity(){
        Intent intent = new Intent(getActivity(),WhitActivity.class);
        startActivity(intent);
    }
    @OnClick(R.id.enterprise_circle)
    private void onClickqylt(View view){
        startActivity(new Intent(getActivity(), ForumActivity.class));
    }
    @OnClick(R.id.online_shopping)
    private void onClickgwcz(View view){
        Intent intent = new Intent(getActivity(),ShoppingActivity.class);
        // Started through the host activity rather than the fragment, so any result would go to
        // the activity.
        getActivity().startActivity(intent);
    }
    @OnClick(R.id.study_education)
    private void onClickxjpx(View view){
        Intent intent = new Intent(getActivity(),VoteActivity.class);
        getActivity().startActivity(intent);
    }
    @OnClick(R.id.communication_co)
    private void onClickqqjy(View view){
        openActivity();
    }
    @OnClick(R.id.network_sales)
    private void onClickwyst(View view){
        openActivity();
    }
    @OnClick(R.id.campus_recruitment)
    private void onClickzpqz(View view){
        openActivity();
    }
    @OnClick(R.id.enterprise_certification)
    private void onClickqyrz(View view){
        openActivity();
    }
    @OnClick(R.id.community_information)
    private void onClickbawq(View view){
        openActivity();
    }
}
