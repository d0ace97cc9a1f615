/*
 * Shows counter-terrorism data in three tabs: two load a warning page (class 1 or 2) into a
 * WebView, and one shows a month-by-event table inside a horizontal scroll view. onActivityCreated
 * sets up the action bar and views, then initData fetches the event titles and builds one header
 * cell per title plus a totals cell. initList runs only from initData's success callback. It
 * fetches per-month counts and builds one row per month, whose columns are looked up with the keys
 * initData stored in titlenumList, so that list must be filled first.
 */
package www.weibaoan.com.fragments.teambuildmanager;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import www.weibaoan.com.MainWithFragmentActivity;
import www.weibaoan.com.R;
import www.weibaoan.com.base.BaseFragment;
import www.weibaoan.com.fragments.teambuild.TeamManagerFragment;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.CommonTools;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.views.ActionBarView;

/**
 * 反恐防暴  radiogroup切换
 */
public class FankongFragment extends BaseFragment implements View.OnClickListener {

    private View converView;
    /**
     * Rows parsed from the event response; only their title values are used.
     */
    private List<Map<String, Object>> mapList;
    /**
     * Event titles in response order, used as the header cell texts.
     */
    private List<String> titleList;
    @ViewInject(R.id.actionBar)
    private ActionBarView  actionBarView;
    @ViewInject(R.id.rg_fankong)
    private RadioGroup radioGroup;
    @ViewInject(R.id.rb_yjyz)
    private RadioButton rb_yiyz;
    @ViewInject(R.id.rb_sgfx)
    private RadioButton rb_sgfx;
    @ViewInject(R.id.rb_bfjy)
    private RadioButton rb_bfjy;
    private WebView webView;
    private HorizontalScrollView fkscollview;
    /**
     * Column keys "1" to "n", one per title, e.g. three events give "1","2","3"; each month row
     * reads its cells from its JSON object with these keys.
     */
    private List<String> titlenumList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        converView = inflater.inflate(R.layout.fragment_fankongfangbao,null);
        // The lists are created here, before onActivityCreated starts the requests that fill them.
        titleList=new ArrayList<>();
        mapList=new ArrayList<>();
        ViewUtils.inject(this,converView);
        return converView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs in onActivityCreated, after onCreateView has injected actionBarView and the radio
        // buttons.
        initActionBar(actionBarView,"反恐防暴",R.drawable.left_cross_selector,"",this);
        initViews();
        initData();

    }

    private void initViews() {
        radioGroup.setOnCheckedChangeListener(listener);
        webView = (WebView) converView.findViewById(R.id.webvieww);
        // The WebView stays hidden until one of the two warning tabs is chosen.
        webView.setVisibility(View.GONE);
        fkscollview = (HorizontalScrollView) converView.findViewById(R.id.fkscollview);
    }


    private  void initData(){

        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        params.addBodyParameter("id", AbSharedUtil.getString(getActivity(), "userid"));
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/index/event", params, new RequestCallBack<String>() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("Fankongfangbao============" + responseInfo.result);
                String code = JsonHelper.getStateCode("" + responseInfo.result, "code");
                if ("200".equals(code)) {
                    mapList=JsonHelper.jsonStringToList(responseInfo.result,new String[]{"title"},"data");
                    //查找右侧标题
                    for(int i=0;i<mapList.size();i++){
                        titleList.add(""+mapList.get(i).get("title"));
                        // Stores index plus one as a string, so column j later reads key j+1.
                        if(i!=mapList.size())titlenumList.add(""+(i+1));
                    }
                    LinearLayout ll_rightAll = (LinearLayout) converView.findViewById(R.id.lll_rightAll);
                    //总和所占据的空间
                    if(titleList.size()>=4){
                        ll_rightAll.setLayoutParams(new LinearLayout.LayoutParams(CommonTools.dip2px(getActivity(),300+(titleList.size()-3)*90), LinearLayout.LayoutParams.MATCH_PARENT));
                    }
                    // The loop runs one past the last title to add the totals cell, so n titles
                    // give n+1 equal-weight cells.
                    for (int i = 0; i <= titleList.size(); i++) {
                        TextView tv = new TextView(getActivity());
                        tv.setTextAppearance(getActivity(), R.style.fangbao);
                        tv.setBackground(getResources().getDrawable(R.drawable.shape_fangbao));
                            tv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                        if(i!=titleList.size())tv.setText(titleList.get(i));
                        else tv.setText("总和");
                        tv.setGravity(Gravity.CENTER);
                        ll_rightAll.addView(tv);
                    }
                }
                // initList runs after every successful response whatever the code. With a non-200
                // code titlenumList stays empty, and each month row then shows only the num cell.
                initList();
            }
            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.i("onFailure============"+s);
            }
        });
    }
    private void initList(){
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        params.addBodyParameter("id", AbSharedUtil.getString(getActivity(), "userid"));
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/index/prevent", params, new RequestCallBack<String>() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Collects the keys of the "data" object, one per month row.
                List<String> keyList = new ArrayList<String>();
                LogUtils.i("responseInfo==================" + responseInfo.result);
                JSONObject json = null;
                String code = JsonHelper.getStateCode(responseInfo.result + "", "code");
                if ("200".equals(code)) {
                    try {
                        json = new JSONObject(responseInfo.result);
                        // The data object is rebuilt from the string value that getStateCode
                        // returns for the "data" key.
                        JSONObject data = new JSONObject(JsonHelper.getStateCode(responseInfo.result + "", "data"));

                        Iterator<String> keys = data.keys();

                        while (keys.hasNext()) {
                            String keyName = keys.next();
                            keyList.add(keyName);
                        }
                        // Keys are sorted as strings, not numbers, e.g. "10" comes before "2".
                        Collections.sort(keyList, new Comparator<String>() {
                                    @Override
                                    public int compare(String s, String t1) {
                                        return s.compareTo(t1);
                                    }
                                }
                        );
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // One 60dp row is appended to this container per sorted key.
                    LinearLayout ll = (LinearLayout) converView.findViewById(R.id.ll_fankongfangbao);
                    for (int i = 0; i < keyList.size(); i++) {
                        LinearLayout layout = new LinearLayout(getActivity());
                        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonTools.dip2px(getActivity(), 60)));
                        layout.setOrientation(LinearLayout.HORIZONTAL);

                        TextView tv = new TextView(getActivity());
                        // The month label takes weight 2 against 8 for the cell strip, so it gets
                        // a fifth of the row width.
                        tv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2));
                        // The label is built from the row position, not from the key: the i-th
                        // sorted key is labelled i+1.
                        tv.setText((i + 1) + "月");
                        tv.setGravity(Gravity.CENTER);
                        tv.setBackground(getResources().getDrawable(R.drawable.shape_fangbao));
                        tv.setTextAppearance(getActivity(), R.style.fangbaoliebao);

                        LinearLayout linearLayout = new LinearLayout(getActivity());
                        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 8));
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                        // j runs to titlenumList.size() inclusive; the extra last cell shows the
                        // "num" total, matching the header's totals cell.
                        for (int j = 0; j <= titlenumList.size(); j++) {
                            try {
                                TextView tv1 = new TextView(getActivity());
                                tv1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                                tv1.setGravity(Gravity.CENTER);
                                tv1.setBackground(getResources().getDrawable(R.drawable.shape_fangbaotitle));
                                if(j==titlenumList.size()){
                                    // optString yields an empty string when the key is missing, so
                                    // an absent count shows a blank cell.
                                    tv1.setText(json.getJSONObject("data").getJSONObject(keyList.get(i)).optString("num"));
                                }else{
                                    tv1.setText(json.getJSONObject("data").getJSONObject(keyList.get(i)).optString(titlenumList.get(j)));
                                }
                                tv1.setTextAppearance(getActivity(), R.style.fangbaoliebao);
                                linearLayout.addView(tv1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        layout.addView(tv);
                        layout.addView(linearLayout);
                        ll.addView(layout);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.i("onFailure==================" + s);
            }
        });
    }
    public RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {


        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.rb_yjyz:
                    // The first warning tab loads the warning page with class=1 and hides the
                    // table.
                    setRadioButtonColor(1);
                    fkscollview.setVisibility(View.GONE);
                    if (webView.getVisibility()!=View.VISIBLE)
                    webView.setVisibility(View.VISIBLE);
                    String url="http://203.0.113.10/api/index/warning?id="+AbSharedUtil.getString(getActivity(), "userid")+"&class=1";
                    webView.loadUrl(url);
                    break;
                case R.id.rb_sgfx:
                    // The analysis tab hides the WebView and shows the table built by initList.
                    setRadioButtonColor(0);
                    webView.setVisibility(View.GONE);
                    fkscollview.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb_bfjy:
                    // The other warning tab loads the same page with class=2.
                    setRadioButtonColor(2);
                    fkscollview.setVisibility(View.GONE);
                    if (webView.getVisibility()!=View.VISIBLE)
                    webView.setVisibility(View.VISIBLE);
                    String url1="http://203.0.113.10/api/index/warning?id="+AbSharedUtil.getString(getActivity(), "userid")+"&class=2";
                    webView.loadUrl(url1);
                    break;
            }

        }
    };

    /**
     * 0 highlights rb_sgfx, 1 highlights rb_yiyz and 2 highlights rb_bfjy; the other two are set
     * to black.
     */
    public void setRadioButtonColor(int color) {
        switch (color){
            case 0:
                rb_sgfx.setTextColor(getResources().getColor(R.color.blue_dark));
                rb_yiyz.setTextColor(getResources().getColor(R.color.black));
                rb_bfjy.setTextColor(getResources().getColor(R.color.black));
                break;
            case 1:
                rb_yiyz.setTextColor(getResources().getColor(R.color.blue_dark));
                rb_bfjy.setTextColor(getResources().getColor(R.color.black));
                rb_sgfx.setTextColor(getResources().getColor(R.color.black));
                break;
            case 2:
                rb_bfjy.setTextColor(getResources().getColor(R.color.blue_dark));
                rb_sgfx.setTextColor(getResources().getColor(R.color.black));
                rb_yiyz.setTextColor(getResources().getColor(R.color.black));
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Only the action bar's left icon is handled; it returns to TeamManagerFragment.
        switch (v.getId()){
            case R.id.iv_left:
                ((MainWithFragmentActivity) getActivity()).switchFragment(new TeamManagerFragment());
        }
    }
}
