/*
 * Loads an index's recent candlestick rows on a background thread, plus Bollinger band rows when
 * that option is checked, and draws them as one combined chart of candles, moving-average lines,
 * band lines and optional volume bars. Every ShowData overload ends in the four-argument form,
 * which stores the MA periods and check flags and starts GetChartDataAsyncTask. The task keeps the
 * last 120 rows of each series and hands them to onPostExecute. On success, layoutData rebuilds
 * the x-axis date list and the line-slot array, then setCandleStickChart draws and the finish
 * listener fires. getLegend later reads the line slots filled by the last draw.
 */
package com.privovio.chipk.screen.kchart.indexChartCenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;

import com.privovio.chipk.extension.ActivityExtKt;
import com.privovio.chipk.screen.kchart.chartCenter.ChartCenterBase;
import com.privovio.chipk.screen.kchart.chartCenter.LegendData;
import com.privovio.mobilebackend.chipk.variable.Enumeration;
import com.privovio.mobilebackend.generalTools.ServerException;
import com.privovio.mobilebackend.interceptor.UnauthorizedException;
import com.privovio.mobilebackend.mobileService.model.KLineData;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import module.chipk.ChartMethod;
import module.chipk.memorycache.AdditionalKData;
import module.chipk.memorycache.AdditionalKDataCache;
import module.chipk.memorycache.IndexKLineCache;

import org.json.JSONException;

import variable.ErrorHandleSet;

public class IndexKLineChartCenter extends ChartCenterBase {
    /**
     * Slot indexes into mLineData; the first four also index mCheckList, and the three MA slots
     * index mMaNumList. The three Bollinger lines share check flag 3 but fill slots 3 to 5.
     */
    private static final int FIRST_MA = 0;
    private static final int SECOND_MA = 1;
    private static final int THIRD_MA = 2;
    private static final int BOLLINGER_BANDS_TOP = 3;
    private static final int BOLLINGER_BANDS_BOTTOM = 4;
    private static final int BOLLINGER_BANDS_AVG = 5;
    private static final int MAX_LINE_DATA_SET_COUNT = 6;
    private int[] mMaNumList;
    private boolean[] mCheckList;
    /**
     * Holds the datasets drawn by the last layout, by slot, so getLegend can read their values;
     * slots for unchecked or skipped lines stay null.
     */
    private LineDataSet[] mLineData;
    /**
     * Dates of the drawn rows in x order, so position i on the chart is the date at index i here.
     */
    private ArrayList<String> mXAxisIndex = new ArrayList<String>();
    public int MaxXAxisIndex;
    public boolean IsNeedOriLegend;
    public boolean IsShowVolume;

    public IndexKLineChartCenter(Context context1) {
        super(context1);
        isAdjustable = true;
    }

    @Override
    public void ShowData(String stockId1) {
        ShowData(stockId1, Enumeration.TimeRange.Day);
    }


    @Override
    public void ShowData(String stockId1, Enumeration.TimeRange timeRange) {
        // Default periods are 5, 20 and 60 with all three MA lines on and the Bollinger bands off.
        ShowData(stockId1, new int[]{5, 20, 60}, new boolean[] { true, true, true, false }, timeRange);
    }

    @Override
    public void ShowData(String stockId1, Boolean isForDraw) {
        // isForDraw is ignored; this draws the daily range with the default lines.
        ShowData(stockId1);
    }

    @Override
    public ArrayList<LegendData> getLegend(int index) {
        // mLineData is first created by layoutData, so this returns null until a load has
        // succeeded.
        if (mLineData != null) {
            ArrayList<LegendData> legendDataList = new ArrayList<LegendData>();

            for (int i = 0; i < mCheckList.length; i++) {
                if (mCheckList[i]) {
                    // Each checked flag maps to its dataset slots, and ChartMethod appends the
                    // values at x position index to legendDataList. A flag past index 3 has no
                    // mapping, so an error toast is shown and the entries gathered so far are
                    // returned.
                    int[] lineDataNumList = transCheckNumToLineNum(i);
                    if (lineDataNumList == null) {
                        ErrorHandleSet.showErrorToast((Activity)mContext, 1010059);
                        return legendDataList;
                    }
                    ChartMethod.kLineChartGetLegend(index, lineDataNumList,
                            legendDataList, mLineData);
                }
            }
            return legendDataList;
        } else {
            return null;
        }
    }

    /**
     * checkList needs at least four entries and maNumList at least three, because
     * setCandleStickChart reads those indexes. Both are stored before the task starts because the
     * background thread reads mCheckList.
     */
    public void ShowData(String stockId1, int[] maNumList, boolean[] checkList, Enumeration.TimeRange timeRange) {
        mMaNumList = maNumList;
        mCheckList = checkList;
        // Each call makes a new task and replaces the one held in mTask.
        mTask = new GetChartDataAsyncTask();
        ((GetChartDataAsyncTask)mTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, stockId1, timeRange.toString());
    }

