/*
 * Draws an index's main-force data as one bar per date: either the net bought or sold amount, or
 * the trading difference, depending on the type given to the constructor. ShowData starts
 * GetDataAsyncTask, which resolves the latest trade date, loads that date's records from
 * IndexMainForceDetailCache, sorts them and keeps up to 120. On success SetData places the bars at
 * the dates in mXAxisIndex, sets the right-axis limit lines and redraws, and then the finish
 * listener is called. getLegend reads the stored bar dataset to format the value at one x
 * position.
 */
package com.privovio.chipk.screen.kchart.indexChartCenter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.privovio.chipk.extension.ActivityExtKt;
import com.privovio.chipk.screen.kchart.chartCenter.ChartCenterBase;
import com.privovio.chipk.screen.kchart.chartCenter.LegendData;
import com.privovio.mobilebackend.chipk.variable.Enumeration;
import com.privovio.mobilebackend.chipk.variable.IndexMainForceInfo;
import com.privovio.mobilebackend.generalTools.ServerException;
import com.privovio.mobilebackend.generalTools.Tools;
import com.privovio.mobilebackend.interceptor.UnauthorizedException;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;

import java.util.ArrayList;

import module.chipk.ChartMethod;
import module.chipk.memorycache.IndexMainForceDetailCache;
import module.usecase.tradedate.TradeDateUseCase;

import org.json.JSONException;
import org.koin.java.KoinJavaComponent;

import variable.Const;
import variable.ErrorHandleSet;

public class IndexMainForceChartCenter extends ChartCenterBase {

    /**
     * Chooses both the field read from each record in getNeedData and the legend text format.
     */
    public enum IndexMainForceChartType {
        MainBoughtSold, TradingDifference
    }

    private IndexMainForceChartType mType;
    /**
     * Holds the bar dataset from the last successful load; getLegend returns null until it is set.
     */
    private BarDataSet mBarData;

    public IndexMainForceChartCenter(Context context1, IndexMainForceChartType type) {
        super(context1);
        mType = type;
    }

    @Override
    public void ShowData(String indexId) {
        mTask = new GetDataAsyncTask();
        ((GetDataAsyncTask)mTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, indexId);
    }

    @Override
    public void ShowData(String indexId, Enumeration.TimeRange timeRange) {
        ShowData(indexId);
    }

    @Override
    public void ShowData(String stockId, Boolean isForDraw) {
        ShowData(stockId);
    }

    @Override
    public ArrayList<LegendData> getLegend(int index) {
        if(mBarData == null)
            return null;

        // A NaN value means there is no bar at that x position, so no legend is shown.
        float value = ChartMethod.getYValue(mBarData, index);

        if(Float.isNaN(value))
            return null;

        LegendData legendData = new LegendData();

        legendData.color = mBarData.getColor();
        legendData.title = mBarData.getLabel();

        switch(mType) {
            case MainBoughtSold:
                // The sign picks the label and the value keeps its sign at one decimal place. For
                // example, 3.46 shows under the bought label as 3.5, and -2.04 shows under the
                // sold label as -2.0.
                if(value >= 0)
                    legendData.valueString = String.format(Const.DEFAULT_LOCALE, "買超(億) %.1f", value);
                else
                    legendData.valueString = String.format(Const.DEFAULT_LOCALE, "賣超(億) %.1f", value);
                break;
            case TradingDifference:
                // The trading difference is shown rounded to a whole number.
                legendData.valueString = String.format(Const.DEFAULT_LOCALE, "家數差 %.0f", value);
                break;
        }

        ArrayList<LegendData> legendDataArray = new ArrayList<LegendData>();
        legendDataArray.add(legendData);
        return legendDataArray;
    }

