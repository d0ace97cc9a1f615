/*
 * Collects a task form (start and end date-times, a server-provided task type, chosen staff, an
 * address, a description and an optional photo) and posts it to the server. The date dialog opens
 * the time dialog. Together they fill both the visible time fields and compact yyyyMMddHHmm
 * buffers, which setTask parses to require the end to be later than the start. The type list is
 * fetched once and then reused, while the staff list is fetched on every open. The photo comes
 * from a camera thumbnail or from a gallery pick sent through a crop screen, and its file path
 * ends up in headPicPath for upload.
 */
package www.weibaoan.com.fragments.teambuildmanager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.navisdk.util.common.StringUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import www.weibaoan.com.MainWithFragmentActivity;
import www.weibaoan.com.R;
import www.weibaoan.com.appconfig.Constants;
import www.weibaoan.com.base.BaseFragment;
import www.weibaoan.com.fragments.teambuild.TeamManagerFragment;
import www.weibaoan.com.popwindows.TaskTypePopuwindow;
import www.weibaoan.com.utils.AbFileUtil;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.CommonTools;
import www.weibaoan.com.utils.HttpHelper;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.utils.ToastUtil;
import www.weibaoan.com.utils.Utils;
import www.weibaoan.com.views.ActionBarView;
import www.weibaoan.com.views.ChoicepeopleDialog;
import www.weibaoan.com.views.CropActivity;

public class BufangbuguangFragment extends BaseFragment implements OnClickListener {

