/*
 * A vertically scrolling column of tab labels kept in step with a ViewPager. setViewPager builds
 * one TextView per adapter page inside a VerticalSlidingTabStrip and registers
 * InternalViewPagerListener. Pager scroll and selection events then recolor the tabs and scroll
 * the column through scrollToTab, and clicking a tab moves the pager to that tab's index. Pager
 * events are also forwarded to mViewPagerPageChangeListener when it is set. The code assumes the
 * strip's children are TextViews in the same order as the adapter's pages.
 */
package com.privovio.mobilebackend.generalTools.verticalslidingtab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class VerticalSlidingTabLayout extends ScrollView {
    /**
     * The padding values are in dp and are multiplied by mDensity when applied.
     */
    private static final int LEFT_PADDING = 4;
    private static final int RIGHT_PADDING = 4;
    private static final int TOP_PADDING = 7;
    private static final int BOTTOM_PADDING = 9;
    private static final int TAB_VIEW_TEXT_SIZE_SP = 13;
    private static final int TAB_VIEW_TEXT_UNSELECTED_COLOR = Color.parseColor("#f1f1f1");
    private static final int TAB_VIEW_TEXT_SELECTED_COLOR = Color.parseColor("#2b2b2b");
    private static final int TAB_VIEW_BACKGROUND_UNSELECTED_COLOR = Color.parseColor("#4b4b4b");
    private static final int TAB_VIEW_BACKGROUND_SELECTED_COLOR = Color.parseColor("#b3b3b3");
    /**
     * 存放Tab標題的View
     */
    private final VerticalSlidingTabStrip mTabStrip;
    /**
     * Pixels per dp, for example 2.0 on a 320 dpi screen; read once in the constructor.
     */
    private float mDensity;
    /**
     * While this is null the strip has no tabs, because setViewPager clears them first, so the
     * click listener never runs without a pager.
     */
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;
    private InternalViewPagerListener mInternalPageChangeListener;


    public VerticalSlidingTabLayout(Context context) {
        this(context, null);
    }

    public VerticalSlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 禁止縱向滾動條
        setVerticalScrollBarEnabled(false);
        // 填滿整個scrollView
        setFillViewport(true);

        // 比例尺(Ex: 圖上的1公分 對應到 真實世界的1000公里)
        mDensity = getResources().getDisplayMetrics().density;

        //tab標題容器
        mTabStrip = new VerticalSlidingTabStrip(context);
        // Wrap-content width and match-parent height, together with fillViewport, let the strip
        // stretch to at least the scroll view's height.
        addView(mTabStrip, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Reapplies the highlight and scroll for the current page once attached, covering a pager
        // that was set before the view had a window.
        if (mViewPager != null) {
            scrollToTab(mViewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Each call removes the listener added to the previous pager before adding a new one, so
     * listeners do not stack.
     */
    public void setViewPager(ViewPager viewPager) {
        // Old tabs go first, so passing null leaves an empty strip and detaches from the previous
        // pager.
        mTabStrip.removeAllViews();

        if (mViewPager != null && mInternalPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mInternalPageChangeListener);
        }
        this.mViewPager = viewPager;
        if (viewPager != null) {
            // 監聽pageChange事件
            mInternalPageChangeListener = new InternalViewPagerListener();
            viewPager.addOnPageChangeListener(mInternalPageChangeListener);
            // 重新建置tab標題
            populateTabStrip();
        }
    }

    /**
     * 生產出一個TextView, 之後將被加到TabStrip中.
     */
    protected View createDefaultTabView(Context context) {
        // Sizes are dp times mDensity: at density 2.0 the tab is 106 px wide and at least 120 px
        // tall, with a 4 px bottom margin that leaves room for the strip's divider line.
        // Subclasses may override this method, but populateTabStrip and scrollToTab still treat
        // the result as a TextView.
        TextView textView = new TextView(context);
        textView.setTextColor(TAB_VIEW_TEXT_UNSELECTED_COLOR);
        textView.setBackgroundColor(TAB_VIEW_BACKGROUND_UNSELECTED_COLOR);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT);
        // 使TextView上下一面剛好標題文字可貼齊TextView(無多餘空間)
        textView.setIncludeFontPadding(false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (53 * mDensity), LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, (int) (2 * mDensity));
        textView.setLayoutParams(layoutParams);
        textView.setMinHeight((int) (60 * mDensity));
        textView.setPadding((int) (LEFT_PADDING * mDensity), (int) (TOP_PADDING * mDensity), (int) (RIGHT_PADDING * mDensity), (int) (BOTTOM_PADDING * mDensity));

        return textView;
    }

    /**
     * Requires the pager to have an adapter whose getPageTitle is non-null for every index. One
     * click listener is shared by all tabs and finds the index by identity.
     */
    private void populateTabStrip() {
        final PagerAdapter adapter = mViewPager.getAdapter();
        final TabClickListener tabClickListener = new TabClickListener();

        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = createDefaultTabView(getContext());

            TextView textView = null;
            if (tabView instanceof TextView) {
                textView = (TextView) tabView;
            }
            textView.setText(getFormatTitle(adapter.getPageTitle(i).toString()));
            tabView.setOnClickListener(tabClickListener);
            mTabStrip.addView(tabView);
        }
    }

    /**
     * Resets every tab to the unselected colors, then highlights tabIndex and scrolls so its top
     * plus offset is at the top of the view. For example, a tab whose top is 240 px with offset 60
     * scrolls to y = 300. An empty strip or an out-of-range index leaves everything unchanged.
     */
    private void scrollToTab(int tabIndex, int offset) {
        final int tabStripChildCount = mTabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        for (int i = 0; i < tabStripChildCount; i++) {
            View childAt = mTabStrip.getChildAt(i);
            TextView textView = (TextView) childAt;
            textView.setTextColor(TAB_VIEW_TEXT_UNSELECTED_COLOR);
            textView.setBackgroundColor(TAB_VIEW_BACKGROUND_UNSELECTED_COLOR);
        }

        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            TextView textView = (TextView) selectedChild;
            textView.setTextColor(TAB_VIEW_TEXT_SELECTED_COLOR);
            textView.setBackgroundColor(TAB_VIEW_BACKGROUND_SELECTED_COLOR);
            scrollTo(0, selectedChild.getTop() + offset);
        }
    }

    /* Tab title with 4,5,8 length will format to more lines. */
    private String getFormatTitle(String title) {
        // For example, "ABCD" becomes "AB\nCD", "ABCDE" becomes "AB\nCDE", and "ABCDEFGH" becomes
        // "ABC\nDE\nFGH".
        String formatTitle = title;
        int length = formatTitle.length();
        if (length == 4) {
            formatTitle = formatTitle.substring(0, 2) + "\n" + formatTitle.subSequence(2, 4);
        } else if (length == 5) {
            formatTitle = formatTitle.substring(0, 2) + "\n" + formatTitle.subSequence(2, 5);
        } else if (length == 8) {
            formatTitle = formatTitle.substring(0, 3) + "\n" + formatTitle.subSequence(3, 5) + "\n" + formatTitle.subSequence(5, 8);
        }
        return formatTitle;
    }

    /**
     * Maps a tab position to a color; the strip's SimpleTabColorizer implements it.
     */
    public interface VerticalTabColorizer {
        int getIndicatorColor(int position);
    }

    private class TabClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Compares the clicked view by reference with each child; a view not found in the
            // strip does nothing.
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                if (v == mTabStrip.getChildAt(i)) {
                    mViewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        /**
         * Holds the last state the pager reported, which onPageSelected reads.
         */
        private int mScrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            final int tabStripChildCount = mTabStrip.getChildCount();
            // Ignores events while the strip is empty or when no tab matches the position.
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {

                return;
            }

            mTabStrip.onViewPagerPageChanged(position, positionOffset);

            View selectedTitleChild = mTabStrip.getChildAt(position);
            // The extra offset uses the tab's height, since the list scrolls vertically; at a
            // height of 120 px and offset 0.5 that adds 60 px.
            int extraOffset = (selectedTitleChild != null) ? (int) (positionOffset * selectedTitleChild.getHeight()) : 0;

            scrollToTab(position, extraOffset);

            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;

            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // During a drag or settle, onPageScrolled already recolors and scrolls, so this only
            // acts when the pager is idle.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
        }
    }
}
