/*
 * Base for chart panels drawn on a CombinedChart, holding the chart, the x-axis date keys, the
 * running background task, the context and the finish callback used by subclasses. Callers attach
 * a chart with SetChart, which sets the x range, applies a fixed look and clears old data. They
 * then call a ShowData overload and read per-index values through getLegend. StopBackgroundThread
 * cancels whichever task a subclass last stored in mTask.
 */
package com.privovio.chipk.screen.kchart.chartCenter;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;

import com.privovio.mobilebackend.chipk.variable.Enumeration;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;

import module.chipk.ColorCollection;

public abstract class ChartCenterBase {

    /**
     * Subclasses call it after drawing; when null, nobody is notified.
     */
    protected OnFinishEvent mFinishEvent;

    protected CombinedChart mChart;

    /**
     * Each position is an x index on the chart; subclasses place one entry per element.
     */
    protected ArrayList<String> mXAxisIndex;

    protected AsyncTask<?, ?, ?> mTask;

    protected Context mContext;

    /**
     * Read by identityAndAdjustChart; it must be set before data is drawn to have effect.
     */
    public boolean isAdjustable = false;

    public ChartCenterBase(Context context) {
        mContext = context;
    }

    public void SetChart(CombinedChart chart, ArrayList<String> x) {
        mChart = chart;
        mXAxisIndex = x;
        // With a null list the x range is left as it was; the offset overload below has no such
        // check.
        if (x != null) {
            setChartXMaxMin(mXAxisIndex.size(), 0);
        }
        initChart();
    }

    //多給一個位移量

    public void SetChart(CombinedChart chart, ArrayList<String> x, float offset) {
        // E.g. 20 dates with offset 0.5 give an x range of −0.5 to 20.5.
        mChart = chart;
        mXAxisIndex = x;
        setChartXMaxMin(mXAxisIndex.size() + offset, 0 - offset);
        initChart();
    }


    protected void setChartXMaxMin(float max, float min) {
        XAxis xAxis = mChart.getXAxis();
        xAxis.setAxisMaximum(max);
        xAxis.setAxisMinimum(min);
    }

    abstract public void ShowData(String stockId);

    abstract public void ShowData(String stockId, Enumeration.TimeRange range);

    abstract public void ShowData(String stockId, Boolean needMonthLines);

    public void setOnFinishEvent(OnFinishEvent event) {
        mFinishEvent = event;
    }

    public void StopBackgroundThread() {
        // cancel(true) may interrupt a running background call, and AsyncTask then skips
        // onPostExecute, so nothing is drawn.
        if (mTask != null)
            mTask.cancel(true);
    }

    abstract public ArrayList<LegendData> getLegend(int index);

    /**
     * Private, so it runs only from SetChart; touch stays on while drag, scale and pinch zoom are
     * off.
     */
    private void initChart() {
        Description description = new Description();
        description.setText("");        //圖的字
        mChart.setDescription(description);
        mChart.setNoDataText("");
        mChart.setTouchEnabled(true);
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setBackgroundColor(ColorCollection.POP_UP_BACKGROUND);

        int textColor = Color.WHITE;
        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextColor(textColor);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineWidth(0f);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setAxisLineWidth(0f);
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setEnabled(true);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setAxisLineWidth(0f);
        rightAxis.setDrawLimitLinesBehindData(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(true);
        rightAxis.setDrawLabels(false);
        rightAxis.setSpaceTop(4f);

        // Clears any data left from an earlier chart so it starts empty until a ShowData call
        // completes.
        mChart.clear();
    }

    /**
     * Returns a new array on each call, with the go-down colour first and the go-up colour second.
     */
    protected int[] getColors() {
        return new int[]{ColorCollection.PRICE_GO_DOWN, ColorCollection.PRICE_GO_UP};
    }

    /**
     * 設定並調整螢幕
     */
    protected void identityAndAdjustChart() {
        if (isAdjustable) {
            // Zooms 1.9 times horizontally only, then moves the view so x value 60 is at the left
            // edge.
            mChart.zoom(1.9f, 0f, 700f, 0f);
            mChart.moveViewTo(60f, 0, YAxis.AxisDependency.LEFT);
        }
    }

    public interface OnFinishEvent {
        /**
         * Receives the center whose data has just been drawn.
         */
        void onFinish(ChartCenterBase center);
    }
}
