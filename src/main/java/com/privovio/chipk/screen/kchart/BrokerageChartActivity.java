/*
 * Shows one stock's candlestick chart with a volume chart and a brokerage bought/sold chart below
 * it, all sharing the candlestick chart's x-axis index list. onCreate reads the intent extras,
 * starts a background load of the stock profile header and waits for the main chart's first layout
 * before building the candlestick chart. When that chart reports completion through onFinish, the
 * two lower charts are created against its x axis and the latest point is highlighted. A long
 * press on any chart locks horizontal scrolling, and from then until the finger lifts, moves
 * update the shared highlight. The highlight state is kept in mNowMotion and mHighlightXIndex,
 * which is read by every legend update.
 */
package com.privovio.chipk.screen.kchart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privovio.chipk.R;
import com.privovio.chipk.databinding.ActivityBrokerageChartBinding;
import com.privovio.chipk.extension.ActivityExtKt;
import com.privovio.chipk.screen.kchart.chartCenter.BrokerageBoughtSoldChartCenter;
import com.privovio.chipk.screen.kchart.chartCenter.ChartCenterBase;
import com.privovio.chipk.screen.kchart.chartCenter.KLineChartCenter;
import com.privovio.chipk.screen.kchart.chartCenter.LegendData;
import com.privovio.chipk.screen.kchart.chartCenter.VolumeChartCenter;
import com.privovio.chipk.screen.stockbargainingchip.StockBargainingChipActivity;
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab;
import com.privovio.mobilebackend.generalTools.Tools;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import module.StockUtils;
import module.chipk.DateTimeConvert;
import module.chipk.FlurryModule;
import module.usecase.stockprofile.StockProfile;
import module.usecase.stockprofile.StockProfileUseCase;
import module.usecase.tradedate.TradeDateUseCase;

import org.koin.java.KoinJavaComponent;

import variable.Const;
import variable.ErrorHandleSet;

/**
 * Registers itself with the candlestick chart centre, so that centre's completion calls onFinish.
 */
public class BrokerageChartActivity extends Activity implements ChartCenterBase.OnFinishEvent {
    /**
     * createIntent writes all five keys and onCreate reads them back.
     */
    public static final String ARG_BROKERAGE_ID = "brokerageId";
    public static final String ARG_BROKERAGE_NAME = "brokerageName";
    public static final String ARG_STOCK_ID = "stockId";
    public static final String ARG_STOCK_NAME = "stockName";
    public static final String ARG_SHOW_GOTO_STOCK = "argShowGotoStock";

    /**
     * One legend row for the candlestick chart (colour marker, title, value);
     * performCustomHighlight shows or hides all three views together.
     */
    private static class LegendGroup {
        TextView colorText;
        TextView titleText;
        TextView valueText;
    }
    /**
     * Pairs a chart centre with the type label that getLegendText switches on, so the label must
     * match one of that switch's cases.
     */
    private static class ChartAndType{
        public ChartCenterBase chartCenter;
        String chartType;
    }

    private CombinedChart mMainChart;
    private String mStockId;
    private String mStockName;
    private String mBrokerageId;
    //for motion
    private GestureDetector mGestureDetector;
    private View.OnTouchListener mOnTouchListener;
    /**
     * True from a long press until ACTION_UP or ACTION_CANCEL; while it is true, ACTION_MOVE
     * updates the highlight and the scroll view cannot scroll.
     */
    private boolean mIsLongPressed;
    private LockableScrollView mScrollView;
    /**
     * Last highlight point in main-chart coordinates. It stays null until the first long press or
     * the first onFinish, and the lower charts' finish callbacks fill their legends only when it
     * is set.
     */
    private MotionData mNowMotion;
    /**
     * Highlighted x-axis index. performCustomHighlight clamps it to the last index, and
     * getLegendText returns an empty string whenever it is outside the index list.
     */
    private int mHighlightXIndex;
    //for other chart
    private KLineChartCenter mKLine;
    /**
     * Slot 0 holds the volume chart and slot 1 the bought/sold chart; setFirstChart and
     * setSecondChart fill them, and performCustomHighlight reads them by these fixed positions.
     */
    private ChartAndType[] mAllChartCenter;
    private HighlightLineView mLineView;
    /**
     * Limits the line-view creation and the initial scroll in onFinish to the first call.
     */
    private boolean mIsInitKChart;
    //for legend
    private LegendGroup[] mLegendGroup;

