/*
 * Adds a colored View across the top of an Activity's decor view, sized to the status bar, which
 * callers can show, color and fade. Below API 19 no view is made and every setter does nothing.
 */
package www.weibaoan.com.views;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 状态栏着色：API 19 及以上在状态栏的位置放一块着色的 View，更低的版本什么也不做
 */
public class SystemBarTintManager {
    private View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        // Height comes from the platform dimen status_bar_height; when it is not found, height 0
        // leaves the view with no visible area.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
        mStatusBarTintView = new View(activity);
        // Starts hidden until setStatusBarTintEnabled(true).
        mStatusBarTintView.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mStatusBarTintView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        // Null only below API 19, where the constructor returned early.
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarTintColor(int color) {
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setBackgroundColor(color);
        }
    }

    public void setStatusBarAlpha(float alpha) {
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setAlpha(alpha);
        }
    }
}
