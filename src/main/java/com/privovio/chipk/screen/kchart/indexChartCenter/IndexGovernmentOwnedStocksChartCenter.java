/*
 * Loads government-held stock investment records for the index through a use case on a background
 * thread and draws their bought-sold amount as bars against the chart's x-axis dates. ShowData
 * starts GetDataTask, whose doInBackground keeps at most the first 120 records. onPostExecute
 * either shows an error or passes the list to setData, which keeps it in mData and builds the bar
 * set. getLegend does not read the bar values. It looks the date up in mData again and shows the
 * buy and sell proportions, so a date whose amount was NaN still gets a legend.
 */
package com.privovio.chipk.screen.kchart.indexChartCenter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.privovio.chipk.extension.ActivityExtKt;
import com.privovio.chipk.screen.kchart.chartCenter.ChartCenterBase;
import com.privovio.chipk.screen.kchart.chartCenter.LegendData;
import com.privovio.mobilebackend.chipk.variable.Enumeration;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;

import java.util.ArrayList;
import java.util.List;

import module.chipk.ChartMethod;
import module.usecase.government.IndexGovernmentInvest;
import module.usecase.government.IndexGovernmentInvestUseCase;

import org.koin.java.KoinJavaComponent;

import variable.Const;
import variable.ErrorHandleSet;

public class IndexGovernmentOwnedStocksChartCenter extends ChartCenterBase {
    //=====================================================================================================================
    private BarDataSet mDataSet;
    /**
     * The records from the last successful load, kept for getLegend's lookup by date. It is
     * assigned in setData together with the building of mDataSet.
     */
    private List<IndexGovernmentInvest> mData;
    //=====================================================================================================================

    public IndexGovernmentOwnedStocksChartCenter(Context pContext) {
        super(pContext);
    }

    @Override
    public void ShowData(String pSecurityIdCode) {
        // The security code is passed to the task, but doInBackground does not use it.
        mTask = new GetDataTask();
        ((GetDataTask) mTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR
                , pSecurityIdCode);
    }

    @Override
    public void ShowData(String pSecurityIdCode, Enumeration.TimeRange pRange) {
        ShowData(pSecurityIdCode);
    }

    @Override
    public void ShowData(String pSecurityIdCode, Boolean pIsDraw) {
        ShowData(pSecurityIdCode);
    }

    private class GetDataTask extends AsyncTask<String, Void, List<IndexGovernmentInvest>> {
        private int mErrorCode;

        @Override
        protected List<IndexGovernmentInvest> doInBackground(String... strings) {
            List<IndexGovernmentInvest> tempList = new ArrayList<>();
            try {
                //取得所有資料
                IndexGovernmentInvestUseCase useCase = KoinJavaComponent.get(IndexGovernmentInvestUseCase.class);
                // blockingGet holds this worker thread until the use case delivers the whole list.
                // Only the first 120 entries are kept, in the order returned.
                List<IndexGovernmentInvest> indexGovernmentInvests = useCase.invoke().blockingGet();
                int pDataCount = Math.min(120, indexGovernmentInvests.size());
                for (int i = 0; i < pDataCount; i++) {
                    tempList.add(indexGovernmentInvests.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Every failure maps to the single code 1010068, which onPostExecute shows as a
                // toast instead of drawing.
                mErrorCode = 1010068;
            }
            return tempList;
        }

        @Override
        protected void onPostExecute(List<IndexGovernmentInvest> pIndexGovernmentInvests) {
            super.onPostExecute(pIndexGovernmentInvests);
            if (mErrorCode == 101) {
                ActivityExtKt.showNoAuthAlert((Activity) mContext);
            } else if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast((Activity) mContext, mErrorCode);
            } else {
                setData(pIndexGovernmentInvests);
                if (mFinishEvent != null)
                    mFinishEvent.onFinish(IndexGovernmentOwnedStocksChartCenter.this);
            }
        }
    }

    private void setData(List<IndexGovernmentInvest> pIndexGovernmentInvests) {
        // Stored alongside the bar set so that getLegend, which checks only mDataSet, has this
        // list to search after a load.
        mData = pIndexGovernmentInvests;
        setBarData(pIndexGovernmentInvests);
    }

