/*
 * Runs a stock's intraday panel of linked charts: a price and average-price line chart, a volume
 * bar chart beneath it, a horizontal stacked chart of bid and ask quantity per price beside it,
 * and an optional pair of investor bar charts. setChart must come first, because it stores the
 * views and builds the two event listeners that every later setup step attaches to the charts.
 * initChart then styles the charts and creates data sets that are never empty. Each
 * addEntriesToChart call refills those same data sets, recomputes the price, volume and bar-width
 * ranges, moves the overlay labels and redraws. The group price chart's price axis copies the line
 * chart's left-axis range, so the price rows track the price scale. The
 * needHighlightGroupPriceChartYMax flag carries a pending request to highlight the largest price
 * row from one update to the next, until group data is present.
 */
package module.chipk;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.GroupPriceBarDataSet;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.GroupPriceChartRenderer;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.GroupPriceStatus;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.GroupPriceStatusImageMarker;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.GroupPriceStatusTextMarker;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.RealtimeChartEventListener;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.RealtimeChartMarkerView;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.RealtimeDetailGroupPriceMarker;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.RealtimeGroupPriceChartEventListener;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.RealtimeLineChartRenderer;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.RealtimeLineDataSet;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.ScrollingLockCallback;
import com.privovio.mobilebackend.chipk.variable.GroupedPriceVolumeData;
import com.privovio.mobilebackend.chipk.variable.InvestorChartData;
import com.privovio.mobilebackend.chipk.variable.RealTimeChartData;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;

import java.util.ArrayList;
import java.util.List;

import module.StockUtils;
import module.charts.renderer.VerticalHighlighterBarChartRenderer;

public class RealTimeDetailChart {

    /**
     * Extra left offset in dp, used by the line, volume and group price charts and handed to the
     * investor chart, so all plotting areas start at the same x; setCheckChartBarLine can later
     * replace it on the line and volume charts.
     */
    static final int CHART_EXTRA_OFFSET_LEFT = 43;
    static final int CHART_EXTRA_OFFSET_RIGHT = 8;

    private static final int LABEL_TEXT_SIZE = 11;
    /**
     * Number of x slots reserved on the line and volume charts, widened by initChartData only when
     * more points arrive. It is also the fixed right-axis maximum of the group price chart.
     */
    private static final int REAL_TIME_CHART_TICK_COUNT = 272;
    /**
     * Sentinel: as a bias, setLabel leaves the label's vertical position alone; as a price in
     * updateGroupPriceStatus, it means no status of that kind was received.
     */
    private static final float BIAS_UNSET = -1f;
    private static final int TOP_CHART_EXTRA_OFFSET_TOP = 2;

    /**
     * Set when an update arrives without group data, and by startRunning; cleared, and the
     * highlight applied, on the next update that carries group data.
     */
    private boolean needHighlightGroupPriceChartYMax;
    /**
     * NaN means no offset has been given yet; setCheckChartBarLine does nothing until
     * setChartOffset stores a number.
     */
    private float chartOffsetX = Float.NaN;

    private LineChart lineChart;
    private BarChart volumeChart;
    private HorizontalBarChart groupPriceChart;

    private TextView lineTopLabel;
    private TextView lineMiddleLabel;
    private TextView lineBottomLabel;
    private TextView volumeHalfLabel;

    private RealtimeChartEventListener realTimeChartEventListener;
    private RealtimeGroupPriceChartEventListener groupPriceChartEventListener;

    private RealTimeInvestorChart realTimeInvestorChart;
    private RealtimeChartMarkerView realTimeChartMarkerView;
    private GroupPriceStatusTextMarker groupPriceStatusTextMarker;
    private GroupPriceStatusImageMarker groupPriceStatusImageMarker;
    private RealtimeDetailGroupPriceMarker realTimeDetailGroupPriceMarker;

    public void setChart(LineChart lineChart,
                         BarChart volumeChart,
                         HorizontalBarChart groupPriceChart,
                         TextView lineTopLabel,
                         TextView lineMiddleLabel,
                         TextView lineBottomLabel,
                         TextView volumeHalfLabel) {
        // Every other public method relies on these references and on the listeners built below,
        // so this must run before initChart and before the other setters that use the listeners.
        this.lineChart = lineChart;
        this.volumeChart = volumeChart;
        this.groupPriceChart = groupPriceChart;

        this.lineTopLabel = lineTopLabel;
        this.lineMiddleLabel = lineMiddleLabel;
        this.lineBottomLabel = lineBottomLabel;
        this.volumeHalfLabel = volumeHalfLabel;

        // A single listener serves the line and volume charts and is told about all three charts,
        // so a gesture on one of them can be reflected on the others.
        realTimeChartEventListener = new RealtimeChartEventListener(lineChart, volumeChart, groupPriceChart);
        realTimeChartEventListener.setLongPressFlurryEvent("\u500b\u80a1\u5373\u6642\u5206\u50f9\u5716\u67e5\u50f9");

        // The group price chart's listener works on that chart's own touch matrix, and its long
        // presses are also handed to the line chart.
        groupPriceChartEventListener = new RealtimeGroupPriceChartEventListener(groupPriceChart,
                groupPriceChart.getViewPortHandler().getMatrixTouch(), 3f);
        groupPriceChartEventListener.setLongPressHandleChart(lineChart);

        // A freshly bound panel starts with no pending highlight of the largest price row.
        needHighlightGroupPriceChartYMax = false;
    }

    public void setRealTimeInvestorChart(BarChart buyInvestorChart, BarChart sellInvestorChart) {
        // Needs lineChart and realTimeChartEventListener from setChart. It must run before
        // initChart if the investor data passed there is to be loaded, because initInvestorChart
        // skips a null investor chart.
        realTimeInvestorChart = new RealTimeInvestorChart(buyInvestorChart, sellInvestorChart, CHART_EXTRA_OFFSET_LEFT);
        realTimeInvestorChart.setHighlightHandleChart(lineChart);

        // The link goes both ways: the shared listener knows the investor chart, and the investor
        // chart forwards its touches to that same listener.
        realTimeChartEventListener.setRealTimeInvestorChart(realTimeInvestorChart);
        realTimeInvestorChart.setTouchListener(realTimeChartEventListener);
    }

    public RealTimeInvestorChart getRealTimeInvestorChart() {
        return realTimeInvestorChart;
    }

    public void setPricingTextView(TextView pricingPrice, TextView pricingTime) {
        realTimeChartEventListener.setPricingPrice(pricingPrice);
        realTimeChartEventListener.setPricingTime(pricingTime);
    }

