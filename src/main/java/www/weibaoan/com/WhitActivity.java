/*
 * Screen that shows the activity_whit layout under an action bar; initActionBar registers this
 * class as the click listener, and onClick finishes the screen only when the left icon (iv_left)
 * is pressed.
 */
package www.weibaoan.com;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.views.ActionBarView;

public class WhitActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.actionBar)
    private ActionBarView actionBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whit);
        initActionBar(actionBarView,"返回", R.drawable.left_cross_selector, "", this);
    }


    @Override
    public void onClick(View v) {
        if(R.id.iv_left == v.getId()){
            finish();
        }
    }
}
