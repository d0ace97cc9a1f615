/*
 * Builds the one-tap alarm report screen: it collects an address, an area, a date and time, an
 * event type, a description and an optional photo and voice clip, then posts them as one multipart
 * request. Views are bound by xUtils injection in onCreateView, and only afterwards does
 * onActivityCreated call init to fill defaults and attach listeners, so that order must hold. The
 * recording path and the image path live in the shared fields FilePathSpeechName and fileName; the
 * capture flows write them and gotoalarm reads them to decide which files to attach. Photo capture
 * runs through the chooser popup, a camera or gallery activity, onActivityResult and, for gallery
 * picks, a crop activity.
 */
package www.weibaoan.com.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.navisdk.util.common.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import www.weibaoan.com.MainWithFragmentActivity;
import www.weibaoan.com.R;
import www.weibaoan.com.appconfig.Constants;
import www.weibaoan.com.base.BaseFragment;
import www.weibaoan.com.dialogs.CityPickPop;
import www.weibaoan.com.utils.AbFileUtil;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.CommonTools;
import www.weibaoan.com.utils.EditTextUtil;
import www.weibaoan.com.utils.HttpHelper;
import www.weibaoan.com.utils.MyListPopup;
import www.weibaoan.com.utils.ToastUtil;
import www.weibaoan.com.utils.Utils;
import www.weibaoan.com.views.ActionBarView;
import www.weibaoan.com.views.CropActivity;

/**
 * 报警界面
 */