    //點及明細時顯示的 MarkerView
    public void setGroupPriceMarker(RealtimeDetailGroupPriceMarker groupPriceMarker) {
        // The marker is stored even if setChart has not run yet; the listener only receives it
        // once it exists.
        this.realTimeDetailGroupPriceMarker = groupPriceMarker;

        if (groupPriceChartEventListener != null) {
            groupPriceChartEventListener.setGroupPriceMarker(groupPriceMarker);
        }
    }

    public void initChart(ArrayList<RealTimeChartData> realTimeChartData,
                          ArrayList<GroupedPriceVolumeData> groupPriceData,
                          ArrayList<InvestorChartData> realTimeInvestorData) {
        // clear() in the shared settings drops any earlier data, so the charts can be initialised
        // again; the data sets are therefore built only after this styling.
        initLineBarChartSharedSettings(lineChart);
        initLineBarChartSharedSettings(volumeChart);

        initRightYAxisSharedSettings(lineChart.getAxisRight());
        initRightYAxisSharedSettings(volumeChart.getAxisRight());

        initXAxisSharedSettings(lineChart.getXAxis(), false);
        initXAxisSharedSettings(volumeChart.getXAxis(), true);

        // The line chart gets its marker view here, and the group price chart its listeners,
        // before any data is attached.
        initLineChart();
        initBarChart();
        initHorizontalBarChart();

        // Always creates data sets, with placeholder entries when the input is empty, so
        // addEntriesToChart later finds sets to refill.
        initChartData(realTimeChartData);
        initGroupPriceChartData(groupPriceData);
        initInvestorChart(realTimeInvestorData);

        disableChartsLegend();

        // Until the first addEntriesToChart, the price axis spans 0 to 0 and the three price
        // labels show "-".
        initLineChartRange(lineChart.getAxisLeft());
        // A zero volume maximum puts the half-volume line at 0 and shows "0" without moving the
        // label, since setLabel gets BIAS_UNSET.
        calculateVolumeBarChartYAxisRange(0, volumeChart.getAxisLeft());

        lineChart.notifyDataSetChanged();
        lineChart.invalidate();

        volumeChart.notifyDataSetChanged();
        volumeChart.invalidate();

        groupPriceChart.notifyDataSetChanged();
        groupPriceChart.invalidate();
    }

    /**
     * Investor data is ignored when setRealTimeInvestorChart was never called.
     */
    private void initInvestorChart(ArrayList<InvestorChartData> realTimeInvestorData) {
        if (realTimeInvestorChart != null) {
            realTimeInvestorChart.initData(realTimeInvestorData);
        }
    }

    /**
     * Applied to the line and volume charts alike, so both use the same offsets, border and
     * gesture listener, and x slot i sits at the same horizontal position in each chart.
     */
    private void initLineBarChartSharedSettings(BarLineChartBase chart) {
        chart.clear();
        chart.setDrawGridBackground(false);

        Description description = new Description();
        description.setText("");
        chart.setDescription(description);

        chart.setNoDataText("");
        chart.setBorderColor(ColorCollection.CHART_AXIS_BORDER);
        chart.setBorderWidth(1f);
        chart.setDrawBorders(true);

        chart.setMinOffset(0);
        chart.setExtraRightOffset(CHART_EXTRA_OFFSET_RIGHT);
        chart.setExtraLeftOffset(CHART_EXTRA_OFFSET_LEFT);

        // The shared listener receives gestures and selections; because tap and drag highlighting
        // are turned off below, the listener decides what is highlighted.
        chart.setOnChartGestureListener(realTimeChartEventListener);
        chart.setOnChartValueSelectedListener(realTimeChartEventListener);

        chart.setHighlightPerDragEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.setDragEnabled(true);
        // All scaling is off, so neither chart can zoom away from the other and the slots stay
        // aligned.
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(false);
        chart.setScaleYEnabled(false);
        chart.setScaleXEnabled(false);
    }

    private void initRightYAxisSharedSettings(YAxis rightYAxis) {
        rightYAxis.setDrawAxisLine(false);
        rightYAxis.setDrawGridLines(false);
        rightYAxis.setDrawLabels(false);
    }

    private void initXAxisSharedSettings(XAxis xAxis, boolean isVolumeBarChart) {
        xAxis.setTextColor(ColorCollection.UNTITLED_TEXT);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // Forces exactly ten x labels, including both ends, whatever the slot count.
        xAxis.setLabelCount(10, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new TaiwanStockXAxisValueFormatter());
        xAxis.setGridColor(ColorCollection.UNTITLED_TEXT);
        xAxis.setDrawLimitLinesBehindData(true);
        xAxis.removeAllLimitLines();

        if (isVolumeBarChart) {
            // Only the volume chart gets time grid lines: five lines at slots 0, 60, 120, 180 and
            // 240 (i = 4 gives 240).
            for (int i = 0; i < 5; i++) {
                LimitLine limitLine = addXAxisLimitLine(i * 60, xAxis);
                limitLine.setLineColor(Color.parseColor("#333333"));
            }
        }
    }

    private void initLineChart() {
        // The same extra top offset is given to the group price chart, so both charts start their
        // price scale at the same height.
        lineChart.setExtraTopOffset(TOP_CHART_EXTRA_OFFSET_TOP);
        // The line chart takes no touches itself; it is reached through the volume chart, which
        // has touch enabled, and through the shared listener.
        lineChart.setTouchEnabled(false);

        RealtimeLineChartRenderer lineChartRenderer = new RealtimeLineChartRenderer(lineChart, lineChart.getAnimator(), lineChart.getViewPortHandler());
        lineChart.setRenderer(lineChartRenderer);

        realTimeChartMarkerView = new RealtimeChartMarkerView(lineChart.getContext());
        realTimeChartMarkerView.setChartView(lineChart);
        // The marker is attached both to the chart and to the listener, so the listener can update
        // the view the chart draws.
        realTimeChartEventListener.setMarkerView(realTimeChartMarkerView);
        lineChart.setMarker(realTimeChartMarkerView);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawLabels(false);

        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setDrawLimitLinesBehindData(true);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawAxisLine(false);
        yAxis.setTextColor(Color.WHITE);
        yAxis.setEnabled(true);
        // Axis labels are hidden because the prices are shown by the separate TextViews that
        // setLabel positions.
        yAxis.setDrawLabels(false);
        yAxis.setDrawTopYLabelEntry(true);
    }

