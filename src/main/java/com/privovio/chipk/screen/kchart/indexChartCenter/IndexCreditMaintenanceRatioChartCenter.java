/*
 * Loads the most recent index credit maintenance ratio records from an in-memory cache on a
 * background thread and draws them as a line chart, together with a constant reference line at
 * 160. ShowData starts GetDataTask. Its doInBackground keeps at most the last 120 records. Its
 * onPostExecute either reports an error code or runs SetData, which matches the records to the
 * chart's x-axis dates and builds both line sets. getLegend reads back the ratio line at a touched
 * x position, so it returns null until one load has finished without error. The security code
 * passed to ShowData does not reach the task.
 */
package com.privovio.chipk.screen.kchart.indexChartCenter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.privovio.chipk.extension.ActivityExtKt;
import com.privovio.chipk.screen.kchart.chartCenter.ChartCenterBase;
import com.privovio.chipk.screen.kchart.chartCenter.LegendData;
import com.privovio.mobilebackend.chipk.variable.Enumeration;
import com.privovio.mobilebackend.chipk.variable.IndexCreditMaintenanceRatioInfo;
import com.privovio.mobilebackend.generalTools.ServerException;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.ArrayList;

import module.chipk.ChartMethod;
import module.chipk.ColorCollection;
import module.chipk.memorycache.IndexCreditMaintenanceRatioCache;

import org.json.JSONException;

import variable.Const;
import variable.ErrorHandleSet;

public class IndexCreditMaintenanceRatioChartCenter extends ChartCenterBase
{
    /**
     * Holds the ratio line in slot 0 and the 160 baseline in slot 1. It is a new array on each
     * successful load and is null before the first one, which getLegend uses as its "no data yet"
     * check.
     */
    private LineDataSet[] mLineData;
    private static final int MAX_LINE_DATA_SET_COUNT = 2;

    public IndexCreditMaintenanceRatioChartCenter(Context context) {
        super(context);
    }

