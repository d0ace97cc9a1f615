/*
 * Shows the details of one record handed over in the launching Intent's extras. onCreate inflates
 * the layout, and initView binds the views and gets a BitmapUtils. initData then copies each extra
 * into a TextView and loads a remote picture. initView must run before initData, because initData
 * writes through the fields that initView fills.
 */
package www.weibaoan.com.module;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;

import www.weibaoan.com.R;
import www.weibaoan.com.base.AppManager;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.utils.XBitmapHelper;

public class ShowBuFangActivity extends BaseActivity implements View.OnClickListener {

    private TextView startTime, endTime, tv_address, tv_name, tv_type, tv_busxqs;
    private BitmapUtils bitmapUtils;
    private ImageView photos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_bufangbugang);
        ViewUtils.inject(this);
        initActionBar("布防布岗详情", R.mipmap.icon_left_cross, "", this);
        initView();
        initData();
    }

    private void initData() {
        Bundle b = getIntent().getExtras();
        // Each value is joined with an empty string, so a missing extra shows as the text "null"
        // instead of throwing; a null extras Bundle would still throw on b.get.
        startTime.setText(b.get("time_s") + "");
        endTime.setText(b.get("time_o") + "");
        tv_address.setText(b.get("place") + "");
        tv_name.setText(b.get("people") + "");
        tv_type.setText(b.get("type") + "");
        tv_busxqs.setText(b.get("content") + "");
        // The picture extra is appended straight after a fixed host prefix, so it must be a path
        // that starts with a slash; BitmapUtils fetches it and fills the ImageView.
        bitmapUtils.display(photos, "http://203.0.113.1" + b.get("picture"));
    }

    private void initView() {
        startTime = (TextView) findViewById(R.id.tv_firsttime);
        endTime = (TextView) findViewById(R.id.tv_endtime);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_name = (TextView) findViewById(R.id.tv_name);
        bitmapUtils = XBitmapHelper.getBitmapUtil(this);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_busxqs = (TextView) findViewById(R.id.tv_busxqs);
        photos = (ImageView) findViewById(R.id.photos);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the left action-bar icon is handled; other view ids reach the default branch
            // and do nothing.
            case R.id.iv_left:
                AppManager.getInstance().killActivity(this);
                break;

            default:
                break;
        }
    }
}
