/*
 * Shows the details of one task. The launching Intent supplies a URL in its "url" extra, and a GET
 * to that URL fills the address, date, description and a picture that ImageLoader loads into the
 * photo view. A progress dialog is shown while the request runs and is dismissed on both success
 * and failure. A response whose "code" is "200" is parsed and shown; any other code shows the
 * response's "message" as a toast.
 */
package www.weibaoan.com.module.task;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

import www.weibaoan.com.R;
import www.weibaoan.com.base.AppManager;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.utils.HttpHelper;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.utils.ToastUtil;

/**
 * 任务中心详情界面
 */
public class TaskInfoActivity extends BaseActivity implements View.OnClickListener {
	
	@ViewInject(R.id.tv_date)
	private TextView tv_date;//日期
	@ViewInject(R.id.photos)
	private ImageView photos;//现场图
	@ViewInject(R.id.tv_task)
	private TextView tv_task;//巡逻小区
	@ViewInject(R.id.tv_busxqs)
	private TextView tv_busxqs;//巡逻详情

	/**
	 * Created for each request and kept in a field so both callbacks can dismiss it.
	 */
	ProgressDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_info);
		initActionBar("任务详情", R.drawable.button_selector_left, "", this);
		// The response is handled by showData, which uses the injected fields, so it must arrive
		// after ViewUtils.inject on the next line has run.
		getdataFromIntent();
		ViewUtils.inject(this);
	}

	/**
	 * 从服务器请求数据
	 */
	private void getDataFromServer(String url){
		dialog = ProgressDialog.show(this, "", "");
		// Lets the back key close the dialog while the request is still running.
		dialog.setCancelable(true);

		HttpHelper.getInstance().sendGet(url, null, new RequestCallBack() {
			@Override
			public void onSuccess(ResponseInfo responseInfo) {
				dialog.dismiss();
				LogUtils.i("onSuccess--" + responseInfo.result);
				// equals is called on the literal, so a missing or null code yields false and goes
				// to the toast branch instead of throwing.
				if ("200".equals(JsonHelper.getStateCode("" + responseInfo.result, "code"))) {
					// Keeps only the four task keys from each element of the JSON "data" array.
					List<Map<String, Object>> datas = JsonHelper.jsonStringToList("" + responseInfo.result, new String[]{"tasktime", "taskcontent", "taskaddress", "taskpic"}, "data");
					showData(datas);
				} else {
					ToastUtil.showToast(getApplicationContext(), JsonHelper.getStateCode("" + responseInfo.result, "message"));
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
				LogUtils.i("onFailure ---" + error.getExceptionCode());
				ToastUtil.showToast(getApplicationContext(), "请求失败，请重试");
			}
		});
	}

	private void showData(List<Map<String, Object>> datas) {
		// An empty "data" array leaves the views as the layout drew them.
		if (datas.isEmpty()) {
			return;
		}
		// Only the first task in the array is shown; any others are ignored.
		Map<String, Object> bean = datas.get(0);
		tv_task.setText("" + bean.get("taskaddress"));
		tv_date.setText("" + bean.get("tasktime"));//这里没有转换时间戳
		ImageLoader.getInstance().displayImage("" + bean.get("taskpic"), photos);
		tv_busxqs.setText("" + bean.get("taskcontent"));
	}

	private void getdataFromIntent() {
		// Needs extras holding "url"; getExtras returns null when there are none, and this line
		// would then throw.
		String url = getIntent().getExtras().getString("url");
		getDataFromServer(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_left:
				AppManager.getInstance().killActivity(this);
				break;
			default:
				break;
		}
	}

}
