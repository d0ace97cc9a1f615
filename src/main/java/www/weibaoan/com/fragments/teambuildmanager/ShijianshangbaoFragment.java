package www.weibaoan.com.fragments.teambuildmanager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import www.weibaoan.com.MainWithFragmentActivity;
import www.weibaoan.com.R;
import www.weibaoan.com.adapter.EreportAdapter;
import www.weibaoan.com.base.BaseFragment;
import www.weibaoan.com.bean.Ereport;
import www.weibaoan.com.fragments.teambuild.TeamManagerFragment;
import www.weibaoan.com.views.ActionBarView;

/**
 * [事件上报]
 */
public class ShijianshangbaoFragment extends BaseFragment implements View.OnClickListener {
    @ViewInject(R.id.actionBar)
    private ActionBarView actionBarView;
    private ListView listView;
    private EreportAdapter ereportAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View converView = inflater.inflate(R.layout.fragment_ereport, null);
        // listView is looked up by hand. It has no @ViewInject, so inject leaves it alone.
        listView = (ListView) converView.findViewById(R.id.lv_shijianshangbao);
        ereportAdapter = new EreportAdapter(getActivity());
        listView.setAdapter(ereportAdapter);
        Ereport ereport = new Ereport("1月",2,3,4,5,13);
        List<Ereport> list = ereportAdapter.getDataFromAdapter();
        // i runs from 0 to 8 inclusive, so nine rows are added, all the same Ereport instance.
        for(int i =0 ;i <=8;i++){
            list.add(ereport);
        }
        // Fills actionBarView, which initViews needs in onActivityCreated.
        ViewUtils.inject(this, converView);
        return converView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews() {
        initActionBar(actionBarView, "事件上报", R.drawable.left_cross_selector, "", this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_left == v.getId()) {
            ((MainWithFragmentActivity) getActivity()).switchFragment(new TeamManagerFragment());
        }
    }
}
