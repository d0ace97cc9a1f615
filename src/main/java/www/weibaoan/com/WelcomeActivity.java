/*
 * Splash screen that shows its layout and, after 1500 ms, starts LoginActivity and finishes
 * itself. The task runs on the Timer's background thread, and onDestroy cancels the timer so
 * leaving before the delay ends stops the launch.
 */
package www.weibaoan.com;

import android.content.Intent;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.module.login.LoginActivity;
import www.weibaoan.com.module.login.presenters.LoginPresenter;

/**
 * 类描述： 欢迎页
 */
public class WelcomeActivity extends BaseActivity {
    private LoginPresenter mPresenter = null;
    private Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        final Intent localIntent = new Intent(this,LoginActivity.class);
        initdata();
        timer = new Timer();
        TimerTask tast = new TimerTask() {
            @Override
            public void run() {
                startActivity(localIntent);
                finish();
            }
        };
        // A single run, 1500 ms after onCreate; there is no repeat period.
        timer.schedule(tast, 1500);
    }

    private void initdata() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }


}