    @Override
    public void ShowData(String SecurityIdCode) {
        mTask = new GetDataTask();
        //把 Task 丟到 THREAD_POOL_EXECUTOR，讓這些 Task 透過多核心運行
        ((GetDataTask) mTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The time range is ignored, so every variant draws the same window of the last 120 records.
     */
    @Override
    public void ShowData(String SecurityIdCode, Enumeration.TimeRange Range) {
        ShowData(SecurityIdCode);
    }

    @Override
    public void ShowData(String SecurityIdCode, Boolean isDraw) {
        ShowData(SecurityIdCode);
    }

    private class GetDataTask extends AsyncTask<String, Void, ArrayList<IndexCreditMaintenanceRatioInfo>> {
        /**
         * Stays 0 unless a catch block sets it. onPostExecute branches on it: 101 comes only from
         * a certificate failure and shows the no-auth alert, and any other non-zero code shows a
         * toast.
         */
        private int mErrorCode;

        @Override
        protected ArrayList<IndexCreditMaintenanceRatioInfo> doInBackground(String... securityCodes) {
            ArrayList<IndexCreditMaintenanceRatioInfo> maintenanceRatioInfos = new ArrayList<>();
            try {
                ArrayList<IndexCreditMaintenanceRatioInfo> indexCreditMaintenanceRatioInfos;
                indexCreditMaintenanceRatioInfos = IndexCreditMaintenanceRatioCache.getInstance().getData();

                // lastIndex is the list size and is used as an exclusive bound. With 300 records
                // the start is 180, so indices 180 to 299 are copied. With 50 records the start
                // clamps to 0 and all 50 are copied.
                int lastIndex = indexCreditMaintenanceRatioInfos.size();
                int find_if_start_idx = Math.max(lastIndex - 120, 0);//預設顯示最後120筆資料
                for (int i = find_if_start_idx; i < lastIndex; i++) {
                    maintenanceRatioInfos.add(indexCreditMaintenanceRatioInfos.get(i));
                }
            }catch (ServerException e){

                mErrorCode = 1010127;

            }catch (JSONException e) {

                mErrorCode = 1010128;

            }catch (IOException e) {

                mErrorCode = 1010129;

            } catch (CertificateException e) {
                mErrorCode = 101;
            }

            // onPostExecute does not draw this list whenever mErrorCode is non-zero.
            return maintenanceRatioInfos;
        }

        @Override
        protected void onPostExecute(ArrayList<IndexCreditMaintenanceRatioInfo> result) {
            super.onPostExecute(result);

            if(mErrorCode == 101){
                ActivityExtKt.showNoAuthAlert((Activity) mContext);
            }else if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast((Activity)mContext, mErrorCode);
            } else{
                // The array is allocated here rather than in SetData, so a failed load leaves the
                // previous lines in place for getLegend.
                mLineData = new LineDataSet[MAX_LINE_DATA_SET_COUNT];
                SetData(result);
                if(mFinishEvent != null)
                    mFinishEvent.onFinish(IndexCreditMaintenanceRatioChartCenter.this);
            }

        }
    }

    /**
     * For each x-axis date, this scans the records for the first one with an equal date string.
     * Later duplicates are ignored. An x position with no matching record gets no entry in either
     * line, which leaves a gap.
     */
    private void SetData(ArrayList<IndexCreditMaintenanceRatioInfo> IndexCreditMaintenanceRatioInfo) {
        int data_count = mXAxisIndex.size();
        YAxis axis_right= mChart.getAxisRight();

        //若 A 股票內有和 B 股票相同的命名需先清除之前圖表的在設定
        axis_right.removeAllLimitLines();
        axis_right.setDrawLimitLinesBehindData(false);

        //style set
        Legend l = mChart.getLegend();
        l.setEnabled(false);

        ArrayList<Entry> MaintenanceRatio = new ArrayList<Entry>();
        ArrayList<Entry> BaseLine = new ArrayList<Entry>();


        int max_index = 0;
        for (int i = 0; i < data_count; i++) {
            String date_string = mXAxisIndex.get(i);

            IndexCreditMaintenanceRatioInfo data = new IndexCreditMaintenanceRatioInfo();
            boolean find_status = false;
            for (IndexCreditMaintenanceRatioInfo temp : IndexCreditMaintenanceRatioInfo) {
                if (date_string.equals(temp.date)) {
                    data = temp;
                    find_status = true;
                    break;
                }
            }

            if (find_status) {

                // A null ratio skips only the ratio point. The baseline point below is still added
                // for that date, so the two lines can have different entry counts.
                if(data.maintenanceRatio != null){
                    MaintenanceRatio.add(new Entry(i, data.maintenanceRatio.floatValue()));
                }





                // The baseline is part of the chart data, so the y range computed below always
                // covers 160 when at least one date matched.
                BaseLine.add(new Entry(i, 160.0f));

                if (max_index < i)
                    max_index = i;
            }
        }

        LineDataSet dataSet = ChartMethod.getLineData("MaintenanceRatio", MaintenanceRatio, YAxis.AxisDependency.LEFT, ColorCollection.PINK_LINE);
        mLineData[0] = dataSet;

        LineDataSet dataSet2 = ChartMethod.getLineData("BaseLine", BaseLine, YAxis.AxisDependency.LEFT, ColorCollection.PRICE_GO_UP);
        mLineData[1] = dataSet2;

        ArrayList<LineDataSet> dataList = new ArrayList<>();
        dataList.add(dataSet);
        dataList.add(dataSet2);

        //最原始份共用同一 Data 物件，並且將 X 軸資料放進去
        CombinedData lineCombinedData = ChartMethod.setLineData(dataList,mChart);

        //用來決定 Y 軸最大值與最小值
        float max = lineCombinedData.getYMax();
        float min = lineCombinedData.getYMin();
        // True when all plotted values are equal. For example, if every matched date has a null
        // ratio, only the 160 baseline is left, and setLimitLine then receives false.
        boolean isZero = (min==max);

        ChartMethod.setLimitLine(!isZero,max,min,axis_right);

        mChart.invalidate();
    }

    @Override
    public ArrayList<LegendData> getLegend(int index) {
        ArrayList<LegendData> legendDataArrayList = new ArrayList<>();

        //象徵性的給獲取資料，避免使用時閃退的狀態
        if (mLineData != null) {

            // Only the ratio line feeds the legend; the baseline is never reported.
            LineDataSet temp = mLineData[0];
            float value = ChartMethod.getYValue(temp, index);
            // A NaN from getYValue suppresses the legend completely, returning null rather than an
            // empty list.
            if(Float.isNaN(value))
                return null;

            LegendData legendData = new LegendData();
            legendData.color = temp.getColor();
            legendData.title = temp.getLabel();
            // A value of 165.24 yields "維持率 165.2%". The %% prints a literal percent sign.
            legendData.valueString = String.format(Const.DEFAULT_LOCALE, "維持率 %.1f%%", value);//設定資料格式

            legendDataArrayList.add(legendData);
        } else
            return null;

        return legendDataArrayList;
    }
}
