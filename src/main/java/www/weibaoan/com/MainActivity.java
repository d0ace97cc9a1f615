/*
 * Starts the location service on launch and offers two test buttons, one opening the map screen
 * and one opening the list screen.
 */
package www.weibaoan.com;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.module.map.BaoanListActivity;
import www.weibaoan.com.module.map.MainMapActivity;
import www.weibaoan.com.service.LocationService;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Runs after setContentView so the annotated click handlers below can find their buttons
        // in the inflated layout.
        ViewUtils.inject(this);
        Intent service = new Intent(this, LocationService.class);
        // Started on every creation of this activity.
        startService(service);
    }

    @OnClick(R.id.btn_test_map)
    private void clickTestMap(View view){
        Intent intent = new Intent();
        intent.setClass(this, MainMapActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_test_baoan_list)
    private void clickTestList(View view){
        Intent intent = new Intent();
        intent.setClass(this, BaoanListActivity.class);
        startActivity(intent);
    }
}
