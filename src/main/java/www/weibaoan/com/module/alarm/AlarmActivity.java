/*
 * Collects a one-tap alarm report and posts it to the server as a multipart request. The report
 * holds date, time, event type, address, area, description, an optional photo and an optional MP3
 * voice note. onCreate injects the views, fills date and time from the clock, wires the pickers
 * and popups, and requests event-type titles that replace the built-in list. The photo goes camera
 * or gallery, then crop, with its path kept in fileName; the voice note's path is kept in
 * FilePathSpeechName. gotoalarm reads both paths and the input views, while the touch and focus
 * handlers hide the soft keyboard.
 */
package www.weibaoan.com.module.alarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.navisdk.util.common.StringUtils;
import com.czt.mp3recorder.MP3Recorder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import www.weibaoan.com.R;
import www.weibaoan.com.appconfig.Constants;
import www.weibaoan.com.base.AppManager;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.dialogs.CityPickPop;
import www.weibaoan.com.utils.AbFileUtil;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.AbWifiUtil;
import www.weibaoan.com.utils.CommonTools;
import www.weibaoan.com.utils.EditTextUtil;
import www.weibaoan.com.utils.HttpHelper;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.utils.MyListPopup;
import www.weibaoan.com.utils.ToastUtil;
import www.weibaoan.com.utils.Utils;
import www.weibaoan.com.views.ActionBarView;
import www.weibaoan.com.views.CropActivity;

/**
 * 一键报警
 */
public class AlarmActivity extends BaseActivity implements OnClickListener {

	@ViewInject(R.id.actionBar)
	private ActionBarView actionBarView;

	@ViewInject(R.id.alarm_information_date)
	private TextView alarmDate;
	@ViewInject(R.id.alarm_information_time)
	private TextView alarmTime;

	@ViewInject(R.id.tv_event_type)
	private TextView alarmEventType;
	
	@ViewInject(R.id.et_alarm_area)
	private TextView etAlarmArea;
	
	// 获取当前位置
	@OnClick(R.id.ibt_get_location)
	private void getLocation(View view) {
		clickMain(view);
		// Kept in the dialog field because mLocationListener dismisses it when the first location
		// result arrives.
		dialog = ProgressDialog.show(AlarmActivity.this, "", "正在的定位中...");
		dialog.setCancelable(true);
		// Shows the address cached from the previous result at once; the listener overwrites it if
		// a new address is received while online.
		String strAddress = AbSharedUtil.getString(AlarmActivity.this,
				"USER_ADDRESS");
		etAlarmAdress.setText(strAddress);
		updataMyLocation();
	}

	@ViewInject(R.id.et_alarm_adress)
	private EditText etAlarmAdress;
	
	@ViewInject(R.id.et_alarm_description)
	private EditText etAlarmDescription;

	@ViewInject(R.id.speech_alarm_information)
	private ImageButton imBtnSpeech;

	@ViewInject(R.id.tv_speech)
	private TextView tvBtnSpeech;

	@ViewInject(R.id.photo_alarm_information)
	private ImageView toCamera;
	
	/**
	 * 1-based index of the chosen popup row, sent as alarmEvent; it starts at 1, so an untouched
	 * selector sends the first entry. Picking the third row (position 2) gives 3.
	 */
	private int selectEventType = 1;
	
	// 提示输入dialog
	DatePicker datePicker;
	TimePicker timePicker;
	@ViewInject(R.id.rl_main)
	private RelativeLayout rl_main;

	private static final int CAMERA_QUERY_CODE = 0;
	/**
	 * Request code for the gallery pick, matched in onActivityResult.
	 */
	private static final int PHOTOS_QUERY_CODE = 1;