    private void initBarChart() {
        // The volume chart is the only one of these charts that draws x labels, so it alone gets
        // extra bottom room.
        volumeChart.setExtraBottomOffset(8);
        volumeChart.setTouchEnabled(true);

        VerticalHighlighterBarChartRenderer barChartRenderer = new VerticalHighlighterBarChartRenderer(volumeChart, volumeChart.getAnimator(), volumeChart.getViewPortHandler());
        volumeChart.setRenderer(barChartRenderer);

        XAxis xAxis = volumeChart.getXAxis();
        xAxis.setDrawLabels(true);

        YAxis yAxis = volumeChart.getAxisLeft();
        yAxis.setTextColor(Color.WHITE);
        yAxis.setDrawLimitLinesBehindData(true);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawAxisLine(false);
        yAxis.setEnabled(true);
        yAxis.setDrawLabels(false);
        yAxis.setDrawTopYLabelEntry(true);
        yAxis.setLabelCount(1, false);
        // Bars grow from zero; only the maximum is recalculated on each update.
        yAxis.setAxisMinimum(0f);
    }

    private void initHorizontalBarChart() {
        // In this horizontal chart the x axis runs vertically and carries price, and bar length is
        // measured on the left axis, which is hidden but still given a range to scale the bars.
        groupPriceChart.setDrawGridBackground(false);

        GroupPriceChartRenderer groupPriceChartRenderer = new GroupPriceChartRenderer(groupPriceChart, groupPriceChart.getAnimator(), groupPriceChart.getViewPortHandler());
        groupPriceChart.setRenderer(groupPriceChartRenderer);

        Description description = new Description();
        description.setText("");
        groupPriceChart.setDescription(description);
        groupPriceChart.setNoDataText("");

        groupPriceChart.setDrawBorders(false);

        groupPriceChart.setMinOffset(0);
        // Uses the same left and right offsets as the other charts and the line chart's extra top
        // offset, so the price rows line up with the line chart's price scale.
        groupPriceChart.setExtraOffsets(CHART_EXTRA_OFFSET_LEFT, TOP_CHART_EXTRA_OFFSET_TOP, CHART_EXTRA_OFFSET_RIGHT, 0);

        groupPriceChart.setDragEnabled(true);

        groupPriceChart.setScaleEnabled(false);
        groupPriceChart.setDoubleTapToZoomEnabled(false);
        groupPriceChart.setPinchZoom(false);
        groupPriceChart.setScaleYEnabled(false);
        groupPriceChart.setScaleXEnabled(false);
        // A whole stacked row (bid plus ask) is highlighted as one, instead of a single segment.
        groupPriceChart.setHighlightFullBarEnabled(true);

        // Unlike the line and volume charts, dragging here moves the highlight; gestures, raw
        // touches and selections all go to the group price listener.
        groupPriceChart.setHighlightPerDragEnabled(true);
        groupPriceChart.setOnChartGestureListener(groupPriceChartEventListener);
        groupPriceChart.setOnTouchListener(groupPriceChartEventListener);
        groupPriceChart.setOnChartValueSelectedListener(groupPriceChartEventListener);

        YAxis leftYAxis = groupPriceChart.getAxisLeft();
        leftYAxis.setEnabled(false);

        XAxis xAxis = groupPriceChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);
        xAxis.setDrawLimitLinesBehindData(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.setDrawAxisLine(false);

        YAxis yAxis = groupPriceChart.getAxisRight();
        // The right axis spans 0 to 272, the same as the volume chart's default slot range, and
        // has no data on it; its five limit lines at 0, 60 and so on up to 240 repeat the volume
        // chart's time grid across this chart.
        yAxis.setAxisMaximum(REAL_TIME_CHART_TICK_COUNT);
        yAxis.setAxisMinimum(0f);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawLabels(false);
        yAxis.setDrawLimitLinesBehindData(true);
        yAxis.removeAllLimitLines();

        for (int i = 0; i < 5; i ++){
            LimitLine limitLine = addYAxisLimitLine(i * 60, yAxis);
            limitLine.setLineColor(Color.parseColor("#333333"));
        }
    }

    private void disableChartsLegend() {
        Legend lineChartLegend = lineChart.getLegend();
        Legend volumeLegend = volumeChart.getLegend();
        Legend groupPriceLegend = groupPriceChart.getLegend();

        lineChartLegend.setEnabled(false);
        volumeLegend.setEnabled(false);
        groupPriceLegend.setEnabled(false);
    }

    private void initLineChartRange(YAxis lineChartLeftAxis) {
        // A 0-to-0 range is a blank starting state; addEntriesToChart replaces it once prices
        // exist.
        lineChartLeftAxis.setAxisMaximum(0);
        lineChartLeftAxis.setAxisMinimum(0);

        // The top label gets the rising colour as text and the bottom the falling colour, with no
        // background, and only the middle label is moved, to half height.
        setLabel(lineTopLabel, "-", BIAS_UNSET, ColorCollection.PRICE_GO_UP, 0);
        setLabel(lineMiddleLabel, "-", 0.5f, Color.WHITE, 0);
        setLabel(lineBottomLabel, "-", BIAS_UNSET, ColorCollection.PRICE_GO_DOWN, 0);
    }

