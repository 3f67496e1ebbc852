/*
 * Draws one of three indicator charts (KD, MACD or RSI, chosen at construction) from cached
 * calculation records, and supplies legend values for a chosen point. ShowData starts a background
 * GetDataTask that loads and trims the records. Its onPostExecute runs on the UI thread: it drops
 * stale results, reports errors, then allocates fresh dataset arrays and dispatches through
 * SetData to the builder for the type. Each builder lines the records up with the shared
 * mXAxisIndex labels, stores the datasets it creates in mLineData or mDataSet, and hands them to
 * mChart. getLegend later reads those stored datasets, so it returns null until a load has
 * finished.
 */
package com.privovio.chipk.screen.kchart.indexChartCenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;

import com.privovio.chipk.extension.ActivityExtKt;
import com.privovio.chipk.screen.kchart.chartCenter.ChartCenterBase;
import com.privovio.chipk.screen.kchart.chartCenter.LegendData;
import com.privovio.mobilebackend.chipk.variable.CalculateRateInfo;
import com.privovio.mobilebackend.chipk.variable.Enumeration;
import com.privovio.mobilebackend.generalTools.ServerException;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.ArrayList;

import module.chipk.ChartMethod;
import module.chipk.ColorCollection;
import module.chipk.memorycache.CalculateRateCache;

import org.json.JSONException;

import variable.Const;
import variable.ErrorHandleSet;

public class IndexCalculateRateChartCenter extends ChartCenterBase
{
    /**
     * Slot count for mLineData; RSI reuses it because SetDataRSI also fills exactly two line sets.
     */
    private final static int MAX_KD_LINE_DATA_SET_COUNT = 2;
    /**
     * Also marks the last MACD slot as the bar set: getLegend casts index 2 to BarDataSet and
     * indices 0 and 1 to LineDataSet.
     */
    private final static int MAX_MACD_LINE_DATA_SET_COUNT = 3;

    private IndexCalculateRateChartType mType;

    /**
     * Two line sets for KD or RSI, written in slot order by SetDataKD or SetDataRSI; null until
     * the first successful load.
     */
    private LineDataSet mLineData[];
    /**
     * Dif line, MACD line and DIF-MACD bars, in that order, for the MACD type; typed as the common
     * DataSet so one array can hold both kinds.
     */
    private DataSet mDataSet[];

    public IndexCalculateRateChartCenter(Context Context, IndexCalculateRateChartType type) {
        super(Context);

        mType = type;
    }

    /**
     * Falls back to the day range.
     */
    public void ShowData(String Type) {
        ShowData(Type, Enumeration.TimeRange.Day);
    }

    @Override
    public void ShowData(String Type, Enumeration.TimeRange TimeRange) {
        // The task is stored before it starts so onPostExecute can compare itself with mTask and
        // ignore results from a superseded request; the range travels as its enum name and is
        // parsed back with valueOf.
        mTask = new GetDataTask();
        ((GetDataTask) mTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Type, TimeRange.toString());
    }

    @Override
    public void ShowData(String Type, Boolean IsCollectIndex) {
        // The collect flag is ignored and the request uses the day range.
        ShowData(Type);
    }

