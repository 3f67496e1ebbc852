/*
 * Loads K-line records for one stock in the background and draws their volumes as bars in mChart,
 * with optional month divider lines and a limit line at the highest bar. ShowData records the time
 * range and month-line flag in fields, then starts a task that reads KLineCache. onPostExecute
 * shows an alert or toast on failure; otherwise it calls setData and then mFinishEvent. setData
 * keeps the bar set in mBarData so getLegend can report the volume at an x index.
 */
package com.privovio.chipk.screen.kchart.chartCenter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.privovio.chipk.extension.ActivityExtKt;
import com.privovio.mobilebackend.chipk.variable.Enumeration;
import com.privovio.mobilebackend.interceptor.UnauthorizedException;
import com.privovio.mobilebackend.mobileService.model.KLineData;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

import module.chipk.ChartMethod;
import module.chipk.ColorCollection;
import module.chipk.memorycache.KLineCache;

import variable.Const;
import variable.ErrorHandleSet;

public class VolumeChartCenter extends ChartCenterBase {
    private BarDataSet mBarData;//存legend要用到的資料
    private Enumeration.TimeRange mTimeRange;//存日期型態

    public VolumeChartCenter(Context context) {
        super(context);
    }

    @Override
    public void SetChart(CombinedChart chart, ArrayList<String> xVals) {
        super.SetChart(chart, xVals);
    }

    @Override
    public void ShowData(String stockNo) {
        ShowData(stockNo, Enumeration.TimeRange.Day);
    }

    @Override
    public void ShowData(String stockNo, Enumeration.TimeRange _timeRange) {
        // The task reads mTimeRange when it runs, not a copy, so a later ShowData that runs before
        // the fetch starts changes the range fetched.
        mTimeRange = _timeRange;
        mTask = new GetChartDataAsyncTask();
        ((GetChartDataAsyncTask) mTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, stockNo);
    }

    /**
     * Read by setData; it stays false until the Boolean overload sets it.
     */
    private Boolean mNeedMonthLines = false;
    @Override
    public void ShowData(String stockId, Boolean needMonthLines) {
        mNeedMonthLines = needMonthLines;
        ShowData(stockId, Enumeration.TimeRange.Day);
    }

    private class GetChartDataAsyncTask extends AsyncTask<String, Void, List<KLineData>> {

        /**
         * 0 means success, 101 an authorization failure, and 1010071 any other exception.
         */
        private int mErrorCode;

        @Override
        protected List<KLineData> doInBackground(String... strings) {
            String stockId = strings[0];
            // If the fetch throws, this empty list is returned, and onPostExecute stops on the
            // error code before using it.
            List<KLineData> result = new ArrayList<>();
            try {
                result = KLineCache.getInstance().getData(stockId, mTimeRange);

            } catch (UnauthorizedException e) {
                mErrorCode = 101;

            } catch (Exception e) {
                mErrorCode = 1010071;
            }

            return result;
        }

        @Override
        protected void onPostExecute(List<KLineData> kLineData) {
            super.onPostExecute(kLineData);

            if (mErrorCode == 101) {
                ActivityExtKt.showNoAuthAlert((Activity)mContext);
                return;
            }

            if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast((Activity)mContext, mErrorCode);
                return;
            }

            for (int i = 0; i < kLineData.size(); i++) {
                Log.d("VolumeChartCenter", kLineData.get(i).toString());
            }
            setData(kLineData);

