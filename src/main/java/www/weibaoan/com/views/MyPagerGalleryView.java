/*
 * ViewPager banner. start installs an adapter with one ImageLoader-filled ImageView per URL, adds
 * one dot per page and posts a self-reposting task that advances one page every switchTime ms,
 * wrapping at the end. A page-change listener repaints the dots whether the page was swiped or
 * advanced by the timer. Attaching to a window restarts the timer once an adapter exists, and
 * detaching stops it.
 */
package www.weibaoan.com.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页轮播图：每页一张网络图片，下方圆点指示当前页，每隔一段时间自动翻到下一页
 */
public class MyPagerGalleryView extends ViewPager {
    private int switchTime;
    private LinearLayout ovalLayout;
    /**
     * Drawable resource ids for the current-page dot and the other dots.
     */
    private int focusedId, normalId;

    /**
     * It reposts itself every run, so the cycle continues until removed; with zero or one page it
     * only waits.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // Modulo wraps the last page to the first: with 3 pages, page 2 goes to 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            postDelayed(this, switchTime);
        }
    };

    public MyPagerGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered once here, so the dots follow both swipes and timer turns.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    /**
     * 开始轮播
     *
     * @param context    上下文
     * @param urls       图片地址
     * @param imageIds   本地图片（调用处都传 null，未用）
     * @param switchTime 翻页间隔（毫秒）
     * @param ovalLayout 放圆点的布局
     * @param focusedId  当前页圆点的图片
     * @param normalId   其他页圆点的图片
     * @param titleView  标题（调用处都传 null，未用）
     * @param titles     标题文字（调用处都传 null，未用）
     */
    public void start(final Context context, final List<String> urls, int[] imageIds, int switchTime,
                      LinearLayout ovalLayout, int focusedId, int normalId, TextView titleView, String[] titles) {
        this.switchTime = switchTime;
        this.ovalLayout = ovalLayout;
        this.focusedId = focusedId;
        this.normalId = normalId;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, so identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are built when the pager asks and removed in destroyItem, so only pages
                // near the current one exist.
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage(urls.get(position), iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (ovalLayout != null) {
            // Old dots are cleared, so a second start leaves exactly one dot per URL.
            ovalLayout.removeAllViews();
            for (int i = 0; i < urls.size(); i++) {
                ImageView dot = new ImageView(context);
                // Padding is in pixels, 5 on each side.
                dot.setPadding(5, 0, 5, 0);
                ovalLayout.addView(dot);
            }
        }
        // Page 0 is current right after setAdapter, so its dot is marked here.
        showDot(0);
        // Removing first keeps repeated start calls from stacking several timers.
        removeCallbacks(turn);
        postDelayed(turn, switchTime);
    }

    private void showDot(int position) {
        // Without a dot layout, dot updates are skipped.
        if (ovalLayout == null) {
            return;
        }
        for (int i = 0; i < ovalLayout.getChildCount(); i++) {
            ((ImageView) ovalLayout.getChildAt(i)).setImageResource(i == position ? focusedId : normalId);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Before start there is no adapter, so no timer is posted.
        if (getAdapter() != null) {
            removeCallbacks(turn);
            postDelayed(turn, switchTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting task so it does not keep running while detached.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
