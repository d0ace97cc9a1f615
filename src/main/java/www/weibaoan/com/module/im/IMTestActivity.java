/*
 * Screen that only shows the activity_imtest layout when created, adding nothing beyond what
 * BaseActivity does.
 */
package www.weibaoan.com.module.im;

import android.os.Bundle;

import www.weibaoan.com.R;
import www.weibaoan.com.base.BaseActivity;

public class IMTestActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imtest);
    }
}
