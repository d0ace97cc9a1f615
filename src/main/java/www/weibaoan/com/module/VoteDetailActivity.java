/*
 * Shows one candidate from intent extras, then asks the server whether the current user has
 * already voted and enables one of two buttons to match. Both buttons send the same vote request;
 * the reply code decides whether the screen shows a cast vote, a withdrawn vote or a failure. The
 * state field records which answer the initial check gave, and the displayed count is derived from
 * the passed-in count plus that state. init must run before test, because test posts the id read
 * from the extras.
 */
package www.weibaoan.com.module;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import www.weibaoan.com.R;
import www.weibaoan.com.base.AppManager;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.bean.VoteBean;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.utils.ToastUtil;
import www.weibaoan.com.utils.XBitmapHelper;

public class VoteDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imageView;

    private TextView baoan;
    private TextView tv_ticket;
    private TextView company;
    private TextView content;
    private TextView yes;//已投票按钮
    private TextView no;//取消投票按钮

    /**
     * Count received in the extras and never changed afterwards; each reply recomputes the shown
     * count from it, so repeated toggles don't drift. With ticket 10 and state 2, voting shows 11
     * and cancelling shows 10 again.
     */
    private int ticket;//票数


    private BitmapUtils bitmapUtils;

    private String imgUrl;
    private List<Map<String, Object>> mapList;
    private List<VoteBean> beanList;

    private String ids;
    private String bid;

    /**
     * 1 until the check replies, 2 after a "200" reply, 3 after a "201" reply; while it is still
     * 1, vote replies restyle the buttons but leave the count text alone.
     */
    private int state = 1;
    /**
     * STATE_YES and STATE_NO only select a drawable in setBackGDrawable and are separate from the
     * state field.
     */
    private int STATE_YES = 0;
    private int STATE_NO = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_votedetail);
        initActionBar("投票", R.mipmap.icon_left_cross, "", this);
        init();
        ViewUtils.inject(this);
        test();//检验是否对象已投过票
        initListener();
    }

    private void initListener() {
        // Both buttons call yes(); which outcome appears depends on the code the server returns.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yes();

            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yes();
            }
        });
    }

    /**
     * Until this reply arrives both buttons stay unclickable, as set in init, and an empty
     * onFailure leaves them that way.
     */
    private void test() {
        final HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("tid", ids);
        params.addBodyParameter("uid", AbSharedUtil.getString(this, "userid"));
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/index/vote_is", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String test = JsonHelper.getStateCode(responseInfo.result + "", "code");
                if ("200".equals(test)) {
                    // A "200" reply enables only the vote button, styles it active and greys the
                    // cancel button.
                    state = 2;
                    yes.setClickable(true);
                    setBackGDrawable(yes, STATE_YES);
                    setBackGDrawable(no, STATE_NO);
                    no.setTextColor(getResources().getColor(R.color.white));
                    no.setClickable(false);
                } else if ("201".equals(test)) {
                    setBackGDrawable(no, STATE_YES);
                    setBackGDrawable(yes, STATE_NO);
                    no.setTextColor(getResources().getColor(R.color.white));
                    state = 3;
                    yes.setClickable(false);
                    no.setClickable(true);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * 投他一票
     */

    private void yes() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("tid", ids);
        params.addBodyParameter("uid", AbSharedUtil.getString(this, "userid"));
        params.addBodyParameter("bid", bid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/index/vote", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //code状态码400] => int (400),[201] => int (201)
                String message = JsonHelper.getStateCode(responseInfo.result + "", "code");
                // Vote recorded: from state 2 the count becomes ticket+1; from state 3 the passed
                // count already included this user's vote, so ticket itself is shown (10 stays
                // 10).
                if ("200".equals(message)) {
                    ToastUtil.showToast(VoteDetailActivity.this, "投票成功");
                    setBackGDrawable(no, STATE_YES);
                    setBackGDrawable(yes, STATE_NO);
                    yes.setTextColor(getResources().getColor(R.color.white));
                    if (state == 2) {
                        tv_ticket.setText((ticket + 1) + "");
                    } else if (state == 3) {
                        tv_ticket.setText(ticket + "");
                    }
                    yes.setClickable(false);
                    no.setClickable(true);
                } else if ("400".equals(message)) {
                    ToastUtil.showToast(VoteDetailActivity.this, "投票失败");
                    yes.setVisibility(View.GONE);
                } else if ("201".equals(message)) {
                    no.setClickable(false);
                    yes.setClickable(true);
                    ToastUtil.showToast(VoteDetailActivity.this, "取消投票成功");
                    setBackGDrawable(yes, STATE_YES);
                    setBackGDrawable(no, STATE_NO);
                    no.setTextColor(getResources().getColor(R.color.white));
                    if (state == 2) {
                        tv_ticket.setText(ticket + "");
                    } else if (state == 3) {
                        tv_ticket.setText((ticket - 1) + "");
                    }
                } else if ("401".equals(message)) {
                    ToastUtil.showToast(VoteDetailActivity.this, "取消投票失败");
                    no.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * 动态改变背景颜色
     */
    private void setBackGDrawable(TextView tv, int state) {
        // Any value other than STATE_YES or STATE_NO leaves the background unchanged.
        if (state == STATE_YES) {
            tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_button_bg));
        } else if (state == STATE_NO) {
            tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_ractionno));
        }
    }

    /**
     * 转换职级
     */
    public static String switchJob(String level) {
        // Any level outside "1" to "5" yields an empty string; the caller passes a concatenated
        // string, so the switch never receives null.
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

    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", ids);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/index/tote_details", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("=====================" + responseInfo.result);
                String message = JsonHelper.getStateCode(responseInfo.result + "", "code");
                if ("200".equals(message)) {
                    // Keeps only the "num" field of each row in the "data" array.
                    mapList = JsonHelper.jsonStringToList(responseInfo.result, new String[]{"num"}, "data");

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.i("onFailure----------" + s);
            }
        });
    }

    private void init() {
        imageView = (ImageView) findViewById(R.id.iv_votedetail);
        baoan = (TextView) findViewById(R.id.tv_job_votedetail);
        tv_ticket = (TextView) findViewById(R.id.tv_ticket_votedetail);
        company = (TextView) findViewById(R.id.tv_company_votedetail);
        content = (TextView) findViewById(R.id.tv_content_votedetails);
        yes = (TextView) findViewById(R.id.tv_ok_votedetail);
        // Both buttons start unclickable so nothing can be sent before the vote check decides
        // which one applies.
        yes.setClickable(false);
        no = (TextView) findViewById(R.id.tv_cancel_votedetail);
        no.setClickable(false);

        bitmapUtils = XBitmapHelper.getBitmapUtil(this);
        mapList = new ArrayList<Map<String, Object>>();
        beanList = new ArrayList<VoteBean>();
        // Reads the extras VoteActivity puts; each b.get(...) + "" turns a missing extra into the
        // text "null".
        Bundle b = getIntent().getExtras();
        ids = b.get("id") + "";
        imgUrl = b.get("img") + "";
        tv_ticket.setText(b.get("num") + "");
        // num must be a decimal integer string, otherwise parseInt throws and onCreate fails.
        ticket = Integer.parseInt(b.get("num") + "");
        bid = b.get("bid") + "";
        content.setText(b.get("content") + "");
        company.setText(b.get("company") + "");
        baoan.setText(switchJob(b.get("level") + ""));
        bitmapUtils.display(imageView, imgUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The header's left icon closes this activity.
            case R.id.iv_left:
                AppManager.getInstance().killActivity(this);
                break;
        }
    }
}
