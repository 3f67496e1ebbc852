/*
 * Extends the library's bar-line touch handling so that a chart inside a scrolling parent decides,
 * gesture by gesture, whether the parent may intercept touches. On down it records the start X and
 * whether the visible range sits at either end of the X axis, and it blocks the parent. On move it
 * releases the parent when the chart is fully zoomed out, when X dragging is off, or when the
 * first tracked drag pushes past an end. Every event is then passed to the base listener.
 */
package module.charts.listener;

import android.graphics.Matrix;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.ChartTouchListener;

/**
 * Chart bar touch listener
 */
public class NestedScrollChartTouchListener extends BarLineChartTouchListener {
    protected static boolean DEBUG = false;
    private static final String TAG = "NestedScrollChartTouchListener";
    /**
     * When true, moves keep the parent blocked whatever the zoom level or scroll position.
     */
    private boolean forceLockParent = false;
    /**
     * Per-gesture state set on down: whether the chart keeps the touch, whether the view starts at
     * the right or left end, and whether the one-time end check is still pending.
     */
    private boolean chartHandleScrolling, isChartRightEnd, isChartLeftEnd, trackOverScroll;
    private float oldX;

    public NestedScrollChartTouchListener(BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart,
                                          Matrix touchMatrix, float dragTriggerDistance) {
        super(chart, touchMatrix, dragTriggerDistance);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldX = event.getX();
                chartHandleScrolling = true;
                // The 0.01 tolerance counts near-equal values as the end, e.g. a highest visible X
                // of 99.995 against an axis maximum of 100.
                isChartRightEnd = Math.abs(mChart.getHighestVisibleX() - mChart.getXAxis().mAxisMaximum) < 0.01;
                isChartLeftEnd = Math.abs(mChart.getLowestVisibleX() - mChart.getXAxis().mAxisMinimum) < 0.01;
                // The end check runs only when the gesture starts at an end, and it is cleared
                // after its first use.
                trackOverScroll = isChartRightEnd || isChartLeftEnd;
                // Each gesture starts with the parent blocked, and later moves decide whether to
                // release it.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (forceLockParent) {
                    logDebug("forceLockParent: true");
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    // There is nothing to scroll inside the chart, so the parent gets the gesture.
                    if (mChart.isFullyZoomedOut() || !mChart.isDragXEnabled()) {
                        logDebug("mChart.isFullyZoomedOut() || !mChart.isDragXEnabled(): true");
                        chartHandleScrolling = false;
                    } else if (trackOverScroll) {
                        trackOverScroll = false;
                        float dX = event.getX() - oldX;
                        // A drag to the left at the right end, or to the right at the left end,
                        // would pull past the edge. For example, with oldX at 200 and the touch at
                        // 150, dX is -50, so at the right end chartHandleScrolling becomes false.
                        boolean rEnd = isChartRightEnd && dX < 0;
                        boolean lEnd = isChartLeftEnd && dX > 0;
                        chartHandleScrolling = !(rEnd || lEnd);
                    }
                    logDebug("chartHandleScrolling: " + chartHandleScrolling);
                    // Later moves reuse this value, because the end check runs at most once per
                    // gesture.
                    v.getParent().requestDisallowInterceptTouchEvent(chartHandleScrolling);
                }
                // With highlight-per-drag on, the gesture is marked as a drag and the value under
                // the finger is highlighted on every move.
                if (mChart.isHighlightPerDragEnabled()) {
                    mLastGesture = ChartTouchListener.ChartGesture.DRAG;
                    if (mChart.isHighlightPerDragEnabled())
                        performHighlightDrag(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                logDebug("ACTION_UP ACTION_CANCEL");
                // Unblocks the parent so the next gesture starts from a released state.
                v.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // All events, including the ones handled above, still reach the base listener for its own
        // gesture handling.
        return super.onTouch(v, event);
    }

    /**
     * Highlights only when the touch resolves to a value other than the last one. A null result
     * leaves the current highlight in place.
     */
    private void performHighlightDrag(MotionEvent e) {
        Highlight h = mChart.getHighlightByTouchPoint(e.getX(), e.getY());
        if (h != null && !h.equalTo(mLastHighlighted)) {
            mLastHighlighted = h;
            mChart.highlightValue(h, true);
        }
    }

    public void setForceLockParent(boolean forceLockParent) {
        this.forceLockParent = forceLockParent;
    }

    /**
     * A null highlight clears the selection and forgets the last highlight. A repeat of the last
     * highlight changes nothing.
     */
    @Override
    protected void performHighlight(Highlight h, MotionEvent e) {
        if (h == null) {
            mChart.highlightValue(null, true);
            mLastHighlighted = null;
        } else if (!h.equalTo(mLastHighlighted)) {
            mChart.highlightValue(h, true);
            mLastHighlighted = h;
        }
    }

    private void logDebug(String msg) {
        if (DEBUG) Log.d(TAG, msg);
    }
}
