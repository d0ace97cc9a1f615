/*
 * Displays a rectangular fence from the Intent extras on a Baidu map in the same way as the
 * read-only viewer, and adds a delete action. The right action-bar text opens a confirmation
 * dialog. Confirming posts the fence id, which show stored in a field, to the delete endpoint.
 * When the reply's code field is "200" the activity finishes; any other code, or a transport
 * failure, is only logged and the screen stays open. show runs during onCreate, so the id is in
 * place before any click can trigger a delete.
 */
package www.weibaoan.com.module;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import www.weibaoan.com.R;
import www.weibaoan.com.appconfig.Urls;
import www.weibaoan.com.base.AppManager;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.utils.JsonHelper;

public class ShowEletronicFenceActivity extends BaseActivity implements View.OnClickListener {
    private TextView fenceName, peopleName, content;
    private MapView map;
    private BaiduMap baiduMap;
    /**
     * id is the fence id from the extras, sent as the "id" body parameter; code holds the state
     * code parsed from the latest delete reply.
     */
    private String id,code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_show_eletronic_fence);
        initActionBar("查看围栏", R.drawable.left_cross_selector, "删除", this);
        ViewUtils.inject(this);
        init();
        show();
    }

    private void show() {
        Bundle b = getIntent().getExtras();
        fenceName.setText(b.get("title") + "");
        // A missing id extra leaves the field null, and a value that is not a String throws
        // ClassCastException here.
        id= (String) b.get("id");
        peopleName.setText(b.get("name") + "");
        content.setText(b.get("content") + "");
        Double latitude1 = Double.valueOf((String) b.get("latitude1"));
        Double longitude1 = Double.valueOf((String) b.get("longitude1"));
        Double longitude2 = Double.valueOf((String) b.get("longitude2"));
        Double latitude2 = Double.valueOf((String) b.get("latitude2"));
        // The corners are ordered around the rectangle's edge, so the polygon has no crossing
        // sides; for example (30,120) and (31,121) give (30,120), (30,121), (31,121), (31,120).
        LatLng pt1 = new LatLng(latitude1, longitude1);
        LatLng pt2 = new LatLng(latitude1, longitude2);
        LatLng pt3 = new LatLng(latitude2, longitude2);
        LatLng pt4 = new LatLng(latitude2, longitude1);

        List<LatLng> pts = new ArrayList<LatLng>();
        pts.add(pt1);
        pts.add(pt2);
        pts.add(pt3);
        pts.add(pt4);

        OverlayOptions polygonOption = new PolygonOptions()
                .points(pts)
                .fillColor(0xAAFFFF00);

//在地图上添加多边形Option，用于显示
        baiduMap.addOverlay(polygonOption);
    }

    private void init() {
        fenceName = (TextView) findViewById(R.id.tv_fence_name_show);
        peopleName = (TextView) findViewById(R.id.tv_people_name);
        map = (MapView) findViewById(R.id.show_map_view);
        baiduMap = map.getMap();
        content = (TextView) findViewById(R.id.tv_show_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                AppManager.getInstance().killActivity(this);
                break;
            // The right-side text was set to the delete label in onCreate; the negative button has
            // a null listener, so choosing it only closes the dialog.
            case R.id.tv_right:
                new AlertDialog.Builder(this).setMessage("确定删除吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // delectFence only starts an asynchronous request, so the dialog is
                        // dismissed at once and the outcome arrives later in the request callback.
                        delectFence();
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消",null).create().show();
            break;
        }
    }

    private void delectFence() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id",id);
        // The request is sent as a POST to Urls.ELECTRONIC_FENCE_DELECT with the id as a form body
        // parameter; a new HttpUtils is built on each call.
        httpUtils.send(HttpRequest.HttpMethod.POST, Urls.ELECTRONIC_FENCE_DELECT, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The same JsonHelper.getStateCode helper pulls both the "code" and the "message"
                // fields out of the raw reply text.
                code = JsonHelper.getStateCode(responseInfo.result, "code");
                String message = JsonHelper.getStateCode(responseInfo.result, "message");
                LogUtils.i("responseInfo.result-=---------" + responseInfo.result);
                LogUtils.i("responseInfo.code-=---------=" + code+message);
                // Putting the literal first means a null code simply fails the test instead of
                // throwing.
                if ("200".equals(code)) {
                    finish();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request is only logged; the fence screen stays open and the user can
                // confirm the delete again.
                LogUtils.i("message0-----------------" + s);
            }
        });
    }

}
