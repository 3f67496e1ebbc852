/*
 * Horizontal scroll view whose scrolling can be switched off at runtime. When scrolling is off, it
 * declines each touch-down so the gesture is not scrolled here, and its intercept decision comes
 * from a separate flag instead of the normal logic.
 */
package com.privovio.chipk.screen.kchart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class LockableScrollView extends HorizontalScrollView {

    private boolean mScrollable = true;
    private boolean mInterceptTouchEventWhenDisableScrolling = false;

    public LockableScrollView(Context context) {
        super(context);
    }

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollingEnabled(boolean enabled) {
        mScrollable = enabled;
    }

    public boolean isScrollable() {
        return mScrollable;
    }

    public void setInterceptTouchEventWhenDisableScrolling(boolean
                                                                   interceptTouchEventWhenDisableScrolling) {
        mInterceptTouchEventWhenDisableScrolling =
                interceptTouchEventWhenDisableScrolling;
    }

    /**
     * Refusing ACTION_DOWN means this view gets no later events of that gesture, while a gesture
     * already under way still passes to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mScrollable) return super.onTouchEvent(ev);
                return false;

            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * While locked, true keeps touches from reaching child views and false lets the children
     * receive them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return (mScrollable ? super.onInterceptTouchEvent(ev) :
                mInterceptTouchEventWhenDisableScrolling);
    }
}