    public ArrayList<String> getXAxisIndex() {
        // Returns the list itself; layoutData swaps in a new list on each load, so a reference
        // taken earlier keeps the older dates.
        return mXAxisIndex;
    }

    private void setCandleStickChart(List<String> xVals, List<KLineData> kLineDataList, List<AdditionalKData> additionalKDataList, Enumeration.TimeRange timeRange) {
        int kLineDataNum = kLineDataList.size();
        Legend legend = mChart.getLegend();

        legend.setEnabled(IsNeedOriLegend);
        if (IsNeedOriLegend) {
            ChartMethod.setCandleStickOriLegend(legend);
        }

        // With zero rows the chart is cleared and nothing is drawn. Dates are expected as YYYYMMDD
        // strings of at least six characters.
        if (kLineDataNum == 0) {
            mChart.clear();
            return;
        }
        String lastDate = kLineDataList.get(kLineDataNum - 1).getDate();
        // Turns the last row's YYYYMMDD date into its YYYYMM month, which is used to place the
        // month labels.
        String lastDateMonth = lastDate.substring(0, 6); // spilt date from YYYYMMDD to YYYYMM

        boolean isMoveMonthLabel = ChartMethod.getIsMoveMonthLabel(kLineDataList, kLineDataNum, lastDateMonth);
        // The x-axis labels are built first, and the full-fill background dataset is placed first
        // in the line list.
        LineDataSet backgroundLineDataSet = ChartMethod.setBackGroundFullFill(ChartMethod.CandleStickAddXAxis(mChart, kLineDataList, kLineDataNum,
                lastDateMonth, timeRange, isMoveMonthLabel, IsShowVolume));
        ArrayList<ILineDataSet> lineDataSetArray = new ArrayList<ILineDataSet>();
        lineDataSetArray.add(backgroundLineDataSet);
        LineDataSet lineDataSet;
        int maNum;
        if (mCheckList[FIRST_MA]) {
            maNum = mMaNumList[FIRST_MA];
            // An MA line is drawn only when there are more rows than its period. With the 120-row
            // cap, a 60-day line needs at least 61 rows, so a 40-row index gets only the 5 and 20
            // lines.
            if (kLineDataNum > maNum) {
                lineDataSet = ChartMethod.getMALine(maNum, kLineDataList, ChartMethod.COLOR_OF_5MA_LINE);
                lineDataSetArray.add(lineDataSet);
                mLineData[FIRST_MA] = lineDataSet;
            }
        }

        if (mCheckList[SECOND_MA]) {
            maNum = mMaNumList[SECOND_MA];
            if (kLineDataNum > maNum) {
                lineDataSet = ChartMethod.getMALine(maNum, kLineDataList, ChartMethod.COLOR_OF_20MA_LINE);
                lineDataSetArray.add(ChartMethod.getMALine(maNum, kLineDataList, ChartMethod.COLOR_OF_20MA_LINE));
                mLineData[SECOND_MA] = lineDataSet;
            }
        }

        if (mCheckList[THIRD_MA]) {
            maNum = mMaNumList[THIRD_MA];
            if (kLineDataNum > maNum) {
                lineDataSet = ChartMethod.getMALine(maNum, kLineDataList, Color.YELLOW);
                lineDataSetArray.add(ChartMethod.getMALine(maNum, kLineDataList, Color.YELLOW));
                mLineData[THIRD_MA] = lineDataSet;
            }
        }

        if (mCheckList[BOLLINGER_BANDS_TOP]) {
            ArrayList<Entry> topEntries = new ArrayList<Entry>();
            ArrayList<Entry> bottomEntries = new ArrayList<Entry>();
            ArrayList<Entry> avgEntries = new ArrayList<Entry>();
            // Each x position is matched to the band row with the same date by a linear scan.
            // Positions with no match, or with a null band value, get no point, which leaves a gap
            // in that line.
            for (int i = 0; i < kLineDataNum; i++) {
                // mXAxisIndex was built from this same kLineDataList in layoutData, so index i
                // lines up with row i.
                String xVal = mXAxisIndex.get(i);
                AdditionalKData additionalKData = new AdditionalKData();
                boolean isHaveData = false;

                for (AdditionalKData data: additionalKDataList) {
                    if (xVal.equals(data.date)) {
                        additionalKData = data;
                        isHaveData = true;
                        break;
                    }
                }
                if (isHaveData) {
                    if (additionalKData.bollingerBandsTop != null) {
                        topEntries.add(new Entry(i, additionalKData.bollingerBandsTop.floatValue()));
                    }
                    if (additionalKData.bollingerBandsBottom != null) {
                        bottomEntries.add(new Entry(i, additionalKData.bollingerBandsBottom.floatValue()));
                    }
                    if (additionalKData.bollingerBandsAvg != null) {
                        avgEntries.add(new Entry(i, additionalKData.bollingerBandsAvg.floatValue()));
                    }
                }
            }

            if (mCheckList[BOLLINGER_BANDS_TOP]) {

                lineDataSet = ChartMethod.getLineDataSet(
                        "通道頂", topEntries, ChartMethod.COLOR_OF_4TH_ADDITIONAL_DATA);
                lineDataSetArray.add(lineDataSet);
                mLineData[BOLLINGER_BANDS_TOP] = lineDataSet;

                lineDataSet = ChartMethod.getLineDataSet(
                        "通道底", bottomEntries, ChartMethod.COLOR_OF_4TH_ADDITIONAL_DATA);
                lineDataSetArray.add(lineDataSet);
                mLineData[BOLLINGER_BANDS_BOTTOM] = lineDataSet;

                lineDataSet = ChartMethod.getLineDataSet(
                        "20MA", avgEntries, ChartMethod.COLOR_OF_5TH_ADDITIONAL_DATA);
                lineDataSetArray.add(lineDataSet);
                mLineData[BOLLINGER_BANDS_AVG] = lineDataSet;
            }
        }
        ArrayList<BarEntry> barEntries = new ArrayList<BarEntry>();
        ArrayList<CandleEntry> entries = new ArrayList<CandleEntry>();

        for (int i = 0; i < kLineDataNum; i++) {
            KLineData kLineData = kLineDataList.get(i);
            Double highestPrice = kLineData.getHighestPrice();
            Double lowestPrice = kLineData.getLowestPrice();
            Double openPrice = kLineData.getOpenPrice();
            Double closePrice = kLineData.getClosePrice();
            Double priceChanged = kLineData.getPriceChanged();
            long volume = kLineData.getVolume();
            // A row with any null price is skipped, but the rest keep their own index i, so the
            // candles stay aligned with the dates and the skipped row shows as a gap.
            if (highestPrice == null ||  lowestPrice == null ||  openPrice == null
                    || closePrice == null ||  priceChanged == null) {
                continue;
            }

            entries.add(new CandleEntry(i, highestPrice.floatValue(), lowestPrice.floatValue(),
                    openPrice.floatValue(), closePrice.floatValue()));

            // Volume bars are added only when volume display is on and the row traded.
            // priceChanged is passed along with the volume.
            if (IsShowVolume && volume != 0) {
                ChartMethod.addEntry(barEntries, priceChanged.floatValue(), volume, i);
            }
        }

        LineData lineData = new LineData(lineDataSetArray);
        lineData.setValueTextColor(Color.WHITE);
        lineData.setValueTextSize(9f);

        // The bar dataset is built even when it is empty, because volume is hidden or every volume
        // is 0.
        BarDataSet volumes = ChartMethod.getBarData("Volume", barEntries, getColors());
        BarData barData = new BarData(volumes);

        CandleData candleData = new CandleData(ChartMethod.getCandleData("Candle", entries));
        candleData.setHighlightEnabled(false);

        CombinedData combinedData = new CombinedData();
        combinedData.setData(lineData);
        combinedData.setData(candleData);

        // The price range is read before the volume bars are added, so volume never stretches the
        // limits passed to setCandleAndLimitLine.
        double chartYMax = combinedData.getYMax();
        double chartYMin = combinedData.getYMin();


        combinedData.setData(barData);
        // Sets the right axis to seven times the tallest bar, so volume stays in the lower part of
        // the chart. For example, a peak of 1000 gives an axis maximum of 7000, and the tallest
        // bar reaches one seventh of the height.
        mChart.getAxisRight().setAxisMaximum(barData.getYMax() * (8 - 1));
        mChart.getAxisRight().setAxisMinimum(0f);
        // The same x range the sub charts get from SetChart with offset 0.5, so the candles line
        // up with their bars.
        setChartXMaxMin(xVals.size() + 0.5f, -0.5f);

        ChartMethod.setCandleAndLimitLine(mChart, combinedData,
                chartYMax, chartYMin, false, IsShowVolume);

        identityAndAdjustChart();
        // The constructor sets isAdjustable to true. It is cleared after the first
        // identityAndAdjustChart, so later redraws run with it false.
        isAdjustable = false;
        mChart.invalidate();
    }