    /**
     * Builds one legend row for the point at Index per dataset whose value there is not NaN,
     * formatting the value to two decimals. KD and RSI read mLineData, MACD reads mDataSet, and
     * null comes back before any data has loaded.
     */
    public ArrayList<LegendData> getLegend(int Index) {
        switch (mType) {
            case KD:
            case RSI:
                if(mLineData != null) {
                    ArrayList<LegendData> legendArray = new ArrayList<>();
                    for (LineDataSet data : mLineData) {
                        float value = ChartMethod.getYValue(data, Index);
                        if (!Float.isNaN(value))
                        {
                            LegendData legend = new LegendData();
                            legend.color = data.getColor();
                            legend.title = data.getLabel();
                            legend.valueString = String.format(Const.DEFAULT_LOCALE, "%.2f", value);
                            legendArray.add(legend);
                        }
                    }
                    return legendArray;
                }
            break;

            case MACD:
                if(mDataSet != null)
                {
                    ArrayList<LegendData> legendArray = new ArrayList<>();
                    for (int i = 0; i < MAX_MACD_LINE_DATA_SET_COUNT; i++) {
                        DataSet dataSet = mDataSet[i];
                        float value;

                        // The last slot holds the bars, so it needs the BarDataSet overload; the
                        // other two are line sets.
                        if (i == MAX_MACD_LINE_DATA_SET_COUNT - 1) {
                            value = ChartMethod.getYValue((BarDataSet) dataSet, Index);
                        } else {
                            value = ChartMethod.getYValue((LineDataSet) dataSet, Index);
                        }

                        if (!Float.isNaN(value))
                        {
                            LegendData legend = new LegendData();
                            legend.color = dataSet.getColor();
                            legend.title = dataSet.getLabel();
                            legend.valueString = String.format(Const.DEFAULT_LOCALE, "%.2f", value);
                            legendArray.add(legend);
                        }
                    }
                    return legendArray;
                }
            break;
        }
        return null;
    }

    private void SetData(ArrayList<CalculateRateInfo> CalculateRateArray) {
        switch (mType) {
            case RSI:
                SetDataRSI(CalculateRateArray);
            break;

            case MACD:
                SetDataMACD(CalculateRateArray);
            break;

            case KD:
                SetDataKD(CalculateRateArray);
            break;
        }
    }

    /**
     * Walks every x-axis label and takes the first record whose date matches it, using the label's
     * position as x, so gaps in the records leave gaps in the lines instead of shifting points. A
     * null kInfo or dInfo omits only that point.
     */
    private void SetDataKD(ArrayList<CalculateRateInfo> CalculateRateArray) {
        int xAxisCount = mXAxisIndex.size();

        // The limit lines go on the right axis despite the variable name. Old lines are cleared
        // first so that repeated loads do not stack them.
        YAxis leftAxis = mChart.getAxisRight();
        leftAxis.removeAllLimitLines();
        leftAxis.setDrawLimitLinesBehindData(false);

        mChart.getLegend().setEnabled(false);

        ArrayList<Entry> KLineData = new ArrayList<>();
        ArrayList<Entry> DLineData = new ArrayList<>();

        int end = 0;
        for (int x = 0; x < xAxisCount; x++) {
            String date = mXAxisIndex.get(x);
            boolean IsFindData = false;
            CalculateRateInfo data = new CalculateRateInfo();
            for (CalculateRateInfo i : CalculateRateArray) {
                // Uses contains, not equals: a record matches when its date string includes the
                // axis label, and the first match in list order wins.
                if (i.date.contains(date)) {
                    data = i;
                    IsFindData = true;
                    break;
                }
            }

            if (IsFindData) {
                if (data.kInfo != null) {
                    Entry newEntry = new Entry(x, data.kInfo.floatValue());
                    KLineData.add(newEntry);
                }

                if (data.dInfo != null) {
                    Entry newEntry = new Entry(x, data.dInfo.floatValue());
                    DLineData.add(newEntry);
                }

                if (end < x) {
                    end = x;
                }
            }
        }

        // KD uses the fixed levels 80 and 20 rather than the data range.
        ChartMethod.setLimitLine(true, 80, 20, leftAxis);
        LineDataSet kLine = ChartMethod.getLineData("K(9)", KLineData, YAxis.AxisDependency.LEFT, ColorCollection.BLUE_GREEN_LINE);
        // Slot order matters, because getLegend lists its rows in array order.
        mLineData[0] = kLine;
        LineDataSet dLine = ChartMethod.getLineData("D(9)", DLineData, YAxis.AxisDependency.LEFT, ColorCollection.PRICE_GO_UP);
        mLineData[1] = dLine;
        ArrayList<LineDataSet> dataArray = new ArrayList<>();
        dataArray.add(kLine);
        dataArray.add(dLine);
        ChartMethod.setLineData(dataArray, mChart);
        mChart.invalidate();
    }

