/*
 * Shows the details of one alarm from values passed as intent extras: time, address, type,
 * description, pass, a picture and a voice recording. The picture is loaded from the server with
 * BitmapUtils. Tapping the speech view streams the recording with one MediaPlayer.
 */
package www.weibaoan.com.module;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;

import java.io.IOException;

import www.weibaoan.com.R;
import www.weibaoan.com.base.AppManager;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.utils.ToastUtil;
import www.weibaoan.com.utils.XBitmapHelper;

/**
 * 显示报警界面
 */
public class ShowAlarmActivity extends BaseActivity implements View.OnClickListener {

    private TextView alarm_information_date;//显示时间
    private TextView et_alarm_adress;//显示地址
    private TextView tv_event_type;//显示事件类型
    private TextView tv_speech;//语音
    private ImageView imbutton_to_camera;//图片
    private BitmapUtils bitmapUtils;//图片显示
    private TextView et_alarm_description;//事件描述
    /**
     * Created once in initView and reused for every playback.
     */
    private MediaPlayer mPlayer = null;//录音播放
    private TextView tv_pass;

    /**
     * Remote URL of the recording, built in initData from the "voice" extra.
     */
    private String FilePathSpeechName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_alarm);
        ViewUtils.inject(this);
        initActionBar("报警详情", R.mipmap.icon_left_cross, "", this);
        initView();
        initData();
        initListener();
    }

    /**
     * 事件点击
     */
    private void initListener() {
        //播放录音
        tv_speech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps while audio is playing are ignored. The label "再次播放" marks the player as
                // already prepared, so later taps only restart playback without setting the source
                // again.
                if (!mPlayer.isPlaying()) {
                    try {
                        if (!"再次播放".equals(tv_speech.getText().toString())) {
                            mPlayer.setDataSource(FilePathSpeechName);
                            mPlayer.prepare();
                        }
                        mPlayer.start();
                        tv_speech.setText("再次播放");
                    } catch (IOException e) {
                        // Returns the player to its idle state. The label stays unchanged, so the
                        // next tap sets the data source and prepares again.
                        mPlayer.reset();
                        ToastUtil.showToast(ShowAlarmActivity.this, "播放失败");
                    }
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Values are appended to "", so a missing key shows as the text "null". The picture and
        // voice paths are appended to the server base address.
        Bundle b = getIntent().getExtras();
        alarm_information_date.setText(b.get("time")+"");
        et_alarm_adress.setText(b.get("address") + "");
        tv_event_type.setText(b.get("type") + "");
        et_alarm_description.setText(b.get("content") + "");
        tv_pass.setText(b.get("pass") + "");
        bitmapUtils.display(imbutton_to_camera,"http://203.0.113.1" + b.get("pic"));
        FilePathSpeechName = "http://203.0.113.1" + b.get("voice");
    }

    /**
     * 初始化View
     */
    private void initView() {
        alarm_information_date = (TextView) findViewById(R.id.alarm_information_date);
        et_alarm_adress = (TextView) findViewById(R.id.et_alarm_adress);
        tv_event_type = (TextView) findViewById(R.id.tv_event_type);
        et_alarm_description = (TextView) findViewById(R.id.et_alarm_description);
        imbutton_to_camera = (ImageView) findViewById(R.id.imbutton_to_camera);
        // Must be created before initData, which uses it to display the picture.
        bitmapUtils = XBitmapHelper.getBitmapUtil(this);
        tv_pass = (TextView) findViewById(R.id.tv_pass);
        tv_speech = (TextView) findViewById(R.id.tv_speech);
        mPlayer = new MediaPlayer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                AppManager.getInstance().killActivity(this);
                break;
        }
    }
}