    private int[] transCheckNumToLineNum(int kLineCheckNum) {
        switch (kLineCheckNum) {
            case 0:
                return new int[]{FIRST_MA};
            case 1:
                return new int[]{SECOND_MA};
            case 2:
                return new int[]{THIRD_MA};
            case 3:
                // One check flag covers all three Bollinger lines, so its legend lists the top,
                // bottom and average values together.
                return new int[]{BOLLINGER_BANDS_TOP, BOLLINGER_BANDS_BOTTOM, BOLLINGER_BANDS_AVG};
        }
        return null;
    }

    private void layoutData(List<KLineData> kLineDataList, List<AdditionalKData> additionalKDataList, Enumeration.TimeRange timeRange){
        // A new list is made rather than the old one cleared, so lists handed out by getXAxisIndex
        // are not changed.
        mXAxisIndex = new ArrayList<String>();
        for(int i = 0; i< kLineDataList.size(); ++i) {
            mXAxisIndex.add(kLineDataList.get(i).getDate());
        }
        MaxXAxisIndex = mXAxisIndex.size();
        mChart.getXAxis().removeAllLimitLines();
        mChart.getAxisLeft().removeAllLimitLines();

        // The slot array is remade before drawing, so lines dropped since the last load leave no
        // stale datasets for getLegend. It must exist before setCandleStickChart writes into it.
        mLineData = new LineDataSet[MAX_LINE_DATA_SET_COUNT];

        setCandleStickChart(mXAxisIndex, kLineDataList, additionalKDataList, timeRange);

        // The listener fires only after the chart has been drawn.
        if(mFinishEvent != null)
            mFinishEvent.onFinish(this);

    }

