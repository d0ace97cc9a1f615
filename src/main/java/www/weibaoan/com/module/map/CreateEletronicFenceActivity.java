/*
 * Collects the data for a new electronic fence and posts it to the server. On creation it fetches
 * the staff list for the stored user id, and on a "200" code builds a ChoicepeopleDialog from it.
 * Confirming that dialog writes the chosen names into tv_member_list and their ids into stuffIds.
 * Tapping tv_select_fence opens CreateFenceActivity for a result, whose two corner coordinates are
 * stored and set isHavaFence. Submit checks the fence, then the name, then the content, then posts
 * everything and closes the screen when the reply code is "200".
 */
package www.weibaoan.com.module.map;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.navisdk.util.common.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import www.weibaoan.com.R;
import www.weibaoan.com.base.AppManager;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.HttpHelper;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.utils.ToastUtil;
import www.weibaoan.com.views.ChoicepeopleDialog;

/**
 * class 创建电子围栏逻辑
 */

public class CreateEletronicFenceActivity extends BaseActivity implements View
        .OnClickListener {

    /**
     * Shared by choseMap and onActivityResult, so only results from the corner-picking screen are
     * read; results with any other code are ignored.
     */
    private static final int REQUEST_CODE_CHOSE_MAP = 862;
    private ChoicepeopleDialog choicepeopleDialog;
    /**
     * Filled by addAll from the staff response and handed to the member dialog when it is built.
     */
    private List<Map<String, Object>> dialogList;

    @ViewInject(R.id.tv_fence_name)
    private TextView tv_fence_name;

    @ViewInject(R.id.tv_member_list)
    private TextView tv_member_list;

    @ViewInject(R.id.tv_select_fence)
    private TextView tv_select_fence;

    private EditText et_content;
    private TextView tv_add_member, submit_fence;
    /**
     * The four coordinates stay 0.0 until a RESULT_OK arrives from CreateFenceActivity; submit
     * refuses to post before then because isHavaFence is still false.
     */
    private double latitude1;
    private double longitude1;
    private double latitude2;
    private double longitude2;
    /**
     * Rebuilds both the shown names and the id string from the confirmed rows, in the same order.
     * For rows {id 3, username A} and {id 7, username B} the text becomes "A,B" and stuffIds
     * becomes "3,7"; an empty selection leaves both empty.
     */
    private ChoicepeopleDialog.OnClickBtnOkListener click = new ChoicepeopleDialog.OnClickBtnOkListener() {
        // Field of the listener object, overwritten with each row's name, so after the loop it
        // holds only the last name.
        String sum = "";

        @Override
        public void OnClickOKListener(View v, List<Map<String, Object>> datas) {
            // Cleared first so that an empty selection does not leave the previous names on
            // screen.
            tv_member_list.setText("");
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < datas.size(); i++) {
                sum = "" + datas.get(i).get("username");
                // The first row is written without a leading comma; every later row is prefixed
                // with one.
                if (0 == i) {
                    tv_member_list.setText(sum);
                    sb.append("" + datas.get(i).get("id"));
                } else {
                    tv_member_list.append("," + sum);
                    sb.append("," + datas.get(i).get("id"));
                }
            }
            // The dialog exists here because this listener is only passed to it when it is built
            // in initTaskStuff.
            choicepeopleDialog.dismiss();
            stuffIds = sb.toString();
        }
    };
    /**
     * Replaced wholesale by the parsed response; while it is still this empty list, tv_add_member
     * only shows a toast.
     */
    private List<Map<String, Object>> stuffListDatas = new ArrayList<Map<String,
            Object>>();
    private List<Map<String, Object>> SelectedstuffListDatas = new
            ArrayList<Map<String, Object>>();
    private String username;
    private boolean isHavaStuff = false;
    /**
     * Set only in onActivityResult and never cleared, so one picked fence is enough for every
     * later submit.
     */
    private boolean isHavaFence = false;
    private Dialog stuffDialog = null;
    private String myID;
    /**
     * Comma-separated staff ids, sent as "staff". It stays null until the member dialog has been
     * confirmed or the members cleared at least once.
     */
    String stuffIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_eletronic_fence);
        init();
        initActionBar("创建电子围栏", R.drawable.left_cross_selector, "", this);
        // Fills the @ViewInject fields and binds the @OnClick methods; it must run after
        // setContentView, and tv_fence_name and tv_member_list are null before it.
        ViewUtils.inject(this);
        initProgressDialog(this);
        initTaskStuff();
        // Runs after init, because it attaches listeners to the views that init looks up.
        initListener();
    }

    private void initListener() {
        tv_add_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is empty both before the staff request succeeds and when it fails; in
                // those cases choicepeopleDialog is still null, so this check also keeps show from
                // being called on it.
                if (0 == stuffListDatas.size()) {
                    ToastUtil.showToast(CreateEletronicFenceActivity
                            .this, "没有可执行人员");
                } else {
                    choicepeopleDialog.show();
                }
            }
        });
        submit_fence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //电子围栏没有创建的话无法发布
                if (!isHavaFence) {
                    ToastUtil.showToast(getApplicationContext(),
                            "没有选择电子围栏，无法创建!");
                } else if (StringUtils.isEmpty(tv_fence_name.getText()
                        .toString())) {
                    ToastUtil.showToast(getApplicationContext(),
                            "请填写电子围栏的名称");

                } else if (StringUtils.isEmpty(et_content.getText()
                        .toString())) {
                    ToastUtil.showToast(getApplicationContext(), "请输入内容");
                } else {
                    //真正创建电子围栏逻辑
                    showProgressDialog();
                    // Disabled while the request is in flight to stop a second post; both
                    // callbacks enable it again.
                    submit_fence.setClickable(false);
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("uid", AbSharedUtil
                            .getString(CreateEletronicFenceActivity.this,
                                    "userid"));
                    params.addBodyParameter("title", tv_fence_name.getText()
                            .toString());
                    // Members are not required; this runs whether or not any were confirmed.
                    params.addBodyParameter("staff", stuffIds);
                    LogUtils.i("staff ===== " + stuffIds);
                    // Coordinates are sent as decimal strings via concatenation, e.g. 30.5 becomes
                    // "30.5".
                    params.addBodyParameter("latitude1", "" + latitude1);
                    params.addBodyParameter("longitude1", "" + longitude1);
                    params.addBodyParameter("latitude2", "" + latitude2);
                    params.addBodyParameter("longitude2", "" + longitude2);
                    params.addBodyParameter("content", et_content.getText()
                            .toString());
                    HttpHelper.getInstance()
                            .sendPost("http://203.0.113.10/api/index/enclosure", params, new
                                    RequestCallBack() {

                                @Override
                                public void onSuccess(ResponseInfo
                                                              responseInfo) {

                                    hideProgressDialog();
                                    // Success is judged only by the "code" field of the JSON reply
                                    // equalling the string "200"; any other value shows the
                                    // reply's "message" field.
                                    if ("200"
                                            .equals(JsonHelper
                                                    .getStateCode(""
                                                            + responseInfo.result,
                                                            "code"))) {
                                        ToastUtil.showToast(getApplicationContext
                                                        (),
                                                "发布围栏成功！");
                                        // Closes this screen once the fence is published.
                                        AppManager.getInstance()
                                                .killActivity
                                                        (CreateEletronicFenceActivity
                                                                .this);
                                    } else {
                                        ToastUtil.showToast(getApplicationContext
                                                        (), JsonHelper
                                                        .getStateCode(""
                                                                + responseInfo
                                                                        .result,
                                                                "message"));
                                    }
                                    logOnSuccess("" + responseInfo.result);
                                    submit_fence.setClickable(true);
                                }

                                @Override
                                public void onFailure(HttpException e,
                                                      String s) {
                                    // A transport failure only logs; no toast is shown.
                                    submit_fence.setClickable(true);
                                    hideProgressDialog();
                                    logOnFalure(e.getMessage());
                                }
                            });
                }
            }
        });

    }

    private void init() {
        // Must exist before initTaskStuff's callback adds the staff rows to it.
        dialogList = new ArrayList<Map<String, Object>>();
        et_content = (EditText) findViewById(R.id.et_content);
        tv_add_member = (TextView) findViewById(R.id.tv_add_member);
        submit_fence = (TextView) findViewById(R.id.submit_fence);
    }

    /**
     * 得到人员列表
     */
    private void initTaskStuff() {
        List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", AbSharedUtil.getString(this,
                "userid"));
        myID = AbSharedUtil.getString(this, "userid");
        HttpHelper.getInstance().sendPost("http://203.0.113.10/api/index/task_sta", params, new
                RequestCallBack() {
                    @Override
                    public void onSuccess(ResponseInfo responseInfo) {
                        hideProgressDialog();
                        logOnSuccess("" + responseInfo.result);
                        if ("200"
                                .equals(JsonHelper
                                        .getStateCode("" + responseInfo.result,
                                                "code"))) {
                            // Parses the "data" array, keeping the keys id, username and level;
                            // the confirm listener later reads id and username.
                            stuffListDatas = JsonHelper.jsonStringToList
                                    ("" + responseInfo.result, new
                                            String[]{"id", "username", "level"}, "data");
                            dialogList.addAll(stuffListDatas);
                            LogUtils.i("stuffListDatas-----------------" +
                                    stuffListDatas.size());
                            LogUtils.i("responseInfo.result--------------------" +
                                    responseInfo.result);
                            // The dialog is built only on a "200" reply; on any other code or on
                            // failure it stays null and stuffListDatas stays empty.
                            choicepeopleDialog = new ChoicepeopleDialog
                                    (CreateEletronicFenceActivity
                                            .this, click, dialogList);
                            choicepeopleDialog.setTitle("请选择人员");
                            isHavaStuff = true;
                            initActionPopup();
                        }
                        LogUtils.i("responseInfo.result------+++++++++" +
                                responseInfo
                                        .result);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        hideProgressDialog();
                        logOnFalure(e.getMessage());
                        LogUtils.i("onFailre----------------" + s);
                    }
                });
    }

    @OnClick({R.id.tv_select_fence})
    private void choseMap(View v) {
        // The chosen corners come back through onActivityResult.
        startActivityForResult(new Intent(this, CreateFenceActivity.class),
                REQUEST_CODE_CHOSE_MAP);
    }

    @OnClick({R.id.tv_clean})
    private void cleanText(View v) {
        // Clears the displayed names and the ids sent with them.
        tv_member_list.setText("");
        stuffIds = "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CreateFenceActivity sends RESULT_OK only when both corners are set; backing out of it
        // keeps the previous coordinates and flag.
        if (REQUEST_CODE_CHOSE_MAP == requestCode && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            // Keys match those CreateFenceActivity puts: 1 is the start corner and 2 is the end
            // corner.
            latitude1 = bundle.getDouble("latitude1");
            longitude1 = bundle.getDouble("longitude1");
            latitude2 = bundle.getDouble("latitude2");
            longitude2 = bundle.getDouble("longitude2");
            // Picking again overwrites the four coordinates; the label only signals that a fence
            // is already chosen.
            tv_select_fence.setText("重新选择");
            isHavaFence = true;
        }
    }

    @
            Override
    public void onClick(View v) {
        // The action bar's left icon closes the screen without submitting.
        if (v.getId() == R.id.iv_left) {
            AppManager.getInstance().killActivity(this);
        }
    }

    private void initActionPopup( ) {

        stuffDialog = new Dialog(this);
    }
}
