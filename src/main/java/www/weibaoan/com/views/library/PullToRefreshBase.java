/*
 * Pull-to-refresh container. onInterceptTouchEvent decides when a drag at the top or bottom edge
 * of the wrapped view becomes a pull. onTouchEvent then shows hint text in the header or footer,
 * and a release past 60 dp calls pullToRefresh, which checks the Mode and notifies the listener.
 * The loading hint stays visible until onRefreshComplete hides it.
 */
package www.weibaoan.com.views.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载：竖直的 LinearLayout，依次放顶部提示、可刷新的 View、底部提示。
 * 在顶部继续下拉或在底部继续上拉并松手，按 Mode 调用监听器。
 */
public class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which edges may pull: canPullStart covers the top and canPullEnd the bottom; DISABLED allows
     * neither.
     */
    public enum Mode {
        DISABLED, PULL_DOWN_TO_REFRESH, PULL_FROM_END, BOTH;

        boolean canPullStart() {
            return this == PULL_DOWN_TO_REFRESH || this == BOTH;
        }

        boolean canPullEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Receives this view; the loading hint it shows stays until onRefreshComplete is called.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final TextView mHeader, mFooter;
    private Mode mMode = Mode.PULL_DOWN_TO_REFRESH;
    private OnRefreshListener2<T> mListener;
    private CharSequence mLastUpdatedLabel = "";
    /**
     * mTouchSlop is the platform drag threshold and mPullDistance is 60 dp, both in pixels.
     */
    private final int mTouchSlop, mPullDistance;
    /**
     * Y of the last ACTION_DOWN, the origin for every pull distance.
     */
    private float mDownY;
    /** 0：没有在拖；1：从顶部下拉；-1：从底部上拉 */
    private int mPulling;

    protected PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60 dp in pixels, truncated: 180 at density 3.0.
        mPullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = newTip(context);
        mFooter = newTip(context);
        // Assigned before the addView calls, because the overridden addView compares each child
        // against it.
        mRefreshableView = refreshableView;
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets the wrapped view fill whatever the header and footer leave.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView newTip(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        // Padding is in pixels.
        tv.setPadding(0, 20, 0, 20);
        tv.setTextColor(Color.GRAY);
        tv.setVisibility(GONE);
        return tv;
    }

    /** 布局文件里写在里面的子 View 放进可刷新的 View（如 ScrollView）里 */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Only the header, footer and wrapped view go into this layout. Any other child, such as
        // one written inside it in XML, goes into the wrapped view, which must then be a
        // ViewGroup.
        if (child == mHeader || child == mFooter || child == mRefreshableView) {
            super.addView(child, index, params);
        } else {
            ((ViewGroup) mRefreshableView).addView(child, params);
        }
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    /**
     * Returns this, so label setters can be called on the returned proxy.
     */
    public PullToRefreshBase<T> getLoadingLayoutProxy() {
        return this;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mLastUpdatedLabel = label;
    }

    /** 显示“正在刷新”，不调用监听器 */
    public void setRefreshing() {
        showTip(mHeader, "正在刷新...");
    }

    public void onRefreshComplete() {
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    /**
     * 一次拉动松手：fromStart 为 true 是在顶部下拉，否则是在底部上拉。Mode 允许时显示提示并调用监听器，返回是否刷新了。
     */
    public boolean pullToRefresh(boolean fromStart) {
        // A direction the Mode excludes, including any direction under DISABLED, returns false
        // with no hint and no listener call.
        if (fromStart ? !mMode.canPullStart() : !mMode.canPullEnd()) {
            return false;
        }
        showTip(fromStart ? mHeader : mFooter, fromStart ? "正在刷新..." : "正在加载...");
        if (mListener != null) {
            if (fromStart) {
                mListener.onPullDownToRefresh(this);
            } else {
                mListener.onPullUpToRefresh(this);
            }
        }
        return true;
    }

    private void showTip(TextView tip, String text) {
        // A non-empty label goes on a second line under the status text.
        tip.setText(mLastUpdatedLabel.length() > 0 ? text + "\n" + mLastUpdatedLabel : text);
        tip.setVisibility(VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Each new touch resets the pull state and records its start.
            mDownY = ev.getY();
            mPulling = 0;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && mPulling == 0) {
            // Decided once per gesture; after a pull starts, later moves skip this test.
            float dy = ev.getY() - mDownY;
            // A downward drag past the slop counts only when the view cannot scroll further up;
            // with a 24 px slop, a 30 px drag at the top starts a pull.
            if (dy > mTouchSlop && mMode.canPullStart() && !mRefreshableView.canScrollVertically(-1)) {
                mPulling = 1;
            } else if (dy < -mTouchSlop && mMode.canPullEnd() && !mRefreshableView.canScrollVertically(1)) {
                mPulling = -1;
            }
        }
        // Returning true takes the rest of the gesture from the wrapped view, which gets
        // ACTION_CANCEL, and later events come to onTouchEvent.
        return mPulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPulling == 0) {
            // Not pulling, so plain LinearLayout handling applies.
            return super.onTouchEvent(ev);
        }
        // Multiplying by mPulling makes the distance positive in the pull direction. An upward
        // drag of -200 px times -1 is 200, past 180 at density 3.
        boolean far = (ev.getY() - mDownY) * mPulling > mPullDistance;
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            showTip(mPulling > 0 ? mHeader : mFooter, far ? "松开刷新" : (mPulling > 0 ? "下拉刷新" : "上拉加载"));
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            boolean fromStart = mPulling > 0;
            // Reset before the callback, so the next gesture starts clean.
            mPulling = 0;
            // Both hints are hidden first; pullToRefresh shows the loading hint again when it
            // refreshes.
            onRefreshComplete();
            // A cancel, or a release short of the distance, only hides the hint.
            if (far && ev.getAction() == MotionEvent.ACTION_UP) {
                pullToRefresh(fromStart);
            }
        }
        return true;
    }
}