    private void setBarData(List<IndexGovernmentInvest> pIndexGovernmentInvests) {
        int pDataCount = mXAxisIndex.size();
        YAxis pAxisRight = mChart.getAxisRight();
        //若 A 股票內有和 B 股票相同的命名需先清除之前圖表的在設定
        pAxisRight.removeAllLimitLines();
        pAxisRight.setDrawLimitLinesBehindData(false);
        Legend pLegend = mChart.getLegend();
        pLegend.setEnabled(false);

        ArrayList<BarEntry> pEntries = new ArrayList<>();
        // Declared outside the loop, but it is read only when isFind is true, and that happens
        // right after it is assigned for the current date.
        IndexGovernmentInvest pIndexGovernmentInvest = null;
        for (int i = 0; i < pDataCount; i++) {
            String pDateString = mXAxisIndex.get(i);
            boolean isFind = false;
            for (IndexGovernmentInvest index : pIndexGovernmentInvests) {
                // The first record with an equal date wins and later duplicates are ignored. Dates
                // with no match get no bar.
                if (pDateString.equals(index.getDate())) {
                    pIndexGovernmentInvest = index;
                    isFind = true;
                    break;
                }
            }

            if (isFind) {
                double pValueDouble = pIndexGovernmentInvest.getBoughtSoldAmount();
                // A NaN amount is skipped and leaves no bar at that x position.
                if (!Double.isNaN(pValueDouble)) {
                    float pValueFloat = (float) pValueDouble;
                    ChartMethod.addEntry(pEntries, pValueFloat, i);
                }
            }
        }
        mDataSet = ChartMethod.getBarData("官股", pEntries, getColors());
        //最原始份共用同一 Data 物件，並且將 X 軸資料放進去
        BarData pBarData = new BarData(mDataSet);
        //最原始份共用同一個Data物件 藉由這個可以搭配不同chart
        final CombinedData pCombinedData = new CombinedData();
        pCombinedData.setData(pBarData);
        mChart.setData(pCombinedData);
        //用來決定 Y 軸最大值與最小值
        float maxY = pCombinedData.getYMax();
        float minY = pCombinedData.getYMin();
        // A flat series, or a lowest bar of exactly 0, makes setLimitLine receive false.
        boolean isZero = (minY == maxY || minY == 0);
        ChartMethod.setLimitLine(!isZero, maxY, minY, pAxisRight);
        mChart.invalidate();
    }

    @Override
    public ArrayList<LegendData> getLegend(int pIndex) {
        if (mDataSet != null) {
            // pIndex must be a valid position in mXAxisIndex. The legend is keyed by that date,
            // not by the bar value.
            final String pDateStr = mXAxisIndex.get(pIndex);
            boolean isFind = false;
            IndexGovernmentInvest invests = null;
            for (IndexGovernmentInvest indexGovernmentInvest : mData) {
                if (indexGovernmentInvest.getDate().equals(pDateStr)) {
                    invests = indexGovernmentInvest;
                    isFind = true;
                    break;
                }
            }
            // If no record has this date, the method falls through and returns null.
            if (isFind) {
                //我們想要的資料
                final LegendData pLegendData = new LegendData();
                pLegendData.color = mDataSet.getColor();
                //取得Label
                pLegendData.title = mDataSet.getLabel();
                final IndexGovernmentInvest pIndexGovernmentInvest = invests;
                final double pBuyRate = pIndexGovernmentInvest.getBoughtProportion();
                // Each proportion prints with two decimals, or "-" when it is NaN. For example,
                // 12.3 and NaN give "買進比重:12.30 賣出比重:-".
                final String pBuyRateStr = Double.isNaN(pBuyRate) ? "-" : String.format(Const.DEFAULT_LOCALE, "%.2f", pBuyRate);
                final double pSoldRate = pIndexGovernmentInvest.getSoldProportion();
                final String pSoldRateStr = Double.isNaN(pSoldRate) ? "-" : String.format(Const.DEFAULT_LOCALE, "%.2f", pSoldRate);
                pLegendData.valueString = String.format("買進比重:%s 賣出比重:%s",pBuyRateStr,pSoldRateStr);
                final ArrayList<LegendData> pLegendDataArrayList = new ArrayList<>();
                pLegendDataArrayList.add(pLegendData);
                return pLegendDataArrayList;
            }
        }
        return null;
    }
}