	@ViewInject(R.id.actionBar)
	private ActionBarView actionBarView;
	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.photos)
	private ImageView mPhotos;
	@ViewInject(R.id.tv_firsttime)
	private TextView tv_firsttime;
	@ViewInject(R.id.tv_endtime)
	private TextView tv_endtime; // 结束时间

	private TextView tv_type;
	private EditText tv_address;
	private TextView tv_task;
	private EditText tv_busxqs;
	ImageView iv_choicepeople;
	private RelativeLayout rl_choicepeople;
	private ChoicepeopleDialog choicepeopleDialog;

	/**
	 * Hour and minute of the last confirmed end and start times, written by the time dialog's
	 * confirm button.
	 */
	int[] endTimeHourMinute = {0,0};
	int[] firstTimeHourMinute = {0,0};

	/**
	 * Epoch milliseconds parsed in setTask from firstTime and endTime; the task is accepted only
	 * when end is strictly greater than start.
	 */
	private long start;
	private long end;

	/**
	 * Compact date-time text: yyyyMMdd from the date dialog, then HHmm from the time dialog. For
	 * example, hour 7 and minute 5 append "0705". The layout must match the pattern parsed in
	 * setTask.
	 */
	private StringBuffer endTime;
	private StringBuffer firstTime;

	/**
	 * Task type titles shown in the popup, built in the same order as typeList so a position maps
	 * back to its type record.
	 */
	private List<String> category;

	/**
	 * 0 until the task type list has loaded, then 1, so later type clicks open the popup without
	 * another request.
	 */
	private int taskState = 0;
	private int state = 0;
	private boolean typeState = false;
	private TaskTypePopuwindow taskTypePopuwindow;
	private List<Map<String, Object>> typeList;
	private List<Map<String, Object>> idList;
	private List<Map<String, Object>> stringList;
	private Bitmap headBitmap;
	/**
	 * File path of the photo to upload. It is set by startPhotos, by the camera result or by the
	 * crop result, and set to null when a gallery pick returns without success.
	 */
	private String headPicPath = "";
	DatePicker datePicker;
	/**到场人员多选dialog**/
	private List<Map<String, Object>> dialogList;
	/**Fragment的根布局*/
	private View converView;

	/**图片选择popWindow的View*/
	View view;
	PopupWindow popWindow;
	ImageView toCamera;

	private static final int CAMERA_QUERY_CODE = 0;
	/**图片选择的请求码*/
	private static final int PHOTOS_QUERY_CODE = 1;
	Uri imageUri;

	/**
	 * Request code for CropActivity, whose result carries the cropped file's path in the PATH
	 * extra.
	 */
	private static final int CROPIMAGE_REQUEST = 434;

	/**相机拍照的请求码*/
	private static final int REQUEST_CAMERA = 0X62;

	Intent intent;

	/**
	 * Comma-joined ids of the selected staff, e.g. "3,8", sent as taskMember; setTask refuses to
	 * submit while it is empty.
	 */
	private String stuffIds;

	/**
	 * Staff records (id, username, level) from the latest member request, passed to
	 * ChoicepeopleDialog.
	 */
	private List<Map<String, Object>> taskStuffs = new ArrayList<Map<String,Object>>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 实例化布局
		converView = inflater.inflate(R.layout.fragment_bufangbugang, null);
		// Binds the @ViewInject fields and the @OnClick methods to views in converView, so those
		// fields and handlers work only after this call.
		ViewUtils.inject(BufangbuguangFragment.this, converView);
		// Reset here so each newly created view fetches the task types again on its first type
		// click.
		taskState = 0;
		return converView;

	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must run before initListener, because the listeners attach to views it looks
		// up. It runs here, after the activity is created, because it also looks up the camera
		// icon in the activity's own layout.
		initViews();

		initListener();
	}
	/**
	 * 设置监听函数
	 */
	private void initListener() {
		rl_choicepeople.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(
					View v) {
				// Opening the member picker is blocked until both the start and end fields hold
				// text.
				if(TextUtils.isEmpty(	tv_firsttime.getText().toString())||TextUtils.isEmpty(tv_endtime.getText().toString())){
					ToastUtil.showToast(getActivity(), "时间或日期为空，请输入");
					return;
				}
				// Kept in a field so both getUserList callbacks can dismiss it.
				selectMemberProgress = ProgressDialog.show(getActivity(), "", "加载可分配的人员中...");
				selectMemberProgress.setCancelable(true);
				getUserList();
			}
		});

		tv_type.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_type:
					// The first click fetches the list and then clicks the view again from the
					// success callback; later clicks go straight to the popup branch.
					if (taskState == 0) {
						showProgressDialog();
						HttpUtils httpUtils = new HttpUtils();
						RequestParams params = new RequestParams();
						httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/api/index/task_eve", params,
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										// A non-200 code hides the progress dialog and leaves
										// taskState at 0, so the next click requests the list
										// again.
										if ("200"
												.equals(JsonHelper
														.getStateCode(responseInfo.result
																+ "", "code"))) {
											typeList = JsonHelper
													.jsonStringToList(
															responseInfo.result
																	+ "",
															new String[] {
																	"id",
																	"title",
																	"time" },
															"data");
										} else {
											hideProgressDialog();
											ToastUtil.showToast(getActivity(),
													"任务类型请求错误");
											return;
										}
										// A separate list of the same type records, handed to the
										// popup so it can map the chosen title to its id.
										idList = new ArrayList<Map<String, Object>>();
										idList.addAll(typeList);

										category = new ArrayList<String>();
										for (int i = 0; i < typeList.size(); i++) {
											category.add(typeList.get(i).get(
													"title")
													+ "");
										}
										taskState = 1;
										// Re-entering this handler with taskState 1 takes the else
										// branch, which opens the popup and hides the progress
										// dialog shown before the request.
										tv_type.performClick();

									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										// On a network failure taskState stays 0, so the next
										// click retries the request.
										hideProgressDialog();
										ToastUtil.showToast(getActivity(),
												"任务类型请求错误");
										LogUtils.i("onFailure----------------"
												+ msg);
									}
								});
					} else {
					// showPopwindow replaces taskTypePopuwindow with a new instance, so
					// setresource and setListID have to be called after it, on that new instance.
					showPopwindow(category, tv_type);
					taskTypePopuwindow.setresource(tv_type);
					taskTypePopuwindow.setListID(idList);
					hideProgressDialog();
					typeState = true;
					taskState = 1;
					}
					break;
				}
			}
		});

	}

	@OnClick(R.id.tv_address)
	private void getLocation(View view) {
		// The address is read from the value cached in shared preferences under USER_ADDRESS; no
		// new position is requested, so the dialog is shown and dismissed within this same call.
		ProgressDialog dialog = ProgressDialog.show(getActivity(), "", "正在的定位中...");
		dialog.setCancelable(true);
		String strAddress = AbSharedUtil.getString(getActivity(),
				"USER_ADDRESS");
		if (StringUtils.isEmpty(strAddress)) {
			dialog.dismiss();
			ToastUtil.showToast(getActivity(), "位置获取失败，请重试");
		} else {
			dialog.dismiss();
			ToastUtil.showToast(getActivity(), "位置获取成功!");
			tv_address.setText(strAddress);
		}

	}

	private OnClickListener onClickToCamera() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the popup for choosing a photo source.
				setSeeImgPopwindow();
			}
		};
	}

	/**
	 * 初始化去view
	 */
	private void initViews() {
		/**
		 * 设置ActionBarView
		 */
		initActionBar(actionBarView, "布防布岗", R.drawable.left_cross_selector, "",
				this);
		tv_name = (TextView) converView.findViewById(R.id.tv_name);
		iv_choicepeople = (ImageView) converView.findViewById(R.id.iv_people);

		// Looked up in the activity's view hierarchy rather than in converView.
		toCamera = (ImageView) getActivity().findViewById(R.id.camera);
		toCamera.setOnClickListener(onClickToCamera());
		rl_choicepeople = (RelativeLayout) converView
				.findViewById(R.id.rl_choicepeople);
		tv_type = (TextView) converView.findViewById(R.id.tv_type);
		tv_address = (EditText) converView.findViewById(R.id.tv_address);
		tv_task = (TextView) converView.findViewById(R.id.tv_task);
		tv_busxqs = (EditText) converView.findViewById(R.id.tv_busxqs);
		// Both buffers start empty; the date dialog clears and refills them on every pick.
		dialogList = new ArrayList<Map<String, Object>>();
		// 存放开始时间
		firstTime = new StringBuffer();
		// 存放结束时间
		endTime = new StringBuffer();

	}

	@Override
	public void onClick(View v) {
		// Only the action bar's left button is handled, and it returns to the team manager screen
		// by swapping fragments.
		if (R.id.iv_left == v.getId()) {
			((MainWithFragmentActivity) getActivity())
					.switchFragment(new TeamManagerFragment());
		}


	}

	private void showPopwindow(List<String> data, TextView button) {
		// A new popup is built on each call; the field keeps the latest one, and setTask reads the
		// chosen type id from it.
		taskTypePopuwindow = new TaskTypePopuwindow(this.getActivity(), data);
		taskTypePopuwindow.setPpWindow(taskTypePopuwindow);
		taskTypePopuwindow.showPopWindow(button);
	}

	public Calendar getCalendar() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		return cal;
	}

	// 选取开始时间
	@OnClick(R.id.rl_time)
	private void clickDay(View view) {
		// Clearing the field first lets the date text and then the appended "HH:mm" replace any
		// earlier value.
		tv_firsttime.setText("");
		View viewDatePicker = View.inflate(getActivity(), R.layout.dialog_datepicker, null);
		datePicker = (DatePicker) viewDatePicker.findViewById(R.id.datePicker);
		Calendar cal = getCalendar();
		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH), null);
		// Tag 1 routes the confirmed date into firstTime and tv_firsttime, and the chained time
		// dialog uses the same tag.
		showDiglog(viewDatePicker, "请选取日期",datePicker,null, 1);
		LogUtils.i("----stuffids ---"+tv_firsttime.getText().toString());
		datePicker.setCalendarViewShown(false);
	}
	// 选取结束时间
	@OnClick(R.id.tv_endtr)
	private void clickData(View view) {
		tv_endtime.setText("");
		View viewDatePicker = View.inflate(getActivity(), R.layout.dialog_datepicker, null);
		datePicker = (DatePicker) viewDatePicker.findViewById(R.id.datePicker);
		Calendar cal = getCalendar();
		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH), null);
		// Tag 2 routes the confirmed date into endTime and tv_endtime.
		showDiglog(viewDatePicker, "请选取日期",datePicker,null, 2);
		datePicker.setCalendarViewShown(false);
	}

	/**
	 * 选取时间对话框
	 * @param title 对话框标题
	 * @param tag	区分开始时间和结束时间的标志
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void showDiglogtime(String title,final int tag ) {
		// sb and sc are local to this dialog and hold the "HH:mm" display text, while firstTime
		// and endTime receive "HHmm" after their date part.
		final StringBuffer sb = new StringBuffer();
		final StringBuffer sc = new StringBuffer();
		View viewTimePicker = View.inflate(getActivity(), R.layout.dialog_timepicker, null);
		final TimePicker timePicker = (TimePicker)viewTimePicker.findViewById(R.id.timePicker);
		Calendar cal = getCalendar();
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
		// The hour starts at the current hour, and the minute starts at 12.
		timePicker.setCurrentMinute(12);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(viewTimePicker);
		builder.setTitle(title);
		builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(tag ==1){
					// Zero-padding keeps hours and minutes at two digits. For example, hour 7 and
					// minute 5 display "07:05" and append "0705", keeping the buffer at the 12
					// characters that setTask parses.
					if(timePicker.getCurrentHour()>= 0 && timePicker.getCurrentHour()< 10) {
						sb.append("0"+timePicker.getCurrentHour()).append(":");
						firstTime.append("0"+timePicker.getCurrentHour());
					}else {
						sb.append(timePicker.getCurrentHour()).append(":");
						firstTime.append(timePicker.getCurrentHour());
					}
					if(timePicker.getCurrentMinute() >= 0 && timePicker.getCurrentMinute()<10 ) {
						sb.append("0"+timePicker.getCurrentMinute());
						firstTime.append("0"+timePicker.getCurrentMinute());
					}else {
						sb.append(timePicker.getCurrentMinute());
						firstTime.append(timePicker.getCurrentMinute());
					}
					firstTimeHourMinute[0] = timePicker.getCurrentHour();
					firstTimeHourMinute[1] = timePicker.getCurrentMinute();
					// Appended after the "yyyy-MM-dd " written by showDiglog, giving text such as
					// "yyyy-MM-dd 07:05".
					tv_firsttime .append(sb)	;
					LogUtils.i("---------"+String.valueOf(firstTime));
				}
				else if(tag ==2){
					if(timePicker.getCurrentHour() >= 0 && timePicker.getCurrentHour()< 10) {
						sc.append("0"+timePicker.getCurrentHour()).append(":");
						endTime.append("0"+timePicker.getCurrentHour());
					}else {
						sc.append(timePicker.getCurrentHour()).append(":");
						endTime.append(timePicker.getCurrentHour());
					}
					if(timePicker.getCurrentMinute() >= 0 && timePicker.getCurrentMinute()<10 ) {
						sc.append("0"+timePicker.getCurrentMinute());
						endTime.append("0"+timePicker.getCurrentMinute());
					}else {
						sc.append(timePicker.getCurrentMinute());
						endTime.append(timePicker.getCurrentMinute());
					}
					endTimeHourMinute[0] = timePicker.getCurrentHour();
					endTimeHourMinute[1] = timePicker.getCurrentMinute();
					tv_endtime.append(sc)	;
					LogUtils.i("---------"+String.valueOf(endTime));
				}
			}
		}).create();

		// The dialog cannot be dismissed with Back and has only a confirm button, so a chosen date
		// is followed by a time.
		builder.setCancelable(false);

		builder.show();
	}


/**
 *点击对话框
 * @param view 所填充的View
 * @param title	对话框的标题
 * @param dp 	datepicker控件	
 * @param tp 	timepicker控件
 * @param tag	区分 开始时间、结束时间
 */
	public void showDiglog(View view, String title, final DatePicker dp, TimePicker tp ,final int tag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view);
		builder.setTitle(title);
		builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				StringBuffer sb = new StringBuffer();
				StringBuffer sc = new StringBuffer();
				if(tag == 1)
				{
					// The buffer is emptied before the date is written, so a repeated pick
					// replaces the old value instead of extending it.
					firstTime.delete(0,firstTime.length()) ;
					// DatePicker months are zero-based, hence the +1 in both the display text and
					// the buffer.
					sb.append(String.format("%d-%02d-%02d", dp.getYear(),
							dp.getMonth() + 1, dp.getDayOfMonth()));
					tv_firsttime.setText(sb+" ");
					firstTime.append(String.format("%d%02d%02d",
							dp.getYear(), dp.getMonth() + 1, dp.getDayOfMonth()));
					LogUtils.i("--------------"+String.valueOf(firstTime));
					// Chains straight into the time dialog, which appends the hour and minute to
					// this same buffer and field.
					showDiglogtime("请选取开始时间", 1);
				}else {
					endTime.delete(0,endTime.length()) ;
					sc.append(String.format("%d-%02d-%02d", dp.getYear(),
							dp.getMonth() + 1, dp.getDayOfMonth()));
					tv_endtime.setText(sc+" ");
					endTime.append(String.format("%d%02d%02d",
							dp.getYear(), dp.getMonth() + 1, dp.getDayOfMonth()));
					LogUtils.i("--------------"+String.valueOf(endTime));
					LogUtils.i("-------------"+tv_endtime.getText().toString());
					showDiglogtime("请选取结束时间", 2);
				}

				dialog.cancel();
			}

		}).create().show();
	}

	ProgressDialog selectMemberProgress = null;

	/**
	 * Receives the people chosen in ChoicepeopleDialog, writes their names into tv_name and their
	 * ids into stuffIds, then closes the dialog.
	 */
	private ChoicepeopleDialog.OnClickBtnOkListener click = new ChoicepeopleDialog.OnClickBtnOkListener() {
		String userName = null;
		@Override
		public void OnClickOKListener(View v,List<Map<String, Object>> data) {

			StringBuffer sBuffer = new StringBuffer();
			// Entry 0 replaces the field text and later entries are appended after commas, so
			// tv_name and stuffIds list the same people in the same order. Empty data leaves
			// tv_name unchanged and sets stuffIds to "".
			for (int i = 0; i < data.size(); i++) {
				userName  = data.get(i).get("username")+"";
				if(i == 0){

					tv_name.setText(userName);
					sBuffer.append(data.get(i).get("id") + "");
				}else{

					tv_name.append(","+userName);
					sBuffer.append(","+data.get(i).get("id")+ "");
				}
			}
			choicepeopleDialog.dismiss();
			stuffIds = sBuffer.toString();
		}
	};

	private String typeID;

	/**
	 * Shows a full-screen popup with camera, gallery and cancel choices. Each handler dismisses
	 * the popup and drops the references, so the next open builds a fresh one.
	 */
	private void setSeeImgPopwindow() {
		view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_persion_head_img_popwindow_no, null);
		popWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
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
		popWindow.setTouchable(true);
		popWindow.setOutsideTouchable(true);
		// The transparent background together with outside touch lets a tap outside the content
		// close the popup.
		ColorDrawable dw = new ColorDrawable(0x0);
		popWindow.setBackgroundDrawable(dw);
		popWindow.showAtLocation(converView, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 点击拍照
		if (REQUEST_CAMERA == requestCode && resultCode == Activity.RESULT_OK) {

			// Camera result: the thumbnail bitmap from the "data" extra is written as a PNG named
			// after the current milliseconds in this directory, and its path becomes headPicPath.
			String sdStatus = Utils.getFilePath() + "/";
			LogUtils.i("weibaoan---onActivityResult--sdStatus=" + sdStatus);
			String name = System.currentTimeMillis() + ".png";
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");

			try {
				File file = new File(sdStatus);
				// Creates the target directory before the file stream is opened.
				file.mkdirs();
				headPicPath = sdStatus + name;
                LogUtils.i("weibaoan---onActivityResult--fileName="+headPicPath);
				FileOutputStream outputStream = new FileOutputStream(headPicPath);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
				outputStream.flush();
				outputStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			mPhotos.setImageBitmap(bitmap);
		}

		// Gallery result: the chosen URI is resolved to a file path and handed to CropActivity;
		// the crop result further down supplies the final path.
		if (PHOTOS_QUERY_CODE == requestCode && resultCode == Activity.RESULT_OK && data != null) {
			Uri selectedImage = data.getData();
			headPicPath = CommonTools.Uri2Path(selectedImage, getActivity() );
			Intent intent = new Intent(getActivity(), CropActivity.class);
			intent.putExtra("PATH",headPicPath);
			startActivityForResult(intent ,CROPIMAGE_REQUEST);
		}else if (PHOTOS_QUERY_CODE == requestCode){
			headPicPath = null;
		}
		// The cropped file is loaded, shown in mPhotos, and its path replaces the path of the
		// original image.
		if (CROPIMAGE_REQUEST == requestCode && resultCode == Activity.RESULT_OK && data != null){
			String selectedImage = (String) data.getExtras().get("PATH");
			Bitmap resulBitmap = AbFileUtil.getBitmapFromSD(new File(selectedImage));
			mPhotos.setImageBitmap(resulBitmap);
			headPicPath = selectedImage;
		}

	}

	/**
	 * 启动相机拍照
	 */
	public void startCamera() {
		// 调用android自带的照相
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// Launched without an output location, so the result delivers only the thumbnail bitmap
		// read in onActivityResult.
		startActivityForResult(intent,REQUEST_CAMERA );
	}

	/**
	 * 启动图片选择
	 */
	public void startPhotos() {
		// Preset before the picker opens; onActivityResult later overwrites or clears it.
		headPicPath = Constants.picCachePath + System.currentTimeMillis() + ".jpg";
		intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, PHOTOS_QUERY_CODE);
	}

	@OnClick(R.id.btn_settask)
	private void setTask(View view) {

		try {
			// The pattern matches the 12-digit buffers built by the date and time dialogs. Parsing
			// runs before validation, so on a ParseException, start and end keep their earlier
			// values.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
			start = sdf.parse(firstTime.toString()).getTime();
			end =  sdf.parse(endTime.toString()).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The checks run in this order and show only the first failing message; the start/end time
		// order is checked last.
		if (StringUtils.isEmpty(tv_firsttime.getText().toString())) {
			ToastUtil.showToast(getActivity(), "请填写开始时间！");

		} else if (StringUtils.isEmpty(tv_address.getText().toString())) {
			ToastUtil.showToast(getActivity(), "请填写地址");
		} else if (StringUtils.isEmpty(tv_busxqs.getText().toString())) {
			ToastUtil.showToast(getActivity(), "请填写任务详细内容！");
		} else if (StringUtils.isEmpty(tv_endtime.getText().toString())) {
			ToastUtil.showToast(getActivity(), "结束日期不能为空");
		} else if (StringUtils.isEmpty(tv_type.getText().toString())) {
			ToastUtil.showToast(getActivity(), "任务类型不能为空");
		} else if (StringUtils.isEmpty(stuffIds)) {

			ToastUtil.showToast(getActivity(), "人员不能为空");
		} else if (start >= end) {
			ToastUtil.showToast(getActivity(), "结束时间要大约开始时间");
		} else {
			String taskDes = tv_busxqs.getText().toString();
			// The type id is read from the most recent popup instance.
			String typeid = taskTypePopuwindow.getListID();

			final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", "加载中...");
			dialog.setCancelable(true);

			RequestParams params = new RequestParams();

			params.addBodyParameter("uid", AbSharedUtil.getString(getActivity(),"userid"));
			// 任务开始日期
			params.addBodyParameter("taskTime",
					tv_firsttime.getText().toString().substring(0,10));
			LogUtils.i("-------------"+tv_firsttime.getText().toString().substring(0,10));
			// 任务地址
			params.addBodyParameter("taskAddress", tv_address.getText().toString());
			// 任务详细内容
			params.addBodyParameter("taskContent", taskDes);
			// 任务图片
			if (StringUtils.isEmpty(headPicPath)) {
				params.addBodyParameter("taskPic", "");
			} else {
				params.addBodyParameter("taskPic",
						new File(headPicPath));
			}
			// 到场人员ID
			params.addBodyParameter("taskMember", stuffIds);
			LogUtils.i("----stuffids ---"+stuffIds);

			// time_s and time_o carry the full displayed "yyyy-MM-dd HH:mm" texts.
			params.addBodyParameter("time_s", tv_firsttime.getText().toString());
			params.addBodyParameter("time_o", tv_endtime.getText().toString());
			LogUtils.i("----------" + tv_firsttime.getText().toString()
					+ "," + tv_endtime.getText().toString());
			params.addBodyParameter("alarmEvent", typeid);
			HttpHelper.getInstance().sendPost("http://203.0.113.1/api/index/task", params,
					new RequestCallBack() {
						/**
						 * 任务分配成功
						 */

						@Override
						public void onSuccess(ResponseInfo responseInfo) {
							LogUtils.i("result ----" + responseInfo.result);
							dialog.dismiss();
							try {
								JSONObject responJsonObject = new JSONObject(
										(String) responseInfo.result);
								// Only code "200" shows the success toast and goes to the home
								// page; any other code only closes the progress dialog.
								if ("200".equals(responJsonObject
										.optString("code"))) {
									ToastUtil.showToast(getActivity(),
											"布放布岗成功");
									((MainWithFragmentActivity) getActivity())
											.switchToHomePage();
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							LogUtils.i("result  onFailure ----"
									+ error.getMessage());
							dialog.dismiss();
							ToastUtil.showToast(getActivity(), "布放布岗失败，请重试");
						}
					});
		}
	}
	/**
	 * Posts the current user id. A 200 reply is parsed into taskStuffs and opens the staff picker
	 * wired to click; any other code shows the server's message.
	 */
	public void getUserList() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", AbSharedUtil
				.getString(getActivity(), "userid"));

		HttpHelper.getInstance().sendPost("http://203.0.113.1/api/index/task_per", params,
				new RequestCallBack() {
					@Override
					public void onSuccess(ResponseInfo responseInfo) {
						// Closes the dialog opened by the rl_choicepeople listener, so that field
						// must be set before this request starts.
						selectMemberProgress.dismiss();
						LogUtils.i("====onSuccess==="+responseInfo.result);
						if ("200".equals(JsonHelper
								.getStateCode(responseInfo.result+"", "code"))) {
								 taskStuffs = JsonHelper.jsonStringToList(responseInfo.result + "",
											 new String[] { "id",
													"username", "level" }, "data");
							LogUtils.i("responseInfo----------------------"+responseInfo.result);
							// A new dialog is built on every request, with the freshly parsed
							// list.
							choicepeopleDialog = new ChoicepeopleDialog(getActivity(), click, taskStuffs);
							choicepeopleDialog.setTitle("请选择人员");
							choicepeopleDialog.show();
						} else {
							ToastUtil.showToast(getActivity(), JsonHelper
									.getStateCode(responseInfo.result+"", "message"));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						selectMemberProgress.dismiss();
						LogUtils.e(error.getLocalizedMessage());
						ToastUtil.showToast(getActivity(), "网络错误");
					}
				});
	}
}