    /**
     * Combines DIF-MACD bars with Dif and MACD lines, all on the right axis, in one CombinedData
     * so that bars and lines share the chart. Records are matched to axis labels as in SetDataKD.
     */
    private void SetDataMACD(ArrayList<CalculateRateInfo> CalculateRateArray) {
        int xAxisCount = mXAxisIndex.size();

        YAxis leftAxis = mChart.getAxisRight();
        leftAxis.removeAllLimitLines();
        leftAxis.setDrawLimitLinesBehindData(false);

        mChart.getLegend().setEnabled(false);

        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        ArrayList<Entry> DIFVals = new ArrayList<>();
        ArrayList<Entry> MACDVals = new ArrayList<>();

        for (int x = 0; x < xAxisCount; x++) {
            String date = mXAxisIndex.get(x);
            boolean IsFindData = false;
            CalculateRateInfo data = new CalculateRateInfo();
            for (CalculateRateInfo i : CalculateRateArray) {
                if (i.date.contains(date)) {
                    data = i;
                    IsFindData = true;
                    break;
                }
            }

            if (IsFindData) {
                if (data.difMinusMACD != null) {
                    ChartMethod.addEntry(yVals1, data.difMinusMACD.floatValue(), x);
                }

                if (data.dif != null) {
                    Entry newEntry = new Entry(x, data.dif.floatValue());
                    DIFVals.add(newEntry);
                }

                if (data.macd != null) {
                    Entry newEntry = new Entry(x, data.macd.floatValue());
                    MACDVals.add(newEntry);
                }
            }
        }

        LineDataSet DIFLine = ChartMethod.getLineData("Dif", DIFVals, YAxis.AxisDependency.RIGHT, ColorCollection.BLUE_GREEN_LINE);
        mDataSet[0] = DIFLine;
        LineDataSet MACDLine = ChartMethod.getLineData("MACD", MACDVals, YAxis.AxisDependency.RIGHT, ColorCollection.PRICE_GO_UP);
        mDataSet[1] = MACDLine;

        ArrayList<ILineDataSet> dataArray = new ArrayList<>();
        dataArray.add(DIFLine);
        dataArray.add(MACDLine);

        LineData lineData = new LineData(dataArray);
        lineData.setValueTextColor(Color.WHITE);
        lineData.setValueTextSize(9f);

        BarDataSet DIFSet = new BarDataSet(yVals1, "DIF-MACD");
        DIFSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        DIFSet.setColors(getColors());
        // Only the bars have values hidden and highlighting turned off.
        DIFSet.setDrawValues(false);
        DIFSet.setHighlightEnabled(false);

        mDataSet[2] = DIFSet;
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(DIFSet);

        BarData barData = new BarData(dataSets);
        CombinedData combinedData = new CombinedData();
        combinedData.setData(barData);
        combinedData.setData(lineData);

        // The limit lines mark the combined max and min over bars and lines. If every value is
        // 0.5, then top and down are both 0.5 and false is passed.
        float top = combinedData.getYMax();
        float down = combinedData.getYMin();
        ChartMethod.setLimitLine(down != top, top, down, leftAxis);

        mChart.setData(combinedData);
        mChart.invalidate();
    }

