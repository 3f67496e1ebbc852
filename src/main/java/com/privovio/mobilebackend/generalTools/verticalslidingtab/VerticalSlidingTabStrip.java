/*
 * A vertical LinearLayout holding VerticalSlidingTabLayout's tab views. The layout adds the
 * children and reports page changes through onViewPagerPageChanged, and the strip draws a divider
 * line under every tab but the last.
 */
package com.privovio.mobilebackend.generalTools.verticalslidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class VerticalSlidingTabStrip extends LinearLayout {
    private static final int DEFAULT_DIVIDER_THICKNESS_DIPS = 1;
    private static final float DEFAULT_DIVIDER_HEIGHT = 0.5f;
    private static int SELECTED_TAB_BACKGROUND_COLOR = Color.parseColor("#d8d8d8");
    private static int UNSELECTED_TAB_BACKGROUND_COLOR = Color.parseColor("#5f5f5f");
    /**
     * tabText 顏色定義
     */
    private static int SELECTED_TAB_TEXT_COLOR = Color.parseColor("#2b2b2b");
    private static int UNSELECTED_TAB_TEXT_COLOR = Color.parseColor("#f1f1f1");
    private static int DIVIDER_COLOR = Color.parseColor("#4b4b4b");
    /**
     * Built with a single color, so it returns SELECTED_TAB_BACKGROUND_COLOR for every position.
     */
    private final SimpleTabColorizer mDefaultTabColorizer;
    private int mSelectedPosition;
    private float mSelectionOffset;
    private Paint mDividerPaint;

    public VerticalSlidingTabStrip(Context context) {
        this(context, null);
    }

    public VerticalSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // false的話, 整個layout才會被draw
        setWillNotDraw(false);
        setOrientation(LinearLayout.VERTICAL);
        float density = getResources().getDisplayMetrics().density;

        mDefaultTabColorizer = new SimpleTabColorizer();
        mDefaultTabColorizer.setIndicatorColors(SELECTED_TAB_BACKGROUND_COLOR);
        mDividerPaint = new Paint();
        mDividerPaint.setColor(DIVIDER_COLOR);
        // The thickness is 1 dp truncated to whole pixels: 3 px at density 3.0, and 1 px at 1.5.
        mDividerPaint.setStrokeWidth((int) (DEFAULT_DIVIDER_THICKNESS_DIPS * density));
    }

    public void onViewPagerPageChanged(int position, float positionOffset) {
        // Stores the page index and the fractional offset toward the next page, then invalidates
        // so onDraw runs again.
        mSelectedPosition = position;
        mSelectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Draw a divider line below each tab except the last.
        final int childCount = getChildCount();
        // Stopping at childCount - 1 draws n - 1 lines for n tabs, for example 2 lines for 3 tabs,
        // and none for zero or one tab.
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            canvas.drawLine(0, child.getBottom(), child.getRight(), child.getBottom(), mDividerPaint);
        }
    }

    private static class SimpleTabColorizer implements VerticalSlidingTabLayout.VerticalTabColorizer {
        private int[] mIndicatorColors;

        @Override
        public int getIndicatorColor(int position) {
            // Cycles through the colors by modulo: with three colors, position 4 gets index 1.
            // setIndicatorColors must be called with at least one color first.
            return mIndicatorColors[position % mIndicatorColors.length];
        }

        public void setIndicatorColors(int... colors) {
            mIndicatorColors = colors;
        }
    }
}