    private void SetData(ArrayList<IndexMainForceInfo> miArray) {

        // The bar count follows the dates in mXAxisIndex, not the number of records.
        int count = mXAxisIndex.size();

        //附屬邊最大最小值
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.removeAllLimitLines(); //Clears all limit lines from the axis.
        rightAxis.setDrawLimitLinesBehindData(false); // 忽略chart背景順序
        Legend legend = mChart.getLegend(); // 設定legend不顯示
        legend.setEnabled(false);

        ArrayList<BarEntry> barChartValueList = new ArrayList<BarEntry>();

        for (int i = 0; i < count; i++) {
            String xValue = mXAxisIndex.get(i);
            boolean foundObject = false;
            IndexMainForceInfo object = new IndexMainForceInfo();

            // Each date is matched to a record by a linear scan. A date with no record gets no
            // bar, which leaves a gap at that x position.
            for (IndexMainForceInfo mf : miArray) {
                if (xValue.equals(mf.date)) {
                    foundObject = true;
                    object = mf;
                    break;
                }
            }

            if (foundObject) {
                double value1 = getNeedData(object);
                ChartMethod.addEntry(barChartValueList, (float)value1, i);
            }
        }

        // Its label is the title that getLegend shows.
        mBarData = ChartMethod.getBarData("FoundationsInfo", barChartValueList, getColors());

        BarData barData = new BarData(mBarData);

        CombinedData combinedData = new CombinedData();
        combinedData.setData(barData);
        mChart.setData(combinedData);

        float chartYMax = combinedData.getYMax();
        float chartYMin = combinedData.getYMin();

        // Limit lines are drawn only when the bars span a range and the minimum is not exactly 0.
        ChartMethod.setLimitLine(chartYMin != chartYMax && chartYMin != 0, chartYMax, chartYMin, rightAxis);

        mChart.invalidate();
    }

    private double getNeedData(IndexMainForceInfo object) {
        // Both enum values are handled, so this 0 is only the starting value.
        double targetValue = 0;

        switch (mType) {
            case MainBoughtSold:
                targetValue = object.mainForceBoughtSold;
                break;
            case TradingDifference:
                targetValue = object.tradingDifference;
                break;
        }

        return targetValue;
    }

    private class GetDataAsyncTask extends AsyncTask<String, Void, ArrayList<IndexMainForceInfo>>
    {
        private int mErrorCode;

        @Override
        protected ArrayList<IndexMainForceInfo> doInBackground(String... args) { //args: stockId
            //讀近期資料，顯示用
            ArrayList<IndexMainForceInfo> objectList = new ArrayList<IndexMainForceInfo>();

            try {
                TradeDateUseCase tradeDateUseCase = KoinJavaComponent.get(TradeDateUseCase.class);
                // blockingGet waits on this background thread until the latest trade date is
                // known.
                String tradeDate = tradeDateUseCase.getLatestTradeDate().blockingGet();

                ArrayList<IndexMainForceInfo> allObjectList = IndexMainForceDetailCache.getInstance().GetData(tradeDate);
                // Sorting comes first, so the 120 records kept are the first ones in the order
                // that sortByDate leaves with its flag set to true.
                Tools.sortByDate(allObjectList, true);

                int count = Math.min(120, allObjectList.size());

                for(int i = 0; i < count; ++i) {
                    objectList.add(allObjectList.get(i));
                }
            } catch (ServerException e) {
                mErrorCode = 1010121;
            } catch (JSONException e) {
                mErrorCode = 1010122;
            } catch (UnauthorizedException e) {
                mErrorCode = 101;
            } catch (Exception e) {
                mErrorCode = 1010123;
            }

            // On error the list may be empty or only partly filled, but onPostExecute does not
            // draw it when a code was set.
            return objectList;
        }

        @Override
        protected void onPostExecute(ArrayList<IndexMainForceInfo> result) {
            super.onPostExecute(result);
            if (mErrorCode == 101) {
                ActivityExtKt.showNoAuthAlert((Activity)mContext);
            } else if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast((Activity)mContext, mErrorCode);
            } else {
                SetData(result);
                // The listener fires only after a successful draw; on any error it is not called.
                if(mFinishEvent != null) mFinishEvent.onFinish(IndexMainForceChartCenter.this);
            }
        }
    }
}
