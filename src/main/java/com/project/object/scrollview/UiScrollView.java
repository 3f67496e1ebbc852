/*
 * A vertical ScrollView that caps how far its content can be pulled past the top or bottom edge.
 * Each constructor turns a fixed dp distance into pixels once, and every overscroll request is
 * passed on to the framework with that pixel limit in place of the vertical maximum it came with.
 */
package com.project.object.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ScrollView;

public class UiScrollView extends ScrollView {

    private static final int MAX_Y_OVERSCROLL_DISTANCE = 100;
    private int mMaxYOverscrollDistance;

    public UiScrollView(Context context) {
        super(context);
        init(context);
    }

    public UiScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // With density 2.0, 100 dp becomes 200 px; the cast drops any fraction.
        mMaxYOverscrollDistance = (int) (MAX_Y_OVERSCROLL_DISTANCE * metrics.density);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        // Only maxOverScrollY is replaced; the horizontal limit and every other argument pass
        // through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, mMaxYOverscrollDistance, isTouchEvent);
    }
}