    public void addEntriesToChart(ArrayList<RealTimeChartData> realTimeChartData,
                                  double upperTimePrice,
                                  double lowerTimePrice,
                                  double highestPrice,
                                  double lowestPrice,
                                  double firstPrice,
                                  boolean isChipkStock,
                                  ArrayList<GroupedPriceVolumeData> groupedPriceVolumeData,
                                  List<GroupPriceStatus> groupPriceStateList) {
        // Refills the data sets created by initChart instead of replacing them, so their styling
        // is kept; it returns early when initChart has not yet attached data.
        LineData lineData = lineChart.getLineData();
        BarData volumeBarData = volumeChart.getBarData();
        BarData groupPriceBarData = groupPriceChart.getBarData();

        if (realTimeChartData == null || lineData == null || volumeBarData == null || groupPriceBarData == null) {
            return;
        }

        // Looked up by the labels given in initChartData, which must stay the same; each bar data
        // holds one set, so index 0 is used for the bars.
        ILineDataSet priceLineDataSet = lineData.getDataSetByLabel("Realtime PriceDataSet", false);
        ILineDataSet averagePriceLineDataSet = lineData.getDataSetByLabel("Realtime AveragePriceDataSet", false);
        IBarDataSet volumeBarDataSet = volumeBarData.getDataSetByIndex(0);
        IBarDataSet combineBarDataSet = groupPriceBarData.getDataSetByIndex(0);

        // All four sets are emptied, so the passed lists must hold the full current series and not
        // only new points.
        priceLineDataSet.clear();
        averagePriceLineDataSet.clear();
        volumeBarDataSet.clear();
        combineBarDataSet.clear();

        // Only the custom price data set carries a reference price; the marker view gets the same
        // value.
        if (priceLineDataSet instanceof RealtimeLineDataSet) {
            ((RealtimeLineDataSet) priceLineDataSet).setRefPrice((float) firstPrice);
            realTimeChartMarkerView.setRefPrice((float) firstPrice);
        }

        // The list index is the x slot, so points with isInit false leave a gap at their slot
        // rather than shifting later points left.
        for (int chartIndex = 0; chartIndex < realTimeChartData.size(); chartIndex++) {
            if (realTimeChartData.get(chartIndex).isInit) {
                priceLineDataSet.addEntry(new Entry(chartIndex, (float) realTimeChartData.get(chartIndex).closePrice));
                averagePriceLineDataSet.addEntry(new Entry(chartIndex, (float) realTimeChartData.get(chartIndex).averagePrice));
                volumeBarDataSet.addEntry(new BarEntry(chartIndex, realTimeChartData.get(chartIndex).volume));
            }
        }

        long totalVolume = 0;
        // Stays at Float.MAX_VALUE when there are fewer than two group rows, so the bar width then
        // falls back to the other two bounds.
        float tick = Float.MAX_VALUE;
        if (groupedPriceVolumeData != null) {
            float previousPrice = Float.MAX_VALUE;
            // Walks the list from the end, and tick becomes the smallest gap between neighbouring
            // rows in that order: for input prices 10.2, 10.1, 10.0 the gaps are 0.1 and 0.1, so
            // tick = 0.1.
            for (int i = groupedPriceVolumeData.size() - 1; i >= 0; i--) {
                GroupedPriceVolumeData data = groupedPriceVolumeData.get(i);
                if (data != null) {
                    float currentPrice = (float) data.getPrice();
                    // Each price row is one stacked bar, bid first and ask second, matching the
                    // two stack colours set in initGroupPriceChartData; totalVolume adds both
                    // quantities of every row.
                    combineBarDataSet.addEntry(new BarEntry(currentPrice, new float[]{data.getBidQty(), data.getAskQty()}));
                    totalVolume = totalVolume + data.getBidQty() + data.getAskQty();

                    if (previousPrice != Float.MAX_VALUE) {
                        float dif = currentPrice - previousPrice;
                        if (dif < tick) {
                            tick = dif;
                        }
                    }
                    previousPrice = (float) data.getPrice();
                }
            }

            if (realTimeDetailGroupPriceMarker != null) {
                realTimeDetailGroupPriceMarker.setTotalVolume(totalVolume);
            }

            // A pending highlight request is used up on the first update that carries group data.
            if (needHighlightGroupPriceChartYMax) {
                needHighlightGroupPriceChartYMax = false;
                highlightGroupPriceChartYMax();
            }
        } else {
            // With no group data the current highlight is cleared, and the largest row is
            // highlighted again once data arrives.
            needHighlightGroupPriceChartYMax = true;
            groupPriceChart.highlightValue(null, true);
        }

        //calculate Y max, Y min
        if (priceLineDataSet.getEntryCount() == 0) {
            // With no price points yet, the range is built around the first price and the high and
            // low bounds; otherwise the observed range decides it.
            initLineChartYAxisRange(firstPrice, highestPrice, lowestPrice, lineChart.getAxisLeft(), isChipkStock);
        } else {
            calculateLineChartYAxisRange(upperTimePrice, lowerTimePrice, firstPrice, highestPrice, lowestPrice, lineChart.getAxisLeft(), isChipkStock);
        }

        // The volume axis top equals the tallest bar in the refilled set.
        calculateVolumeBarChartYAxisRange(volumeChart.getBarData().getDataSetByIndex(0).getYMax(), volumeChart.getAxisLeft());

        // Must follow the price range step, so the price axis copies the final range of the line
        // chart.
        calculateGroupPriceChartXAxisRange(lineChart.getAxisLeft(), groupPriceChart.getXAxis());
        // The largest bar width is one eleventh of the price span: for a range of 10.0 to 11.0
        // that is about 0.0909, and if both tick bounds are larger the bars get 0.0909 × 0.7 ≈
        // 0.064.
        calculateGroupPriceBarWidth(lowerTimePrice, tick, groupPriceBarData,
                (groupPriceChart.getXAxis().mAxisMaximum - groupPriceChart.getXAxis().mAxisMinimum) / 11f);

        // Entries were added to the set directly, so its min and max must be recomputed before
        // getYMax is read.
        combineBarDataSet.calcMinMax();

        YAxis groupPriceYAxis = groupPriceChart.getAxisLeft();
        groupPriceYAxis.setAxisMinimum(0f);
        // 306/270 leaves headroom: a largest row of 270 gives an axis of 306, so the longest bar
        // fills about 88% of the width.
        groupPriceYAxis.setAxisMaximum(combineBarDataSet.getYMax() * 306 / 270f);

        // Each chart is told about the changed data before any redraw, so its axes and pixel
        // mapping match the new ranges; updateGroupPriceStatus below converts prices to pixels
        // with that mapping.
        lineChart.notifyDataSetChanged();
        volumeChart.notifyDataSetChanged();
        groupPriceChart.notifyDataSetChanged();

        lineChart.invalidate();
        volumeChart.invalidate();
        groupPriceChart.invalidate();

        //更新支撐壓力文字框
        updateGroupPriceStatus(groupPriceStateList);

        // Existing highlights are applied again so markers and listeners show the refreshed values
        // at the same spot.
        Highlight lineChartHighlight[] = lineChart.getHighlighted();
        if (lineChartHighlight != null && lineChartHighlight.length != 0) {
            lineChart.highlightValue(lineChartHighlight[0], true);
        }

        Highlight groupPriceHighlight[] = groupPriceChart.getHighlighted();
        if (groupPriceHighlight != null && groupPriceHighlight.length != 0) {
            groupPriceChart.highlightValue(groupPriceHighlight[0], true);
        }
    }

