/*
 * Fetches one brokerage branch's daily bought and sold volumes for a stock on a pooled background
 * task and draws their difference as a bar series on the chart prepared by ChartCenterBase.
 * ShowData starts the task with the stock id and the branch id given at construction.
 * onPostExecute then either shows an error or calls setData followed by the finish callback.
 * setData lines each record up with the dates in mXAxisIndex, fills gaps with zero bars, can add
 * month divider lines, and keeps separate buy and sell series so getLegend can read all three
 * values at one index. SetChart must run first, because setData reads mChart and mXAxisIndex.
 */
package com.privovio.chipk.screen.kchart.chartCenter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.privovio.chipk.extension.ActivityExtKt;
import com.privovio.mobilebackend.chipk.variable.Enumeration;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;

import java.util.ArrayList;
import java.util.List;

import module.chipk.ChartMethod;
import module.chipk.ColorCollection;
import module.usecase.brokeragebranchtradehistory.BrokerageBranchTrade;
import module.usecase.brokeragebranchtradehistory.BrokerageBranchTradeHistoryUseCase;

import org.koin.java.KoinJavaComponent;

import variable.ErrorHandleSet;

public class BrokerageBoughtSoldChartCenter extends ChartCenterBase {
    /**
     * Passed as the second task argument on every fetch.
     */
    private final String mBrokerageId;
    /**
     * Only mBarData is plotted; mBuyData and mSellData are never added to the chart and exist so
     * getLegend can read the buy and sell values at an index.
     */
    private BarDataSet mBarData, mBuyData, mSellData;
    /**
     * Set only by the Boolean overload, and it stays set for later calls of the other overloads.
     */
    private Boolean mNeedMonthLines = false;

    public BrokerageBoughtSoldChartCenter(Context context, String shopId) {
        super(context);
        mBrokerageId = shopId;
    }

    //私有類別 取得券商買賣超的額外資料
    private class GetNumOfBoughtSoldTask extends AsyncTask<String, Void, List<BrokerageBranchTrade>> {
        /**
         * Stays 0 on success; it is written on the background thread and read in onPostExecute.
         */
        private int mErrorCode;

        @Override
        protected List<BrokerageBranchTrade> doInBackground(String... args) {
            String stockId = args[0];
            String shopId = args[1];
            List<BrokerageBranchTrade> list = new ArrayList<>();
            try {
                List<BrokerageBranchTrade> serverData = KoinJavaComponent.<BrokerageBranchTradeHistoryUseCase>get(BrokerageBranchTradeHistoryUseCase.class).invoke(stockId, shopId).blockingGet();
                // Keeps at most the first 120 records, in the order the use case returns them.
                int count = Math.min(serverData.size(), 120);
                for (int i = 0; i < count; i++) {
                    list.add(serverData.get(i));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any nonzero code makes onPostExecute return before setData, so the list returned
                // below is not drawn.
                mErrorCode = 1010055;
            }

            return list;
        }

        @Override
        protected void onPostExecute(List<BrokerageBranchTrade> list) {
            super.onPostExecute(list);
            if (mErrorCode == 101) {
                ActivityExtKt.showNoAuthAlert((Activity) mContext);
                return;
            }
            // Any other error shows a toast and returns, leaving the chart unchanged and the
            // finish event unfired.
            if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast((Activity) mContext, mErrorCode);
                return;
            }
            // The finish callback fires only after the chart holds the new data.
            setData(list);
            if (mFinishEvent != null) {
                mFinishEvent.onFinish(BrokerageBoughtSoldChartCenter.this);
            }
        }
    }

    @Override
    public void ShowData(String stockId) {
        // Stored in the base class so StopBackgroundThread can cancel it; a task started by an
        // earlier call is not cancelled here.
        mTask = new GetNumOfBoughtSoldTask();
        ((GetNumOfBoughtSoldTask) mTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, stockId, mBrokerageId);
    }

    @Override
    public void ShowData(String stockId, Enumeration.TimeRange timeRange) {
        // The time range is ignored; the same fetch runs.
        ShowData(stockId);
    }

    @Override
    public void ShowData(String stockId, Boolean needMonthLines) {
        // Must be stored before the fetch starts, because setData reads it when the task finishes.
        mNeedMonthLines = needMonthLines;

        ShowData(stockId);
    }

