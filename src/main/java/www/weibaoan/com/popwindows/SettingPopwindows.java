/*
 * Drop-down settings popup whose width comes from the screen width. The constructor inflates the
 * content once through init. showPopWindow then toggles the popup open or closed beneath an anchor
 * view, on each call.
 */
package www.weibaoan.com.popwindows;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lidroid.xutils.util.LogUtils;

import www.weibaoan.com.R;

public class SettingPopwindows extends  PopupWindow {
    private View popConentView;
    int height = 0;
    int width = 0;
    Activity activity;

    public SettingPopwindows(Activity activity) {
        this.activity=activity;
        init();

    }
    public void init() {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        popConentView = inflater.inflate(R.layout.popwindow_setting, null);

        height = activity.getWindowManager().getDefaultDisplay().getHeight();
        width = activity.getWindowManager().getDefaultDisplay().getWidth();
        //参数设置
        setContentView(popConentView);
        // The width is a third of the screen minus 20 px. On a 1080-px screen that gives 340.
        setWidth(width/3-20);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A background drawable is set so that the outside-touch dismissal enabled above takes
        // effect for this PopupWindow.
        ColorDrawable dw = new ColorDrawable();
        setBackgroundDrawable(dw);
    }
    public void showPopWindow(View viewTop) {
        if (!isShowing()) {
            LogUtils.i("zjl  showPopwindow  isShowing " );
            // The x offset is measured from the anchor's left edge. For an anchor at x=0 on a
            // 1080-px screen with a 340-px popup, the offset is 730. That puts the popup's right
            // edge 10 px in from the screen edge.
            showAsDropDown(viewTop, width-getWidth()-10, 0);
        } else {
            LogUtils.i("zjl  showPopwindow  isdismiss" );
            dismiss();
        }
    }

}