    public void updateGroupPriceStatus(List<GroupPriceStatus> groupPriceStateList) {
        // A null list resets the text markers and hides all three images; otherwise, for each
        // status kind the last matching entry wins, and a missing kind shows "-" and hides its
        // image.
        if (groupPriceStateList != null) {
            double resistancePrice = BIAS_UNSET;
            double supportPrice = BIAS_UNSET;
            double averagePrice = BIAS_UNSET;

            for (GroupPriceStatus statusData : groupPriceStateList) {
                switch (statusData.getStatus()) {
                    case RESISTANCE:
                        resistancePrice = statusData.getPrice();
                        break;
                    case SUPPORT:
                        supportPrice = statusData.getPrice();
                        break;
                    case AVERAGE:
                        averagePrice = statusData.getPrice();
                        break;
                }
            }

            if (groupPriceStatusTextMarker != null) {
                groupPriceStatusTextMarker.updateMarker(
                        groupPriceStatusTextMarker.getResistanceValueTextView(),
                        resistancePrice == BIAS_UNSET ? "-" : StockUtils.formatPrice(resistancePrice));
                groupPriceStatusTextMarker.updateMarker(groupPriceStatusTextMarker.getSupportValueTextView(),
                        supportPrice == BIAS_UNSET ? "-" : StockUtils.formatPrice(supportPrice));
                groupPriceStatusTextMarker.updateMarker(groupPriceStatusTextMarker.getAverageValueTextView(),
                        averagePrice == BIAS_UNSET ? "-" : StockUtils.formatPrice(averagePrice));
            }

            // Images are placed from the line chart's price-to-pixel mapping, so this should
            // follow the range update and notifyDataSetChanged.
            if (groupPriceStatusImageMarker != null && lineChart != null) {
                groupPriceStatusImageMarker.setStatus(groupPriceStateList);

                ImageView resistanceIv = groupPriceStatusImageMarker.getResistanceImageView();
                ImageView supportIv = groupPriceStatusImageMarker.getSupportImageView();
                ImageView averageIv = groupPriceStatusImageMarker.getAverageImageView();

                if (resistancePrice != BIAS_UNSET) {
                    // Only the price is converted: x is fixed at 0, and the resulting point is
                    // passed on to update the image's top margin.
                    MPPointD resistancePoint = lineChart.getPixelForValues(0, (float) resistancePrice, YAxis.AxisDependency.LEFT);
                    groupPriceStatusImageMarker.updateTopMargin(resistanceIv, resistancePoint);
                    groupPriceStatusImageMarker.showMarker(resistanceIv);
                } else {
                    groupPriceStatusImageMarker.hideMarker(resistanceIv);
                }

                if (supportPrice != BIAS_UNSET) {
                    MPPointD supportPoint = lineChart.getPixelForValues(0, (float) supportPrice, YAxis.AxisDependency.LEFT);
                    groupPriceStatusImageMarker.updateTopMargin(supportIv, supportPoint);
                    groupPriceStatusImageMarker.showMarker(supportIv);
                } else {
                    groupPriceStatusImageMarker.hideMarker(supportIv);
                }

                if (averagePrice != BIAS_UNSET) {
                    MPPointD averagePoint = lineChart.getPixelForValues(0, (float) averagePrice, YAxis.AxisDependency.LEFT);
                    groupPriceStatusImageMarker.updateTopMargin(averageIv, averagePoint);
                    groupPriceStatusImageMarker.showMarker(averageIv);
                } else {
                    groupPriceStatusImageMarker.hideMarker(averageIv);
                }
            }
        } else {
            if (groupPriceStatusTextMarker != null) {
                groupPriceStatusTextMarker.initValue();
            }

            if (groupPriceStatusImageMarker != null) {
                groupPriceStatusImageMarker.hideMarker(groupPriceStatusImageMarker.getResistanceImageView());
                groupPriceStatusImageMarker.hideMarker(groupPriceStatusImageMarker.getSupportImageView());
                groupPriceStatusImageMarker.hideMarker(groupPriceStatusImageMarker.getAverageImageView());
            }
        }
    }

    public void highlightGroupPriceChartYMax() {
        // Finds the first entry whose bid-plus-ask sum equals the set's maximum; if several rows
        // tie, the one earliest in entry order is chosen.
        if(groupPriceChart == null) {
            return;
        }
        BarData barData = groupPriceChart.getBarData();

        if(barData == null || barData.getDataSetCount() == 0) {
            return;
        }
        IBarDataSet dataSet = barData.getDataSetByIndex(0);

        // Only a concrete BarDataSet is searched, since its entry list is needed; other set types
        // are left unhighlighted.
        if(dataSet instanceof BarDataSet) {
            float max = dataSet.getYMax();
            for(BarEntry entry : ((BarDataSet) dataSet).getValues()) {
                if(entry.getPositiveSum() == max) {
                    // Highlights by price on data set 0 and notifies the listener, so the group
                    // price listener reacts as it would to a user selection.
                    groupPriceChart.highlightValue(entry.getX(), 0, true);
                    break;
                }
            }
        }
    }

    private void calculateGroupPriceBarWidth(double previousPrice,
                                             float minPriceDifferFromPreviousPrice,
                                             BarData groupPriceBarData,
                                             float maxBarWidth) {
        // The step is the smaller of the tick StockUtils gives for the price and the smallest gap
        // between rows, capped by maxBarWidth; 70% of it is used, so neighbouring rows keep a gap
        // between them.
        float priceTick = (float) Math.min(StockUtils.getPreviousTick(previousPrice), minPriceDifferFromPreviousPrice);
        float barWidth = priceTick > maxBarWidth ? maxBarWidth : priceTick;

        groupPriceBarData.setBarWidth(barWidth * 0.7f);
    }

    private void calculateGroupPriceChartXAxisRange(YAxis priceYAxis, XAxis groupPriceXAxis) {
        // Copies the explicit range set on the line chart, so a price sits at the same height in
        // both charts.
        groupPriceXAxis.setAxisMaximum(priceYAxis.getAxisMaximum());
        groupPriceXAxis.setAxisMinimum(priceYAxis.getAxisMinimum());
    }

