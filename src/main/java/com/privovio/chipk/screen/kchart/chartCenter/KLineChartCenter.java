/*
 * Loads candlestick data for one stock off the main thread and draws it into mChart as candles,
 * optional moving-average, cost and Bollinger lines, and optional volume bars. A ShowData overload
 * stores the time range, MA periods and selection flags in fields, then starts a
 * GetChartDataAsyncTask. Its background step reads KLineCache and, only when a flag from index 3
 * to 7 is on, AdditionalKDataCache, trimmed to the candle count. onPostExecute either reports the
 * error or rebuilds mXAxisIndex and mLineData, calls setCandleStickChart and then notifies
 * mFinishEvent. getLegend later reads mCheckList and mLineData to build legend rows for one x
 * index.
 */
package com.privovio.chipk.screen.kchart.chartCenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import com.privovio.chipk.extension.ActivityExtKt;
import com.privovio.mobilebackend.chipk.variable.Enumeration;
import com.privovio.mobilebackend.interceptor.UnauthorizedException;
import com.privovio.mobilebackend.mobileService.model.KLineData;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import module.chipk.ChartMethod;
import module.chipk.memorycache.AdditionalKData;
import module.chipk.memorycache.AdditionalKDataCache;
import module.chipk.memorycache.KLineCache;

import org.json.JSONException;

import variable.ErrorHandleSet;

public class KLineChartCenter extends ChartCenterBase {
    /**
     * When true, a volume bar is added beside every complete candle and the flag is passed on to
     * the ChartMethod axis and limit-line helpers. It is read inside setCandleStickChart, so it
     * must be set before the data arrives.
     */
    public boolean isShowVolume;
    /**
     * Number of x positions from the last successful load, one per candle; it stays 0 until then.
     */
    public int MaxXAxisIndex;

    /**
     * Indices shared by mCheckList and mLineData. Flag 7 turns on the whole Bollinger group, which
     * fills the three line slots 7, 8 and 9; indices 8 and 9 have no mapping in
     * transCheckNumToLineNum.
     */
    static final int FIRST_MA = 0;
    static final int SECOND_MA = 1;
    static final int THIRD_MA = 2;
    static final int MAIN_COST = 3;
    static final int FOREIGN_COST = 4;
    static final int ENTRUST_COST = 5;
    static final int FINANCING_COST = 6;
    static final int BOLLINGER_BANDS_TOP = 7;
    static final int BOLLINGER_BANDS_BOTTOM = 8;
    static final int BOLLINGER_BANDS_AVG = 9;


    /**
     * Size of mLineData: one slot for each line index from 0 to 9.
     */
    private static final int MAX_LINE_DATA_SET_COUNT = 10;
    private boolean[] mCheckList; //儲存使用者選擇的線
    public boolean isNeedOriLegend;
    private Enumeration.TimeRange mTimeRange;
    private int[] mMaNumList;//儲存5, 20, 60

    /**
     * Line data sets by line index, rebuilt on each successful load. Lines that are unchecked or
     * skipped leave their slot null. The array is null before the first load, which makes
     * getLegend return null.
     */
    private LineDataSet[] mLineData;

    public KLineChartCenter(Context context) {
        super(context);
        // Lets the base class adjust the chart range until the first data set has been applied;
        // setCandleStickChart clears the flag.
        isAdjustable = true;
    }

    @Override
    public void ShowData(String stockNo) {
        ShowData(stockNo, Enumeration.TimeRange.Day);
    }

    @Override
    public void ShowData(String stockNo, Enumeration.TimeRange timeRange) {
        // Defaults are MA periods 5, 20 and 60 with the three MA lines on and every cost and
        // Bollinger flag off. The flags array has eight entries, covering indices 0 to 7.
        ShowData(stockNo, new int[]{5, 20, 60}, new boolean[]{true, true, true, false, false, false, false, false}, timeRange);
    }

