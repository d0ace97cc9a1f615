/*
 * Shows people on a Baidu map. With a "userId" extra it posts that id with day=1 to the query
 * endpoint, drops a marker on each returned point, joins two or more with a red line and reports
 * the count; the right button then opens the track screen for the same id. Without the extra it
 * marks the location stored in SharedPreferences. The MapView's lifecycle calls are forwarded from
 * the activity's own.
 */
package www.weibaoan.com.module.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import www.weibaoan.com.R;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.HttpHelper;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.utils.ToastUtil;

/**
 * 人员位置：有 extra "userId" 时标出此人今天的各个位置并连成轨迹（"今日轨迹"打开 BaoanLineActivity）；没有时标出自己最近一次定位的位置
 */
public class MainMapActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.main_map_view)
    private MapView mapView;
    @ViewInject(R.id.tv_main_map_info)
    private TextView tvInfo;
    private BaiduMap baiduMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK has to be initialised before setContentView inflates the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_main_map);
        ViewUtils.inject(this);
        String userId = getIntent().getStringExtra("userId");
        // Without a user id the right label is empty text.
        initActionBar("人员位置", R.drawable.left_cross_selector, userId == null ? "" : "今日轨迹", this);
        // Done before initDatas, which shows the progress dialog.
        initProgressDialog(this);
        baiduMap = mapView.getMap();
        if (userId == null) {
            showMyLocation();
        } else {
            initDatas(userId);
        }
    }

    private void showMyLocation() {
        String lat = AbSharedUtil.getString(this, "USER_LATITUDE");
        String lng = AbSharedUtil.getString(this, "USER_LONGITUDE");
        // Either key missing gives a notice and no marker; stored text that is not a number would
        // make parseDouble throw.
        if (lat == null || lng == null) {
            tvInfo.setText("暂无定位信息");
            return;
        }
        addMarker(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
        String address = AbSharedUtil.getString(this, "USER_ADDRESS");
        // Falls back to "lat,lng" text when no address was stored.
        tvInfo.setText("我的位置：" + (address != null ? address : lat + "," + lng));
    }

    private void initDatas(String userId) {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.addBodyParameter("day", "1");
        params.addBodyParameter("uid", userId);
        HttpHelper.getInstance().sendPost("http://203.0.113.1/api/index/query", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgressDialog();
                logOnSuccess(responseInfo.result);
                // A non-200 code shows the server's "message" value as a toast and draws nothing.
                if ("200".equals(JsonHelper.getStateCode(responseInfo.result + "", "code"))) {
                    drawMap(JsonHelper.jsonStringToList(responseInfo.result + "", new String[]{"longitude", "latitude", "time"}, "data"));
                } else {
                    tvInfo.setText("没有该人员的位置信息");
                    ToastUtil.showToast(getApplicationContext(), JsonHelper.getStateCode(responseInfo.result + "", "message"));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                hideProgressDialog();
                logOnFalure(s);
                ToastUtil.showToast(getApplicationContext(), "网络错误");
            }
        });
    }

    private void drawMap(List<Map<String, Object>> data) {
        List<LatLng> points = new ArrayList<LatLng>();
        for (Map<String, Object> map : data) {
            // LatLng takes latitude first, though the request keys list longitude first; a missing
            // key becomes "null" and parseDouble throws.
            LatLng pt = new LatLng(Double.parseDouble(map.get("latitude") + ""), Double.parseDouble(map.get("longitude") + ""));
            points.add(pt);
            addMarker(pt);
        }
        // A line needs at least two points, so a single position gets only its marker.
        if (points.size() > 1) {
            // 0xAAFF0000 is ARGB: partly transparent red; the line is 3 pixels wide.
            baiduMap.addOverlay(new PolylineOptions().points(points).color(0xAAFF0000).width(3));
        }
        // Example: three returned points give three markers, one line and the text "今日共 3 个位置点".
        tvInfo.setText(points.isEmpty() ? "没有该人员的位置信息" : "今日共 " + points.size() + " 个位置点");
    }

    private void addMarker(LatLng pt) {
        baiduMap.addOverlay(new MarkerOptions().position(pt).icon(BitmapDescriptorFactory.fromResource(R.mipmap.a1_08)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is torn down before the activity's own destroy runs.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
        } else if (v.getId() == R.id.tv_right) {
            // Passes the same userId extra on; the button only has a label when that extra exists.
            startActivity(new Intent(this, BaoanLineActivity.class).putExtra("userId", getIntent().getStringExtra("userId")));
        }
    }
}
