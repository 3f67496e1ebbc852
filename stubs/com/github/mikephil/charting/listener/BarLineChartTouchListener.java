// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): touch handling of charts with axes.
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * Drag (or drag-highlight), pinch and axis zoom, double-tap zoom, tap highlight, long press and
 * fling with deceleration for charts with axes; changes go through the view port's touch matrix.
 */
public class BarLineChartTouchListener extends ChartTouchListener<BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>> {
    private Matrix mMatrix;
    private final Matrix mSavedMatrix = new Matrix();
    private final MPPointF mTouchStartPoint = MPPointF.getInstance(0, 0);
    private final MPPointF mTouchPointCenter = MPPointF.getInstance(0, 0);
    private float mSavedXDist = 1f;
    private float mSavedYDist = 1f;
    private float mSavedDist = 1f;
    private VelocityTracker mVelocityTracker;
    private long mDecelerationLastTime = 0;
    private final MPPointF mDecelerationCurrentPoint = MPPointF.getInstance(0, 0);
    private final MPPointF mDecelerationVelocity = MPPointF.getInstance(0, 0);
    private float mDragTriggerDist;
    private final float mMinScalePointerDistance;

    public BarLineChartTouchListener(BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart,
                                     Matrix touchMatrix, float dragTriggerDistance) {
        super(chart);
        this.mMatrix = touchMatrix;
        this.mDragTriggerDist = Utils.convertDpToPixel(dragTriggerDistance);
        this.mMinScalePointerDistance = Utils.convertDpToPixel(3.5f);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        if (mTouchMode == NONE) mGestureDetector.onTouchEvent(event);
        if (!mChart.isDragEnabled() && (!mChart.isScaleXEnabled() && !mChart.isScaleYEnabled())) return true;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startAction(event);
                stopDeceleration();
                saveTouchStart(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    mChart.disableScroll();
                    saveTouchStart(event);
                    mSavedXDist = getXDist(event);
                    mSavedYDist = getYDist(event);
                    mSavedDist = spacing(event);
                    if (mSavedDist > 10f) {
                        if (mChart.isPinchZoomEnabled()) mTouchMode = PINCH_ZOOM;
                        else if (mChart.isScaleXEnabled() != mChart.isScaleYEnabled()) mTouchMode = mChart.isScaleXEnabled() ? X_ZOOM : Y_ZOOM;
                        else mTouchMode = mSavedXDist > mSavedYDist ? X_ZOOM : Y_ZOOM;
                    }
                    midPoint(mTouchPointCenter, event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == DRAG) {
                    mChart.disableScroll();
                    float x = mChart.isDragXEnabled() ? event.getX() - mTouchStartPoint.x : 0.f;
                    float y = mChart.isDragYEnabled() ? event.getY() - mTouchStartPoint.y : 0.f;
                    performDrag(event, x, y);
                } else if (mTouchMode == X_ZOOM || mTouchMode == Y_ZOOM || mTouchMode == PINCH_ZOOM) {
                    mChart.disableScroll();
                    if (mChart.isScaleXEnabled() || mChart.isScaleYEnabled()) performZoom(event);
                } else if (mTouchMode == NONE
                        && Math.abs(distance(event.getX(), mTouchStartPoint.x, event.getY(), mTouchStartPoint.y)) > mDragTriggerDist) {
                    if (mChart.isDragEnabled()) {
                        boolean shouldPan = !mChart.isFullyZoomedOut() || !mChart.hasNoDragOffset();
                        if (shouldPan) {
                            float distanceX = Math.abs(event.getX() - mTouchStartPoint.x);
                            float distanceY = Math.abs(event.getY() - mTouchStartPoint.y);
                            if ((mChart.isDragXEnabled() || distanceY >= distanceX) && (mChart.isDragYEnabled() || distanceY <= distanceX)) {
                                mLastGesture = ChartGesture.DRAG;
                                mTouchMode = DRAG;
                            }
                        } else if (mChart.isHighlightPerDragEnabled()) {
                            mLastGesture = ChartGesture.DRAG;
                            performHighlightDrag(event);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker = mVelocityTracker;
                if (velocityTracker != null && mTouchMode == DRAG && mChart.isDragDecelerationEnabled()) {
                    // Uses the unscaled static ViewConfiguration fling velocities, where the
                    // library compares against the screen-scaled values that
                    // ViewConfiguration.get(context) gives.
                    velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.getMaximumFlingVelocity());
                    float velocityX = velocityTracker.getXVelocity();
                    float velocityY = velocityTracker.getYVelocity();
                    if (Math.abs(velocityX) > ViewConfiguration.getMinimumFlingVelocity()
                            || Math.abs(velocityY) > ViewConfiguration.getMinimumFlingVelocity()) {
                        stopDeceleration();
                        mDecelerationLastTime = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
                        mDecelerationCurrentPoint.x = event.getX();
                        mDecelerationCurrentPoint.y = event.getY();
                        mDecelerationVelocity.x = velocityX;
                        mDecelerationVelocity.y = velocityY;
                        mChart.postInvalidateOnAnimation();
                    }
                }
                if (mTouchMode == X_ZOOM || mTouchMode == Y_ZOOM || mTouchMode == PINCH_ZOOM || mTouchMode == POST_ZOOM) {
                    mChart.calculateOffsets();
                    mChart.postInvalidate();
                }
                mTouchMode = NONE;
                mChart.enableScroll();
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                endAction(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Only switches to POST_ZOOM; the library also checks the velocity tracker here
                // and clears it when the lifted pointer's velocity opposes another pointer's.
                mTouchMode = POST_ZOOM;
                break;
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = NONE;
                endAction(event);
                break;
        }
        mMatrix = mChart.getViewPortHandler().refresh(mMatrix, mChart, true);
        return true;
    }

    private void saveTouchStart(MotionEvent event) {
        mSavedMatrix.set(mMatrix);
        mTouchStartPoint.x = event.getX();
        mTouchStartPoint.y = event.getY();
    }

    private void performDrag(MotionEvent event, float distanceX, float distanceY) {
        mLastGesture = ChartGesture.DRAG;
        mMatrix.set(mSavedMatrix);
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        // Translates by the raw finger distance; the library flips the vertical distance (the
        // horizontal one on a horizontal bar chart) when the touched axis is inverted, which this
        // stub skips.
        mMatrix.postTranslate(distanceX, distanceY);
        if (l != null) l.onChartTranslate(event, distanceX, distanceY);
    }

    private void performZoom(MotionEvent event) {
        if (event.getPointerCount() < 2) return;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        float totalDist = spacing(event);
        if (totalDist <= mMinScalePointerDistance) return;
        // The pivot is the start midpoint measured from the content's left and bottom edges, which
        // matches the library only for an axis that is not inverted; the library measures from the
        // content top and negates it when inverted.
        float pivotX = mTouchPointCenter.x - mChart.getViewPortHandler().offsetLeft();
        float pivotY = mTouchPointCenter.y - mChart.getViewPortHandler().contentBottom();
        // Unlike the library, no branch checks whether the view port can zoom further in or out
        // before scaling, so the matrix is scaled and onChartScale is called even at the zoom
        // limits.
        if (mTouchMode == PINCH_ZOOM) {
            mLastGesture = ChartGesture.PINCH_ZOOM;
            float scale = totalDist / mSavedDist;
            float scaleX = mChart.isScaleXEnabled() ? scale : 1f;
            float scaleY = mChart.isScaleYEnabled() ? scale : 1f;
            mMatrix.set(mSavedMatrix);
            mMatrix.postScale(scaleX, scaleY, pivotX, pivotY);
            if (l != null) l.onChartScale(event, scaleX, scaleY);
        } else if (mTouchMode == X_ZOOM && mChart.isScaleXEnabled()) {
            mLastGesture = ChartGesture.X_ZOOM;
            float scaleX = getXDist(event) / mSavedXDist;
            mMatrix.set(mSavedMatrix);
            mMatrix.postScale(scaleX, 1f, pivotX, pivotY);
            if (l != null) l.onChartScale(event, scaleX, 1f);
        } else if (mTouchMode == Y_ZOOM && mChart.isScaleYEnabled()) {
            mLastGesture = ChartGesture.Y_ZOOM;
            float scaleY = getYDist(event) / mSavedYDist;
            mMatrix.set(mSavedMatrix);
            mMatrix.postScale(1f, scaleY, pivotX, pivotY);
            if (l != null) l.onChartScale(event, 1f, scaleY);
        }
    }

    private void performHighlightDrag(MotionEvent e) {
        Highlight h = mChart.getHighlightByTouchPoint(e.getX(), e.getY());
        if (h != null && !h.equalTo(mLastHighlighted)) {
            mLastHighlighted = h;
            mChart.highlightValue(h, true);
        }
    }

    private static void midPoint(MPPointF point, MotionEvent event) {
        point.x = (event.getX(0) + event.getX(1)) / 2f;
        point.y = (event.getY(0) + event.getY(1)) / 2f;
    }

    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private static float getXDist(MotionEvent e) {
        return Math.abs(e.getX(0) - e.getX(1));
    }

    private static float getYDist(MotionEvent e) {
        return Math.abs(e.getY(0) - e.getY(1));
    }

    public Matrix getMatrix() {
        return mMatrix;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mLastGesture = ChartGesture.DOUBLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartDoubleTapped(e);
        if (mChart.isDoubleTapToZoomEnabled() && mChart.getData().getEntryCount() > 0) {
            float scaleX = mChart.isScaleXEnabled() ? 1.4f : 1f;
            float scaleY = mChart.isScaleYEnabled() ? 1.4f : 1f;
            // Passes the raw touch position as the zoom center, where the library first converts
            // it with the same content-relative offset it uses for pinch pivots.
            mChart.zoom(scaleX, scaleY, e.getX(), e.getY());
            if (l != null) l.onChartScale(e, scaleX, scaleY);
        }
        return super.onDoubleTap(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mLastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartLongPressed(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartSingleTapped(e);
        if (!mChart.isHighlightPerTapEnabled()) return false;
        Highlight h = mChart.getHighlightByTouchPoint(e.getX(), e.getY());
        performHighlight(h, e);
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mLastGesture = ChartGesture.FLING;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartFling(e1, e2, velocityX, velocityY);
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    public void stopDeceleration() {
        mDecelerationVelocity.x = 0;
        mDecelerationVelocity.y = 0;
    }

    /** One step of the fling: moves by the velocity for the time passed, then slows it down. */
    public void computeScroll() {
        if (mDecelerationVelocity.x == 0.f && mDecelerationVelocity.y == 0.f) return;
        final long currentTime = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
        mDecelerationVelocity.x *= mChart.getDragDecelerationFrictionCoef();
        mDecelerationVelocity.y *= mChart.getDragDecelerationFrictionCoef();
        final float timeInterval = (float) (currentTime - mDecelerationLastTime) / 1000.f;
        float distanceX = mDecelerationVelocity.x * timeInterval;
        float distanceY = mDecelerationVelocity.y * timeInterval;
        mDecelerationCurrentPoint.x += distanceX;
        mDecelerationCurrentPoint.y += distanceY;
        float dragX = mChart.isDragXEnabled() ? mDecelerationCurrentPoint.x - mTouchStartPoint.x : 0.f;
        float dragY = mChart.isDragYEnabled() ? mDecelerationCurrentPoint.y - mTouchStartPoint.y : 0.f;
        // Moves the matrix directly instead of through performDrag as the library does, so a fling
        // here neither calls onChartTranslate nor sets the last gesture to DRAG.
        mMatrix.set(mSavedMatrix);
        mMatrix.postTranslate(dragX, dragY);
        mMatrix = mChart.getViewPortHandler().refresh(mMatrix, mChart, false);
        mDecelerationLastTime = currentTime;
        if (Math.abs(mDecelerationVelocity.x) >= 0.01 || Math.abs(mDecelerationVelocity.y) >= 0.01) {
            mChart.postInvalidateOnAnimation();
        } else {
            mChart.calculateOffsets();
            mChart.postInvalidate();
            stopDeceleration();
        }
    }
}
