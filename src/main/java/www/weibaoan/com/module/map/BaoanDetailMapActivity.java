/*
 * Screen that only inflates the activity_baoan_detail_map layout and adds no behaviour beyond
 * BaseActivity's.
 */
package www.weibaoan.com.module.map;

import android.os.Bundle;

import www.weibaoan.com.R;
import www.weibaoan.com.base.BaseActivity;

public class BaoanDetailMapActivity extends BaseActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoan_detail_map);
    }
}