    private void initChartData(ArrayList<RealTimeChartData> realTimeChartData) {
        // Builds fresh sets from the full list; an x slot with isInit false gets no entry.
        ArrayList<Entry> priceEntries = new ArrayList<>();
        ArrayList<Entry> averagePriceEntries = new ArrayList<>();
        ArrayList<BarEntry> volumeBarEntries = new ArrayList<>();

        for (int i = 0; i < realTimeChartData.size(); i++) {
            if (realTimeChartData.get(i).isInit) {
                priceEntries.add(new Entry(i, (float) realTimeChartData.get(i).closePrice));
                averagePriceEntries.add(new Entry(i, (float) realTimeChartData.get(i).averagePrice));
                volumeBarEntries.add(new BarEntry(i, realTimeChartData.get(i).volume));
            }
        }
        //防範資料筆數為零
        if (priceEntries.size() == 0) {
            // A single zero point keeps the price and volume sets non-empty; the average set may
            // stay empty.
            priceEntries.add(new Entry(0, 0));
            volumeBarEntries.add(new BarEntry(0, 0));
        }

        //設定 價格 dataSet
        LineDataSet priceLineDataSet = new RealtimeLineDataSet(priceEntries, "Realtime PriceDataSet");
        // The label given to this set is the key addEntriesToChart uses to find it again.
        priceLineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        priceLineDataSet.setLineWidth(1f);
        priceLineDataSet.setDrawCircles(false);
        priceLineDataSet.setFillAlpha(65);
        priceLineDataSet.setDrawCircleHole(false);
        priceLineDataSet.setDrawValues(false);
        priceLineDataSet.setDrawFilled(false);
        priceLineDataSet.setHighLightColor(ColorCollection.CHART_HIGHTER);

        //設定 均價 dataSet
        LineDataSet averagePriceLineDataSet = new LineDataSet(averagePriceEntries, "Realtime AveragePriceDataSet");
        // Highlighting is off for the average line, so selections land on the price line.
        averagePriceLineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        averagePriceLineDataSet.setLineWidth(1f);
        averagePriceLineDataSet.setDrawCircles(false);
        averagePriceLineDataSet.setDrawCircleHole(false);
        averagePriceLineDataSet.setDrawValues(false);
        averagePriceLineDataSet.setDrawFilled(false);
        averagePriceLineDataSet.setHighlightEnabled(false);
        averagePriceLineDataSet.setColor(ColorCollection.AVERAGE_LINE);

        // The average set is listed before the price set in the line data.
        LineData lineData = new LineData(averagePriceLineDataSet, priceLineDataSet);

        //初始化成交量的資料
        BarDataSet volumeBarDataSet = new BarDataSet(volumeBarEntries, "Realtime VolumeDataSet");
        // This set is looked up later by index 0, not by its label.
        volumeBarDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        volumeBarDataSet.setColor(Color.parseColor("#3494d7"));
        volumeBarDataSet.setDrawValues(false);
        volumeBarDataSet.setHighLightColor(ColorCollection.CHART_HIGHTER);
        BarData volumeBarData = new BarData(volumeBarDataSet);

        // Example: 300 points widen both charts to 300 slots; up to 272 points keep 272, so the
        // line stays partly empty early in the session.
        int axisMaximum = REAL_TIME_CHART_TICK_COUNT;
        if (realTimeChartData.size() > axisMaximum) {
            axisMaximum = realTimeChartData.size();
        }

        lineChart.getXAxis().setAxisMaximum(axisMaximum);
        lineChart.getXAxis().setAxisMinimum(0);
        lineChart.setData(lineData);

        volumeChart.getXAxis().setAxisMaximum(axisMaximum);
        volumeChart.getXAxis().setAxisMinimum(0);
        volumeChart.setData(volumeBarData);
    }

    private void initGroupPriceChartData(ArrayList<GroupedPriceVolumeData> groupPriceData) {
        // Rows are added in reverse list order, the same order addEntriesToChart uses when
        // refilling.
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        if (groupPriceData != null) {
            for (int i = groupPriceData.size() - 1; i >= 0 ; i--) {
                GroupedPriceVolumeData data = groupPriceData.get(i);
                if (data != null) {
                    float price = (float) data.getPrice();    // Price
                    float buyQty = data.getBidQty();  // 買盤量(Bid_qty)
                    float sellQty = data.getAskQty(); // 賣盤量(Ask_qty)

                    BarEntry entry = new BarEntry(price, new float[]{buyQty, sellQty});
                    entries.add(entry);
                }
            }
        }

        if (entries.size() == 0) {
            // An empty input gets one zero-quantity row at price 0, so the set exists for later
            // refills.
            entries.add(new BarEntry(0, new float[]{0, 0}));
        }

        BarDataSet set = new GroupPriceBarDataSet(entries, "groupPrice");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setDrawValues(false);
        // Two colours for the two stack segments, bid first and ask second, in the order the
        // entries hold them.
        set.setColors(new int[]{Color.parseColor("#3044a5a2"), Color.parseColor("#3Ae63c41")});
        set.setHighLightAlpha(255);

        BarData combineBarChartData = new BarData(set);
        groupPriceChart.getAxisLeft().setAxisMinimum(0f);
        // With only the placeholder row the maximum is 0, so the bar axis is 0 to 0 until real
        // data arrives.
        groupPriceChart.getAxisLeft().setAxisMaximum(combineBarChartData.getYMax() * 306 / 270f);
        groupPriceChart.setData(combineBarChartData);
    }

