/*
 * Shows a saved rectangular fence on a Baidu map, with its title, person and content text, all
 * read from the Intent extras. The map SDK is initialized with the application context before
 * setContentView because the layout holds a MapView. init binds the views and takes the BaiduMap
 * from that MapView. show then fills the text and draws the fence, so it relies on init having run
 * first.
 */
package www.weibaoan.com.module;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import www.weibaoan.com.R;
import www.weibaoan.com.base.AppManager;
import www.weibaoan.com.base.BaseActivity;

public class ShowEletronicActivity extends BaseActivity implements View.OnClickListener {
    private TextView fenceName, peopleName, content;
    private MapView map;
    private BaiduMap baiduMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.show_eletronic);
        initActionBar("查看围栏", R.drawable.left_cross_selector, "", this);
        ViewUtils.inject(this);
        init();
        show();
    }

    private void show() {
        Bundle b = getIntent().getExtras();
        fenceName.setText(b.get("title")+"");
        peopleName.setText(b.get("name") +"");
        content.setText(b.get("content")+"");
        // The four coordinates must arrive as String extras holding decimal numbers; a non-String
        // value fails the cast, and a missing or malformed one makes Double.valueOf throw inside
        // onCreate.
        Double latitude1=Double.valueOf((String)b.get("latitude1"));
        Double longitude1=Double.valueOf((String)b.get("longitude1"));
        Double longitude2=Double.valueOf((String)b.get("longitude2"));
        Double latitude2=Double.valueOf((String)b.get("latitude2"));
        // Two opposite corners span the rectangle, and the points go around its edge in order;
        // corners (30,120) and (31,121) give (30,120), (30,121), (31,121), (31,120). Another
        // order, such as both corners first, would draw a crossed shape.
        LatLng pt1 = new LatLng(latitude1,longitude1);
        LatLng pt2 = new LatLng(latitude1, longitude2);
        LatLng pt3 = new LatLng(latitude2, longitude2);
        LatLng pt4 = new LatLng(latitude2, longitude1);

        List<LatLng> pts = new ArrayList<LatLng>();
        pts.add(pt1);
        pts.add(pt2);
        pts.add(pt3);
        pts.add(pt4);

//构建用户绘制多边形的Option对象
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
        // show draws through this BaiduMap, so it has to be fetched here before show is called.
        baiduMap = map.getMap();
        content=(TextView)findViewById(R.id.tv_show_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the left icon closes the screen; other clicks fall through with no effect.
            case R.id.iv_left:
                AppManager.getInstance().killActivity(this);
                break;
        }
    }
}
