/*
 * Charts one margin-trading series for a market index as bars aligned to the shared x-axis dates.
 * ShowData starts a background task that reads the cached list for the latest trade date and keeps
 * up to 120 records. Back on the UI thread, the task either reports an error or stores the records
 * in mData and rebuilds the chart. mType picks the plotted value, the bar label and the legend
 * text. getLegend reads mData and mDataSet, so it yields nothing until a load has finished.
 */
package com.privovio.chipk.screen.kchart.indexChartCenter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.privovio.chipk.extension.ActivityExtKt;
import com.privovio.chipk.screen.kchart.chartCenter.ChartCenterBase;
import com.privovio.chipk.screen.kchart.chartCenter.LegendData;
import com.privovio.mobilebackend.chipk.variable.Enumeration;
import com.privovio.mobilebackend.chipk.variable.IndexMarginTradingInfo;
import com.privovio.mobilebackend.generalTools.ServerException;
import com.privovio.mobilebackend.interceptor.UnauthorizedException;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;

import java.util.ArrayList;

import module.chipk.ChartMethod;
import module.chipk.memorycache.IndexMarginTradeDetailCache;
import module.usecase.tradedate.TradeDateUseCase;

import org.json.JSONException;
import org.koin.java.KoinJavaComponent;

import variable.Const;
import variable.ErrorHandleSet;

public class IndexMarginTradingChartCenter extends ChartCenterBase {
  /**
   * Fixed at construction; every switch on it selects the field, label and legend format for the
   * single series this chart draws.
   */
  private IndexMarginTradeChartType mType;
  /**
   * Records from the last successful load; replaced only in onPostExecute when no error code was
   * set.
   */
  private ArrayList<IndexMarginTradingInfo> mData;
  /**
   * Bar set built by the last SetBarData call; null until then, which getLegend uses as its
   * not-loaded test.
   */
  private DataSet mDataSet;

  public enum IndexMarginTradeChartType {
    Financing, // 融資
    DayTrade, // 當沖
    Loan, // 融券
    LendingSell, // 借券賣出餘額
  }

  public IndexMarginTradingChartCenter(Context context, IndexMarginTradeChartType type) {
    super(context);

    mType = type;
  }