    private void initLineChartYAxisRange(double refPrice,
                                         double upperTimePrice,
                                         double lowerTimePrice,
                                         YAxis lineChartLeftAxis,
                                         boolean isChipkStock) {
        // Stocks with isChipkStock set start one tick above and below the reference price; other
        // stocks use the given high and low bounds directly.
        double upperLimitPrice = StockUtils.getNextTickPrice(refPrice); //上限
        double lowerLimitPrice = StockUtils.getPreviousTickPrice(refPrice);    //下限

        if (!isChipkStock) {
            upperLimitPrice = upperTimePrice;
            lowerLimitPrice = lowerTimePrice;
        }

        // The whole block is skipped when the two bounds are equal (for example both 0), which
        // also avoids a zero divisor in the middle-label bias; the axis then keeps its previous
        // range.
        if (lowerTimePrice != upperTimePrice) {
            //set top value
            if (upperLimitPrice >= upperTimePrice || Math.abs(upperLimitPrice - upperTimePrice) < 0.001) {
                //set max
                lineChartLeftAxis.setAxisMaximum((float) upperTimePrice);

                //set label
                setLabel(lineTopLabel, StockUtils.formatPrice(upperTimePrice), BIAS_UNSET, Color.WHITE, ColorCollection.PRICE_GO_UP);

                // Once the limit reaches the upper bound (within 0.001, for float rounding), the
                // top is pinned to that bound, shown as white text on the rising colour.
                upperLimitPrice = upperTimePrice;
            } else if (upperLimitPrice <= refPrice || Math.abs(upperLimitPrice - refPrice) < 0.001) {
                //set max
                lineChartLeftAxis.setAxisMaximum((float) refPrice);

                //set label
                setLabel(lineTopLabel, StockUtils.formatPrice(refPrice), BIAS_UNSET, Color.WHITE, 0);

                // A limit at or below the reference price puts the top at the reference price, in
                // white with no background.
                upperLimitPrice = refPrice;
            } else {
                // Otherwise the limit itself is the top, shown in the rising colour without
                // background.
                lineChartLeftAxis.setAxisMaximum((float) upperLimitPrice);

                //set label
                setLabel(lineTopLabel, StockUtils.formatPrice(upperLimitPrice), BIAS_UNSET, ColorCollection.PRICE_GO_UP, 0);
            }

            //set bottom value
            if (lowerLimitPrice <= lowerTimePrice || Math.abs(lowerLimitPrice - lowerTimePrice) < 0.001) {
                //set min
                lineChartLeftAxis.setAxisMinimum((float) lowerTimePrice);

                //set label
                setLabel(lineBottomLabel, StockUtils.formatPrice(lowerTimePrice), BIAS_UNSET, Color.WHITE, ColorCollection.PRICE_GO_DOWN);

                // The bottom follows the same three cases as the top, mirrored: the bound in white
                // on the falling colour, then the reference price, then the limit in the falling
                // colour.
                lowerLimitPrice = lowerTimePrice;
            } else if (lowerLimitPrice >= refPrice || Math.abs(lowerLimitPrice - refPrice) < 0.001) {
                //set min
                lineChartLeftAxis.setAxisMinimum((float) refPrice);

                //set label
                setLabel(lineBottomLabel, StockUtils.formatPrice(refPrice), BIAS_UNSET, Color.WHITE, 0);

                lowerLimitPrice = refPrice;
            } else {
                //set min
                lineChartLeftAxis.setAxisMinimum((float) lowerLimitPrice);
                //set label
                setLabel(lineBottomLabel, StockUtils.formatPrice(lowerLimitPrice), BIAS_UNSET, ColorCollection.PRICE_GO_DOWN, 0);

            }

            // Removes old lines first so repeated calls do not stack reference lines.
            lineChartLeftAxis.removeAllLimitLines();
            // The reference line and middle label appear only when the price is strictly inside
            // the range; bias = (top − ref) / (top − bottom), so top 11, bottom 9 and ref 10 give
            // 0.5, the vertical middle.
            if (upperLimitPrice != refPrice && lowerLimitPrice != refPrice) {
                // add limit line
                addYAxisLimitLine((float) refPrice, lineChartLeftAxis);
                //set label
                setLabel(lineMiddleLabel, StockUtils.formatPrice(refPrice), (float) ((upperLimitPrice - refPrice) / (upperLimitPrice - lowerLimitPrice)), Color.WHITE, 0);
            } else {
                // An empty text clears the middle label but leaves its position unchanged.
                setLabel(lineMiddleLabel, "", BIAS_UNSET, Color.WHITE, 0);
            }
        }
    }

    private void calculateLineChartYAxisRange(double maxPrice,
                                              double minPrice,
                                              double refPrice,
                                              double upperTimePrice,
                                              double lowerTimePrice,
                                              YAxis lineChartLeftAxis,
                                              boolean isChipkStock) {
        // Follows the same rules as initLineChartYAxisRange, but for isChipkStock the limits are
        // one tick beyond the first two arguments: if getNextTickPrice(10.3) returns 10.35 and the
        // upper bound is 11, the top becomes 10.35 in the rising colour.
        double upperLimitPrice = StockUtils.getNextTickPrice(maxPrice); //上限
        double lowerLimitPrice = StockUtils.getPreviousTickPrice(minPrice);    //下限

        if (!isChipkStock) {
            upperLimitPrice = upperTimePrice;
            lowerLimitPrice = lowerTimePrice;
        }

        // Equal bounds skip the whole update, as in initLineChartYAxisRange.
        if (lowerTimePrice != upperTimePrice) {
            //set top value
            if (upperLimitPrice >= upperTimePrice || Math.abs(upperLimitPrice - upperTimePrice) < 0.001) {
                //set max
                lineChartLeftAxis.setAxisMaximum((float) upperTimePrice);

                //set label
                setLabel(lineTopLabel, StockUtils.formatPrice(upperTimePrice), BIAS_UNSET, Color.WHITE, ColorCollection.PRICE_GO_UP);

                // Pinning the limit to the chosen top and bottom here makes the middle-label test
                // and bias below use the values actually applied to the axis.
                upperLimitPrice = upperTimePrice;
            } else if (upperLimitPrice <= refPrice || Math.abs(upperLimitPrice - refPrice) < 0.001) {
                //set max
                lineChartLeftAxis.setAxisMaximum((float) refPrice);

                //set label
                setLabel(lineTopLabel, StockUtils.formatPrice(refPrice), BIAS_UNSET, Color.WHITE, 0);

                upperLimitPrice = refPrice;
            } else {
                //set max
                lineChartLeftAxis.setAxisMaximum((float) upperLimitPrice);

                //set label
                setLabel(lineTopLabel, StockUtils.formatPrice(upperLimitPrice), BIAS_UNSET, ColorCollection.PRICE_GO_UP, 0);
            }

            //set bottom value
            if (lowerLimitPrice <= lowerTimePrice || Math.abs(lowerLimitPrice - lowerTimePrice) < 0.001) {
                //set min
                lineChartLeftAxis.setAxisMinimum((float) lowerTimePrice);

                //set label
                setLabel(lineBottomLabel, StockUtils.formatPrice(lowerTimePrice), BIAS_UNSET, Color.WHITE, ColorCollection.PRICE_GO_DOWN);

                // The bottom mirrors the top: the lower bound, then the reference price, then the
                // limit itself.
                lowerLimitPrice = lowerTimePrice;
            } else if (lowerLimitPrice >= refPrice || Math.abs(lowerLimitPrice - refPrice) < 0.001) {
                //set min
                lineChartLeftAxis.setAxisMinimum((float) refPrice);

                //set label
                setLabel(lineBottomLabel, StockUtils.formatPrice(refPrice), BIAS_UNSET, Color.WHITE, 0);

                lowerLimitPrice = refPrice;
            } else {
                //set min
                lineChartLeftAxis.setAxisMinimum((float) lowerLimitPrice);

                //set label
                setLabel(lineBottomLabel, StockUtils.formatPrice(lowerLimitPrice), BIAS_UNSET, ColorCollection.PRICE_GO_DOWN, 0);
            }

            // Here the reference line is drawn as a horizontal line across the group price chart
            // at the reference price, and the line chart's left axis is left without limit lines.
            lineChartLeftAxis.removeAllLimitLines();
            if (upperLimitPrice != refPrice && lowerLimitPrice != refPrice) {
                // add limit line
                if (groupPriceChart != null) {
                    XAxis groupPriceXAxis = groupPriceChart.getXAxis();
                    // The group price chart's x-axis lines are cleared first, so only one
                    // reference line remains.
                    groupPriceXAxis.removeAllLimitLines();
                    addXAxisLimitLine((float) refPrice, groupPriceXAxis);
                }
                //set label
                setLabel(lineMiddleLabel, StockUtils.formatPrice(refPrice), (float) ((upperLimitPrice - refPrice) / (upperLimitPrice - lowerLimitPrice)), Color.WHITE, 0);
            } else {
                // The reference price sits on an edge, so the middle label is blanked.
                setLabel(lineMiddleLabel, "", BIAS_UNSET, Color.WHITE, 0);
            }
        }
    }

