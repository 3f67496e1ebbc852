/*
 * Charts index turnover as bars for up to the last 120 K-line records of a stock and time range.
 * ShowData starts a task that reads the K-line cache off the UI thread and trims it. Back on the
 * UI thread, the task either reports an error or passes the records to setData. setData rebuilds
 * the chart and stores the bar set in mBarData, which getLegend reads to describe the bar at a
 * touched index.
 */
package com.privovio.chipk.screen.kchart.indexChartCenter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.privovio.chipk.extension.ActivityExtKt;
import com.privovio.chipk.screen.kchart.chartCenter.ChartCenterBase;
import com.privovio.chipk.screen.kchart.chartCenter.LegendData;
import com.privovio.mobilebackend.chipk.variable.Enumeration;
import com.privovio.mobilebackend.generalTools.ServerException;
import com.privovio.mobilebackend.mobileService.model.KLineData;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import module.chipk.ChartMethod;
import module.chipk.memorycache.IndexKLineCache;

import org.json.JSONException;

import variable.Const;
import variable.ErrorHandleSet;

public class IndexVolumeChartCenter extends ChartCenterBase {

	/**
	 * Null until the first successful load, and getLegend returns null until then.
	 */
	private BarDataSet mBarData;

	public IndexVolumeChartCenter(Context context) {
		super(context);
	}
	
	@Override
	public void SetChart(CombinedChart sourceChart, ArrayList<String> xValue) {
		super.SetChart(sourceChart, xValue);
	}

	/**
	 * Defaults to the daily range; the forced-reload overload also lands here, so its flag has no
	 * effect.
	 */
	@Override
	public void ShowData(String stockNo) {
		ShowData(stockNo, Enumeration.TimeRange.Day);
	}

	@Override
	public void ShowData(String stockNo, Boolean forceLoadNewData) {
		ShowData(stockNo);
	}

	@Override
	public void ShowData(String stockNo, Enumeration.TimeRange type) {
		// The range travels as a string and is rebuilt with valueOf in the task, which relies on
		// its toString giving the constant name.
		mTask = new GetChartDataAsyncTask();
		((GetChartDataAsyncTask) mTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, stockNo, type.toString());
	}

	@Override
	public ArrayList<LegendData> getLegend(int x) {
		if (mBarData == null)
			return null;
		
		// NaN is treated as no bar at x, for example where setData skipped a record.
		float value = ChartMethod.getYValue(mBarData, x);
		
		if (Float.isNaN(value))
			return null;
	
		final LegendData legend = new LegendData();
		legend.color = mBarData.getColor();
		legend.title = mBarData.getLabel();
		// %.0f rounds to whole units, so 1234.6 shows as 1235.
		legend.valueString = String.format(Const.DEFAULT_LOCALE, 
				 								"金額(億) %.0f", value);
		
		ArrayList<LegendData> legends = new ArrayList<>();
		legends.add(legend);
		
		return legends;
	}
	
	/**
	 * Each record becomes a bar at its own list index, so x positions follow the trimmed order
	 * from the task. A record with a NaN price change leaves a gap at that index. The extra value
	 * given to addEntry is total price in units of 1E08, so 2.5E10 becomes 250.
	 */
	private void setData(ArrayList<KLineData> kLineData) {
		final int Count = kLineData.size();

		YAxis mAxisRight = mChart.getAxisRight();
		mAxisRight.removeAllLimitLines();
		mAxisRight.setDrawLimitLinesBehindData(false);

		mChart.getLegend().setEnabled(false);

		ArrayList<BarEntry> valueSet = new ArrayList<BarEntry>();
		
		for (int i = 0; i < Count; i++) {
			KLineData selData = kLineData.get(i);
			
			double needValue = selData.getPriceChanged();
			if (Double.isNaN(needValue))
				continue;
			
			ChartMethod.addEntry(valueSet, (float) needValue, (float) (selData.getTotalPrice() / 1E08), i);
		}
		
		mBarData = ChartMethod.getBarData("成交量", valueSet, getColors());
		
		BarData mData = new BarData(mBarData);

		CombinedData combineData = new CombinedData();
		combineData.setData(mData);

		mChart.setData(combineData);
		
		float FinancingMax = combineData.getYMax();
		// The lower bound is pinned to 0 rather than taken from the data, and gear is passed as
		// false.
		float FinancingMin = 0;
		
		ChartMethod.setLimitLine(false, FinancingMax, FinancingMin, mAxisRight);
		identityAndAdjustChart();

		mChart.invalidate();
	}
	
	//非同步呼叫
	private class GetChartDataAsyncTask extends AsyncTask<String, Void, ArrayList<KLineData>>{
		private int mErrorCode;
		
		@Override
		protected ArrayList<KLineData> doInBackground(String... param) {
			final String stockNo = param[0];
			final Enumeration.TimeRange type = Enumeration.TimeRange.valueOf(param[1]);
			
			final ArrayList<KLineData> data = new ArrayList<KLineData>();			
			
			try{
				final List<KLineData> totalData = IndexKLineCache.getInstance().GetData(stockNo, type);
				final int totalCount = totalData.size();
				// Keeps only the last 120 records: 300 records give startIndex 180 and copy
				// indices 180 to 299, while 50 records are copied whole.
				int startIndex = 0;
				
				if (totalCount > 120)
					startIndex = totalCount - 120;
				
				for (int i = startIndex; i < totalCount; i++) {
					data.add(totalData.get(i));
				}
				
			} catch (ServerException e) {
				// Each caught failure sets its own code, and onPostExecute then discards the
				// returned list.
				mErrorCode = 1010069;
			} catch (JSONException e) {
				mErrorCode = 1010070;
			} catch (IOException e) {
				mErrorCode = 1010071;
			} catch (CertificateException e) {
				// A certificate failure shares code 101 with the authorization alert path in
				// onPostExecute.
				mErrorCode = 101;
			}
			
			return data;
		}
		
		@Override
		protected void onPostExecute(ArrayList<KLineData> result) {
			super.onPostExecute(result);
			// Both error paths cast mContext to Activity and return early, so the chart keeps its
			// previous data.
			if (mErrorCode == 101) {
				ActivityExtKt.showNoAuthAlert((Activity) mContext);
				return;
			}

			if (mErrorCode != 0) {
				ErrorHandleSet.showErrorToast((Activity) mContext, mErrorCode);
				return;
			}
			setData(result);

      if (mFinishEvent != null)
        mFinishEvent.onFinish(IndexVolumeChartCenter.this);
		}
	}

}