    private ActivityBrokerageChartBinding binding;

    /**
     * Builds the launch intent with every extra that onCreate expects.
     */
    public static Intent createIntent(Context context, String brokerageId, String brokerageName, String stockId, String stockName, boolean argShowGotoStock) {
        Intent intent = new Intent(context, BrokerageChartActivity.class);
        intent.putExtra(ARG_BROKERAGE_ID, brokerageId)
                .putExtra(ARG_BROKERAGE_NAME, brokerageName)
                .putExtra(ARG_STOCK_ID, stockId)
                .putExtra(ARG_STOCK_NAME, stockName)
                .putExtra(ARG_SHOW_GOTO_STOCK, argShowGotoStock)
        ;
        return intent;
    }

    /**
     * Runs from the main chart's first global layout, so the chart already has its doubled width.
     * The flags are set before ShowData, and completion arrives in onFinish because this activity
     * is the finish listener.
     */
    private void initKChart() {
        mKLine = new KLineChartCenter(this);
        mKLine.SetChart(mMainChart, null);

        mKLine.isShowVolume = false;
        mKLine.isAdjustable = false;
        mKLine.isNeedOriLegend = false;
        mKLine.setOnFinishEvent(this);
        int[] mvaInterval = new int[] {5,20,60}; //ma
        mKLine.ShowData(mStockId, mvaInterval, new boolean[] { true,true,true,false,false,false,false,false }, false);
    }

    /**
     * Creates the volume chart on the candlestick chart's x-axis indices. Its finish callback
     * writes the highlighted volume into qtyText without the "(張)" unit.
     */
    private void setFirstChart(CombinedChart chart, TextView qtyText) {
        final ChartCenterBase centerBase = new VolumeChartCenter(this);
        centerBase.SetChart(chart, mKLine.getXAxisIndex());
        centerBase.ShowData(mStockId, true);
        //onFinish event
        centerBase.setOnFinishEvent(chartCenter -> {
            // Cleared first, so the quantity stays empty when no highlight point exists yet.
            qtyText.setText("");
            if(mNowMotion != null) {
                ChartAndType nowChart = null;
                for (ChartAndType c : mAllChartCenter) {
                    if(c.chartCenter == chartCenter) {
                        nowChart = c;
                        break;
                    }
                }
                if (nowChart == null)
                    return ;
                CharSequence stockQty = getLegendText(nowChart);
                // A legend value such as "1234(張)" becomes "1234" before it is parsed as HTML.
                stockQty = stockQty.toString().replace("(張)", "");
                qtyText.setText(Html.fromHtml(stockQty.toString()));
            }
        });
        ChartAndType data = new ChartAndType();
        data.chartCenter = centerBase;
        data.chartType = "成交量";
        mAllChartCenter[0] = data;
    }

    /**
     * Creates the brokerage bought/sold chart for mBrokerageId on the shared x axis. Its finish
     * callback splits the highlighted legend value across the three given text views.
     */
    private void setSecondChart(CombinedChart chart, TextView[] boughtSoldTexts) {
        final ChartCenterBase centerBase = new BrokerageBoughtSoldChartCenter(BrokerageChartActivity.this, mBrokerageId);
        centerBase.SetChart(chart, mKLine.getXAxisIndex());
        centerBase.ShowData(mStockId, true);
        //onFinish event
        centerBase.setOnFinishEvent(chartCenter -> {
            String defaultVal = "";
            // The loop runs over all the given text views, while the fallback array has three
            // entries, so at most three views can be passed (onFinish passes exactly three).
            final int ReplaceCount = boughtSoldTexts.length;
            final String[] defaultValue = new String[] {defaultVal, defaultVal, defaultVal};

            String[] realValue = defaultValue;
            if(mNowMotion != null) {
                ChartAndType nowChart = null;
                for (ChartAndType c : mAllChartCenter) {
                    if(c.chartCenter == chartCenter) {
                        nowChart = c;
                        break;
                    }
                }
                if (nowChart == null)
                    return ;
                CharSequence rawString = getLegendText(nowChart);
                String[] setValue = rawString.toString().split("_");//value is : 總買賣超_買_賣

                // Only an exact three-part split is used; for example "a_b" gives two parts, so
                // all three views get an empty string.
                if(setValue.length == 3)
                    realValue = setValue;
            }

            for(int i = 0; i < ReplaceCount; i++) {
                boughtSoldTexts[i].setText("");
                boughtSoldTexts[i].setText(Html.fromHtml(realValue[i]));
            }

        });
        ChartAndType data = new ChartAndType();
        data.chartCenter = centerBase;
        data.chartType = "買賣超";
        mAllChartCenter[1] = data;
    }