    /**
     * Carries both series from the background thread to the UI thread. additionalKData stays null
     * when bands are not requested or their fetch fails, and kLineData stays null when its fetch
     * fails.
     */
    private static class AsyncTaskReturn {
        List<KLineData> kLineData;
        ArrayList<AdditionalKData> additionalKData;
    }

    private class GetChartDataAsyncTask extends AsyncTask<String, Void, AsyncTaskReturn>
    {
        /**
         * 0 means success. A failure in the band fetch overwrites any code set by the candle
         * fetch, so the last failure wins.
         */
        private int mErrorCode;
        private Enumeration.TimeRange timeRange;

        @Override
        protected AsyncTaskReturn doInBackground(String... args) {
            String stockId = args[0];
            // The range arrives as a string from ShowData and is parsed back with valueOf, which
            // expects the enum constant's name.
            timeRange = Enumeration.TimeRange.valueOf(args[1]);
            AsyncTaskReturn result = new AsyncTaskReturn();
            try {
                List<KLineData> kLineData = IndexKLineCache.getInstance().GetData(stockId, timeRange);
                List<KLineData> resultKLineData = new ArrayList<KLineData>();
                int kLineSize = kLineData.size();
                // Keeps only the newest 120 rows. For example, 300 rows copies indexes 180 to 299,
                // and 50 rows copies all of them.
                for (int i = Math.max(kLineSize - 120 ,0); i < kLineSize; i++) {
                    resultKLineData.add(kLineData.get(i));
                }
                result.kLineData = resultKLineData;

            } catch (ServerException e) {
                mErrorCode = 1010056;
            } catch (JSONException e) {
                mErrorCode = 1010057;
            } catch (IOException e) {
                mErrorCode = 1010058;
            } catch (CertificateException e) {
                // A certificate failure uses the same code as an authorization failure, so it
                // shows the no-auth alert instead of a toast.
                mErrorCode = 101;
            }

            boolean isNeedAdditionalKData = false;
            // The loop starts at 3 because only the Bollinger flag needs the extra series. With
            // the default flags it is skipped and additionalKData stays null.
            for (int i = 3; i < mCheckList.length; i++) {
                if (mCheckList[i]) {
                    isNeedAdditionalKData = true;
                    break;
                }
            }

            if (!isNeedAdditionalKData) {
                return result;
            }

            try {
                List<AdditionalKData> additionalKData = AdditionalKDataCache.getInstance().getData(
                        stockId, Enumeration.TimeRange.Day);
                ArrayList<AdditionalKData> resultData = new ArrayList<AdditionalKData>();
                int addtionalSize = additionalKData.size();
                for (int i = Math.max(addtionalSize - 120 ,0); i < addtionalSize; i++) {
                    resultData.add(additionalKData.get(i));
                }
                result.additionalKData = resultData;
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
            super.onPostExecute(result);
            // On an authorization failure only the alert is shown and nothing is drawn.
            if (mErrorCode == 101) {
                ActivityExtKt.showNoAuthAlert((Activity)mContext);
            } else if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast((Activity)mContext, mErrorCode);
                return;
            } else {
                // kLineData can be null or empty here when no error was recorded. An empty list
                // clears the chart in setCandleStickChart.
                layoutData(result.kLineData, result.additionalKData, timeRange);
            }
        }
    }
}