	/**
	 * Rows parsed from the event-list response with keys id, title and time; the popup titles are
	 * built in this same order.
	 */
	List<Map<String, Object>> eventDatas = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm);
		// The annotated fields are looked up in the layout set just above, so this must follow
		// setContentView and precede init, which uses them.
		ViewUtils.inject(this);
		initActionBar("一键报警", "关闭", "", this);

		init();
		getdata();
		// Runs after init, so its focus listener replaces the hint listeners init set on the same
		// three fields; a view keeps only one focus-change listener.
		hideInputMethod();

		// Asynchronous; the popup shows the five built-in titles until a successful response
		// replaces them.
		getEventData();
	}

	private void getEventData() {
		// Posts with no parameters; on success the data array becomes eventDatas and its titles
		// become the popup list, and failures are only logged, leaving the current list in place.
		HttpHelper.getInstance().sendPost("http://203.0.113.1/api/index/event", null, new RequestCallBack() {

			@Override
			public void onSuccess(ResponseInfo responseInfo) {
				LogUtils.i("=== on Success ===" + responseInfo.result);
				// Prefixing with "" turns a null result into the text "null" rather than throwing
				// here.
				eventDatas = JsonHelper.jsonStringToList( "" + responseInfo.result ,new String[]{"id" , "title" , "time"} ,  "data");
				ArrayList<String> datas = new ArrayList<>();

				for( Map<String , Object> map : eventDatas){
					datas.add( "" + map.get("title"));
				}
				popupwindow.setDataList(datas);
			}

			@Override
			public void onFailure(HttpException e, String s) {
				LogUtils.i("=== onFailure ===" + e.getExceptionCode() );
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// clickMain does not use its argument, so passing the view field works even while it is
		// null.
		clickMain(view);
		return super.onTouchEvent(event);
	}

	public void init() {

		// 时间选择
		StringBuffer sbAlarmDate = new StringBuffer();
		StringBuffer sbAlarmTime = new StringBuffer();

		Calendar cal = getCalendar();

		// Calendar.MONTH is 0-based, hence the +1; month index 2 and day 5 print as -03-05.
		sbAlarmDate.append(
				String.format("%d-%02d-%02d", cal.get(Calendar.YEAR),
						cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE)));

		// Hour and minute are not zero-padded: 9 hours 5 minutes shows as 9:5, the same format
		// showDiglog writes.
		sbAlarmTime.append(cal.get(Calendar.HOUR_OF_DAY)).append(":")
				.append(cal.get(Calendar.MINUTE));

		alarmDate.setText(sbAlarmDate);
		alarmTime.setText(sbAlarmTime);
		// Date and time views share one listener, which opens both pickers.
		alarmDate.setOnClickListener(onClockAlarmDate);
		alarmTime.setOnClickListener(onClockAlarmDate);

		alarmEventType.setOnClickListener(onClickEventType);

		// 拍照
		toCamera.setOnClickListener(onClickToCamera);

		// 录音
		imBtnSpeech.setOnClickListener(onClickSpeec);
		tvBtnSpeech.setOnClickListener(onPlay);
		
		// 输入
		etAlarmAdress.setOnFocusChangeListener(EditTextUtil
				.hintDisplayOrHide(this));
		
		etAlarmArea.setOnFocusChangeListener(EditTextUtil
				.hintDisplayOrHide(this));
		
		etAlarmDescription.setOnFocusChangeListener(EditTextUtil
				.hintDisplayOrHide(this));

		// Prefills the address cached by the last location result.
		etAlarmAdress.setText(AbSharedUtil.getString(this, "USER_ADDRESS"));
		
		initPop();

		initCityPickerPop();
	}
	
	// 拍照
	@OnClick(R.id.imbutton_to_camera)
	private void gotoCamera(View view) {
		clickMain(view);
		setSeeImgPopwindow();
	}

	private MyListPopup popupwindow;

	/**
	 * Clicking a row closes the popup, copies its text to the event-type view and sets
	 * selectEventType from the row position.
	 */
	private void initPop() {
		popupwindow = new MyListPopup(this);
		popupwindow.setOnItemClickListener(new MyListPopup.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				popupwindow.dismiss();
				alarmEventType.setText(parent.getItemAtPosition(position)
						.toString());

				selectEventType = position + 1;
			}
		});

		popupwindow.setDataList(new String[] { "预警", "盗窃", "突发事件", "交通事故",
				"自然灾害" });
	}

	// 查看时间
	private View.OnClickListener onClockAlarmDate = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both pickers start at the current clock time, not at the text already shown. The
			// time dialog is shown first and the date dialog second, so the date dialog sits on
			// top and the time dialog appears once it closes.
			clickMain(v);
			View viewDatePicker = View.inflate(AlarmActivity.this,
					R.layout.dialog_datepicker, null);
			View viewTimePicker = View.inflate(AlarmActivity.this,
					R.layout.dialog_timepicker, null);
			datePicker = (DatePicker) viewDatePicker
					.findViewById(R.id.datePicker);
			timePicker = (TimePicker) viewTimePicker
					.findViewById(R.id.timePicker);

			Calendar cal = getCalendar();

			datePicker.init(cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH), cal.get(Calendar.DATE),
					null);

			// Shows only the spinners, without the calendar grid.
			datePicker.setCalendarViewShown(false);

			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));

			showDiglog(viewTimePicker, "请选取时间", null, timePicker, 2);
			showDiglog(viewDatePicker, "请选取日期", datePicker, null, 1);
		}
	};

	// 当前时间
	public Calendar getCalendar() {
		// Returns a new instance at the current time in the default zone on each call.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		return cal;
	}

	// 选择日期对话框
	public void showDiglog(View view, String title, final DatePicker dp,
			final TimePicker tp, final int tag) {
		// tag 1 reads only dp and any other tag reads only tp, so the unused picker argument may
		// be null. Only a confirm button is set; leaving the dialog otherwise keeps the old text.
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				this);
		builder.setView(view);
		builder.setTitle(title);
		builder.setPositiveButton("确  定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						StringBuffer sb = new StringBuffer();

						if (tag == 1) {
							sb.append(String.format("%d-%02d-%02d",
									dp.getYear(), dp.getMonth() + 1,
									dp.getDayOfMonth()));
							alarmDate.setText(sb);
						} else {
							sb.append(tp.getCurrentHour()).append(":")
									.append(tp.getCurrentMinute());
							alarmTime.setText(sb);
						}
						dialog.cancel();
					}
				}).create().show();
	}

	// 选择类型
	private View.OnClickListener onClickEventType = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The list may still be the built-in one if the event request has not succeeded.
			popupwindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		}
	};

	MP3Recorder mRecorder;
	/**
	 * Empty means no voice note; gotoalarm attaches the file only when this is non-empty.
	 */
	String FilePathSpeechName = "";
	private MediaPlayer mPlayer = null;

	private OnClickListener onPlay = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// A new player is created on each tap; IO failures from setDataSource or prepare are
			// caught and ignored, so the tap then plays nothing.
			mPlayer = new MediaPlayer();
			try {
				mPlayer.setDataSource(FilePathSpeechName);
				mPlayer.prepare();
				mPlayer.start();
			} catch (IOException e) {
			}
		}
	};

	private OnClickListener onClickSpeec = new OnClickListener() {

		@Override
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					AlarmActivity.this);
			builder.setMessage("正在录音....");

			// Each recording gets a new file named <dir>/<millis>.mp3, so a second recording
			// replaces the path of the first.
			FilePathSpeechName = Utils.getFilePath() + "/"
					+ System.currentTimeMillis() + ".mp3";
			mRecorder = new MP3Recorder(new File(FilePathSpeechName));

			try {
				// Recording starts before the dialog is shown; if start fails the path is reset to
				// "" so no voice file is attached and no dialog appears.
				mRecorder.start();
			} catch (IOException e) {
				e.printStackTrace();
				FilePathSpeechName = "";
				ToastUtil.showToast(AlarmActivity.this, "录音失败，请重试！");
				return;
			}
			// Both the stop button and cancelling the dialog (back or outside touch) stop the
			// recorder and relabel the play text, so every way out ends the recording.
			builder.setPositiveButton("停止录音", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					mRecorder.stop();
					tvBtnSpeech.setText("播放录音");
				}
			});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					mRecorder.stop();
					tvBtnSpeech.setText("播放录音");
				}
			});
			builder.create().show();
		}
	};

	private OnClickListener onClickToCamera = new OnClickListener() {

		@Override
		public void onClick(View v) {
			setSeeImgPopwindow();
		}
	};
	/**
	 * Path of the photo to attach; set by startCamera, startPhotos and onActivityResult, and
	 * checked by gotoalarm with StringUtils.isEmpty.
	 */
	private String fileName = "";

	private static final int REQUEST_CAMERA = 98;

	/**
	 * Creates and configures the client only once, then starts it on every call. The 5000 ms scan
	 * span would repeat, but the listener stops the client on the first result.
	 */
	private void updataMyLocation() {
		LogUtils.i("updataMyLocation");
		if (null == mLocationClient) {
			mLocationClient = new LocationClient(AlarmActivity.this);
			mLocationClient.registerLocationListener(mLocationListener); // 注册监听函数
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
			option.setCoorType("bd09ll");
			option.setOpenGps(true);
			option.setScanSpan(5000);
			option.setIsNeedAddress(true);
			option.setNeedDeviceDirect(true);
			mLocationClient.setLocOption(option);
		}
		mLocationClient.start();
	}

	private LocationClient mLocationClient;
	private BDLocationListener mLocationListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Stopping first limits each button press to one result; the dialog was set in
			// getLocation, which is what starts the client.
			mLocationClient.stop();
			dialog.dismiss();
			if (location != null) {
				// When offline the address is neither cached nor shown, and only a toast appears.
				if (!AbWifiUtil.isConnectivity(getApplicationContext())) {
					ToastUtil.showToast(getApplicationContext(),
							"无网络链接，请重试");
				} else {
					AbSharedUtil.putString(getApplicationContext(),
							"USER_ADDRESS", location.getAddrStr());
					// Stores the coordinates and address with CommonTools so later screens can use
					// this position.
					CommonTools.saveStartLatLng2Shared(
							getApplicationContext(), location.getLatitude(),
							location.getLongitude(), location.getAddrStr());
					etAlarmAdress.setText(location.getAddrStr());
				}
			}
		}
	};

	private ProgressDialog dialog;
	private Bitmap headBitmap;
	View view;
	PopupWindow popWindow;

	@Override
	public void onClick(View v) {
		// Registered through initActionBar; only the view with id tv_left is handled, clearing the
		// inputs before closing through AppManager.
		if (R.id.tv_left == v.getId()) {
			etAlarmAdress.setText("");
			etAlarmArea.setText("");
			alarmEventType.setText("请选择");
			etAlarmDescription.setText("");
			AppManager.getInstance().killActivity(this);
		}
	}

	/**
	 * 选择图片的对话框
	 */
	private void setSeeImgPopwindow() {
		// The full-screen popup is rebuilt on each call and anchored at the bottom of rl_main.
		// Each of the three options dismisses it and clears popWindow and view.
		view = LayoutInflater.from(this).inflate(
				R.layout.layout_persion_head_img_popwindow_no, null);
		popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		TextView tv_open_cammera = (TextView) view
				.findViewById(R.id.textview_persion_head_img_no_photograph);
		TextView tv_open_gallery = (TextView) view
				.findViewById(R.id.textview_persion_head_img_no_select);
		TextView tv_no = (TextView) view
				.findViewById(R.id.textview_persion_head_img_no);
		tv_open_cammera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startCamera();
				popWindow.dismiss();
				popWindow = null;
				view = null;
			}
		});
		tv_open_gallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startPhotos();
				popWindow.dismiss();
				popWindow = null;
				view = null;
			}
		});
		tv_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				popWindow = null;
				view = null;
			}
		});
		popWindow.setFocusable(true);
		// 设置touch为true后activity其他地方不可点击
		popWindow.setTouchable(true);
		// 设置在点击外部区域能关闭pop
		popWindow.setOutsideTouchable(true);
		// 设置背景为空可以解决点击外部区域能关闭
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popWindow.setBackgroundDrawable(dw);
		popWindow.showAtLocation(rl_main, Gravity.BOTTOM, 0, 0);
	}

	Intent intent;

	private static final int CROPIMAGE_REQUEST = 434;

	/**
	 * Three independent stages keyed by distinct request codes: 98 camera, 1 gallery, 434 crop.
	 * Camera or gallery success sends the path to CropActivity, and any other result of those two
	 * clears fileName. A successful crop shows the bitmap and stores the cropped path. A cancelled
	 * crop leaves fileName at the path handed to the crop screen.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (REQUEST_CAMERA == requestCode && resultCode == Activity.RESULT_OK) {
			Intent intent = new Intent(this, CropActivity.class);
			intent.putExtra("PATH", fileName);
			startActivityForResult(intent, CROPIMAGE_REQUEST);
		} else if (REQUEST_CAMERA == requestCode) {
			fileName = null;
		}
		LogUtils.e("requestCode" 
				+ requestCode + "--resultCode--" + resultCode);
		if (PHOTOS_QUERY_CODE == requestCode && resultCode == Activity.RESULT_OK
				&& data != null) {
			Uri selectedImage = data.getData();
			// The gallery returns a content Uri, so it is converted to a file path for
			// CropActivity and for the later upload.
			fileName = CommonTools.Uri2Path(selectedImage, this);
			Intent intent = new Intent(this, CropActivity.class);
			intent.putExtra("PATH", fileName);
			startActivityForResult(intent, CROPIMAGE_REQUEST);
		} else if (PHOTOS_QUERY_CODE == requestCode) {
			fileName = null;
		}
		if (CROPIMAGE_REQUEST == requestCode && resultCode == Activity.RESULT_OK
				&& data != null) {
			// CropActivity returns the cropped file's path under the same PATH key it was given.
			String res = (String) data.getExtras().get("PATH");
			Bitmap resulBitmap = AbFileUtil.getBitmapFromSD(new File(res));
			((ImageView) findViewById(R.id.imbutton_to_camera))
					.setImageBitmap(resulBitmap);
			fileName = res;
		}
	}

	// 拍照
	public void startCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String sdStatus = Utils.getFilePath() + "/";

		LogUtils.i("weibaoan---onActivityResult--sdStatus=" + sdStatus);
		String name = System.currentTimeMillis() + ".png";
		String path = sdStatus;
		// Stored before launching because the camera writes to EXTRA_OUTPUT and returns no path;
		// onActivityResult hands this path to the crop screen.
		fileName = path + name;

		File headimg = new File(path + name);// 以时间毫秒为文件名
		Uri headUri = Uri.fromFile(headimg);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, headUri);
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	// 选择图片
	public void startPhotos() {
		// Preset to a cache path, but onActivityResult overwrites it with the picked image's path
		// or clears it if nothing was picked.
		fileName = Constants.picCachePath + System.currentTimeMillis() + ".jpg";
		intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, PHOTOS_QUERY_CODE);
	}
	
	
    public void getdata(){
    	// Sends the same event-list request as getEventData and only logs the response.
    	HttpHelper.getInstance().sendPost("http://203.0.113.1/api/index/event", null, new RequestCallBack() {

			@Override
			public void onSuccess(ResponseInfo responseInfo) {
				LogUtils.i("result -----" + responseInfo.result);
			}

			@Override
			public void onFailure(HttpException e, String s) {
				
			}
		});
    }
	
	// 隐藏软键盘
	@OnClick({ R.id.tv_address, R.id.tv_area,R.id.ll_type, R.id.tv_description })
	private void hide(View view) {
		clickMain(view);
	}

	private void hideInputMethod() {
		etAlarmAdress.setCursorVisible(true);
		etAlarmArea.setCursorVisible(true);
		etAlarmDescription.setCursorVisible(true);

		// Hides the keyboard when any of the three fields loses focus.
		etAlarmAdress.setOnFocusChangeListener(focusChangeListener);
		etAlarmArea.setOnFocusChangeListener(focusChangeListener);
		etAlarmDescription.setOnFocusChangeListener(focusChangeListener);
	}

	private OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				LogUtils.i("focus " + hasFocus);
				clickMain(v);
			}
		}
	};

	private void clickMain(View view) {
		InputMethodManager inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the decor view's token, so it works whichever view has focus; HIDE_NOT_ALWAYS
		// leaves a keyboard the user opened explicitly.
		inputMethod.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked, and the event is always passed on, so taps outside the
		// focused field still reach their targets.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isHideInput(v, ev)) {
				HideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 根据Event的坐标判断是否隐藏软键盘
	 * 
	 * @param v
	 * @param ev
	 * @return
	 */
	private boolean isHideInput(View v, MotionEvent ev) {
		boolean b = false;
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (ev.getX() > left && ev.getX() < right && ev.getY() > top
					&& ev.getY() < bottom) {
				b = false;
			} else {
				b = true;
			}
		}
		return b;
	}

	/**
	 * 隐藏键盘
	 * 
	 * @param token
	 */
	private void HideSoftInput(IBinder token) {
		// A null token (view not attached) skips the call.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	CityPickPop cityPickPop;
	// 选择地区
	@OnClick(R.id.ibt_pick_address)
	private void pickAddress(View view) {
		clickMain(view);
		// The picker must have been built by initCityPickerPop, which init calls.
		cityPickPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	private void initCityPickerPop() {
		// Built with the application context.
		cityPickPop = new CityPickPop( getApplicationContext());
		cityPickPop.setOnSelectingListener(new CityPickPop.OnSelectingListener() {
			@Override
			public void selected(boolean selected, String city) {
				etAlarmArea.setText(city);
			}
		});

		cityPickPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// On dismiss the picker's current city string overwrites the area, so the last
				// wheel state is kept even without an explicit selection.
				etAlarmArea.setText(cityPickPop.getCityString());
			}
		});
	}

	@OnClick( R.id.tv_alarm)
	private void alarm( View view ){
		// Confirmation step. The report button is the negative button and the cancel button is the
		// positive one, which only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder( this );
		builder.setTitle( "确定报警");
		builder.setMessage( "请确认报警信息，正确无误，点击报警，如需修改点击取消");
		builder.setIcon( android.R.drawable.ic_dialog_alert );
		builder.setNegativeButton( "报警" , new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				gotoalarm();
			}
		});
		builder.setPositiveButton( "取消" , new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}) ;
		builder.create().show();
	}
	/**
	 * Requires an address and at least one of description, voice path or photo path, showing a
	 * toast for the first failing check. Otherwise it posts all fields plus any files, and a
	 * cancellable progress dialog is shown until a callback dismisses it.
	 */
	private void gotoalarm(){

		String address = etAlarmAdress.getText().toString();
		// Joins the shown date and time, so the server gets text like yyyy-03-05 9:5 rather than a
		// parsed timestamp.
		String data = alarmDate.getText().toString() + " " + alarmTime.getText().toString();
		String area = etAlarmArea.getText().toString();
		String content = etAlarmDescription.getText().toString();

		if( StringUtils.isEmpty( address) ){
			ToastUtil.showToast(this,"请填写报警地址！");
		}else if(StringUtils.isEmpty(content) && StringUtils.isEmpty(FilePathSpeechName) && StringUtils.isEmpty( fileName )){
			ToastUtil.showToast(this, "事件描述、图片、和语音至少写一种！");
		}else{
			final ProgressDialog progressDialog = ProgressDialog.show(AlarmActivity.this, "", "正在报警，请等待...");
			progressDialog.setCancelable(true);
			String userId = AbSharedUtil.getString( this , "userid");
			LogUtils.i("userId --- " + userId);
			RequestParams params = new RequestParams();
			// The user id comes from shared preferences under "userid"; a missing value is sent as
			// whatever the prefix concatenation yields.
			params.addBodyParameter("uid", "" + AbSharedUtil.getString( this , "userid"));
			params.addBodyParameter("alarmTime", "" + data );
			params.addBodyParameter("alarmAddress", "" + address );
			params.addBodyParameter("alarmArea" , "" + area);
			params.addBodyParameter("alarmEvent" , "" + selectEventType);
			LogUtils.i("alarmEvent =============" + selectEventType);
			params.addBodyParameter("alarmContent", "" + content );


			// A file part is added only for non-empty paths, so a text-only report uploads no
			// files.
			if( ! StringUtils.isEmpty( fileName ) ){
				params.addBodyParameter( "alarmPic", new File( fileName ) );
			}
			if( ! StringUtils.isEmpty( FilePathSpeechName )){
				params.addBodyParameter("alarmVoice", new File(FilePathSpeechName));
			}
			HttpHelper.getInstance().sendPost( "http://203.0.113.1/api/index/alarm" , params, new RequestCallBack() {
				@Override
				public void onSuccess(ResponseInfo responseInfo) {
					LogUtils.i("data -----" + responseInfo.result);
					progressDialog.dismiss();
					try {
						// Only a "code" of "200" counts as success; optString also matches a
						// numeric 200. Success closes the activity. Any other code, or unparsable
						// JSON, falls through to the failure toast.
						if( "200".equals( new JSONObject( (String) responseInfo.result ).optString("code") ) ){
							ToastUtil.showToast(AlarmActivity.this , "报警成功");
							AppManager.getInstance().killActivity(AlarmActivity.this);
							return;
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					ToastUtil.showToast(AlarmActivity.this, "报警失败，请重试！");
				}

				@Override
				public void onFailure(HttpException e, String s) {
					progressDialog.dismiss();
					ToastUtil.showToast(AlarmActivity.this, "报警失败，请重试！");
				}
			});
		}
	}
}
