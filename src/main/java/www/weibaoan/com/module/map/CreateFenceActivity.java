/*
 * Lets the user pick two opposite corners of a rectangular fence by tapping the map. The first
 * confirmed tap sets the start, the second sets the end and draws the rectangle and its markers;
 * further taps are ignored until reset clears the flags and overlays. The action bar's right
 * button returns both corners to the caller with RESULT_OK under the keys latitude1, longitude1,
 * latitude2 and longitude2, but only once both are set. MapView lifecycle calls are forwarded from
 * the activity.
 */
package www.weibaoan.com.module.map;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import www.weibaoan.com.R;
import www.weibaoan.com.base.AppManager;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.utils.ToastUtil;

/**
 * class 创建围栏逻辑
 */

public class CreateFenceActivity extends BaseActivity implements View
        .OnClickListener {

    private MapView baiduMapView = null;
    private LatLng startLatLng = null;
    private LatLng endLatLng = null;
    /**
     * isStart and isEnd form the pick state: both false means the next confirmed tap is the start,
     * start only means it is the end, and both true means taps do nothing.
     */
    private boolean isStart = false;
    private boolean isEnd = false;
    private BaiduMap baiduMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialized before setContentView because the layout inflates the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_create_fence);
        initActionBar("创建围栏", R.drawable.left_cross_selector, "完成", this);
        ViewUtils.inject(this);
        initViews();
    }

    private void initViews() {
        baiduMapView = (MapView) findViewById(R.id.baidu_map_view);
        baiduMap = baiduMapView.getMap();
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                LogUtils.i("latlng1---------+++++++" + latLng);
                // Plain taps and POI taps route the same way, using the tapped point or the POI
                // position.
                if (!isStart) {
                    showStartDialog(latLng);
                } else if (isStart && !isEnd) {
                    showEndDialog(latLng);
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                LogUtils.i("mapPoi---------+++++++" + mapPoi);
                if (!isStart) {
                    LogUtils.i("mapPoi1---------+++++++" + mapPoi
                            .getPosition());
                    showStartDialog(mapPoi.getPosition());
                } else if (isStart && !isEnd) {
                    showEndDialog(mapPoi.getPosition());
                }
                return false;
            }
        });
    }

    private void showStartDialog(final LatLng latLng) {
        new AlertDialog.Builder(CreateFenceActivity.this)
                .setMessage("设置这为起始位置吗？")
                .setPositiveButton("确定", new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int
                            which) {
                        dialog.dismiss();
                        // Flags change only on "确定"; cancelling leaves the state, so the next tap
                        // asks again.
                        isStart = true;
                        startLatLng = latLng;
                        LogUtils.i("latlng12---------+++++++" + String.valueOf
                                (latLng));
                        drawStartPoint(latLng);
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }


    private void showEndDialog(final LatLng latLng) {
        new AlertDialog.Builder(CreateFenceActivity.this)
                .setMessage("设置这为终点位置吗？")
                .setPositiveButton("确定", new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int
                            which) {
                        dialog.dismiss();
                        isEnd = true;
                        endLatLng = latLng;
                        // endLatLng is assigned just above, and drawmap needs it together with
                        // startLatLng.
                        drawmap();
                        drawStartPoint(latLng);
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    @OnClick({R.id.tv_reset})
    private void resetMap(View v) {
        // The stored corners are not cleared, but with both flags false the done button refuses
        // until two new corners are confirmed.
        isStart = false;
        isEnd = false;
        // Removes every overlay, both the markers and the rectangle.
        baiduMap.clear();
    }

    private void drawStartPoint(LatLng latLng) {
        LogUtils.i("lat ---" + latLng.latitude + "--lng--" + latLng.longitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_location);
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmap);
        baiduMap.addOverlay(option);
    }

    private void drawmap() {
        LatLng pt1 = startLatLng;
        LogUtils.i("pt1---------+++++++" + startLatLng);
        // The two other corners mix the inputs: start (30.0, 120.0) and end (31.0, 121.0) give pt2
        // (30.0, 121.0) and pt4 (31.0, 120.0), so pt1 to pt4 walk the rectangle's edge in order.
        LatLng pt2 = new LatLng(startLatLng.latitude, endLatLng
                .longitude);
        LogUtils.i("pt2---------+++++++" + startLatLng.latitude + endLatLng
                .longitude);
        LatLng pt3 = endLatLng;
        LogUtils.i("pt3---------+++++++" + endLatLng);
        LatLng pt4 = new LatLng(endLatLng.latitude, startLatLng
                .longitude);
        LogUtils.i("pt4---------+++++++" + endLatLng.latitude + startLatLng
                .longitude);
        List<LatLng> pts = new ArrayList<LatLng>();
        pts.add(pt1);
        pts.add(pt2);
        pts.add(pt3);
        pts.add(pt4);
        // Outline width 2 with the given outline and fill colors.
        OverlayOptions polygonOption = new PolygonOptions()
                .points(pts)
                .stroke(new Stroke(2, 0xAA00FF00))
                .fillColor(0xAAFFFF00);
        baiduMap.addOverlay(polygonOption);
    }

    @Override
    protected void onResume() {
        super.onResume();
        baiduMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        baiduMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the activity's own teardown.
        baiduMapView.onDestroy();
        super.onDestroy();
    }

    @
            Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            AppManager.getInstance().killActivity(this);
        }
        if (v.getId() == R.id.tv_right) {
            // Both flags must be true before the corners can be returned.
            if (!isStart | !isEnd) {
                ToastUtil.showToast(getApplicationContext(), "没有创建的电子围栏，无法确定");
            } else if (isStart && isEnd) {
                Intent intent = new Intent();
                intent.putExtra("latitude1", startLatLng.latitude);
                intent.putExtra("longitude1", startLatLng.longitude);
                intent.putExtra("latitude2", endLatLng.latitude);
                intent.putExtra("longitude2", endLatLng.longitude);
                // Delivers the corners to the caller's onActivityResult and closes the map.
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