    /**
     * Uses the same alignment as SetDataKD for RSI(5) and RSI(10), but the limit levels follow the
     * data. setLineData returns the CombinedData it built, and that object's max and min are used,
     * with false passed when they are equal.
     */
    private void SetDataRSI(ArrayList<CalculateRateInfo> CalculateRateArray) {
        int xAxisCount = mXAxisIndex.size();

        YAxis leftAxis = mChart.getAxisRight();
        leftAxis.removeAllLimitLines();
        leftAxis.setDrawLimitLinesBehindData(false);

        mChart.getLegend().setEnabled(false);

        ArrayList<Entry> RSI5 = new ArrayList<>();
        ArrayList<Entry> RSI10 = new ArrayList<>();

        int end = 0;
        for (int x = 0; x < xAxisCount; x++) {
            String date = mXAxisIndex.get(x);
            boolean IsFindData = false;
            CalculateRateInfo data = new CalculateRateInfo();
            for (CalculateRateInfo i : CalculateRateArray) {
                if (i.date.contains(date)) {
                    data = i;
                    IsFindData = true;
                    break;
                }
            }

            if (IsFindData) {
                if (data.rsi5 != null) {
                    Entry newEntry = new Entry(x, data.rsi5.floatValue());
                    RSI5.add(newEntry);
                }

                if (data.rsi10 != null) {
                    Entry newEntry = new Entry(x, data.rsi10.floatValue());
                    RSI10.add(newEntry);
                }

                if (end < x) {
                    end = x;
                }
            }
        }

        LineDataSet RSI5DataSet = ChartMethod.getLineData("RSI(5)", RSI5, YAxis.AxisDependency.LEFT, ColorCollection.BLUE_GREEN_LINE);
        mLineData[0] = RSI5DataSet;
        LineDataSet RSI10DataSet = ChartMethod.getLineData("RSI(10)", RSI10, YAxis.AxisDependency.LEFT, ColorCollection.PRICE_GO_UP);
        mLineData[1] = RSI10DataSet;
        ArrayList<LineDataSet> dataArray = new ArrayList<>();
        dataArray.add(RSI5DataSet);
        dataArray.add(RSI10DataSet);
        CombinedData combinedData = ChartMethod.setLineData(dataArray, mChart);

        float top = combinedData.getYMax();
        float down = combinedData.getYMin();
        ChartMethod.setLimitLine(down != top, top, down, leftAxis);

        mChart.invalidate();
    }

    /**
     * Decides which builder SetData runs and which array getLegend reads.
     */
    public enum IndexCalculateRateChartType {
        KD,

        MACD,

        RSI
    }

    /**
     * Loads records off the UI thread and records a failure in mErrorCode instead of throwing, so
     * onPostExecute can decide what to show; the code stays 0 on success.
     */
    private class GetDataTask extends AsyncTask<String, Void, ArrayList<CalculateRateInfo>> {
        private int mErrorCode;

        @Override
        protected ArrayList<CalculateRateInfo> doInBackground(String... params) {
            String type = params[0];
            Enumeration.TimeRange TimeRange = Enumeration.TimeRange.valueOf(params[1]);
            ArrayList<CalculateRateInfo> CalculateRateArray = new ArrayList<>();
            try {
                ArrayList<CalculateRateInfo> Array = CalculateRateCache.getInstance().getData(type, TimeRange);
                int count = Array.size();
                // keep only the latest 120 records
                int start = Math.max(count - 120, 0);
                // With 150 records, start is 30 and indices 30 to 149 are copied; with 50 records,
                // start is 0 and all of them are kept.
                for (int i = start; i < count; i++) {
                    CalculateRateArray.add(Array.get(i));
                }
            } catch (ServerException ex) {
                // Each failure type gets its own code. In every case the returned list is empty,
                // because the copy loop never ran.
                mErrorCode = 1010127;
            } catch (JSONException ex) {
                mErrorCode = 1010128;
            } catch (IOException ex) {
                mErrorCode = 1010129;
            } catch (CertificateException exception) {
                // 101 is the one code that onPostExecute treats as an authorization failure rather
                // than a toast.
                mErrorCode = 101;
            }
            return CalculateRateArray;
        }

        @Override
        protected void onPostExecute(ArrayList<CalculateRateInfo> CalculateRateArray) {
            super.onPostExecute(CalculateRateArray);
            // A newer ShowData call has replaced mTask, so this result is stale and is dropped.
            if (mTask != this) {
                return;
            }
            if (mErrorCode == 101) {
                // mContext must be an Activity for both error paths.
                ActivityExtKt.showNoAuthAlert((Activity) mContext);
                return;
            }

            if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast(((Activity) mContext), mErrorCode);
                return;
            }

            // New arrays are made on every load, before SetData writes into them. Both are
            // allocated whatever the type, so for MACD the array mLineData holds only nulls.
            mLineData = new LineDataSet[MAX_KD_LINE_DATA_SET_COUNT];
            mDataSet = new DataSet[MAX_MACD_LINE_DATA_SET_COUNT];
            SetData(CalculateRateArray);

            if (mFinishEvent != null) {
                mFinishEvent.onFinish(IndexCalculateRateChartCenter.this);
            }
        }
    }
}