    private boolean mShowMonthLineLabels = true;
    @Override
    public void ShowData(String stockNo, Boolean showMonthLineLabels) {
        // Unboxing into the boolean field throws NullPointerException if a null Boolean is passed.
        mShowMonthLineLabels = showMonthLineLabels;
        ShowData(stockNo, Enumeration.TimeRange.Day);
    }

    @Override
    public ArrayList<LegendData> getLegend(int index) {
        if (mLineData == null)
            return null;
        ArrayList<LegendData> legendDatas = new ArrayList<>();
        // Walks the flags in index order, so legend rows come out in line order, with the three
        // Bollinger rows added together for flag 7.
        for (int i = 0;i<mCheckList.length;i++) {
            if (mCheckList[i]) {
                int lineNum[] = transCheckNumToLineNum(i);
                if (lineNum == null) {
                    // A flag with no mapping stops the walk here: an error toast is shown and only
                    // the rows gathered so far are returned.
                    ErrorHandleSet.showErrorToast((Activity)mContext, 1010059);
                    return legendDatas;
                }
                ChartMethod.kLineChartGetLegend(index, lineNum, legendDatas, mLineData);
            }
        }
        return legendDatas;
    }

    /**
     * Maps a selection flag to the line slots it controls: flags 0 to 6 map to the same single
     * slot, flag 7 maps to the three Bollinger slots, and any other value maps to null.
     */
    private int[] transCheckNumToLineNum(int checkNum) {
        switch (checkNum) {
            case FIRST_MA:return new int[]{FIRST_MA};
            case SECOND_MA:return new int[]{SECOND_MA};
            case THIRD_MA:return new int[]{THIRD_MA};
            case MAIN_COST:return new int[]{MAIN_COST};
            case FOREIGN_COST:return new int[]{FOREIGN_COST};
            case ENTRUST_COST:return new int[]{ENTRUST_COST};
            case FINANCING_COST:return new int[]{FINANCING_COST};
            case BOLLINGER_BANDS_TOP:return new int[]{BOLLINGER_BANDS_TOP, BOLLINGER_BANDS_BOTTOM, BOLLINGER_BANDS_AVG};
            default:return null;
        }
    }