    @Override
    public ArrayList<LegendData> getLegend(int index) {
        // Null until the first setData, so no legend exists before data arrives.
        if (mBarData != null) {
            float buySale = ChartMethod.getYValue(mBarData, index);
            float buy = ChartMethod.getYValue(mBuyData, index);
            float sale = ChartMethod.getYValue(mSellData, index);
            // A legend is built only when all three series give a number at this index.
            if (!Float.isNaN(buySale) && !Float.isNaN(buy) && !Float.isNaN(sale)) {
                LegendData legend = new LegendData();
                legend.color = mBarData.getColor();
                legend.title = mBarData.getLabel();
                // Values are truncated to int; bought 300 and sold 120 give "180_300_120".
                legend.valueString = String.format("%s_%s_%s", (int) buySale, (int) buy, (int) sale);

                ArrayList<LegendData> arr = new ArrayList<>();
                arr.add(legend);

                return arr;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    private void setData(List<BrokerageBranchTrade> dailyData) {
        // The bar count comes from the x-axis dates, not the records, so records whose date is not
        // in mXAxisIndex are dropped.
        int count = mXAxisIndex.size();
        ArrayList<BarEntry> barEntry = new ArrayList<>();
        ArrayList<BarEntry> buyEntry = new ArrayList<>();
        ArrayList<BarEntry> sellEntry = new ArrayList<>();
        ArrayList<String> monthArr = new ArrayList<>();
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.removeAllLimitLines();
        rightAxis.setDrawLimitLinesBehindData(false);
        mChart.getLegend().setEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.removeAllLimitLines();
        for (int i = 0; i < count; i++) {
            String date = mXAxisIndex.get(i);
            BrokerageBranchTrade d = null;
            boolean hasValue = false;
            // Linear search per date; the first record with an equal date wins, so later
            // duplicates are ignored.
            for (BrokerageBranchTrade data : dailyData) {
                if (date.equals(data.getDate())){
                    d = data;
                    hasValue = true;
                    break;
                }
            }

            if(mNeedMonthLines){
                // With an empty list baseM stays empty, so no month matches it.
                int size = dailyData.size();
                // baseM is the first six characters of the last record's date; months are compared
                // through this same six-character prefix.
                String baseM = size > 0 ? dailyData.get(size-1).getDate().substring(0, 6) : "";
                boolean hasOtherMonth = false;
                // Checks the last four records (indices size-1 down to size-4) for a prefix other
                // than baseM.
                if(dailyData.size() >= 4){
                    for(int a = size-1; a > size -5; a--){
                        if (!dailyData.get(a).getDate().substring(0, 6).equals(baseM)){
                            hasOtherMonth = true;
                            break;
                        }
                    }
                }

                String month = mXAxisIndex.get(i).substring(0, 6);
                // A line is added only at the first x index where a new prefix appears, so each
                // month gets one divider.
                if(!monthArr.contains(month)){
                    monthArr.add(month);
                    LimitLine l = new LimitLine(i, month.substring(4, 6));
                    l.setTextColor(ColorCollection.UNTITLED_TEXT);
                    // The label goes left-top only for the base month, and only when the last four
                    // records also include another month; otherwise right-top.
                    if (baseM.equals(month) && hasOtherMonth){
                        l.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
                    }else {
                        l.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                    }
                    l.setLineColor(ColorCollection.UNTITLED_TEXT);
                    l.setLineWidth(0.3f);
                    l.setLabel("");
                    l.setTextSize(10f);

                    xAxis.addLimitLine(l);
                }
            }

            // A date with no record still gets a zero entry in all three series, so entry
            // positions stay equal to x indices.
            if(!hasValue){
                //補空白
                ChartMethod.addEntry(barEntry, 0, i);
                ChartMethod.addEntry(buyEntry, 0, i);
                ChartMethod.addEntry(sellEntry, 0, i);
            }else {
                // Net value is bought minus sold, e.g. 300 − 120 = 180.
                ChartMethod.addEntry(barEntry, d.getBoughtVolume() - d.getSoldVolume(), i);
                ChartMethod.addEntry(buyEntry, d.getBoughtVolume(), i);
                ChartMethod.addEntry(sellEntry, d.getSoldVolume(), i);
            }
        }

        mBarData = ChartMethod.getBarData("買賣超", barEntry, getColors());
        BarData barData = new BarData(mBarData);
        CombinedData combinedData = new CombinedData();
        combinedData.setData(barData);
        mChart.setData(combinedData);

        mBuyData = new BarDataSet(buyEntry, "買張");
        mSellData = new BarDataSet(sellEntry, "賣張");

        // The range comes from the net series only, since the buy and sell series are not in
        // combinedData.
        float maxVal = combinedData.getYMax();
        float minVal = combinedData.getYMin();

        // The axis reaches 4/3 past each extreme and always includes zero: max 180 and min −60
        // give a range of −80 to 240, and all-positive data gives a minimum of 0.
        rightAxis.setAxisMaximum(4f * Math.max(maxVal, 0f) / 3);
        rightAxis.setAxisMinimum(4f * Math.min(minVal, 0f) / 3);

        // Half a unit of padding on each side around bars 0 to count−1; this replaces the x range
        // set in SetChart.
        mChart.getXAxis().setAxisMaximum(count + .5f);
        mChart.getXAxis().setAxisMinimum(-.5f);

        // The first flag is true only when the net series is not flat and its minimum is not zero.
        if (minVal != maxVal && minVal != 0f) {
            ChartMethod.setLimitLine(true, maxVal, minVal, -7f, 4f, rightAxis);
        } else {
            ChartMethod.setLimitLine(false, maxVal, minVal, -7f, 4f, rightAxis);
        }

        // Adds a line at zero on the right axis.
        ChartMethod.addLimitLine("", 0f, rightAxis);

        // Zoom and scroll apply only when isAdjustable is set.
        identityAndAdjustChart();
        mChart.notifyDataSetChanged();
        mChart.invalidate();
    }
}
