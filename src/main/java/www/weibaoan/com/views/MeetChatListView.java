/*
 * Overrides only measurement, replacing the height spec so the list reports the height of all its
 * content.
 */
package www.weibaoan.com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的 ListView：量出全部行的高度，所有行都显示出来
 */
public class MeetChatListView extends ListView {
    public MeetChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a huge size makes ListView measure every row. Shifting right by 2
        // keeps the size clear of the two mode bits MeasureSpec keeps at the top.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