  /**
   * The stock number is not handed to the task; the data is chosen by the latest trade date alone,
   * and both other overloads route here, so their time range and force flag have no effect.
   */
  @Override
  public void ShowData(String stockNo) {
    mTask = new GetDataTask();
    ((GetDataTask) mTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  @Override
  public void ShowData(String stockNo, Enumeration.TimeRange type) {
    ShowData(stockNo);
  }

  @Override
  public void ShowData(String stockNo, Boolean forceLoadNewData) {
    ShowData(stockNo);
  }

  @Override
  public ArrayList<LegendData> getLegend(int x) {
    if (mDataSet == null)
      return null;

    // Maps the touched x index to a date, so x must be a valid index into mXAxisIndex.
    final String date = mXAxisIndex.get(x);
    IndexMarginTradingInfo data = null;
    boolean bHasData = false;

    // Linear search by date where the first matching record wins; a date with no record makes the
    // method return null.
    for (IndexMarginTradingInfo mTadingData : mData) {
      if (mTadingData.date.equals(date)) {
        data = mTadingData;
        bHasData = true;
        break;
      }
    }

    if (bHasData) {
      final LegendData legend = new LegendData();
      legend.color = mDataSet.getColor();
      legend.title = mDataSet.getLabel();

      // A null field prints as "null", since String.format renders a null argument that way for
      // both %.2f and %d.
      switch (mType) {
        case Financing:
          legend.valueString = String.format(Const.DEFAULT_LOCALE, "融資變動(億) %.2f", data.financingChange);
          break;
        case DayTrade:
          legend.valueString = String.format(Const.DEFAULT_LOCALE, "信用當沖(張) %d ", data.dayTradeNumber);
          break;
        case Loan:
          legend.valueString = String.format(Const.DEFAULT_LOCALE, "融券變動(張) %d", data.loanChange);
          break;
        case LendingSell:
          legend.valueString = String.format(Const.DEFAULT_LOCALE, "借券賣出餘額(張) %d", data.lendingSell);
          break;
        default:
          break;
      }

      ArrayList<LegendData> legends = new ArrayList<>();
      legends.add(legend);

      return legends;
    }

    return null;
  }

  /**
   * Fetches on a pool thread and applies the result on the UI thread; mErrorCode stays 0 on
   * success, so any nonzero value marks a failure.
   */
  private class GetDataTask extends AsyncTask<String, Void, ArrayList<IndexMarginTradingInfo>> {
    private int mErrorCode;

    @Override
    protected ArrayList<IndexMarginTradingInfo> doInBackground(String... param) {
      final ArrayList<IndexMarginTradingInfo> data = new ArrayList<>();
      try {
        // Blocks this worker thread until the latest trade date resolves; a failure here falls to
        // the catch blocks below.
        final String latestDate = KoinJavaComponent.get(TradeDateUseCase.class).getLatestTradeDate().blockingGet();
        final ArrayList<IndexMarginTradingInfo> safData = IndexMarginTradeDetailCache.getInstance().GetData(latestDate);

        // keep at most the first 120 entries
        final int Count = Math.min(120, safData.size());
        for (int i = 0; i < Count; i++) {
          data.add(safData.get(i));
        }
      } catch (ServerException e) {
        // Each caught type sets its own code, and onPostExecute then discards the returned list.
        mErrorCode = 1010066;
      } catch (JSONException e) {
        mErrorCode = 1010067;
      } catch (UnauthorizedException e) {
        mErrorCode = 101;
      } catch (Exception e) {
        mErrorCode = 1010068;
      }
      return data;
    }

    @Override
    protected void onPostExecute(ArrayList<IndexMarginTradingInfo> result) {
      super.onPostExecute(result);
      // Code 101 shows the authorization alert instead of a toast; both paths cast mContext to
      // Activity, so the chart must be built with an Activity context.
      if (mErrorCode == 101) {
        ActivityExtKt.showNoAuthAlert((Activity) mContext);
        return;
      }

      if (mErrorCode != 0) {
        ErrorHandleSet.showErrorToast((Activity) mContext, mErrorCode);
        return;
      }

      // mData must be assigned before SetData, which reads it.
      mData = result;
      SetData();

      if (mFinishEvent != null)
        mFinishEvent.onFinish(IndexMarginTradingChartCenter.this);
    }
  }

  public void SetData() {
    SetBarData(mData);
  }

  /**
   * Builds one bar per x-axis date that has a record with a non-null value, placed at that date's
   * index so bars line up with the axis labels. Dates without data leave gaps rather than shifting
   * later bars: dates [d0, d1, d2] with records only for d0 and d2 give entries at x 0 and 2.
   */
  private void SetBarData(ArrayList<IndexMarginTradingInfo> data) {
    final int Count = mXAxisIndex.size();

    YAxis mAxisRight = mChart.getAxisRight();
    mAxisRight.removeAllLimitLines();
    mAxisRight.setDrawLimitLinesBehindData(false);

    mChart.getLegend().setEnabled(false);

    ArrayList<BarEntry> valueSet = new ArrayList<BarEntry>();
    for (int i = 0; i < Count; i++) {
      String date = mXAxisIndex.get(i);

      IndexMarginTradingInfo selData = new IndexMarginTradingInfo();
      boolean bHasData = false;

      // The nested scan costs dates times records, with the records capped at 120 by the task.
      for (IndexMarginTradingInfo mTadingData : data) {
        if (date.equals(mTadingData.date)) {
          selData = mTadingData;
          bHasData = true;
          break;
        }
      }

      if (bHasData) {
        final Double value = getNeedData(selData);
        if (value != null) {
          ChartMethod.addEntry(valueSet, value.floatValue(), i);
        }
      }
    }

    mDataSet = ChartMethod.getBarData(getLabel(),
        valueSet, getColors());

    BarData mData = new BarData((BarDataSet) mDataSet);

    CombinedData combineData = new CombinedData();
    combineData.setData(mData);

    mChart.setData(combineData);

    // Max and min cover only the plotted values, so dates left as gaps do not count.
    final float FinancingMax = combineData.getYMax();
    final float FinancingMin = combineData.getYMin();

    boolean gear = false;

    // gear is true only for a spread whose minimum is not zero; max 5 and min -3 gives true, while
    // all values equal to 2, or a minimum of exactly 0, gives false.
    if (FinancingMin != FinancingMax && FinancingMin != 0)
      gear = true;

    ChartMethod.setLimitLine(gear, FinancingMax, FinancingMin, mAxisRight);

    mChart.invalidate();
  }

  /**
   * Returns the field chosen by mType as a Double, or null when that field is null, so the caller
   * skips that date.
   */
  private Double getNeedData(IndexMarginTradingInfo selData) {
    switch (mType) {
      case Financing:
        return selData.financingChange;
      case DayTrade:
        return integerToDouble(selData.dayTradeNumber);
      case Loan:
        return integerToDouble(selData.loanChange);
      case LendingSell:
        return integerToDouble(selData.lendingSell);
      default:
        return null;
    }
  }

  private Double integerToDouble(Integer data) {
    if (data == null)
      return null;

    return data.doubleValue();
  }

  /**
   * This label becomes the bar set label, which getLegend reads back as the legend title.
   */
  private String getLabel() {
    switch (mType) {
      case Financing:
        return "融資";
      case DayTrade:
        return "當沖";
      case Loan:
        return "融券";
      case LendingSell:
        return "借券賣出餘額";
      default:
        return "";
    }
  }
}