            if (mFinishEvent != null) {
                mFinishEvent.onFinish(VolumeChartCenter.this);
            }
        }
    }

    @Override
    public ArrayList<LegendData> getLegend(int index) {
        // Null until the first successful load.
        if (mBarData != null) {
            float volume = ChartMethod.getYValue(mBarData, index);
            // A NaN volume produces no legend row.
            if (Float.isNaN(volume)) {
                return null;
            }
            LegendData volumeLegend = new LegendData();
            volumeLegend.color = mBarData.getColor();
            volumeLegend.title = mBarData.getLabel();
            // Rounds to a whole number; for example 1234.6 becomes 1235(張).
            volumeLegend.valueString = String.format(Const.DEFAULT_LOCALE, "%.0f(張)", volume);

            ArrayList<LegendData> result = new ArrayList<>();
            result.add(volumeLegend);
            return result;
        }
        return null;
    }

    /**
     * Rebuilds the bar chart from scratch. It clears old limit lines, adds one bar at its index
     * for each record with a price change and a nonzero volume, and can mark the first index of
     * each month. It then sets the data, the x range and a limit line at the highest bar.
     */
    private void setData(List<KLineData> volumeInfoArrayList) {
        int count = volumeInfoArrayList.size();
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        rightAxis.setDrawLimitLinesBehindData(false);
        mChart.getLegend().setEnabled(false);
        //**匯入資料**//
        ArrayList<BarEntry> volumeVals = new ArrayList<>();
        ArrayList<String> chartMonthList = new ArrayList<>();
        XAxis xAxis = mChart.getXAxis();
        xAxis.removeAllLimitLines();
        for (int i = 0; i < count; i++) {
            KLineData temp = volumeInfoArrayList.get(i);
            double priceChanged = temp.getPriceChanged();
            long volume = temp.getVolume();
            if (!Double.isNaN(priceChanged) && volume != 0) { //漲跌為空或無量則不顯示volume
                ChartMethod.addEntry(volumeVals, (float) priceChanged, volume, i);
            }

            // The current month and the label position are recomputed from the last records on
            // every iteration, giving the same result for each i.
            if (mNeedMonthLines) { //月份線
                boolean isMoveMonthLabel = false;
                int xVals_size = volumeInfoArrayList.size();
                //**標記線資料**//
                String now_month_str = volumeInfoArrayList.get(xVals_size - 1).getDate().substring(0, 6);
                // Checks only the last four records; with 100 records that means indices 99 down
                // to 96.
                if (xVals_size >= 4) {
                    for (int j = xVals_size - 1; j > xVals_size - 5; j--) {
                        String date_str = volumeInfoArrayList.get(j).getDate().substring(0, 6);
                        if (!date_str.equals(now_month_str)) {
                            isMoveMonthLabel = true; //最後4筆內換月時，當月標籤移到線的左邊
                            break;
                        }
                    }
                }

                String date_str_full = volumeInfoArrayList.get(i).getDate();
                String date_str = date_str_full.substring(0, 6); //只需要年月
                // chartMonthList holds each year-month already marked, so only the first record of
                // a month gets a line, labelled with characters 4 to 6 of its date.
                if (!chartMonthList.contains(date_str)) {
                    String showDate_str = date_str.substring(4, 6);

                    chartMonthList.add(date_str);
                    LimitLine limitLine = new LimitLine(i, showDate_str);
                    limitLine.setTextColor(ColorCollection.UNTITLED_TEXT);
                    if (now_month_str.equals(date_str) && isMoveMonthLabel) {
                        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
                    } else {
                        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
                    }
                    limitLine.setLineColor(ColorCollection.UNTITLED_TEXT);
                    limitLine.setLineWidth(0.3f);
                    limitLine.setTextSize(10f);
                    xAxis.addLimitLine(limitLine);
                }
            }
        }


        //**儲存資訊**//
        ArrayList<IBarDataSet> IbarDadaSet = new ArrayList<>();
        mBarData = ChartMethod.getBarData("Volume", volumeVals, getColors());
        IbarDadaSet.add(mBarData);
        BarData data1 = new BarData(IbarDadaSet);
        //**設定圖表資料項目**//
        CombinedData data = new CombinedData();
        data.setData(data1);
        mChart.setData(data);
        // Half a unit of padding on each side, so 50 records span -0.5 to 50.5.
        mChart.getXAxis().setAxisMaximum(count + 0.5f);
        mChart.getXAxis().setAxisMinimum(-0.5f);
        //**依線顯示範圍大小來設定標記線**//
        float maxVal = data.getYMax();
        if (mNeedMonthLines) {
            // With month lines the axis reaches a quarter of the top value below zero and a
            // quarter above it; for example, a top of 800 gives -200 to 1000. Without month lines
            // no range is set here.
            rightAxis.setAxisMinimum(-maxVal / 4);
            rightAxis.setAxisMaximum(maxVal * 5 / 4);
        }
        // Marks the highest bar value on the right axis, labelled with its formatted number.
        LimitLine maxLine = ChartMethod.addLimitLine(ChartMethod.formatNumber(maxVal), maxVal, rightAxis);
        maxLine.setTextColor(ColorCollection.PRICE_MAINTAIN);
        maxLine.setYOffset(-6f); //讓Y軸上方顯示的文字靠近線而不是重疊線

        identityAndAdjustChart();

        mChart.notifyDataSetChanged();
        mChart.invalidate();
    }
}
