/*
 * Shows monthly event-report rows. After the activity is created, it posts the stored user id to
 * the prevent endpoint. It then turns each entry of the reply's "data" object into one Ereport row
 * and hands the list to an EreportAdapter that was attached empty in onCreateView. The left
 * action-bar icon returns to TeamManagerFragment.
 */
package www.weibaoan.com.fragments.teambuildmanager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import www.weibaoan.com.MainWithFragmentActivity;
import www.weibaoan.com.R;
import www.weibaoan.com.adapter.EreportAdapter;
import www.weibaoan.com.base.BaseFragment;
import www.weibaoan.com.bean.Ereport;
import www.weibaoan.com.fragments.teambuild.TeamManagerFragment;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.JsonHelper;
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
        listView = (ListView) converView.findViewById(R.id.lv_shijianshangbao);
        // The adapter is attached with no data so the list exists before the asynchronous reply
        // fills it.
        ereportAdapter = new EreportAdapter(getActivity());
        listView.setAdapter(ereportAdapter);
        // actionBarView is injected here and used later by initViews in onActivityCreated, which
        // runs after this method.
        ViewUtils.inject(this, converView);
        return converView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initList();
    }

    /**
     * 每月事件数（与反恐防暴同一接口 prevent），类型键：2 盗窃 3 突发事件 5 自然灾害 4 交通事故，num 总和
     */
    private void initList() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The value stored under "userid" is sent as the "id" body parameter.
        params.addBodyParameter("id", AbSharedUtil.getString(getActivity(), "userid"));
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/index/prevent", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A reply whose code is not "200" is dropped silently, leaving the list unchanged.
                if (!"200".equals(JsonHelper.getStateCode(responseInfo.result + "", "code"))) return;
                try {
                    JSONObject data = new JSONObject(responseInfo.result).getJSONObject("data");
                    List<String> keyList = new ArrayList<>();
                    // JSONObject keys come without a fixed order. They are collected and sorted as
                    // strings so the rows have a stable order.
                    for (Iterator<String> keys = data.keys(); keys.hasNext(); ) keyList.add(keys.next());
                    Collections.sort(keyList);
                    List<Ereport> list = new ArrayList<>();
                    for (int i = 0; i < keyList.size(); i++) {
                        JSONObject row = data.getJSONObject(keyList.get(i));
                        // The month label comes from the row's position after sorting, not from
                        // the key's text: the third sorted key gets "3月". optInt gives 0 for any
                        // type key missing from a row.
                        list.add(new Ereport((i + 1) + "月", row.optInt("2"), row.optInt("3"), row.optInt("5"), row.optInt("4"), row.optInt("num")));
                    }
                    ereportAdapter.setDataToAdapter(list);
                } catch (JSONException e) {
                    // A malformed body is only printed, so the adapter keeps its previous
                    // contents.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request is only logged, and the list stays as it was.
                LogUtils.i("onFailure==================" + s);
            }
        });
    }

    private void initViews() {
        initActionBar(actionBarView, "事件上报", R.drawable.left_cross_selector, "", this);
    }

    @Override
    public void onClick(View v) {
        // Only the left icon is handled; other clicks do nothing.
        if (R.id.iv_left == v.getId()) {
            ((MainWithFragmentActivity) getActivity()).switchFragment(new TeamManagerFragment());
        }
    }
}
