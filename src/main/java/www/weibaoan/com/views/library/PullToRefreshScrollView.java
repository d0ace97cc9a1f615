/*
 * Binds PullToRefreshBase to a new ScrollView; being a ViewGroup, it receives the XML children
 * routed by the base addView.
 */
package www.weibaoan.com.views.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可下拉刷新、上拉加载的 ScrollView；布局里写在它里面的子 View 放进 ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {
    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        // Only the context reaches the ScrollView; attrs configure the outer layout.
        super(context, attrs, new ScrollView(context));
    }
}