    private void setLegendVisible(int visibility){
        binding.linearLayoutBrokerageLegend.setVisibility(visibility);
    }

    /**
     * Converts the touch point to a chart x value and rounds it to an index. It then fills the
     * price, volume, candlestick legend and bought/sold texts for that index and moves the
     * vertical highlight line to it.
     */
    private void performCustomHighlight(CombinedChart combineChart, MotionData nowData) {
        Transformer trans = combineChart.getTransformer(YAxis.AxisDependency.LEFT);
        MPPointD point = combineChart.getValuesByTouchPoint(nowData.x, nowData.y, YAxis.AxisDependency.LEFT);
        // For example, a touch value of 41.6 rounds to 42; with 40 indices this is clamped to 39,
        // and a negative result returns before any text changes.
        mHighlightXIndex = (int) Math.round(point.x);
        if(mHighlightXIndex >= mKLine.getXAxisIndex().size())
            mHighlightXIndex = mKLine.getXAxisIndex().size() - 1;
        // An empty index list clamps to -1, so this also stops the highlight when no data exists.
        if(mHighlightXIndex < 0)
            return;

        ICandleDataSet set = combineChart.getCandleData().getDataSetByIndex(0);
        // Uses the first candle entry found at that x value.
        CandleEntry datapoint = set.getEntriesForXValue(mHighlightXIndex).get(0);

        binding.textViewBrokerageOpening.setText(formatPrice(datapoint.getOpen()));
        binding.textViewBrokerageFloor.setText(formatPrice(datapoint.getHigh()));
        binding.textViewBrokerageCeiling.setText(formatPrice(datapoint.getLow()));
        binding.textViewBrokerageClose.setText(formatPrice(datapoint.getClose()));

        //set stockQty
        CharSequence stockQty = getLegendText(mAllChartCenter[0]);
        stockQty = stockQty.toString().replace("(張)", "");
        binding.textViewBrokerageQty.setText(stockQty.toString());

        //set Other Legend
        ArrayList<LegendData> nowLegend = mKLine.getLegend(mHighlightXIndex);
        final int size = nowLegend.size();
        // Legend entries fill the three rows in order; rows beyond the entry count are hidden, and
        // entries beyond the third are not shown.
        for(int i = 0; i < mLegendGroup.length; i++) {
            final LegendGroup group = mLegendGroup[i];
            TextView colorText = group.colorText;
            TextView titleText = group.titleText;
            TextView valueText = group.valueText;

            if(i < size) {
                LegendData data = nowLegend.get(i);

                colorText.setTextColor(data.color);
                titleText.setText(data.title);
                valueText.setText(data.valueString);

                colorText.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                valueText.setVisibility(View.VISIBLE);
            } else {
                colorText.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                valueText.setVisibility(View.GONE);
            }
        }

        //set buy sell legend
        String defaultVal = "";
        final String[] defaultValue = new String[] {defaultVal, defaultVal, defaultVal};
        CharSequence rawString = getLegendText(mAllChartCenter[1]);
        String[] setValue = rawString.toString().split("_");//value is : 總買賣超_買_賣

        // Same three-part rule as the bought/sold chart's finish callback, here written as plain
        // text without HTML parsing.
        String[] realValue = defaultValue;
        if(setValue.length == 3)
            realValue = setValue;

        binding.textViewBrokerageOverBoughtSold.setText(realValue[0]);
        binding.textViewBrokerageOverBought.setText(realValue[1]);
        binding.textViewBrokerageOverSold.setText(realValue[2]);

        // Maps the index back to a pixel x, so the line sits on the candle's centre rather than on
        // the finger position, and passes the index's axis label to the line view.
        float[] nowPoint = new float[]{mHighlightXIndex, 0};
        trans.pointValuesToPixel(nowPoint);
        mLineView.changePosition(nowPoint[0], mKLine.getXAxisIndex().get(mHighlightXIndex), false);
        mLineView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the first legend entry's value for the two known chart types. It returns an empty
     * string when the index is out of range or the legend is null, and for an unknown type it also
     * shows an error toast.
     */
    private CharSequence getLegendText(ChartAndType chartData) {
        if(mHighlightXIndex < 0 || mHighlightXIndex >= mKLine.getXAxisIndex().size())
            return "";

        ArrayList<LegendData> nowLegend = chartData.chartCenter.getLegend(mHighlightXIndex);
        if(nowLegend == null)
            return "";

        final String chartType = chartData.chartType;
        switch(chartType) {
            case "成交量":
                return nowLegend.get(0).valueString;
            case "買賣超":
                return nowLegend.get(0).valueString;

            default :
                ErrorHandleSet.showErrorToast(this, 1010076);
                break;
        }
        return "";
    }

    /**
     * 顯示股價,千元以上只顯示整數，百元以上顯示水位1單位,百元以下顯示水位2單位
     * @param price 股票價格
     * @return 特定格式價格字串
     */
    private String formatPrice(double price) {
        // For example, 1500.4 gives "1500", 1000 gives "1000.0" because the first test is strictly
        // greater, 250.36 gives "250.4" and 12.3 gives "12.30".
        if(price > 1000) {
            return String.format(Const.DEFAULT_LOCALE, "%.0f", price);
        } else if(price >= 100) {
            return String.format(Const.DEFAULT_LOCALE, "%.1f", price);
        } else {
            return String.format(Const.DEFAULT_LOCALE, "%.2f", price);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityBrokerageChartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Both slots must exist before any chart finishes, since the finish callbacks and
        // performCustomHighlight index into this array.
        mAllChartCenter = new ChartAndType[2];
        mIsInitKChart = false;
        mIsLongPressed = false;

        // Only the stock name has a default; the other string extras are null when absent.
        Bundle intent = getIntent().getExtras();
        mStockId = intent.getString(ARG_STOCK_ID);
        mBrokerageId = intent.getString(ARG_BROKERAGE_ID);
        String brokerageName = intent.getString(ARG_BROKERAGE_NAME);
        mStockName = intent.getString(ARG_STOCK_NAME, "");
        boolean showGotoStock = intent.getBoolean(ARG_SHOW_GOTO_STOCK);

        binding.brokerageNameTextView.setText(brokerageName);
        binding.imageButtonBrokeragechartBackStockDetail.setOnClickListener((v) -> finish());

        final TextView gotoStockDetailTextView = binding.gotoStockDetailTextView;
        gotoStockDetailTextView.setOnClickListener(v -> {
            FlurryModule.logGoToStockDetailFromBrokerChart();
            // Opens the stock detail screen on the chip analysis tab, using the name from the
            // profile once the task has replaced it.
            startActivity(StockBargainingChipActivity.createCheckTrialLimitIntent(this, mStockId, mStockName, SubPageTab.ChipAnalysis));
        });
        gotoStockDetailTextView.setVisibility(showGotoStock ? View.VISIBLE : View.GONE);

        // Uses the thread pool executor, so the profile load does not queue behind other
        // AsyncTasks; its results are applied in onPostExecute on the main thread.
        GetStockProfileTask task = new GetStockProfileTask();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mStockId);

        final LegendGroup group1 = new LegendGroup();
        group1.colorText = binding.textViewBrokerage1stLineColor;
        group1.titleText = binding.textViewBrokerage1stTitle;
        group1.valueText = binding.textViewBrokerage1stValue;

        final LegendGroup group2 = new LegendGroup();
        group2.colorText = binding.textViewBrokerage2ndLineColor;
        group2.titleText = binding.textViewBrokerage2ndTitle;
        group2.valueText = binding.textViewBrokerage2ndValue;

        final LegendGroup group3 = new LegendGroup();
        group3.colorText = binding.textViewBrokerage3rdLineColor;
        group3.titleText = binding.textViewBrokerage3rdTitle;
        group3.valueText = binding.textViewBrokerage3rdValue;

        mLegendGroup = new LegendGroup[] {
                group1,
                group2,
                group3
        };

        mMainChart = binding.combinedchartBrokeragechartMain;
        // Twice the screen width makes the chart wider than the scroll view, so it scrolls
        // horizontally; onFinish later scrolls to its right end.
        mMainChart.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels * 2;

        // Delays chart setup until the chart has real bounds. Removing the listener first makes
        // initKChart run only once, even if layout repeats.
        mMainChart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mMainChart.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initKChart();
            }
        });

        // Hidden until the first highlight, which either the long press or the first onFinish
        // shows.
        setLegendVisible(View.GONE);
        mScrollView = binding.horizontalScrollViewBrokeragechart;
        // A long press enters highlight mode: it stops horizontal scrolling so that drags move the
        // highlight instead, and highlights the pressed point at once.
        mGestureDetector = new GestureDetector(mMainChart.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                mIsLongPressed = true;
                mScrollView.setScrollingEnabled(false);

                setLegendVisible(View.VISIBLE);

                if(mNowMotion == null)
                    mNowMotion = new MotionData();

                mNowMotion.x = e.getX();
                mNowMotion.y = e.getY();
                performCustomHighlight(mMainChart, mNowMotion);
            }
        });
        // One listener is shared by all three charts. It feeds the gesture detector first and
        // returns false so that each chart still gets its own touch handling.
        mOnTouchListener = (v, event) -> {
            mGestureDetector.onTouchEvent(event);
            switch(event.getAction()) {
                // Ending the gesture only unlocks scrolling; the last highlight and legend stay on
                // screen.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if(mIsLongPressed) {
                        mScrollView.setScrollingEnabled(true);
                        mIsLongPressed = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(mIsLongPressed) {
                        if(mNowMotion == null)
                            mNowMotion = new MotionData();

                        mNowMotion.x = event.getX();
                        mNowMotion.y = event.getY();
                        performCustomHighlight(mMainChart, mNowMotion);
                    }
                    break;
            }

            return false;
        };

        mMainChart.setOnTouchListener(mOnTouchListener);
    }

    @Override
    public void onFinish(ChartCenterBase chartCenter) {
        final CombinedChart first = binding.combinedchartBrokeragechart1st;
        final CombinedChart second = binding.combinedchartBrokeragechart2nd;
        final TextView firstQty = binding.textViewBrokerageQty;
        TextView[] secondBoughtSold = new TextView[] {
                binding.textViewBrokerageOverBoughtSold,
                binding.textViewBrokerageOverBought,
                binding.textViewBrokerageOverSold
        };

        if(!mIsInitKChart){
            mLineView = new HighlightLineView(this, true);
            binding.framelayoutLineArea.addView(mLineView);
            mLineView.setVisibility(View.GONE);

            // Scrolls to the main chart's right edge so that the latest data is in view.
            binding.horizontalScrollViewBrokeragechart.scrollTo(binding.combinedchartBrokeragechartMain.getRight(), 0);
            mIsInitKChart = true;
        }

        setFirstChart(first, firstQty);
        first.setOnTouchListener(mOnTouchListener);

        setSecondChart(second, secondBoughtSold);
        second.setOnTouchListener(mOnTouchListener);

        // On the first call, seeds a highlight point 12 dp left of the main chart's right edge at
        // its bottom, so the most recent candle is highlighted by default.
        if(mNowMotion == null) {
            mNowMotion = new MotionData();
            mNowMotion.x = mMainChart.getRight() - Tools.convertDpToPixel(12, this);
            mNowMotion.y = mMainChart.getBottom();
            setLegendVisible(View.VISIBLE);
        }
        performCustomHighlight(mMainChart, mNowMotion);
    }

    private static class MotionData {
        float x;
        float y;
    }

    /**
     * Loads the latest trade date and the stock profile through use cases obtained from Koin,
     * blocking on each in the background thread.
     */
    private class GetStockProfileTask extends AsyncTask<String, Void, StockProfile> {

        private int mErrorCode;
        private String mDate;
        @Override
        protected StockProfile doInBackground(String... strings) {
            String stockId = strings[0];
            StockProfile result = null;
            try {
                TradeDateUseCase tradeDateUseCase = KoinJavaComponent.get(TradeDateUseCase.class);
                // Set on the background thread and read in onPostExecute after the task completes.
                mDate = tradeDateUseCase.getLatestTradeDate().blockingGet();
                StockProfileUseCase stockProfileUseCase = KoinJavaComponent.get(StockProfileUseCase.class);
                final List<String> stockIds = Collections.singletonList(stockId);
                List<StockProfile> profiles = stockProfileUseCase.filterStock(stockIds, false).blockingGet();
                if (!profiles.isEmpty()) {
                    result = profiles.get(0);
                }

            } catch(Exception e) {
                // Any failure records this code and leaves the result null.
                mErrorCode = 1010120;
            }
            return result;
        }

        @Override
        protected void onPostExecute(StockProfile profile) {
            super.onPostExecute(profile);
            // The checks run in order: code 101 shows the no-authorisation alert, any other
            // nonzero code shows an error toast, a null profile shows the "沒有這個股票" toast, and
            // otherwise the header is filled.
            if (mErrorCode == 101) {
                ActivityExtKt.showNoAuthAlert(BrokerageChartActivity.this);
            } else if(mErrorCode != 0) {
                ErrorHandleSet.showErrorToast(BrokerageChartActivity.this, mErrorCode);
            } else if (profile == null) {
                Toast.makeText(BrokerageChartActivity.this, "沒有這個股票", Toast.LENGTH_LONG).show();
            } else {
                String dateString;
                try{
                    // mDate is in yyyyMMdd form; if it cannot be parsed, an error toast is shown
                    // and the weekday falls back to "-".
                    dateString = DateTimeConvert.ConvertToWeekDay(mDate, "yyyyMMdd");
                }catch(ParseException ex){
                    ErrorHandleSet.showErrorToast(BrokerageChartActivity.this, 1010074);
                    dateString = "-";
                }

                // Characters 4 to 6 and 6 to 8 of the yyyyMMdd string give the month and day,
                // shown as MM/DD followed by the weekday in parentheses.
                binding.textViewBrokerageChartDate.setText(String.format("%s/%s (%s)", mDate.substring(4,6), mDate.substring(6, 8), dateString));

                mStockName = profile.getStockName();
                binding.stockNameBrokerageChartTextView.setText(mStockName);
                binding.stockIdBrokerageChartTextView.setText( profile.getStockId());

                // The colour comes from the percentage change and is applied to both the price and
                // the change text.
                int color = StockUtils.getRelativePriceColor(profile.getPriceChangedPercentage());
                String price = StockUtils.formatPrice(profile.getClosePrice());

                TextView priceTextView = binding.priceBrokerageChartTextView;
                ImageView changeImageView = binding.imageViewBrokerageChartPrice;
                TextView changeTextView = binding.textViewBrokerageChartPriceChange;
                priceTextView.setText(price);
                priceTextView.setTextColor(color);
                changeTextView.setText(getPriceChangeText(profile.getPriceChanged()) + "(" + getQuoteChange(profile.getPriceChangedPercentage()) + ")");
                changeTextView.setTextColor(color);
                changeImageView.setImageResource(getQuoteChangeImgResId(profile.getPriceChangedPercentage()));
            }
        }

        private String getPriceChangeText(double priceDiff){
            // NaN shows as "-"; otherwise Double.toString is used, so 1.5 shows as "1.5".
            return !Double.isNaN(priceDiff) ? Double.toString(priceDiff) : "-";
        }

        public String getQuoteChange(double quoteChange){
            // For example, 2.3 becomes "2.3%" and NaN becomes "-".
            return !Double.isNaN(quoteChange) ? quoteChange + "%" : "-";
        }

        private int getQuoteChangeImgResId(double val){
            // Zero and positive changes get the up arrow; negative changes and NaN get the down
            // arrow.
            if (!Double.isNaN(val) && val >= 0){
                return R.drawable.fa_arrow_up;
            } else {
                return R.drawable.fa_arrow_down;
            }

        }
    }
}
