/*
 * Lists users in a horizontal RecyclerView above a Baidu map and draws the route of the selected
 * user. onCreate initializes the map SDK, shows a loading dialog, builds the adapter and posts to
 * the list endpoint. A "200" reply fills datas, hands it to the adapter and only then attaches the
 * adapter, so items become clickable only after the list loads. Clicking an item reads the uid
 * from its TextView and posts it, and the reply replaces any earlier route with a new polyline
 * through the returned points. Both requests go through the Volley queue created in getDatas.
 */
package www.weibaoan.com.module.map;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.weibaoan.com.R;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.bean.BaoanBean;
import www.weibaoan.com.module.map.Adpater.BaoanAdapter;

public class BaoanListActivity extends BaseActivity {

    private LinearLayoutManager mllmanager = null;
    private RecyclerView rv_baoan_list;
    private MapView mbaiduMapView;
    /**
     * The anonymous class reads dialog, mQueue and the lists when a click happens, not when the
     * field is built. Declaring it before those fields is therefore harmless.
     */
    private BaoanAdapter.ClickListener itemClickListener = new BaoanAdapter.ClickListener() {
        @Override
        public void onItemClick(View v, TextView mTextView) {
            // The text of the clicked item's TextView is sent to the server unchanged as the uid.
            final String uid = mTextView.getText().toString();
            // initViews normally sets dialog already, so this branch creates one only if it is
            // null. Otherwise the same dialog is shown again.
            if (dialog == null) {
                dialog = ProgressDialog.show(getApplicationContext(), "", "正在加载中...");
            }
            dialog.show();
            StringRequest getinfoByUid = new StringRequest(Request.Method.POST, "http://php7.example/api/index/baoan2", new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {

                    // The old records, the points, the previous polyline and any markers are
                    // cleared before parsing. As a result, even a reply that is not "200" or
                    // cannot be parsed leaves the map without the last route.
                    BaoanDetails.clear();
                    points.clear();
                    if (mlineMarker != null) {
                        mlineMarker.remove();
                    }
                    if (baoanMarkers.size() > 0) {
                        for (Marker mlaker : baoanMarkers) {
                            mlaker.remove();
                        }
                    }
                    LogUtils.i(s);
                    try {
                        JSONObject result = new JSONObject(s);
                        if (result.optString("code").equals("200")) {
                            // data arrives as a string read with optString and is then parsed
                            // again into an array.
                            JSONArray resulsts = new JSONArray(result.optString("data"));
                            for (int i = 0; i < resulsts.length(); i++) {
                                BaoanBean bean = new BaoanBean();
                                JSONObject o = resulsts.getJSONObject(i);
                                bean.setB_id(o.optString("uid"));
                                // latitude, longitude and time must be numeric text, or
                                // Float.valueOf and Long.valueOf throw NumberFormatException.
                                bean.setB_lat(Float.valueOf(o.optString("latitude")));
                                bean.setB_lon(Float.valueOf(o.optString("longitude")));
                                bean.setB_time(Long.valueOf(o.optString("time")));
                                BaoanDetails.add(bean);
                            }
                            if (BaoanDetails.size() > 0) {
                                BitmapDescriptorFactory.fromResource(R.mipmap.a1_08);
                                // The sort uses BaoanBean's own compareTo, so the line follows
                                // that ordering rather than the order the server returned.
                                Collections.sort(BaoanDetails);
                                for (BaoanBean baoanBean : BaoanDetails) {
                                    LatLng point = new LatLng(baoanBean.getB_lat(), baoanBean.getB_lon());
                                    points.add(point);
                                }

                                // The line is 1 pixel wide and takes its colour from the
                                // actionbar_blue resource. The overlay is kept in mlineMarker so
                                // the next click can remove it.
                                mPolylineOptions = new PolylineOptions().color(getResources().getColor(R.color.actionbar_blue)).points(points).width(1);
                                mlineMarker = (Polyline) mBaiduMap.addOverlay(mPolylineOptions);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The dialog is dismissed after the try/catch, so a JSONException still closes
                    // it.
                    dialog.dismiss();
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("uid", uid);
                    map.put("day", "1");
                    return map;
                }
            };
            // mQueue exists at this point because items are clickable only after getDatas has
            // created the queue and attached the adapter.
            mQueue.add(getinfoByUid);
        }
    };

    private RequestQueue mQueue = null;
    private List<BaoanBean> datas = null;
    private BaoanAdapter madapter = null;
    private ProgressDialog dialog = null;
    private BaiduMap mBaiduMap = null;
    /**
     * Records of the route currently drawn; the list is rebuilt on each click.
     */
    private List<BaoanBean> BaoanDetails = new ArrayList<>();
    /**
     * Any markers in this list are removed from the map on each click.
     */
    private List<Marker> baoanMarkers = new ArrayList<>();
    /**
     * Points of the current route, rebuilt from BaoanDetails after sorting.
     */
    private List<LatLng> points = new ArrayList<>();
    private Polyline mlineMarker = null;
    private PolylineOptions mPolylineOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The SDK has to be initialized before setContentView inflates the MapView from
        // activity_baoan_list.
        SDKInitializer.initialize(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoan_list);
        // initViews shows the loading dialog that the callbacks in getDatas dismiss. initList must
        // run before getDatas because the reply uses madapter.
        initViews();
        initList();
        getDatas();
    }

    private void initViews() {
        mbaiduMapView = (MapView) findViewById(R.id.baiduMapView);
        mBaiduMap = mbaiduMapView.getMap();
        rv_baoan_list = (RecyclerView) findViewById(R.id.rv_baoan_list);
        dialog = ProgressDialog.show(this, "", "正在加载数据...");
        // setCancelable lets the user close the loading dialog with the back key even if no reply
        // arrives.
        dialog.setCancelable(true);
        dialog.show();

    }

    private void initList() {
        rv_baoan_list.setHasFixedSize(true);
        mllmanager = new LinearLayoutManager(this);
        mllmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_baoan_list.setLayoutManager(mllmanager);
        madapter = new BaoanAdapter(this);
        // The adapter is built here but is attached to rv_baoan_list only after the data loads in
        // getDatas.
        madapter.setOnItemClickListener(itemClickListener);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // MapView receives the activity's pause, resume and destroy calls so it can manage its own
        // rendering.
        mbaiduMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mbaiduMapView.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mbaiduMapView.onDestroy();
        // Stopping the queue halts dispatch of any requests still queued once the screen is gone.
        mQueue.stop();
    }

    private void getDatas() {
        // Item clicks reuse this same queue for their route requests.
        mQueue = Volley.newRequestQueue(this);
        datas = new ArrayList<>();
        StringRequest getdatas = new StringRequest(Request.Method.POST, "http://php7.example/api/index/baoan3", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                dialog.dismiss();
                try {
                    JSONObject json = new JSONObject(s);
                    if (json.optString("code").equals("200")) {
                        JSONArray jsons = new JSONArray(json.optString("data"));
                        for (int i = 0; i < jsons.length(); i++) {
                            BaoanBean bean = new BaoanBean();
                            JSONObject j = jsons.getJSONObject(i);
                            bean.setB_id(j.optString("uid"));
                            // The display name is a fixed prefix followed by the uid.
                            bean.setB_name("保安" + bean.getB_id());
                            bean.setB_lat(Float.valueOf(j.optString("latitude")));
                            bean.setB_lon(Float.valueOf(j.optString("longitude")));
                            datas.add(bean);
                        }
                        // The adapter receives the full list before it is attached, so the first
                        // layout already shows every item.
                        madapter.setdatas(datas);
                        rv_baoan_list.setAdapter(madapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error only the dialog is closed, and the list stays empty.
                dialog.dismiss();
            }
        });
        mQueue.add(getdatas);
    }

}
