/*
 * Lets a user write a message to a mailbox address passed in by the caller and send it through the
 * server. initData fills in the recipient name and address from intent extras. The send button
 * checks the subject and content, asks for confirmation, and then sendEmail posts the mailbox,
 * title and content. A response code of 200 closes the screen.
 */
package www.weibaoan.com.module;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import www.weibaoan.com.R;
import www.weibaoan.com.base.AppManager;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.utils.ToastUtil;

public class SendMailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_showName;
    private EditText et_showTitle;
    private EditText et_content;
    private TextView tv_ok;
    private TextView tv_email;
    HttpUtils httpUtils = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendmail);
        initActionBar("发邮件", R.drawable.left_cross_selector, "", this);
        ViewUtils.inject(this);
        init();
        initData();
        initListener();
    }

    /**
     * The subject is checked before the content, and only the first empty one shows a toast. The
     * confirm dialog appears only when both are filled; its "发送" button calls sendEmail and "取消"
     * does nothing.
     */
    private void initListener() {

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_showTitle.getText().toString())) {
                    ToastUtil.showToast(SendMailActivity.this, "主题不能为空");
                } else if (TextUtils.isEmpty(et_content.getText().toString())) {
                    ToastUtil.showToast(SendMailActivity.this, "内容不能为空");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SendMailActivity.this);
                    builder.setTitle("是否发送？");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builder.setPositiveButton("发送", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            sendEmail();
                        }
                    });
                    builder.create().show();
                }
            }
        });

    }

    /**
     * 发送邮件
     */
    private void sendEmail() {
        // The mailbox is read back from tv_email, which initData filled from the "email" extra, so
        // the recipient is the address the caller supplied.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("mailbox",tv_email.getText().toString());
        params.addBodyParameter("title",et_showTitle.getText().toString());
        params.addBodyParameter("content",et_content.getText().toString());
        LogUtils.i("================="+tv_email.getText().toString()+","+ et_showTitle.getText().toString()+","+et_content.getText().toString());
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/api/index/mailbox", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Both values come from the response JSON. "message" is only logged, and only a
                // "code" of "200" counts as sent.
                String code = JsonHelper.getStateCode("" + responseInfo.result, "code");
                String message = JsonHelper.getStateCode("" + responseInfo.result, "message");
                LogUtils.i("==================="+code+message);
                if(code.equals("200")){
                    ToastUtil.showToast(SendMailActivity.this,"发送成功");
                    AppManager.getInstance().killActivity(SendMailActivity.this);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure hides the progress dialog and logs the message; the screen
                // stays open so the user can retry.
                hideProgressDialog();
                LogUtils.i("Exception==================" + s);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Requires extras with "name" and "email"; with no extras, b is null and this throws.
        Bundle b = getIntent().getExtras();
        tv_showName.setText(b.getString("name"));
        tv_email.setText(b.getString("email"));
    }

    private void init() {
        tv_showName = (TextView) findViewById(R.id.tv_show);
        et_showTitle = (EditText) findViewById(R.id.et_theme);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_email = (TextView) findViewById(R.id.tv_email_show);
    }

    /**
     * The action-bar left button closes the screen; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                AppManager.getInstance().killActivity(this);
                break;

            default:
                break;
        }
    }
}
