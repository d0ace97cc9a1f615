/*
 * Shows one user's track on a Baidu map. onCreate initializes the map SDK, inflates the layout,
 * sets up the action bar and progress dialog, binds the map, and then posts the userId intent
 * extra to the server. When the reply's code is "200", its data array becomes a list of coordinate
 * maps, and drawMap joins each point to the one before it with dotted segments. Any other code
 * shows the server's message field as a toast. Clicks on tv_left close the screen.
 */
package www.weibaoan.com.module.map;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import www.weibaoan.com.R;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.utils.HttpHelper;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.utils.ToastUtil;

public class BaoanLineActivity extends BaseActivity implements View.OnClickListener{
    private MapView baoanMapView = null;
    private BaiduMap baiduMap = null;
    private PolylineOptions Polyline;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK has to be initialized before setContentView inflates the MapView in the
        // layout.
        SDKInitializer.initialize(this);
        setContentView(R.layout.activity_baoan_line);
        initActionBar("今日个人轨迹", "关闭", "",this);
        initProgressDialog(this);
        // initViews runs before initDatas, so baiduMap is already set by the time the asynchronous
        // reply reaches drawMap.
        initViews();
        initDatas();
    }

    private void initDatas() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.addBodyParameter("day", 0.5+"");
        // The launching intent must carry extras with a userId string; if getExtras() returns
        // null, this line throws.
        params.addBodyParameter("uid", getIntent().getExtras().getString("userId"));
        HttpHelper.getInstance().sendPost("http://203.0.113.1/api/index/query", params, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                // The dialog is hidden first on both the success and the failure path, so it never
                // stays up after a reply.
                hideProgressDialog();
                logOnSuccess(responseInfo.result + "");
                if("200".equals(JsonHelper.getStateCode(responseInfo.result + "", "code"))){
                    // Each element of the data array becomes a map keyed by these five names, but
                    // drawMap reads only latitude and longitude.
                    drawMap(JsonHelper.jsonStringToList(responseInfo.result + "", new String[]{"id", "uid", "longitude","latitude","time"}, "data"));
                }else{
                    ToastUtil.showToast(getApplicationContext(), JsonHelper.getStateCode(responseInfo.result + "", "message"));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                hideProgressDialog();
                logOnFalure(e.getMessage());
            }
        });
    }

    private void initViews() {
        baoanMapView = (MapView)findViewById(R.id.person_map);
        baiduMap = baoanMapView.getMap();
    }

    /**
     * Draws one separate overlay per consecutive pair of points rather than a single polyline, and
     * shows a toast instead when the list is empty.
     */
    private void drawMap(List<Map<String, Object>> data) {
        LogUtils.i("==data size == " + data.size());
        BitmapDescriptorFactory.fromResource(R.mipmap.a1_08);
        List<LatLng> points = new ArrayList<LatLng>();
        if(data.size() == 0){
            ToastUtil.showToast(this, "没有相关的数据,无法跟踪个人轨迹路线");
        }else{
            // start is seeded with the first record, so the first loop pass draws a zero-length
            // segment from that point to itself. After that, start follows the previous point: for
            // records A, B and C the overlays are A-A, A-B and B-C.
            LatLng start = new LatLng(Double.parseDouble("" + data.get(0).get("latitude")),
                    Double.parseDouble("" + data.get(0).get("longitude")));
            points.add(start);
            showProgressDialog();
            // connect each point to the previous one with a dotted segment
            for (Map<String, Object> map : data) {
                List<LatLng> twopoints = new ArrayList<LatLng>();
                double lat = Double.parseDouble(map.get("latitude") + "");
                double lng = Double.parseDouble(map.get("longitude") + "");
                LatLng pt = new LatLng(lat, lng);
                double distanceStartNow = DistanceUtil.getDistance(start, pt);
                    twopoints.add(start);
                    twopoints.add(pt);
                    start = pt;
                    // In the ARGB colour, 0xAA is the alpha, which gives a translucent red. Each
                    // segment is 3 pixels wide and dotted.
                    baiduMap.addOverlay(new PolylineOptions().points(twopoints).color(0xAAFF0000).width(3).dottedLine(true));
            }
            LogUtils.i("points size ="+points.size());

            hideProgressDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Only clicks on tv_left are handled, and they finish the activity. This activity was
        // passed to initActionBar as the click listener.
        if(view.getId() == R.id.tv_left){
            finish();
        }
    }
}
