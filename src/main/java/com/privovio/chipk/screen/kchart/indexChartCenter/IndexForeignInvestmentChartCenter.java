/*
 * Gets the latest trade date, loads foreign-investment index records for that date from a cache on
 * a background thread, and draws one field of them as a bar chart. The field is fixed per instance
 * by the IndexForeignChartType given to the constructor. getNeedData picks that field in SetData,
 * and getLegend picks the matching label format. PC ratio bars are drawn as offsets from
 * PC_RATIO_BASE_VALUE, and getLegend adds the base back. Errors become codes in doInBackground and
 * are shown on the UI thread instead of drawing.
 */
package com.privovio.chipk.screen.kchart.indexChartCenter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.privovio.chipk.extension.ActivityExtKt;
import com.privovio.chipk.screen.kchart.chartCenter.ChartCenterBase;
import com.privovio.chipk.screen.kchart.chartCenter.LegendData;
import com.privovio.mobilebackend.chipk.variable.Enumeration;
import com.privovio.mobilebackend.chipk.variable.IndexForeignInvestment;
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
import module.chipk.memorycache.IndexForeignInvestmentCache;
import module.usecase.tradedate.TradeDateUseCase;

import org.json.JSONException;
import org.koin.java.KoinJavaComponent;

import variable.Const;
import variable.ErrorHandleSet;

/**
 * 這個類別是顯示圖表的
 */
public class IndexForeignInvestmentChartCenter extends ChartCenterBase {
    /**
     * The single bar set from the last successful SetData. It is null until then, which makes
     * getLegend return null.
     */
    private BarDataSet mBarData;
    private IndexForeignChartType mType;

    /**
     * Public and mutable. SetData subtracts it and getLegend adds it back, so it must hold the
     * same value at draw time and at legend time, or the shown ratio will not match the drawn bar.
     */
    public int PC_RATIO_BASE_VALUE = 100;

    //==============================================================================================
    public enum IndexForeignChartType {
        BoughtSold,
        NetOpen,
        PCRatio
    }
    //==============================================================================================

    public IndexForeignInvestmentChartCenter(Context context, IndexForeignChartType type) {
        super(context);
        mType = type;
    }

    @Override
    public void ShowData(String SecurityIdCode) {
        // The security code is passed to the task, but doInBackground does not read it.
        mTask = new GetDataAsyncTask();
        //把 Task 丟到 THREAD_POOL_EXECUTOR，讓這些 Task 透過多核心運行
        ((GetDataAsyncTask) mTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,SecurityIdCode);
    }

    @Override
    public void ShowData(String SecurityIdCode, Enumeration.TimeRange Range) {
        ShowData(SecurityIdCode);
    }

    @Override
    public void ShowData(String SecurityIdCode, Boolean isDraw) {
        ShowData(SecurityIdCode);
    }

    private class GetDataAsyncTask extends AsyncTask<String, Void, ArrayList<IndexForeignInvestment>> {
        private int mErrorCode;

        @Override
        protected ArrayList<IndexForeignInvestment> doInBackground(String... securityCodes) {
            ArrayList<IndexForeignInvestment> temp = new ArrayList<>();
            try {
                // blockingGet waits on this worker thread until the use case yields the latest
                // trade date. That date is then the key for the cache lookup.
                TradeDateUseCase tradeDateUseCase = KoinJavaComponent.get(TradeDateUseCase.class);
                String queryDate = tradeDateUseCase.getLatestTradeDate().blockingGet();

                ArrayList<IndexForeignInvestment> IndexForeignInvestment = IndexForeignInvestmentCache.getInstance().GetData(queryDate);
                // The records are ordered by sortByDate before the first 120 are copied, so which
                // 120 are kept depends on that ordering. With 40 records, all 40 are kept.
                Tools.sortByDate(IndexForeignInvestment, true);
                int data_count = Math.min(120, IndexForeignInvestment.size());
                for (int i = 0; i < data_count; i++) {
                    temp.add(IndexForeignInvestment.get(i));
                }

            } catch (ServerException e) {

                mErrorCode = 1010121;

            } catch (JSONException e) {

                mErrorCode = 1010122;

            } catch (UnauthorizedException e) {
                // Caught before the generic handler below so that it maps to 101, which
                // onPostExecute shows as the no-auth alert rather than a toast.
                mErrorCode = 101;
            } catch (Exception exception) {
                // Any exception not matched above maps to 1010123.
                mErrorCode = 1010123;
            }
            return temp;
        }

