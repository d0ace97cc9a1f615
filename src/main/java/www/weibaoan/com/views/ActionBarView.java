/*
 * Custom title bar that inflates one of two layouts into itself, looks up its title, left and
 * right child views once, and lets callers fill them through overloaded initActionBar methods.
 * Each overload sets the title as text or as an image. For each side it then either hides a view
 * or sets that view's text or image resource and attaches the caller's click listener. The getters
 * expose the same child views so callers can adjust them further. Views are only ever made
 * invisible or gone here, never visible again, so a later call cannot bring back a view that an
 * earlier call hid.
 */
package www.weibaoan.com.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import www.weibaoan.com.R;

public class ActionBarView extends LinearLayout {

    /**
     * Child views found in the constructor; findViewById returns null for an id missing from the
     * inflated layout, and initActionBar would then throw on that view.
     */
    private TextView tv_actionbar_title;
    private ImageView iv_actionbar_left;
    private ImageView iv_actionbar_right;
    private TextView tv_actionbar_left;
    private TextView tv_actionbar_right;
    // 当不为文字了，而是icon的时候，也得要这个taitleiv；
    private ImageView iv_actionbar_title;


    /**
     * @return the iv_actionbar_title
     */
    public ImageView getIv_actionbar_title() {
        return iv_actionbar_title;
    }

    /**
     * @return the tv_actionbar_left
     */
    public TextView getTv_actionbar_left() {
        return tv_actionbar_left;
    }

    /**
     * @return the iv_actionbar_left
     */
    public ImageView getIv_actionbar_left() {
        return iv_actionbar_left;
    }

    /**
     * @return the iv_actionbar_right
     */
    public ImageView getIv_actionbar_right() {
        return iv_actionbar_right;
    }

    /**
     * @return the tv_actionbar_right
     */
    public TextView getTv_actionbar_right() {
        return tv_actionbar_right;
    }

    /**
     * @return the tv_actionbar_title
     */
    public TextView getTv_actionbar_title() {
        return tv_actionbar_title;
    }

