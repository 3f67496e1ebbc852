/*
 * Draws a bar chart of either the limit-up or the limit-down count per date, with the type fixed
 * at construction. ShowData starts a GetDataTask that fetches records from a use case obtained
 * through Koin, converts each one to an IndexChangeCount and keeps at most 120. Its onPostExecute
 * either reports an error or stores the list in mData and calls SetData. SetBarData matches
 * records to the mXAxisIndex labels by exact date and keeps the resulting set in mDataSet.
 * getLegend returns null until that set exists.
 */
package com.privovio.chipk.screen.kchart.indexChartCenter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.privovio.chipk.extension.ActivityExtKt;
import com.privovio.chipk.extension.TimeExtKt;
import com.privovio.chipk.screen.kchart.chartCenter.ChartCenterBase;
import com.privovio.chipk.screen.kchart.chartCenter.LegendData;
import com.privovio.mobilebackend.chipk.variable.Enumeration;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import module.chipk.ChartMethod;
import module.chipk.ColorCollection;
import module.usecase.compositechange.MarketCompositeChangeUseCase;

import org.koin.java.KoinJavaComponent;

import variable.Const;
import variable.ErrorHandleSet;

public class IndexChangeCountChartCenter extends ChartCenterBase
{
    private IndexChangeCountChartType mType;
    /**
     * Holds the last loaded records. getLegend searches them by date, so they must stay in step
     * with mDataSet.
     */
    private ArrayList<IndexChangeCount> mData;
    private DataSet mDataSet;

    public IndexChangeCountChartCenter(Context Context, IndexChangeCountChartType type) {
        super(Context);

        mType = type;
    }

    /**
     * The update time is the use case's only input.
     */
    public void ShowData(String UpdateTime) {
        mTask = new GetDataTask();
        ((GetDataTask) mTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UpdateTime);
    }

    /**
     * The range is ignored, as is the flag in the overload below; only the update time is used.
     */
    public void ShowData(String UpdateTime, Enumeration.TimeRange TimeRange) {
        ShowData(UpdateTime);
    }

    public void ShowData(String UpdateTime, Boolean IsCollectIndex) {
        ShowData(UpdateTime);
    }

    /**
     * Returns one row for the point at Index, or null when nothing has loaded or no record's date
     * equals that axis label. Index must be a valid position in mXAxisIndex, and the text embeds
     * the count for the current type.
     */
    public ArrayList<LegendData> getLegend(int Index) {
        if(mDataSet != null)
        {
            ArrayList<LegendData> legendArray = new ArrayList<>();

            String date = mXAxisIndex.get(Index);
            IndexChangeCount data = new IndexChangeCount();
            boolean IsFindData = false;
            for (IndexChangeCount i : mData) {
                if (i.date.equals(date)) {
                    data = i;
                    IsFindData = true;
                    break;
                }
            }

            if (!IsFindData) {
                return null;
            }

            LegendData legend = new LegendData();
            legend.color = mDataSet.getColor();
            legend.title = mDataSet.getLabel();
            switch (mType) {
                case LimitUpCount:
                    legend.valueString = String.format(Const.DEFAULT_LOCALE, "漲停%d家", data.limitUpCount);
                    break;

                case LimitDownCount:
                    legend.valueString = String.format(Const.DEFAULT_LOCALE, "跌停%d家", data.limitDownCount);
                    break;
            }

            legendArray.add(legend);
            return legendArray;
        }
        return null;
    }

    /**
     * Redraws from mData, which must be set first because SetBarData iterates it.
     */
    public void SetData() {
        SetBarData(mData);
    }