        @Override
        protected void onPostExecute(ArrayList<IndexForeignInvestment> result) {
            super.onPostExecute(result);

            if (mErrorCode == 101) {
                ActivityExtKt.showNoAuthAlert((Activity) mContext);
            } else if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast((Activity) mContext, mErrorCode);
            } else {

                SetData(result);
                if (mFinishEvent != null)
                    mFinishEvent.onFinish(IndexForeignInvestmentChartCenter.this);
            }

        }
    }

    /**
     * Matches each x-axis date to the first record with an equal date and plots the field chosen
     * by mType at that x position. A date gets no bar if it has no record or if its field is null
     * or exactly 0.
     */
    private void SetData(ArrayList<IndexForeignInvestment> IndexForeignInvestment) {

        int data_count = mXAxisIndex.size();
        YAxis axis_right= mChart.getAxisRight();

        //若 A 股票內有和 B 股票相同的命名需先清除之前圖表的在設定
        axis_right.removeAllLimitLines();
        axis_right.setDrawLimitLinesBehindData(false);

        //style set
        Legend l = mChart.getLegend();
        l.setEnabled(false);

        ArrayList<BarEntry> data = new ArrayList<>();

        for (int i = 0; i < data_count; i++) {
            String date_string = mXAxisIndex.get(i);

            IndexForeignInvestment chip_data = new IndexForeignInvestment();
            boolean find_status = false;
            for (IndexForeignInvestment temp : IndexForeignInvestment) {
                if (date_string.equals(temp.date)) {
                    chip_data = temp;
                    find_status = true;
                    break;
                }
            }

            if (find_status) {
                double valueDouble = 0;
                float value;

                switch (mType) {
                    case PCRatio:
                        valueDouble = getNeedData(chip_data);
                        // A value of 0 here means a null field (see getNeedData), so that date
                        // gets no bar. A ratio of exactly 100 is non-zero and still produces a
                        // zero-height bar.
                        if (valueDouble != 0) {
                            // Shifts the value by the base so bars rise or fall around 100. A
                            // ratio of 120 plots as 20, and 85 plots as -15.
                            value = (float) (valueDouble - PC_RATIO_BASE_VALUE);
                            ChartMethod.addEntry(data, value, i);
                        }
                        break;
                    default:
                        valueDouble = getNeedData(chip_data);
                        // For BoughtSold and NetOpen the raw value is plotted, and a real 0 is
                        // skipped just like a null.
                        if(valueDouble!=0) {
                            value = (float) valueDouble;
                            ChartMethod.addEntry(data, value, i);
                        }
                        break;

                }
            }
        }

        mBarData = ChartMethod.getBarData("FoundationsInfo", data, getColors());
        //最原始份共用同一 Data 物件，並且將 X 軸資料放進去
        final BarData barData = new BarData(mBarData);
        final CombinedData combinedData = new CombinedData();
        combinedData.setData(barData);

        mChart.setData(combinedData);

        //用來決定 Y 軸最大值與最小值
        float max = combinedData.getYMax();
        float min = combinedData.getYMin();

        final boolean isCCV = mType.equals(IndexForeignChartType.PCRatio);
        // Besides a flat series, a minimum of exactly 0 also sets the flag. So setLimitLine
        // receives false when the lowest bar is 0, for example a PC ratio of 100.
        boolean isZero = (min == max || min == 0);
        ChartMethod.setLimitLine(!isZero, max, min, axis_right);

        mChart.invalidate();
    }

    /**
     * Returns the selected field as a double, or 0 when that field is null. Callers therefore
     * cannot tell a null from a stored 0.
     */
    private double getNeedData(IndexForeignInvestment chip_data) {

        switch (mType) {
            case BoughtSold:
                if (chip_data.boughtSold != null)
                    return chip_data.boughtSold;
                break;
            case NetOpen:
                if (chip_data.netOpen != null)
                    return chip_data.netOpen;
                break;
            case PCRatio:
                if (chip_data.pcRatio != null)
                    return chip_data.pcRatio;
                break;
        }

        return 0;
    }

    @Override
    public ArrayList<LegendData> getLegend(int index) {

        if (mBarData != null) {

            // A NaN value yields null, not an empty list.
            final float value = ChartMethod.getYValue(mBarData, index);
            if (Float.isNaN(value))
                return null;

            LegendData legendData = new LegendData();
            legendData.color = mBarData.getColor();
            legendData.title = mBarData.getLabel();
            switch (mType) {
                case BoughtSold:
                    // The sign picks the label, but the number keeps its sign. -3.46 prints as
                    // "賣超(億) -3.5" and 2.0 prints as "買超(億) 2.0". %.01f means one decimal place.
                    if(value>=0)
                        legendData.valueString = String.format(Const.DEFAULT_LOCALE, "買超(億) %.01f", value);
                    else
                        legendData.valueString = String.format(Const.DEFAULT_LOCALE, "賣超(億) %.01f", value);
                    break;
                case NetOpen:
                    legendData.valueString = String.format(Const.DEFAULT_LOCALE, "未平倉量 %.0f", value);
                    break;
                case PCRatio:
                    // Adds back the base removed in SetData, so a bar of 20 shows "Ratio  120.0".
                    legendData.valueString = String.format(Const.DEFAULT_LOCALE, "Ratio  %.1f", value + PC_RATIO_BASE_VALUE);
                    break;

            }

            ArrayList<LegendData> legendDataArrayList = new ArrayList<>();
            legendDataArrayList.add(legendData);
            return legendDataArrayList;
        } else
            return null;
    }

}