    /**
     * This two-argument constructor is the one Android uses when the view is declared in an XML
     * layout.
     */
    public ActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 判断系统是否为4.4及以上，如果是则加载高版本的标题，否则加载低版本标题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // View.inflate with this as the root attaches the layout's views as children of the
            // bar, which is why the findViewById calls below can find them.
            this.inflate(context, R.layout.layout_actionbar_high, this);
        } else {
            this.inflate(context, R.layout.layout_actionbar, this);
        }

        // 从布局文件中拿取对象
        tv_actionbar_title = (TextView) findViewById(R.id.tv_title);
        // These lookups only work after the inflate call, because before it the bar has no
        // children.
        iv_actionbar_left = (ImageView) findViewById(R.id.iv_left);
        iv_actionbar_right = (ImageView) findViewById(R.id.iv_right);
        tv_actionbar_left = (TextView) findViewById(R.id.tv_left);
        tv_actionbar_right = (TextView) findViewById(R.id.tv_right);

        // 标题图片替换文字标题
        iv_actionbar_title = (ImageView) findViewById(R.id.iv_title);
    }

    /**
     * 初始化action bar
     *
     * @param titleText     标题文字
     * @param leftIvID      左边图片资源，为-1代表隐藏
     * @param rightIvID     右边图片资源，为-1代表隐藏
     * @param clickListener 图片点击事件，由使用初始化函数的来实现
     */
    public void initActionBar(String titleText, int leftIvID, int rightIvID,
                              View.OnClickListener clickListener) {
        // A resource id of -1 hides the image, and any other value goes to setImageResource.
        // INVISIBLE still reserves the view's space in the layout. The same listener is set on
        // both sides, so it has to tell them apart by the View it receives.
        tv_actionbar_title.setText(titleText);

        if (leftIvID == -1) {
            iv_actionbar_left.setVisibility(View.INVISIBLE);
        } else {
            iv_actionbar_left.setImageResource(leftIvID);
            iv_actionbar_left.setOnClickListener(clickListener);
        }

        if (rightIvID == -1) {
            iv_actionbar_right.setVisibility(View.INVISIBLE);
        } else {
            iv_actionbar_right.setImageResource(rightIvID);
            iv_actionbar_right.setOnClickListener(clickListener);
        }
    }

    /**
     * 初始化action bar
     *
     * @param titleText     标题文字
     * @param leftIvID      左边文字，为"-1"时隐藏左边图片
     * @param rightIvID     右边文字，为空时隐藏右边图片
     * @param clickListener 文字点击事件，由使用初始化函数的来实现
     */
    public void initActionBar(String titleText, String leftIvID,
                              String rightIvID, View.OnClickListener clickListener) {
        tv_actionbar_title.setText(titleText);

        // A null string throws NullPointerException here. "-1" hides only the left image view; the
        // left text view keeps whatever text the layout gave it and gets no listener.
        if (leftIvID.equals("-1")) {
            iv_actionbar_left.setVisibility(View.INVISIBLE);
        } else {
            tv_actionbar_left.setText(leftIvID);
            tv_actionbar_left.setOnClickListener(clickListener);
        }

        // On this side the hide marker is the empty string rather than "-1", and it hides the
        // right image view, not the right text view.
        if (rightIvID.equals("")) {
            iv_actionbar_right.setVisibility(View.INVISIBLE);
        } else {
            tv_actionbar_right.setText(rightIvID);
            tv_actionbar_right.setOnClickListener(clickListener);
        }
    }

    /**
     * 初始化action bar
     *
     * @param titleText     标题文字
     * @param leftIvID      左边图片资源，为-1代表隐藏
     * @param rightIvID     右边文字，为空时隐藏右边图片
     * @param clickListener 点击事件，由使用初始化函数的来实现
     */
    public void initActionBar(String titleText, int leftIvID, String rightIvID,
                              View.OnClickListener clickListener) {
        tv_actionbar_title.setText(titleText);

        // The left side uses an image resource with -1 as the hide marker, and the right side uses
        // text with the empty string as its marker.
        if (leftIvID == -1) {
            iv_actionbar_left.setVisibility(View.INVISIBLE);
        } else {
            iv_actionbar_left.setImageResource(leftIvID);
            iv_actionbar_left.setOnClickListener(clickListener);
        }

        if (rightIvID.equals("")) {
            iv_actionbar_right.setVisibility(View.INVISIBLE);
        } else {
            tv_actionbar_right.setText(rightIvID);
            tv_actionbar_right.setOnClickListener(clickListener);
        }
    }

    /**
     * 初始化action bar
     *
     * @param titleText     标题文字
     * @param leftIvID      左边文字，为空时隐藏左边图片
     * @param rightIvID     右边图片资源，为-1代表隐藏
     * @param clickListener 点击事件，由使用初始化函数的来实现
     */
    public void initActionBar(String titleText, String leftIvID,
                              int rightIvID, View.OnClickListener clickListener) {
        tv_actionbar_title.setText(titleText);

        // In this overload the left side's hide marker is the empty string, unlike the "-1" used
        // in the two-string overload.
        if (leftIvID.equals("")) {
            iv_actionbar_left.setVisibility(View.INVISIBLE);
        } else {
            tv_actionbar_left.setText(leftIvID);
            tv_actionbar_left.setOnClickListener(clickListener);
        }

        if (rightIvID == -1) {
            iv_actionbar_right.setVisibility(View.INVISIBLE);
        } else {
            iv_actionbar_right.setImageResource(rightIvID);
            iv_actionbar_right.setOnClickListener(clickListener);
        }
    }


    /**
     * 初始化action bar
     *
     * @param titleIv       标题图片资源，替换文字标题
     * @param leftIvID      左边图片资源，为-1代表隐藏
     * @param rightIvID     右边图片资源，为-1代表隐藏
     * @param clickListener 图片点击事件，由使用初始化函数的来实现
     */
    public void initActionBar(int titleIv, int leftIvID, int rightIvID,
                              View.OnClickListener clickListener) {
        // GONE, unlike INVISIBLE, removes the text title from the layout, so it takes no space
        // beside the image title.
        tv_actionbar_title.setVisibility(View.GONE);
        iv_actionbar_title.setImageResource(titleIv);

        if (leftIvID == -1) {
            iv_actionbar_left.setVisibility(View.INVISIBLE);
        } else {
            iv_actionbar_left.setImageResource(leftIvID);
            iv_actionbar_left.setOnClickListener(clickListener);
        }

        if (rightIvID == -1) {
            iv_actionbar_right.setVisibility(View.INVISIBLE);
        } else {
            iv_actionbar_right.setImageResource(rightIvID);
            iv_actionbar_right.setOnClickListener(clickListener);
        }
    }


}