    /**
     * For each axis position x, finds the record whose date exactly equals the label, and adds a
     * bar at x only when the count for the current type is not null.
     */
    private void SetBarData(ArrayList<IndexChangeCount> data) {
        int xAxisCount = mXAxisIndex.size();

        YAxis leftAxis = mChart.getAxisRight();
        leftAxis.removeAllLimitLines();
        leftAxis.setDrawLimitLinesBehindData(false);

        mChart.getLegend().setEnabled(false);

        ArrayList<BarEntry> yVals1;
        yVals1 = new ArrayList<>();

        for (int x = 0; x < xAxisCount; x++) {
            String date = mXAxisIndex.get(x);
            IndexChangeCount highData = new IndexChangeCount();
            boolean IsFindData = false;

            for (IndexChangeCount i : data) {
                if (date.equals(i.date)) {
                    highData = i;
                    IsFindData = true;
                    break;
                }
            }

            if(IsFindData)
            {
                Integer needData = getNeedData(highData);
                if (needData != null) {
                    switch (mType) {
                        case LimitUpCount:
                            // The count goes in the second stack slot for limit-up and in the
                            // first for limit-down, with 0 in the other slot, so each type is
                            // drawn with a different entry of getColors.
                            yVals1.add(new BarEntry(x, new float[]{0, needData}));
                            break;

                        case LimitDownCount:
                            yVals1.add(new BarEntry(x, new float[]{needData, 0}));
                            break;
                    }
                }
            }
        }

        BarDataSet barDataSet = ChartMethod.getBarData(getLabel(), yVals1, getColors());
        mDataSet = barDataSet;
        BarData barData = new BarData(barDataSet);
        CombinedData combinedData = new CombinedData();
        combinedData.setData(barData);
        mChart.setData(combinedData);

        float top = combinedData.getYMax();
        float down = combinedData.getYMin();
        // A lower limit line is added only when the range is not flat and its minimum is nonzero.
        // The top line is always added, colored by type.
        if (top != down && down != 0f) {
            LimitLine downLimit = ChartMethod.addLimitLine(ChartMethod.formatNumber(down), down, leftAxis);
            downLimit.setTextColor(ColorCollection.PRICE_GO_DOWN);
            downLimit.setYOffset(-4f);
        }

        LimitLine line = ChartMethod.addLimitLine(ChartMethod.formatNumber(top), top, leftAxis);
        if (mType.equals(IndexChangeCountChartType.LimitDownCount)) {
            line.setTextColor(ColorCollection.PRICE_GO_DOWN);
        } else {
            line.setTextColor(ColorCollection.PRICE_GO_UP);
        }
        line.setYOffset(-6f);

        mChart.invalidate();
    }

    /**
     * Returns null when the chosen count is absent, which makes SetBarData skip that date.
     */
    private Integer getNeedData(IndexChangeCount data) {
        switch (mType) {
            case LimitUpCount:
                return data.limitUpCount;

            case LimitDownCount:
                return data.limitDownCount;
        }
        return null;
    }

    private String getLabel() {
        switch (mType) {
            case LimitUpCount:
                return "漲停家數";
            case LimitDownCount:
                return "跌停家數";
        }
        return "";
    }

    public enum IndexChangeCountChartType
    {
        LimitUpCount,
        LimitDownCount
    }

    /**
     * Fetches and converts records off the UI thread. Any exception is caught and recorded as a
     * single error code, and an empty list is returned.
     */
    private class GetDataTask extends AsyncTask<String, Void, ArrayList<IndexChangeCount>> {
        private MarketCompositeChangeUseCase compositeChangeUseCase;
        private int mErrorCode;

        public GetDataTask() {
            // The use case is resolved from Koin when the task is built, which happens on the
            // thread that calls ShowData.
            compositeChangeUseCase = KoinJavaComponent.get(MarketCompositeChangeUseCase.class);
        }

        @Override
        protected ArrayList<IndexChangeCount> doInBackground(String... params) {
            String UpdateTime = params[0];
            ArrayList<IndexChangeCount> data = new ArrayList<>();

            try {
                // blockingGet makes this background thread wait for the use case's single result.
                // Each item's date becomes a string through toyyyyMMdd, and that string is what
                // getLegend and SetBarData compare with the axis labels. Counts are passed in
                // constructor order: limit-up, limit-down, up, down.
                List<IndexChangeCount> responseData = compositeChangeUseCase.invoke(UpdateTime).map(raw -> CollectionsKt.map(raw, it ->
                    new IndexChangeCount(TimeExtKt.toyyyyMMdd(
                        it.getDate().getTimeInMillis()),
                    it.getChangeHitPositiveLimitCount(),
                    it.getChangeHitNegativeLimitCount(),
                    it.getPositiveChangeCount(),
                    it.getNegativeChangeCount())
                )).blockingGet();

                // keep at most the first 120 records
                int count = Math.min(120, responseData.size());
                // With 200 records, count is 120 and indices 0 to 119 are kept; with 30 records,
                // all 30 are kept.
                for (int i = 0; i < count; i++) {
                    data.add(responseData.get(i));
                }
            }
            catch (Exception e) {
                mErrorCode = 1010068;
            }
            return data;
        }

        protected void onPostExecute(ArrayList<IndexChangeCount> data) {
            super.onPostExecute(data);
            if (mErrorCode == 101) {
                ActivityExtKt.showNoAuthAlert((Activity) mContext);
                return;
            }

            if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast(((Activity) mContext), mErrorCode);
                return;
            }

            // Only a successful load replaces mData, so after an error the chart keeps its
            // previous content.
            mData = data;
            SetData();

            if (mFinishEvent != null) {
                mFinishEvent.onFinish(IndexChangeCountChartCenter.this);
            }
        }
    }
}