    /**
     * The settings go into shared fields before the task starts. The background flag check and
     * setCandleStickChart read mCheckList, mMaNumList and mTimeRange from these fields when they
     * run. checkList needs at least eight entries, and MALevel needs an entry for each MA flag
     * that is on.
     */
    public void ShowData(String stockNo, int[] MALevel, boolean[] checkList, Enumeration.TimeRange _timeRange) {
        mTimeRange = _timeRange;
        mMaNumList = MALevel;
        mCheckList = checkList;
        // Replaces mTask with a new task that runs on the shared thread pool instead of
        // AsyncTask's serial default executor.
        mTask = new GetChartDataAsyncTask(stockNo, _timeRange);
        ((GetChartDataAsyncTask) mTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same as the four-argument form with the Day range, after the month-label flag has been set.
     */
    public void ShowData(String stockNo, int[] MALevel, boolean[] checkList, boolean showMonthLineLabels) {
        mShowMonthLineLabels = showMonthLineLabels;
        ShowData(stockNo, MALevel, checkList, Enumeration.TimeRange.Day);
    }

    /**
     * Carries both lists from the background thread to onPostExecute. additionalKDatas stays null
     * when no flag from 3 to 7 is on.
     */
    private static class AsyncTaskReturn {
        public List<KLineData> kLineData;
        public List<AdditionalKData> additionalKDatas;
    }

    private class GetChartDataAsyncTask extends AsyncTask<Void, Void, AsyncTaskReturn> {
        private final String stockId;
        private final Enumeration.TimeRange timeRange;

        /**
         * 0 means success and 101 marks an authorization failure; any other value is an error code
         * shown in a toast. A failure in the second fetch overwrites the code left by the first.
         */
        private int mErrorCode;

        GetChartDataAsyncTask(String _stockId, Enumeration.TimeRange timeRange) {
            this.stockId = _stockId;
            this.timeRange = timeRange;
        }

        @Override
        protected AsyncTaskReturn doInBackground(Void... voids) {
            AsyncTaskReturn result = new AsyncTaskReturn();
            try {
                // This reads the task's own timeRange, so a later ShowData call does not change
                // which range is fetched.
                result.kLineData = KLineCache.getInstance().getData(stockId, timeRange);
                Log.d("KLineChartCenter", result.kLineData.toString());
            } catch (UnauthorizedException e) {
                mErrorCode = 101;
            } catch (Exception e) {
                mErrorCode = 1010058;
            }

            // Flags 3 to 7 (the four cost lines and the Bollinger group) are the only lines that
            // need the additional series, so the second fetch is skipped otherwise. mCheckList is
            // read from the outer object at this moment, not captured when the task was created.
            boolean needAdditionalKData = false;
            for (int i=3; i<8; i++) {
                if (mCheckList[i]) {
                    needAdditionalKData = true;
                    break;
                }
            }
            if (!needAdditionalKData) {
                return result;
            }

            try {
                List<AdditionalKData> allAdditionalKDatas = AdditionalKDataCache.getInstance().getData(stockId, timeRange);
                List<AdditionalKData> resultAdditionalKDatas = new ArrayList<>();
                // If either list is null the result is an empty list rather than null, so the
                // later date matching finds nothing.
                if (allAdditionalKDatas != null && result.kLineData != null) {
                    if (timeRange == Enumeration.TimeRange.Day) {
                        // For the Day range the newest entries are kept, so the tail of the
                        // additional list lines up with the candles. Example: 250 additional
                        // entries and 200 candles give start 50, keeping entries 50 to 249. With
                        // only 150 additional entries, start clamps to 0 and all 150 are kept.
                        int start = Math.max(allAdditionalKDatas.size() - result.kLineData.size(), 0);
                        for (int i = start; i < allAdditionalKDatas.size(); i++) {
                            resultAdditionalKDatas.add(allAdditionalKDatas.get(i));
                        }
                    } else {
                        // For other ranges the first kLineData.size() entries are taken from the
                        // head, or fewer when the additional list is shorter.
                        for (int i = 0; i < Math.min(result.kLineData.size(), allAdditionalKDatas.size()); i++) {
                            resultAdditionalKDatas.add(allAdditionalKDatas.get(i));
                        }
                    }
                }

                result.additionalKDatas = resultAdditionalKDatas;
            } catch (JSONException e) {
                mErrorCode = 1010057;
            } catch (UnauthorizedException e) {
                mErrorCode = 101;
            } catch (IOException e) {
                mErrorCode = 1010058;
            }

            return result;
        }

        @Override
        protected void onPostExecute(AsyncTaskReturn result) {
            // Authorization failure: show the login alert and leave the chart and the finish
            // listener untouched.
            if (mErrorCode == 101) {
                ActivityExtKt.showNoAuthAlert((Activity)mContext);
                return;
            }

            if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast((Activity)mContext, mErrorCode);
                return;
            }

            // Replaces the date list with one date per candle. The x value of every entry built
            // later is an index into this list.
            mXAxisIndex = new ArrayList<>();
            for (int i=0;i<result.kLineData.size();i++) {
                mXAxisIndex.add(result.kLineData.get(i).getDate());
            }

            MaxXAxisIndex = mXAxisIndex.size();
            // Clears the month and price limit lines from the previous load before new ones are
            // added.
            mChart.getXAxis().removeAllLimitLines();
            mChart.getAxisLeft().removeAllLimitLines();
            //**圖表初始化**//
            mLineData = new LineDataSet[MAX_LINE_DATA_SET_COUNT];
            setCandleStickChart(mXAxisIndex, result);

            // The listener runs only after the chart has been redrawn; both error paths return
            // before reaching it.
            if (mFinishEvent != null) {
                mFinishEvent.onFinish(KLineChartCenter.this);
            }
        }
    }

    /**
     * Dates of the last loaded candles in x order. The same list is passed into
     * setCandleStickChart as its parameter.
     */
    private ArrayList<String> mXAxisIndex = new ArrayList<>();
    public ArrayList<String> getXAxisIndex() {
        return mXAxisIndex;
    }

    /**
     * Builds every data set from result, combines them, sets the axis ranges and limit lines, and
     * redraws mChart. Each entry uses its candle index as x, so all series line up with
     * mXAxisIndex. mLineData must already be a fresh array.
     */
    private void setCandleStickChart(ArrayList<String> mXAxisIndex, AsyncTaskReturn result) {
        int xVals_size = result.kLineData.size();
        Legend legend = mChart.getLegend();
        legend.setEnabled(isNeedOriLegend);
        if (isNeedOriLegend) {
            ChartMethod.setCandleStickOriLegend(legend);
        }
        //**標記線資料**//
        String now_month_str = "";
        // The first six characters of the newest date identify the current month for month labels;
        // with no candles the string stays empty.
        if (xVals_size >= 1)
            now_month_str = result.kLineData.get(xVals_size - 1).getDate().substring(0, 6);

        boolean isMoveMonthLabel = ChartMethod.getIsMoveMonthLabel(result.kLineData, xVals_size, now_month_str);
        LineDataSet dayset = ChartMethod.setBackGroundFullFill(ChartMethod.CandleStickAddXAxis(mChart, result.kLineData, xVals_size, now_month_str, mTimeRange, isMoveMonthLabel, isShowVolume));

        List<ILineDataSet> lineDataSet = new ArrayList<>();
        lineDataSet.add(dayset);

        ArrayList<BarEntry> yVals2_1 = new ArrayList<>();
        ArrayList<CandleEntry> yVals1 = new ArrayList<>();

        if (mCheckList[FIRST_MA]) {//5ma
            int fiveMcount = mMaNumList[0];
            // An MA line is added only when there are more candles than its period; a period of 60
            // needs at least 61 candles.
            if (xVals_size > fiveMcount) {
                LineDataSet line5 = ChartMethod.getMALine(fiveMcount, result.kLineData, ChartMethod.COLOR_OF_5MA_LINE);
                lineDataSet.add(line5);
                mLineData[FIRST_MA] = line5;
            }
        }

        if (mCheckList[SECOND_MA]) {//20ma
            int twentyMount = mMaNumList[1];
            if (xVals_size > twentyMount) {
                LineDataSet line20 = ChartMethod.getMALine(twentyMount, result.kLineData, ChartMethod.COLOR_OF_20MA_LINE);
                lineDataSet.add(ChartMethod.getMALine(twentyMount, result.kLineData, ChartMethod.COLOR_OF_20MA_LINE));
                mLineData[SECOND_MA] = line20;
            }
        }

        if (mCheckList[THIRD_MA]) {//60ma
            int sixtyMount = mMaNumList[2];
            if (xVals_size > sixtyMount) {
                LineDataSet line60 = ChartMethod.getMALine(sixtyMount, result.kLineData, Color.YELLOW);
                lineDataSet.add(ChartMethod.getMALine(sixtyMount, result.kLineData, Color.YELLOW));
                mLineData[THIRD_MA] = line60;
            }
        }

        // These are the same flags the background step checks, so on a successful load
        // result.additionalKDatas has been set.
        if (mCheckList[MAIN_COST] || mCheckList[FOREIGN_COST] || mCheckList[ENTRUST_COST] || mCheckList[FINANCING_COST] || mCheckList[BOLLINGER_BANDS_TOP]) {
            List<Entry> foreignHoldingCost = new ArrayList<>();
            List<Entry> entrustHoldingCost = new ArrayList<>();
            List<Entry> financingCost = new ArrayList<>();
            List<Entry> bollingerTop = new ArrayList<>();
            List<Entry> bollingerBottom = new ArrayList<>();
            List<Entry> bollingerAvg = new ArrayList<>();
            List<Entry> mainCost = new ArrayList<>();
            List<AdditionalKData> source = result.additionalKDatas;
            // For each candle date, the additional list is scanned from the start for the first
            // entry with an equal date. Dates with no match are skipped, leaving gaps in every
            // additional line. Each non-null field becomes an entry at the candle index, so a
            // missing field only affects its own line.
            for (int i=0;i<xVals_size;i++) {
                String date = mXAxisIndex.get(i);
                AdditionalKData additionalKData = new AdditionalKData();
                boolean findAdditionalKData = false;
                for (AdditionalKData data: source) {
                    if (date.equals(data.date)) {
                        additionalKData = data;
                        findAdditionalKData = true;
                        break;
                    }
                }
                if (!findAdditionalKData) {
                    continue;
                }

                if (additionalKData.foreignHoldingCost != null)
                    foreignHoldingCost.add(new Entry(i, additionalKData.foreignHoldingCost.floatValue()));

                if (additionalKData.entrustHoldingCost != null)
                    entrustHoldingCost.add(new Entry(i, additionalKData.entrustHoldingCost.floatValue()));

                if (additionalKData.financingCost != null)
                    financingCost.add(new Entry(i, additionalKData.financingCost.floatValue()));

                if (additionalKData.bollingerBandsTop != null)
                    bollingerTop.add(new Entry(i, additionalKData.bollingerBandsTop.floatValue()));

                if (additionalKData.bollingerBandsBottom != null)
                    bollingerBottom.add(new Entry(i, additionalKData.bollingerBandsBottom.floatValue()));

                if (additionalKData.bollingerBandsAvg != null)
                    bollingerAvg.add(new Entry(i, additionalKData.bollingerBandsAvg.floatValue()));

                if (additionalKData.mainCost != null)
                    mainCost.add(new Entry(i, additionalKData.mainCost.floatValue()));
            }

            // Each checked line gets a data set even when it has no entries. Empty sets are
            // removed from lineData below but stay in mLineData for getLegend.
            if (mCheckList[MAIN_COST]) { //主力成本線
                LineDataSet mainCostDataSet = ChartMethod.getLineDataSet("主力成本線", mainCost, ChartMethod.COLOR_OF_MAIN_COST);
                lineDataSet.add(mainCostDataSet);
                mLineData[MAIN_COST] = mainCostDataSet;
            }

            if (mCheckList[FOREIGN_COST]) { //外資成本
                LineDataSet foreignDataSet = ChartMethod.getLineDataSet("外資成本", foreignHoldingCost, ChartMethod.COLOR_OF_1ST_ADDITIONAL_DATA);
                lineDataSet.add(foreignDataSet);
                mLineData[FOREIGN_COST] = foreignDataSet;
            }

            if (mCheckList[ENTRUST_COST]) { //投信成本
                LineDataSet trustDataSet = ChartMethod.getLineDataSet("投信成本", entrustHoldingCost, ChartMethod.COLOR_OF_2ND_ADDITIONAL_DATA);
                lineDataSet.add(trustDataSet);
                mLineData[ENTRUST_COST] = trustDataSet;
            }

            if (mCheckList[FINANCING_COST]) { //融資成本
                LineDataSet financingDataSet = ChartMethod.getLineDataSet("融資成本", financingCost, ChartMethod.COLOR_OF_3TH_ADDITIONAL_DATA);
                lineDataSet.add(financingDataSet);
                mLineData[FINANCING_COST] = financingDataSet;
            }

            // One flag draws the whole Bollinger group; top, bottom and average take slots 7, 8
            // and 9.
            if (mCheckList[BOLLINGER_BANDS_TOP]) { //通道上
                LineDataSet bollingerTopDataSet = ChartMethod.getLineDataSet("通道頂", bollingerTop, ChartMethod.COLOR_OF_4TH_ADDITIONAL_DATA);
                lineDataSet.add(bollingerTopDataSet);
                mLineData[BOLLINGER_BANDS_TOP] = bollingerTopDataSet;

                LineDataSet bollingerBottomDataSet = ChartMethod.getLineDataSet("通道底", bollingerBottom, ChartMethod.COLOR_OF_4TH_ADDITIONAL_DATA);
                lineDataSet.add(bollingerBottomDataSet);
                mLineData[BOLLINGER_BANDS_BOTTOM] = bollingerBottomDataSet;

                LineDataSet bollingerAvgDataSet = ChartMethod.getLineDataSet("20MA", bollingerAvg, ChartMethod.COLOR_OF_5TH_ADDITIONAL_DATA);
                lineDataSet.add(bollingerAvgDataSet);
                mLineData[BOLLINGER_BANDS_AVG] = bollingerAvgDataSet;
            }
        }



        //開高低收都有值時才加入K棒與成交量
        for (int i = 0; i < xVals_size; i++) {
            KLineData temp = result.kLineData.get(i);

            Double high = temp.getHighestPrice();
            Double low = temp.getLowestPrice();
            Double open = temp.getOpenPrice();
            Double close = temp.getClosePrice();

            if (high != null && low != null && open != null && close != null) {
                yVals1.add(new CandleEntry(i, high.floatValue(), low.floatValue(), open.floatValue(), close.floatValue()));
                if(isShowVolume) {
                    ChartMethod.addEntry(yVals2_1, (float) temp.getPriceChanged(), temp.getVolume(), i);
                }
            }
        }

        LineData lineData = new LineData(lineDataSet);
        lineData.setValueTextColor(Color.WHITE);
        lineData.setValueTextSize(9.0f);
        // Walks backwards so that removing a set does not shift the indices still to be checked.
        // This drops empty lines, such as a cost line with no matching dates.
        for (int i=lineData.getDataSetCount() - 1;i>=0;i--) {
            if (lineData.getDataSetByIndex(i).getEntryCount() == 0) {
                lineData.removeDataSet(i);
            }
        }

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        // The bar set is built even when isShowVolume is false; it is then empty.
        IBarDataSet IbarDataSet1 = ChartMethod.getBarData("Volume", yVals2_1, getColors());
        dataSets.add(IbarDataSet1);
        BarData data1 = new BarData(dataSets);


        CandleDataSet set1 = ChartMethod.getCandleData("Candle", yVals1);
        ArrayList<ICandleDataSet> dataSets_candle = new ArrayList<>();
        dataSets_candle.add(set1);
        CandleData data_candle = new CandleData(dataSets_candle);
        data_candle.setHighlightEnabled(false);

        CombinedData data = new CombinedData();
        data.setData(lineData);
        data.setData(data_candle);

        // The price range is read before the bar data is added, so volumes do not stretch the
        // price limits passed to setCandleAndLimitLine.
        double maxVal = data.getYMax();
        double minVal = data.getYMin();
        data.setData(data1);

        // The right axis carries volume, and a top of seven times the highest bar keeps the bars
        // in the bottom seventh of the chart. Example: a highest bar of 3000 gives an axis from 0
        // to 21000.
        mChart.getAxisRight().setAxisMaximum(data1.getYMax() * 7);
        mChart.getAxisRight().setAxisMinimum(0);
        // Half a unit of padding on each side, so 100 candles span -0.5 to 100.5.
        setChartXMaxMin(mXAxisIndex.size() + 0.5f, -0.5f);

        ChartMethod.setCandleAndLimitLine(mChart, data, maxVal, minVal, mShowMonthLineLabels, isShowVolume);

        identityAndAdjustChart();
        isAdjustable = false; //data設定完後就不再進行adjustChartRange這件事

        mChart.notifyDataSetChanged();
        mChart.invalidate();
    }
}