    private void calculateVolumeBarChartYAxisRange(float volumeTickMax, YAxis volumeBarChartLeftAxis) {
        //N = floor(Ymax / 2)
        volumeBarChartLeftAxis.setAxisMaximum(volumeTickMax);

        volumeBarChartLeftAxis.removeAllLimitLines();
        // Example: a maximum of 1234 gives a line at 617 and bias 1 − 617/1234 = 0.5; a maximum of
        // 5 gives 2 and bias 0.6, slightly below the middle because of the truncation.
        int limit = (int) (volumeTickMax / 2);

        LimitLine limitLaneLine = addYAxisLimitLine(limit, volumeBarChartLeftAxis);
        limitLaneLine.setLineColor(Color.parseColor("#333333"));

        // The division is done in float because volumeTickMax is a float; a zero maximum leaves
        // the label where it is, since the bias would be undefined.
        setLabel(volumeHalfLabel, String.valueOf(limit), volumeTickMax == 0 ? BIAS_UNSET : 1 - limit / volumeTickMax, Color.parseColor("#2f81ba"), 0);
    }

    private void setLabel(TextView label, String text, float bias, int textColor, int backgroundColor) {
        // Labels are optional, so a view that was never bound is skipped.
        if (label == null) {
            return;
        }

        if (TextUtils.isEmpty(text)) {
            label.setText("");
        } else {
            // Non-empty text is sized to LABEL_TEXT_SIZE through CommonMethod; empty text is set
            // plainly.
            label.setText(CommonMethod.getAbsoluteSizeSpan(text, LABEL_TEXT_SIZE, true));
        }

        label.setTextColor(textColor);
        // The background is always set, so a colour of 0 clears a background left by an earlier
        // call.
        label.setBackgroundColor(backgroundColor);

        // Bias 0 puts the label at the top of its constraints and 1 at the bottom; it is applied
        // only inside a ConstraintLayout, by cloning the parent's constraints, changing this one
        // view and applying them back.
        if (bias != BIAS_UNSET && label.getParent() instanceof ConstraintLayout) {
            ConstraintLayout clRoot = (ConstraintLayout) label.getParent();
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(clRoot);
            constraintSet.setVerticalBias(label.getId(), bias);
            constraintSet.applyTo(clRoot);
        }
    }

    private LimitLine addXAxisLimitLine(float limit, XAxis xAxis) {
        // Returns the line so callers can change its colour after it is added.
        LimitLine limitLaneLine = new LimitLine(limit);
        limitLaneLine.setLineWidth(0.3f);
        limitLaneLine.setLineColor(ColorCollection.UNTITLED_TEXT);
        xAxis.addLimitLine(limitLaneLine);

        return limitLaneLine;
    }

    private LimitLine addYAxisLimitLine(float limit, YAxis yAxis) {
        LimitLine limitLaneLine = new LimitLine(limit);
        limitLaneLine.setLineWidth(0.3f);
        limitLaneLine.setLineColor(ColorCollection.UNTITLED_TEXT);
        yAxis.addLimitLine(limitLaneLine);

        return limitLaneLine;
    }

    public void setScrollingLockCallback(ScrollingLockCallback scrollingLockCallback) {
        // Does nothing before setChart has created the listener.
        if (realTimeChartEventListener != null) {
            realTimeChartEventListener.setScrollingLockCallback(scrollingLockCallback);
        }
    }

    public void addEntriesToChart(ArrayList<InvestorChartData> investorChartData) {
        // Investor updates are dropped until setRealTimeInvestorChart has been called.
        if (realTimeInvestorChart != null) {
            realTimeInvestorChart.addEntriesToChart(investorChartData);
        }
    }

    public void setGroupPriceStatusText(GroupPriceStatusTextMarker groupPriceStatusTextMarker) {
        this.groupPriceStatusTextMarker = groupPriceStatusTextMarker;
    }

    public void setGroupPriceStatusMarker(GroupPriceStatusImageMarker groupPriceStatusImageMarker) {
        // The listener is dereferenced without a check, so setChart must have run first.
        this.groupPriceStatusImageMarker = groupPriceStatusImageMarker;
        groupPriceChartEventListener.setStatusImageMarker(groupPriceStatusImageMarker);
    }

    /**
     * The realtime tab lines the investor bars up under its total-volume text: the text's x (px)
     * becomes the left offset of the line and volume charts, applied by setCheckChartBarLine.
     */
    public void setChartOffset(float offsetX) {
        chartOffsetX = offsetX;
    }

    /** Applies the offset set by setChartOffset and redraws the charts on it. */
    public void setCheckChartBarLine() {
        // Stops when no offset has been set yet or the charts are not bound.
        if (Float.isNaN(chartOffsetX) || lineChart == null || volumeChart == null) {
            return;
        }
        // The stored offset is in pixels and the chart offsets are given in dp, so it is converted
        // first; only the line and volume charts move, not the group price chart.
        float offsetDp = com.github.mikephil.charting.utils.Utils.convertPixelsToDp(chartOffsetX);
        lineChart.setExtraLeftOffset(offsetDp);
        volumeChart.setExtraLeftOffset(offsetDp);
        invalidateChartList();
    }

    /** Redraws every chart of the panel, after it was laid out again. */
    public void invalidateChartList() {
        // All three charts are recalculated and redrawn, and unbound ones are skipped.
        for (com.github.mikephil.charting.charts.Chart<?> chart : new com.github.mikephil.charting.charts.Chart<?>[]{lineChart, volumeChart, groupPriceChart}) {
            if (chart != null) {
                chart.notifyDataSetChanged();
                chart.invalidate();
            }
        }
    }

    /** The first opening of the panel starts on the price row with the largest volume. */
    public void startRunning() {
        // The flag stays set even when the highlight succeeds now, so the next update with group
        // data highlights the largest row again; with no data yet, that update is the first time
        // it applies.
        needHighlightGroupPriceChartYMax = true;
        highlightGroupPriceChartYMax();
    }
}