public class AlarmFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Also used as the anchor window for the photo chooser popup, and its click events come back
     * to this fragment's onClick.
     */
    @ViewInject(R.id.actionBar)
    private ActionBarView actionBarView;
    @ViewInject(R.id.alarm_information_date)
    private TextView alarmDate;
    @ViewInject(R.id.alarm_information_time)
    private TextView alarmTime;
    @ViewInject(R.id.tv_event_type)
    private TextView alarmEventType;
    @ViewInject(R.id.speech_alarm_information)
    private ImageButton imBtnSpeech;
    @ViewInject(R.id.tv_speech)
    private TextView tvBtnSpeech;
    @ViewInject(R.id.photo_alarm_information)
    private ImageView toCamera;
    /**
     * Popup root view and window for the photo chooser; both are replaced on each opening and set
     * to null once a choice is made.
     */
    View view;
    PopupWindow popWindow;
    Uri imageUri;
    /**
     * Reassigned with freshly inflated pickers on every date or time click; the dialog callbacks
     * read the copies passed to showDiglog.
     */
    DatePicker datePicker;
    TimePicker timePicker;
    @ViewInject(R.id.et_alarm_area)
    private TextView etAlarmArea;
    /**
     * Created in initCityPickerPop; its selection is written into etAlarmArea.
     */
    CityPickPop cityPickPop;
    /**
     * Empty means no voice clip. It is set as soon as recording starts and reset to empty only
     * when prepare fails; gotoalarm attaches the file whenever it is non-empty.
     */
    String FilePathSpeechName = "";
    private MediaPlayer mPlayer = null;
    private MediaRecorder mRecorder = null;
    /**
     * Each tap builds a new MediaPlayer over the current recording path and plays it; an
     * IOException from loading or preparing is swallowed, so nothing plays and no message is
     * shown.
     */
    private View.OnClickListener onPlay = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            mPlayer = new MediaPlayer();
            try {
                mPlayer.setDataSource(FilePathSpeechName);
                mPlayer.prepare();
                mPlayer.start();
            } catch (IOException e) {
            }
        }
    };
    @ViewInject(R.id.et_alarm_description)
    private EditText etAlarmDescription;
    private Bitmap headBitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout params from the XML are not applied
        // against the container.
        View converView = inflater.inflate(R.layout.fragment_yijbj, null);
        // Binds every @ViewInject field and @OnClick method to the inflated tree; init relies on
        // these fields being non-null.
        ViewUtils.inject(this, converView);
        return converView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes this fragment as the action bar listener, which is how the left button reaches
        // onClick.
        initActionBar(actionBarView, "一键报警", "关闭", "", this);
        init();
        getdata();
    }

    @ViewInject(R.id.et_alarm_adress)
    private EditText etAlarmAdress;

    /**
     * 监听点击事件
     */
    private View.OnClickListener onClickSpeec = new View.OnClickListener() {
        //录音
        @Override
        public void onClick(View v) {
            // Starts recording at once and shows a dialog that stays up until the user stops it.
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("正在录音....");
            // Names the clip after the current milliseconds so each recording gets a new file
            // instead of overwriting the last one.
            FilePathSpeechName = Utils.getFilePath() + "/" + System.currentTimeMillis() + ".mp3";
            mRecorder = new MediaRecorder();
            // MediaRecorder needs the source set before the output format, and the output file and
            // encoder set after the format and before prepare; reordering these calls fails at
            // runtime.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setOutputFile(FilePathSpeechName);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            try {
                mRecorder.prepare();
            } catch (IOException e) {
                // On a failed prepare the recorder is released and the path cleared, so gotoalarm
                // does not attach a file that was never written.
                mRecorder.release();
                mRecorder = null;
                FilePathSpeechName = "";
                ToastUtil.showToast(getActivity(), "录音失败，请重试！");
                return;
            }
            mRecorder.start();
            //停止录音
            builder.setPositiveButton("停止录音", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Stopping through the button and cancelling with back or an outside touch
                    // both stop and release the recorder, then relabel the text as a play control.
                    mRecorder.stop();
                    mRecorder.release();
                    mRecorder = null;

                    tvBtnSpeech.setText("播放录音");

                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mRecorder.stop();
                    mRecorder.release();
                    mRecorder = null;

                    tvBtnSpeech.setText("播放录音");
                }
            }).create().show();
        }
    };

    /**
     * 拍照
     */
    private View.OnClickListener onClickToCamera = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setSeeImgPopwindow();

        }
    };

    /**
     * Path of the image to upload. startPhotos presets it, a gallery result replaces it or sets it
     * to null, and camera or crop results overwrite it.
     */
    private String fileName = "";


    /**
     * 初始化界面
     */
    public void init() {
        StringBuffer sbAlarmDate = new StringBuffer();
        StringBuffer sbAlarmTime = new StringBuffer();
        Calendar cal = getCalendar();
        // Calendar.MONTH is zero-based, hence the +1; for example a month index of 2 is shown as
        // "03".
        sbAlarmDate.append(String.format("%d-%02d-%02d", cal.get(Calendar.YEAR), (cal.get(Calendar.MONTH) + 1), cal.get(Calendar.DAY_OF_MONTH)));
        // Hour and minute are not zero-padded, so 9 hours and 5 minutes shows as "9:5"; showDiglog
        // builds the same format.
        sbAlarmTime.append(cal.get(Calendar.HOUR_OF_DAY)).append(":").append(cal.get(Calendar.MINUTE));
        alarmDate.setText(sbAlarmDate);
        alarmTime.setText(sbAlarmTime);
        // Date and time share one listener, which opens both picker dialogs together.
        alarmDate.setOnClickListener(onClockAlarmDate);
        alarmTime.setOnClickListener(onClockAlarmDate);
        alarmEventType.setOnClickListener(onClickEventType);
        toCamera.setOnClickListener(onClickToCamera);
        imBtnSpeech.setOnClickListener(onClickSpeec);
        tvBtnSpeech.setOnClickListener(onPlay);
        etAlarmAdress.setOnFocusChangeListener(EditTextUtil.hintDisplayOrHide(getActivity()));
        etAlarmArea.setOnFocusChangeListener(EditTextUtil.hintDisplayOrHide(getActivity()));
        etAlarmDescription.setOnFocusChangeListener(EditTextUtil.hintDisplayOrHide(getActivity()));
        // Prefills the address from the same shared preference key that getLocation reads.
        etAlarmAdress.setText(AbSharedUtil.getString(getActivity(), "USER_ADDRESS"));
        // Both popups are created here, so the event type and area click handlers only work once
        // init has run.
        initPop();
        initCityPickerPop();
    }

    /**
     * Bound to the same view as onClickToCamera; both open the same chooser popup.
     */
    @OnClick(R.id.photo_alarm_information)
    private void gotoCamera(View view) {
        setSeeImgPopwindow();
    }


    private MyListPopup popupwindow;

    /**
     * Builds the event type list from five fixed labels; choosing one closes the list and shows
     * the label, which gotoalarm sends as alarmEvent without any check.
     */
    private void initPop() {
        popupwindow = new MyListPopup(getActivity());
        popupwindow.setOnItemClickListener(new MyListPopup.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupwindow.dismiss();
                alarmEventType.setText(parent.getItemAtPosition(position).toString());
            }
        });
        popupwindow.setDataList(new String[]{"预警", "盗窃", "突发事件", "交通事故", "自然灾害"});
    }

    private View.OnClickListener onClickEventType = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shown centred in the window that holds the tapped view.
            popupwindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        }
    };

    /**
     * 点击设置事件和时间
     */
    private View.OnClickListener onClockAlarmDate = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View viewDatePicker = View.inflate(getActivity(), R.layout.dialog_datepicker, null);
            View viewTimePicker = View.inflate(getActivity(), R.layout.dialog_timepicker, null);
            datePicker = (DatePicker) viewDatePicker.findViewById(R.id.datePicker);
            timePicker = (TimePicker) viewTimePicker.findViewById(R.id.timePicker);
            Calendar cal = getCalendar();
            // Month is passed to the picker zero-based, matching Calendar.
            datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
            //隐藏日历
            datePicker.setCalendarViewShown(false);
            // 设置为24小时模式
            timePicker.setIs24HourView(true);
            // 自定义时间
            timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
            //自定义分钟格式
            timePicker.setCurrentMinute(12);
            //设置时间  使用2 判断
            showDiglog(viewTimePicker, "请选取时间", null, timePicker, 2);
            //使用1判断
            showDiglog(viewDatePicker, "请选取日期", datePicker, null, 1);

        }
    };

    private String headPicPath = "";

    /**
     * Returns a fresh calendar set to the current time in the default time zone on each call.
     */
    public Calendar getCalendar() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        return cal;
    }

    /**
     * The tag chooses the branch: 1 reads only dp and updates the date, any other value reads only
     * tp and updates the time, so the picker matching the tag must be non-null. There is no
     * negative button; dismissing with back leaves the shown value unchanged.
     */
    public void showDiglog(View view, String title, final DatePicker dp, final TimePicker tp, final int tag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setTitle(title);
        builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StringBuffer sb = new StringBuffer();
                if (tag == 1) {
                    sb.append(String.format("%d-%02d-%02d", dp.getYear(), dp.getMonth() + 1, dp.getDayOfMonth()));
                    alarmDate.setText(sb);
                } else {
                    sb.append(tp.getCurrentHour()).append(":").append(tp.getCurrentMinute());
                    alarmTime.setText(sb);
                }

                dialog.cancel();
            }
        })
                .create().show();
    }

    /**
     * Opens the city picker at the bottom of the screen; its selection goes to the area field, not
     * to this address field.
     */
    @OnClick(R.id.et_alarm_adress)
    private void pickAddress(View view) {

        cityPickPop.showAtLocation(view,
                Gravity.BOTTOM, 0, 0);
    }

    private void initCityPickerPop() {
        cityPickPop = new CityPickPop(getActivity().getApplicationContext());
        cityPickPop.setOnSelectingListener(new CityPickPop.OnSelectingListener() {
            @Override
            public void selected(boolean selected, String city) {

                etAlarmArea.setText(city);
            }
        });
    }

    //点击取消跳转到主页
    @Override
    public void onClick(View v) {
        // Only the action bar's left button is handled. Text fields are reset to placeholder text,
        // which is not empty, so it passes gotoalarm's empty checks. The image and recording paths
        // are not cleared and would still be attached to a later report.
        if (R.id.tv_left == v.getId()) {
            etAlarmAdress.setText("请选择");
            etAlarmArea.setText("请选择");
            alarmEventType.setText("请选择");
            etAlarmDescription.setText("");

            ((MainWithFragmentActivity) getActivity()).switchToHomePage();
            ((MainWithFragmentActivity) getActivity()).getRb_home().setChecked(false);
        }

    }

    /**
     * Confirmation step before sending. "报警" sits on the negative button and is the only one that
     * calls gotoalarm; the positive "取消" button just closes the dialog.
     */
    @OnClick(R.id.btnAlarm)
    private void alarm(View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("确定报警");
        builder.setMessage("请确认报警信息，正确无误，点击报警，如需修改点击取消");
        builder.setIcon(android.R.drawable.ic_dialog_alert);

        builder.setNegativeButton("报警", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                gotoalarm();
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * Validates in order address, area, then at least one of voice path, image path or
     * description, showing the first failing message and sending nothing. Date and time are joined
     * with a space into the alarmTime value.
     */
    private void gotoalarm() {
        final String address = etAlarmAdress.getText().toString();
        final String data = alarmDate.getText().toString() + " " + alarmTime.getText().toString();
        final String area = etAlarmArea.getText().toString();
        final String content = etAlarmDescription.getText().toString();
        if (StringUtils.isEmpty(address)) {
            ToastUtil.showToast(getActivity(), "请填写报警地址！");
        } else if (StringUtils.isEmpty(area)) {
            ToastUtil.showToast(getActivity(), "请填写报警地区！");
        } else if (StringUtils.isEmpty(FilePathSpeechName) && StringUtils.isEmpty(fileName) && StringUtils.isEmpty(content)) {
            ToastUtil.showToast(getActivity(), "事件描述、图片、和语音至少写一种！");
        } else {
            final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "正在报警，请等待...");
            // Cancelling the progress dialog only hides it; the request still runs and its
            // callback still shows a toast.
            progressDialog.setCancelable(true);
            // This value is only logged; the request parameter reads the preference again.
            // Concatenating with "" turns a null preference into the text "null".
            String userId = AbSharedUtil.getString(getActivity(), "userid");
            LogUtils.i("userId --- " + userId);
            RequestParams params = new RequestParams();
            params.addBodyParameter("uid", "" + AbSharedUtil.getString(getActivity(), "userid"));
            params.addBodyParameter("alarmTime", "" + data);
            params.addBodyParameter("alarmAddress", "" + address);
            params.addBodyParameter("alarmArea", "" + area);
            params.addBodyParameter("alarmEvent", "" + alarmEventType.getText().toString());
            params.addBodyParameter("alarmContent", "" + content);
            // Files are attached only for non-empty paths, so a report can carry text only, a
            // photo, a clip or any mix.
            if (!StringUtils.isEmpty(fileName)) {
                params.addBodyParameter("alarmPic", new File(fileName));
            }
            if (!StringUtils.isEmpty(FilePathSpeechName)) {
                params.addBodyParameter("alarmVoice", new File(FilePathSpeechName));
            }
            HttpHelper.getInstance().sendPost("http://203.0.113.10/api/index/alarm", params, new RequestCallBack() {
                @Override
                public void onSuccess(ResponseInfo responseInfo) {
                    LogUtils.i("data -----" + responseInfo.result);
                    progressDialog.dismiss();
                    try {
                        JSONObject object = new JSONObject((String) responseInfo.result);
                        // Only a JSON body whose code field equals the string "200" counts as
                        // success; any other code or a body that fails to parse falls through to
                        // the failure toast.
                        if ("200".equals(object.optString("code"))) {
                            ToastUtil.showToast(getActivity(), "报警成功");
                            ((MainWithFragmentActivity) getActivity()).switchToHomePage();
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ToastUtil.showToast(getActivity(), "报警失败，请重试！");

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    progressDialog.dismiss();
                    ToastUtil.showToast(getActivity(), "报警失败，请重试！");
                }
            });
        }
    }


    /**
     * 初始化Popwindow 查看头像
     */
    private void setSeeImgPopwindow() {
        // Full-screen, focusable chooser with camera, gallery and cancel options; each option
        // dismisses the window and drops both field references.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_persion_head_img_popwindow_no, null);
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView tv_open_cammera = (TextView) view.findViewById(R.id.textview_persion_head_img_no_photograph);
        TextView tv_open_gallery = (TextView) view.findViewById(R.id.textview_persion_head_img_no_select);
        TextView tv_no = (TextView) view.findViewById(R.id.textview_persion_head_img_no);
        tv_open_cammera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCamera();
                popWindow.dismiss();
                popWindow = null;
                view = null;
            }
        });
        tv_open_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPhotos();
                popWindow.dismiss();
                popWindow = null;
                view = null;
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                popWindow = null;
                view = null;
            }
        });

        popWindow.setFocusable(true);
        popWindow.setTouchable(true);
        popWindow.setOutsideTouchable(true);

        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        ColorDrawable dw = new ColorDrawable(0x000000);

        popWindow.setBackgroundDrawable(dw);


        // The action bar view only supplies the window token; the popup is centred in that window.
        popWindow.showAtLocation(actionBarView, Gravity.CENTER, 0, 0);

    }


    /**
     * Request codes that onActivityResult uses to tell the camera, gallery and crop results apart,
     * so those in use must stay distinct.
     */
    private static final int CAMERA_QUERY_CODE = 0;
    private static final int PHOTOS_QUERY_CODE = 1;

    private static final int REQUEST_CAMERA = 98;
    private static final int CROPIMAGE_REQUEST = 434;

    /**
     * 回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three independent checks run on every result; each acts only on its own request code.
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CAMERA == requestCode && resultCode == Activity.RESULT_OK) {
            String sdStatus = Utils.getFilePath() + "/";
            LogUtils.i("weibaoan---onActivityResult--sdStatus=" + sdStatus);
            String name = System.currentTimeMillis() + ".png";

            // Without an output URI in the capture intent, the camera returns only a small
            // thumbnail bitmap in the "data" extra.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            FileOutputStream outputStream = null;
            try {
                File file = new File(sdStatus);
                file.mkdirs();
                // fileName is set before the write, so it still points at this path if writing
                // throws.
                fileName = sdStatus + name;
                LogUtils.i("weibaoan---onActivityResult--fileName=" + fileName);
                outputStream = new FileOutputStream(fileName);
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ((ImageView) getActivity().findViewById(R.id.imbutton_to_camera)).setImageBitmap(bitmap);
        }
        LogUtils.e("requestCode" + requestCode + "--resultCode--" + resultCode);
        // A picked image is resolved to a file path and sent to CropActivity. fileName takes the
        // original path first, so if cropping does not return OK the uncropped image is still
        // uploaded.
        if (PHOTOS_QUERY_CODE == requestCode && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            fileName = CommonTools.Uri2Path(selectedImage, getActivity());
            Intent intent = new Intent(getActivity(), CropActivity.class);
            intent.putExtra("PATH", fileName);
            startActivityForResult(intent, CROPIMAGE_REQUEST);
        } else if (PHOTOS_QUERY_CODE == requestCode) {
            // A cancelled or empty gallery result clears the path that startPhotos preset, so no
            // image is attached.
            fileName = null;
        }


        // The crop activity returns its output path in the "PATH" extra; the image is loaded from
        // that file for the preview and replaces the upload path.
        if (CROPIMAGE_REQUEST == requestCode && resultCode == Activity.RESULT_OK && data != null) {
            String selectedImage = (String) data.getExtras().get("PATH");
            Bitmap resulBitmap = AbFileUtil.getBitmapFromSD(new File(selectedImage));
            ((ImageView) getActivity().findViewById(R.id.imbutton_to_camera)).setImageBitmap(resulBitmap);
            fileName = selectedImage;
        }


    }

    /**
     * No output URI is added to the intent, so the result handled in onActivityResult carries only
     * the thumbnail bitmap.
     */
    public void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    Intent intent;

    public void startPhotos() {
        // Presets a cache path before the picker opens; onActivityResult replaces it with the
        // picked path or sets it to null.
        fileName = Constants.picCachePath + System.currentTimeMillis() + ".jpg";
        intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTOS_QUERY_CODE);
    }


    /**
     * Posts to the event endpoint with no parameters; the response is only logged and failures are
     * ignored, so nothing on screen depends on it.
     */
    public void getdata() {
        HttpHelper.getInstance().sendPost("http://203.0.113.10/api/index/event", null, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                LogUtils.i("result -----" + responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }


    /**
     * Fills the address field, not the area field that was tapped, from the cached preference. The
     * progress dialog is dismissed in both branches right after it appears, since no lookup runs
     * in between.
     */
    @OnClick(R.id.et_alarm_area)
    private void getLocation(View view) {
        ProgressDialog dialog = ProgressDialog.show(getActivity(), "", "正在的定位中...");
        dialog.setCancelable(true);
        String strAddress = AbSharedUtil.getString(getActivity(), "USER_ADDRESS");
        if (StringUtils.isEmpty(strAddress)) {
            dialog.dismiss();
            ToastUtil.showToast(getActivity(), "位置获取失败，请重试");
        } else {
            dialog.dismiss();
            ToastUtil.showToast(getActivity(), "位置获取成功!");
            etAlarmAdress.setText(strAddress);
        }

    }


}
