/*
 * Extends the chart library's bar/line touch listener to decide, for each gesture, whether the
 * parent view may take over a horizontal drag. ACTION_DOWN records the start x and whether the
 * visible range sits at either end of the x axis. The first move from such an end then decides who
 * scrolls, and ACTION_UP or ACTION_CANCEL releases the parent. A force-lock flag overrides this,
 * drag-to-highlight runs on each move, and every event still reaches the base listener's onTouch.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.splitpricevolume;

import android.graphics.Matrix;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.ChartTouchListener;

public class SplitChartTouchListener extends BarLineChartTouchListener {

    private static final String TAG = SplitChartTouchListener.class.getSimpleName();
    private float oldX;
    /**
     * Set on ACTION_DOWN only when the gesture starts at an edge, and cleared on the first move
     * that reaches the check, so the drag direction is judged once per gesture.
     */
    private boolean trackOverScroll;
    private boolean chartHandleScrolling;
    private boolean isChartRightEnd;
    private boolean isChartLeftEnd;
    private boolean forceLockParent = false;
    private Chart currentChart;
    protected static boolean DEBUG = false;

    public SplitChartTouchListener(BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart, Matrix touchMatrix, float dragTriggerDistance) {
        super(chart, touchMatrix, dragTriggerDistance);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldX = event.getX();
                chartHandleScrolling = true;

                // A visible range within 0.01 of the axis bound counts as touching that end, so
                // tiny float differences still match.
                isChartRightEnd = Math.abs(mChart.getHighestVisibleX() - mChart.getXAxis().mAxisMaximum) < 0.01;
                isChartLeftEnd = Math.abs(mChart.getLowestVisibleX() - mChart.getXAxis().mAxisMinimum) < 0.01;

                trackOverScroll = isChartRightEnd || isChartLeftEnd;
                v.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                logDebug("ACTION_UP ACTION_CANCEL");
                v.getParent().requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_MOVE:


                // When forced, the parent stays locked on every move and the edge logic below is
                // skipped.
                if (forceLockParent) {
                    logDebug("forceLockParent: " + true);
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    if (!mChart.isFullyZoomedOut() && mChart.isDragXEnabled()) {
                        if (trackOverScroll) {
                            trackOverScroll = false;

                            // Example: at the right end with oldX 300 and newX 280, distanceX is
                            // -20, so rightHasDragged is true and chartHandleScrolling becomes
                            // false; the parent may then intercept for the rest of the drag. A
                            // gesture that did not start at an edge keeps the true value set on
                            // ACTION_DOWN.
                            float newX = event.getX();
                            float distanceX = newX - oldX;

                            boolean rightHasDragged = isChartRightEnd && distanceX < 0;
                            boolean leftHasDragged = isChartLeftEnd && distanceX > 0;
                            chartHandleScrolling = !(rightHasDragged || leftHasDragged);
                        }
                    } else {
                        logDebug("mChart.isFullyZoomedOut() || !mChart.isDragXEnabled(): " + true);
                        // A chart that cannot pan horizontally never keeps the drag, so the parent
                        // may scroll instead.
                        chartHandleScrolling = false;
                    }

                    logDebug("chartHandleScrolling: " + chartHandleScrolling);
                    v.getParent().requestDisallowInterceptTouchEvent(chartHandleScrolling);
                }

                // With highlight-per-drag on, each move is marked a DRAG gesture and moves the
                // highlight to the value under the finger, before the base listener handles the
                // same event.
                if(mChart.isHighlightPerDragEnabled()) {

                    mLastGesture = ChartTouchListener.ChartGesture.DRAG;
                    if(mChart.isHighlightPerDragEnabled())
                        performHighlightDrag(event);
                }
                break;
        }

        return super.onTouch(v, event);
    }


    @Override
    public void onLongPress(MotionEvent me) {
        super.onLongPress(me);
    }

    /**
     * Unlike performHighlight, a null lookup here leaves the previous highlight in place, and an
     * equal highlight is skipped, so the selection listener fires only on a change.
     */
    private void performHighlightDrag(MotionEvent e) {

        Highlight h = mChart.getHighlightByTouchPoint(e.getX(), e.getY());

        if(h != null && !h.equalTo(mLastHighlighted)) {
            mLastHighlighted = h;
            mChart.highlightValue(h, true);
        }
    }


    public void setForceLockParent(boolean forceLockParent) {
        this.forceLockParent = forceLockParent;
    }

    /**
     * A null highlight clears the selection, and a repeat of the last highlight does nothing;
     * passing true lets highlightValue notify the chart's selection listener.
     */
    @Override
    protected void performHighlight(Highlight h, MotionEvent e) {

        if(h == null) {
            mChart.highlightValue(null, true);
            mLastHighlighted = null;

        } else if(!h.equalTo(mLastHighlighted)) {
            mChart.highlightValue(h, true);
            mLastHighlighted = h;
        }
    }

    public void setCurrentChart(Chart currentChart) {
        this.currentChart = currentChart;
    }

    public Chart getCurrentChart() {
        return currentChart;
    }

    private void logDebug(String content) {
        if (DEBUG) {
            Log.d(TAG, content);
        }
    }
}
