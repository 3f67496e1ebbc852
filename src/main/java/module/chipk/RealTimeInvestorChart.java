/*
 * Drives two bar charts, one for major-investor and one for retail-investor net buy/sell
 * quantities, from a list of InvestorChartData records. The constructor styles both charts.
 * initData or addEntriesToChart then turns the records into BarData through getBarData and
 * getBarEntries, sets each y-axis range and fills the optional top and bottom label views. The
 * highlight methods select the same x on both charts and rewrite the marker text views from the
 * record at that x. The label views (setChartYAxisTextView), calculateSpaceTop and the marker
 * views should be set before data arrives, and highlighting reads investorData, so data must be
 * loaded first.
 */
package module.chipk;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.RealtimeChartEventListener;
import com.privovio.mobilebackend.chipk.variable.InvestorChartData;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import module.SharedPreferencesManager;
import module.charts.renderer.VerticalHighlighterBarChartRenderer;

public class RealTimeInvestorChart {
    public static final int MAJOR_INVESTOR_CHART = 1;
    public static final int RETAIL_INVESTOR_CHART = 2;
    /**
     * Sentinel meaning calculateSpaceTop has not yet measured the top label, so the y-axis maximum
     * is the data maximum with no extra room.
     */
    private final static float Y_AXIS_SPACE_TOP_UNSET = -1f;
    // major chart
    private BarChart majorChart;
    // retail chart
    private BarChart retailChart;
    private final static String MAJOR_INVESTOR_DATA_SET_LABEL = "MajorInvestorDataSet";
    private final static String MAJOR_INVESTOR_MINUTE_INDIVIDUAL_DATA_SET_LABEL = "MajorInvestorMinuteIndividualDataSet";
    private final static String RETAIL_INVESTOR_DATA_SET_LABEL = "RetailInvestorDataSet";
    /**
     * Minimum x-axis span that initData gives both charts, even when there are fewer records.
     */
    private static final int REAL_TIME_CHART_TICK_COUNT = 272;
    /**
     * Entries sit at consecutive integer x values, so a width of 1 makes adjacent bars fill their
     * slots with no gap.
     */
    private final static float BAR_WIDTH = 1f;
    /**
     * Kept so reloadData can rebuild the charts and so the marker text can look up the record
     * whose list index equals a highlighted x.
     */
    private List<InvestorChartData> investorData;
    private boolean enableMinuteIndividualBar;
    private float yAxisSpaceTop;
    private static final int LABEL_TEXT_SIZE = 11;
    /**
     * Applied as the extra left offset of both charts in initChart.
     */
    private final int LEFT_EXTRA_OFFSET;
    private TextView majorTotalQtyTextView, majorQtyTextView, retailTotalQtyTextView;
    /**
     * Chart that receives selections forwarded from both charts' value-selected listeners; nothing
     * is forwarded while it is null.
     */
    private Chart highlightHandleChart;
    /**
     * Pattern "#" prints the y-axis labels as whole numbers, for example 200.0 as 200.
     */
    private DecimalFormat labelDecimalFormat;

    /**
     * Source-only marker for int parameters that take MAJOR_INVESTOR_CHART or
     * RETAIL_INVESTOR_CHART; it declares no value set, so the compiler checks nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface InvestorChart{

    }

    /**
     * Optional label views for each chart's y-axis maximum and minimum; each pair is written only
     * when both of its views are non-null.
     */
    private TextView majorYAxisBottomText, majorYAxisTopText, retailYAxisBottomText, retailYAxisTopText;

    public RealTimeInvestorChart(BarChart majorChart, BarChart retailChart, int left_extra_offset) {
        // The persisted preference chooses between the per-minute and the cumulative major bars
        // until setShowMinuteIndividualBar changes it.
        enableMinuteIndividualBar = SharedPreferencesManager.getInstance().getEnableInvestorIndividualBar();
        this.majorChart = majorChart;
        this.retailChart = retailChart;
        yAxisSpaceTop = Y_AXIS_SPACE_TOP_UNSET;
        // This must be assigned before init(), because initChart reads it for the left offset.
        this.LEFT_EXTRA_OFFSET = left_extra_offset;
        labelDecimalFormat = new DecimalFormat("#");
        init();
    }

    private void init() {
        initChart(majorChart);
        initChart(retailChart);
    }

    /**
     * Gives one chart a fixed look: no description or no-data text, borders, tap and drag
     * highlighting with all zooming off, hidden axis labels, and a left axis that draws a zero
     * line.
     */
    private void initChart(BarChart chart) {
        if(null == chart){
            return;
        }
        chart.setDrawGridBackground(false);
        Description desc = new Description();
        desc.setText("");
        chart.setDescription(desc);
        chart.setNoDataText("");
        // The custom renderer draws the highlight for a selected bar; the chart's own animator and
        // viewport handler are passed so it draws in the chart's coordinates.
        chart.setRenderer(new VerticalHighlighterBarChartRenderer(chart, chart.getAnimator(), chart.getViewPortHandler()));
        chart.setBorderColor(ColorCollection.CHART_AXIS_BORDER);
        chart.setBorderWidth(1f);
        chart.setDrawBorders(true);
        chart.setMinOffset(0f);
        chart.setExtraRightOffset(8f);
        chart.setExtraLeftOffset(LEFT_EXTRA_OFFSET);
        chart.setHighlightPerTapEnabled(true);
        chart.setDragEnabled(true);
        chart.setTouchEnabled(true);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(false);
        chart.setScaleYEnabled(false);
        chart.setScaleXEnabled(false);

        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setDrawAxisLine(false);
        yAxisRight.setDrawGridLines(false);
        yAxisRight.setDrawLabels(false);

        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setDrawLimitLinesBehindData(true);
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setDrawAxisLine(false);
        yAxisLeft.setTextColor(Color.WHITE);
        yAxisLeft.setEnabled(true);
        yAxisLeft.setDrawLabels(false);
        yAxisLeft.setDrawTopYLabelEntry(true);
        yAxisLeft.setDrawZeroLine(true);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextColor(ColorCollection.UNTITLED_TEXT);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setLabelCount(10, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new TaiwanStockXAxisValueFormatter());
        xAxis.setGridColor(ColorCollection.UNTITLED_TEXT);
        xAxis.setDrawLimitLinesBehindData(true);
        xAxis.setDrawLabels(false);
        // Clearing first keeps the lines from piling up if a chart goes through initChart more
        // than once.
        xAxis.removeAllLimitLines();
        int xAxisLimitLineColor = Color.parseColor("#333333");
        // Adds five vertical guide lines at x = 0, 60, 120, 180 and 240.
        for (int i = 0; i < 5; i++) {
            addXAxisLimitLine(60 * i, xAxis, xAxisLimitLineColor);
        }
    }

    private void addXAxisLimitLine(int chartXIndex, XAxis xAxis, int color){
        LimitLine line = new LimitLine(chartXIndex);
        line.setLineWidth(0.3f);
        line.setLineColor(color);
        xAxis.addLimitLine(line);
    }

    /**
     * Loads a full data set. Unlike addEntriesToChart, it doesn't null-check the list, doesn't
     * recompute the y-axis range and doesn't reapply the highlight.
     */
    public void initData(List<InvestorChartData> investorData) {
        this.investorData = investorData;
        List<BarData> barDataList = getBarData(investorData, enableMinuteIndividualBar);
        BarData majorData = barDataList.get(0);
        BarData retailData = barDataList.get(1);
        // set xAxis Limit
        int max = Math.max(investorData.size(), REAL_TIME_CHART_TICK_COUNT);
        majorChart.getXAxis().setAxisMaximum(max);
        majorChart.getXAxis().setAxisMinimum(0f);
        majorChart.setData(majorData);

        retailChart.getXAxis().setAxisMaximum(max);
        retailChart.getXAxis().setAxisMinimum(0f);
        retailChart.setData(retailData);

        // Legends are turned off after setData so that both charts show no legend.
        removeLegend();
    }

    /**
     * @param enableMinuteIndividualBar true 顯示大戶當分鐘買賣超BarGraph
     *                                  false 顯示大戶累計買賣超BarGraph
     * @return List<BarData> index 0 大戶 index 1 散戶
     */
    private List<BarData> getBarData(List<InvestorChartData> investorData, boolean enableMinuteIndividualBar) {
        // With minute bars enabled the major BarData holds only the per-minute set, coloured bar
        // by bar. Otherwise it holds the cumulative set first and the per-minute set second in one
        // fixed colour. Data set 0 is therefore the per-minute set in one mode and the cumulative
        // set in the other.
        List<BarData> barDataList = new ArrayList<>();
        List<List<BarEntry>> entryListAll = getBarEntries(investorData);
        List<BarEntry> largeTotalQtyEntryList = entryListAll.get(0);
        List<BarEntry> smallTotalQtyEntryList = entryListAll.get(1);
        List<BarEntry> largeQtyEntryList = entryListAll.get(2);

        // The per-minute data set is built in both modes, because the cumulative mode draws it as
        // a second set on the major chart.
        BarDataSet minuteIndividualBarDataSet = new BarDataSet(largeQtyEntryList, MAJOR_INVESTOR_MINUTE_INDIVIDUAL_DATA_SET_LABEL);
        minuteIndividualBarDataSet.setDrawValues(false);
        minuteIndividualBarDataSet.setHighLightColor(ColorCollection.CHART_HIGHTER);
        InvestorDataSet retailInvestorDataSet = new InvestorDataSet(smallTotalQtyEntryList, RETAIL_INVESTOR_DATA_SET_LABEL);
        retailInvestorDataSet.setDrawValues(false);
        retailInvestorDataSet.setHighLightColor(ColorCollection.CHART_HIGHTER);
        BarData retailBarData = new BarData(retailInvestorDataSet);
        BarData majorBarData;
        if (enableMinuteIndividualBar) {
            // 大戶當分鐘買賣超
            minuteIndividualBarDataSet.setColors(getMinuteDataColors(minuteIndividualBarDataSet.getValues()));
            majorBarData = new BarData(minuteIndividualBarDataSet);
        } else {
            // 大戶累積買賣超
            InvestorDataSet majorInvestorDataSet = new InvestorDataSet(largeTotalQtyEntryList, MAJOR_INVESTOR_DATA_SET_LABEL);
            majorInvestorDataSet.setDrawValues(false);
            majorInvestorDataSet.setHighLightColor(ColorCollection.CHART_HIGHTER);
            minuteIndividualBarDataSet.setColor(ColorCollection.INVESTOR_INDIVIDUAL_BAR);
            majorBarData = new BarData(majorInvestorDataSet, minuteIndividualBarDataSet);
        }
        majorBarData.setBarWidth(BAR_WIDTH);
        retailBarData.setBarWidth(BAR_WIDTH);
        barDataList.add(majorBarData);
        barDataList.add(retailBarData);
        return barDataList;
    }

    /**
     * Returns one colour per entry in entry order, as setColors expects. For example, the values
     * 5, 0 and -3 give the buy colour, then the sell colour, then the sell colour, because zero
     * falls into the else branch.
     */
    private List<Integer> getMinuteDataColors(List<BarEntry> entryList) {
        List<Integer> colorList = new ArrayList<>();
        for (BarEntry entry : entryList) {
            if (entry.getY() > 0f) {
                colorList.add(ColorCollection.INVESTOR_BUY_MORE);
            } else {
                colorList.add(ColorCollection.INVESTOR_SELL_LESS);
            }
        }
        return colorList;
    }

    /**
     * @return List<List<BarEntry>> index 0 : 大戶累計買賣超 BarEntry
     * index 1 : 散戶累計買賣超 BarEntry
     * index 2 : 大戶當分鐘買賣超 BarEntry
     */
    private List<List<BarEntry>> getBarEntries(List<InvestorChartData> investorData) {
        // All three lists share the same x values: the list index of each record. Records whose
        // isInit() is false are skipped, which leaves gaps rather than shifting later bars left.
        // This keeps a bar's x equal to its position in investorData, which the marker text relies
        // on.
        List<List<BarEntry>> barEntriesAll = new ArrayList<>();
        List<BarEntry> largeTotalQtyEntryList = new ArrayList<>();
        List<BarEntry> smallTotalQtyEntryList = new ArrayList<>();
        List<BarEntry> largeQtyEntryList = new ArrayList<>();
        barEntriesAll.add(largeTotalQtyEntryList);
        barEntriesAll.add(smallTotalQtyEntryList);
        barEntriesAll.add(largeQtyEntryList);
        for (int i = 0; i < investorData.size(); i++) {
            InvestorChartData data = investorData.get(i);
            if (!data.isInit()) {
                continue;
            }
            largeTotalQtyEntryList.add(new BarEntry(i, data.getLargeTotalQty()));
            smallTotalQtyEntryList.add(new BarEntry(i, data.getSmallTotalQty()));
            largeQtyEntryList.add(new BarEntry(i, data.getLargeQty()));
        }
        return barEntriesAll;
    }

    /**
     * Rebuilds both charts from the given records. It sets each y-axis range or, when there is
     * nothing to show, puts "-" placeholders in the label views, then reapplies the current
     * selection so that views depending on it refresh.
     */
    public void addEntriesToChart(List<InvestorChartData> investorData) {
        this.investorData = investorData;
        if (null != investorData) {
            List<BarData> barDataList = getBarData(investorData, enableMinuteIndividualBar);
            BarData majorData = barDataList.get(0);
            BarData retailData = barDataList.get(1);
            // The check uses only the major entry count. Both charts come from the same
            // initialized records, so an empty major chart means the retail chart is empty too.
            if(majorData.getEntryCount() == 0){
                initBarChartYAxisRange(MAJOR_INVESTOR_CHART);
                initBarChartYAxisRange(RETAIL_INVESTOR_CHART);
            }
            else {
                YAxis majorAxisLeft = majorChart.getAxisLeft();
                calculateBarChartYAxisRange(majorAxisLeft, majorData.getYMax(), majorData.getYMin(), MAJOR_INVESTOR_CHART);
                YAxis retailAxisLeft = retailChart.getAxisLeft();
                calculateBarChartYAxisRange(retailAxisLeft, retailData.getYMax(), retailData.getYMin(), RETAIL_INVESTOR_CHART);
            }
            majorChart.setData(majorData);
            retailChart.setData(retailData);
            // The selection is read before the charts update. Passing it, or null, back with
            // callListener set to true makes the major chart's value-selected listener run again
            // against the new data.
            Highlight[] hightLightArray = majorChart.getHighlighted();
            if (null == hightLightArray || hightLightArray.length == 0) {
                majorChart.highlightValue(null, true);
            } else {
                majorChart.highlightValue(hightLightArray[0], true);
            }
        } else {
            // no data: show placeholder y-axis labels
            initBarChartYAxisRange(MAJOR_INVESTOR_CHART);
            initBarChartYAxisRange(RETAIL_INVESTOR_CHART);
        }
    }

    private void initBarChartYAxisRange(int InvestorChartType){
        if(InvestorChartType == MAJOR_INVESTOR_CHART){
            if(majorYAxisTopText != null && majorYAxisBottomText != null){
                majorYAxisTopText.setText(CommonMethod.getAbsoluteSizeSpan("-", LABEL_TEXT_SIZE, true));
                majorYAxisBottomText.setText(CommonMethod.getAbsoluteSizeSpan("-", LABEL_TEXT_SIZE, true));
            }
        }
        else if(InvestorChartType == RETAIL_INVESTOR_CHART){
            if(retailYAxisTopText != null && retailYAxisBottomText != null){
                retailYAxisTopText.setText(CommonMethod.getAbsoluteSizeSpan("-", LABEL_TEXT_SIZE, true));
                retailYAxisBottomText.setText(CommonMethod.getAbsoluteSizeSpan("-", LABEL_TEXT_SIZE, true));
            }
        }
    }

    /**
     * Stretches the range to include zero, writes the two labels, then sets the axis bounds. For
     * example, data from 50 to 200 becomes 0 to 200, and the labels show 200 and 0.
     */
    private void calculateBarChartYAxisRange(YAxis yAxis, float dataMax, float dataMin, int InvestorChartType) {
        dataMin = Math.min(0f, dataMin);
        dataMax = Math.max(0f, dataMax);
        float currentRange = Math.abs(dataMax - dataMin);
        if(InvestorChartType == MAJOR_INVESTOR_CHART){
            if (majorYAxisTopText != null && majorYAxisBottomText != null) {
                majorYAxisTopText.setText(CommonMethod.getAbsoluteSizeSpan(labelDecimalFormat.format(dataMax), LABEL_TEXT_SIZE, true));
                majorYAxisBottomText.setText(CommonMethod.getAbsoluteSizeSpan(labelDecimalFormat.format(dataMin), LABEL_TEXT_SIZE, true));
            }
        }
        else if(InvestorChartType == RETAIL_INVESTOR_CHART){
            if (retailYAxisTopText != null && retailYAxisBottomText != null) {
                retailYAxisTopText.setText(CommonMethod.getAbsoluteSizeSpan(labelDecimalFormat.format(dataMax), LABEL_TEXT_SIZE, true));
                retailYAxisBottomText.setText(CommonMethod.getAbsoluteSizeSpan(labelDecimalFormat.format(dataMin), LABEL_TEXT_SIZE, true));
            }
        }
        // reserve space above the bars so the top label does not overlap them
        if (yAxisSpaceTop != Y_AXIS_SPACE_TOP_UNSET) {
            yAxis.setAxisMaximum(dataMax + currentRange * yAxisSpaceTop / (1 - yAxisSpaceTop));
        } else {
            yAxis.setAxisMaximum(dataMax);
        }
        yAxis.setAxisMinimum(dataMin);
    }

    /**
     * Saves the choice to preferences, then rebuilds both charts from the kept records with the
     * new major-bar mode.
     */
    public void setShowMinuteIndividualBar(boolean enableIndividualBar) {
        this.enableMinuteIndividualBar = enableIndividualBar;
        SharedPreferencesManager.getInstance().setEnableInvestorIndividualBar(this.enableMinuteIndividualBar);
        reloadData();
    }

    public void reloadData() {
        addEntriesToChart(this.investorData);
    }

    /**
     * Measures once, while the value is still the unset sentinel. The result is the top label's
     * height as a fraction of the chart's height; for example, 30 px over 300 px gives 0.1, which
     * calculateBarChartYAxisRange turns into space above the bars.
     */
    public void calculateSpaceTop(BarChart chart, TextView xAxisTextView) {
        if (this.yAxisSpaceTop == -1 && null != chart && null != xAxisTextView) {
            chart.measure(-2, -2);
            xAxisTextView.measure(-2, -2);
            this.yAxisSpaceTop = (float) xAxisTextView.getMeasuredHeight() / chart.getMeasuredHeight();
        }
    }

    private void removeLegend(){
        if(null != majorChart)
        majorChart.getLegend().setEnabled(false);
        if(null != retailChart)
        retailChart.getLegend().setEnabled(false);
    }

    /**
     * Stores the major marker views, sets the default title text and installs the major chart's
     * selection listener. Both views must be non-null here, because the first one is written to at
     * once.
     */
    public void setMajorChartMarkerText(TextView markerTotalQtyTextView, TextView markerQtyTextView){
        this.majorTotalQtyTextView = markerTotalQtyTextView;
        this.majorQtyTextView = markerQtyTextView;
        majorTotalQtyTextView.setText(CommonMethod.getAbsoluteSizeSpan("大戶累積買賣超", LABEL_TEXT_SIZE, true));
        majorChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // After the first tap-selection, dragging across the chart also moves the
                // selection.
                majorChart.setHighlightPerDragEnabled(true);
                if (null != highlightHandleChart) {
                    highlightHandleChart.highlightValue(h, true);
                }
            }

            @Override
            public void onNothingSelected() {
                if (null != highlightHandleChart) {
                    highlightHandleChart.highlightValue(null, true);
                }
            }
        });
    }

    /**
     * Picks the record index from the highlight's x. With no highlight it uses the largest x in
     * the major chart's first data set, which is the latest initialized record, and falls back to
     * 0 if that set is empty.
     */
    private void updateMajorText(Highlight h, TextView marketTotalQtyView, TextView markerQtyView){
        int index = 0;
        if (null == h) {
            if (null != majorChart) {
                BarData barData = majorChart.getBarData();
                if (barData.getDataSetCount() != 0) {
                    IBarDataSet dataSet = barData.getDataSetByIndex(0);
                    if(dataSet.getEntryCount() > 0){
                        index = (int) dataSet.getXMax();
                    }
                }
            }
        }
        else {
            index = (int) h.getX();
        }
        if (null != markerQtyView) {
            // The per-minute view is hidden when nothing is selected, while the cumulative view
            // still shows the latest value.
            markerQtyView.setVisibility(h == null ? View.INVISIBLE : View.VISIBLE);
        }
        InvestorChartData data = investorData.get(index);
        if(null != marketTotalQtyView) {
            int largeTotalQty = data.getLargeTotalQty();
            SpannableStringBuilder marketTotalQtyStrBuilder = new SpannableStringBuilder();
            marketTotalQtyStrBuilder.append(getTotalQtyString(largeTotalQty, true));
            marketTotalQtyStrBuilder.append(Integer.toString(Math.abs(largeTotalQty)));
            // set color
            int textStrIndex = largeTotalQty == 0 ? 7 : 6;
            ForegroundColorSpan fcs = new ForegroundColorSpan(getQtyColor(largeTotalQty));
            marketTotalQtyStrBuilder.setSpan(fcs, textStrIndex, marketTotalQtyStrBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The unit is appended after setSpan, and an exclusive-exclusive span does not grow at
            // its end, so the unit keeps the default colour.
            marketTotalQtyStrBuilder.append("張");
            marketTotalQtyView.setText(CommonMethod.getAbsoluteSizeSpan(marketTotalQtyStrBuilder, LABEL_TEXT_SIZE, true));
        }
        if(null != markerQtyView) {
            int largeQty = data.getLargeQty();
            SpannableStringBuilder markerQtySpannableStr = new SpannableStringBuilder();
            markerQtySpannableStr.append(getMajorQtyString(largeQty));
            markerQtySpannableStr.append(Integer.toString(Math.abs(largeQty)));
            // set color
            ForegroundColorSpan fcs = new ForegroundColorSpan(getQtyColor(largeQty));
            // Every string from getMajorQtyString is four characters long, so the colour covers
            // exactly the number.
            markerQtySpannableStr.setSpan(fcs, 4, markerQtySpannableStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            markerQtySpannableStr.append("張");
            markerQtyView.setText(CommonMethod.getAbsoluteSizeSpan(markerQtySpannableStr, LABEL_TEXT_SIZE, true));
        }
    }

    /**
     * Builds the marker's label text: a major or retail prefix plus buy, sell or neutral wording
     * chosen by the sign of qty. Its length sets the colour-span start used by the callers.
     */
    private String getTotalQtyString(int qty, boolean isMajor){
        String retStr = isMajor ? "大戶" : "散戶";
        if (qty > 0){
            retStr += "累積買超";
        }
        else if(qty < 0){
            retStr += "累積賣超";
        }
        else{
            retStr += "累積買賣超";
        }
        return retStr;
    }

    /**
     * Positive values get the rise colour, negative values get the fall colour, and zero is white.
     */
    private int getQtyColor(int qty){
        if(qty > 0){
            return ColorCollection.PRICE_GO_UP;
        }
        else if (qty < 0){
            return ColorCollection.PRICE_GO_DOWN;
        }
        return Color.WHITE;
    }

    /**
     * Retail counterpart of setMajorChartMarkerText, with one cumulative view. The view must be
     * non-null, and highlight later writes to it unconditionally.
     */
    public void setRetailChartMarkerText(TextView text){
        this.retailTotalQtyTextView = text;
        this.retailTotalQtyTextView.setText(CommonMethod.getAbsoluteSizeSpan("散戶累積買賣超", LABEL_TEXT_SIZE, true));
        retailChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                retailChart.setHighlightPerDragEnabled(true);
                if (null != highlightHandleChart) {
                    highlightHandleChart.highlightValue(h, true);
                }
            }

            @Override
            public void onNothingSelected() {
                if (null != highlightHandleChart) {
                    highlightHandleChart.highlightValue(null, true);
                }
            }
        });
    }

    /**
     * Chooses the index the same way as updateMajorText, using the retail chart's first data set.
     * The retail view is always written, so setRetailChartMarkerText must have been called first.
     */
    private void updateRetailTextView(Highlight h, TextView retailTextView){
        int index = 0;
        if (null == h) {
            if(null != retailChart){
                BarData barData = retailChart.getBarData();
                if (barData.getDataSetCount() != 0) {
                    IBarDataSet dataSet = barData.getDataSetByIndex(0);
                    if(dataSet.getEntryCount() > 0){
                        index = (int) dataSet.getXMax();
                    }
                }
            }
        }
        else {
            index = (int) h.getX();
        }
        InvestorChartData data = investorData.get(index);
        int smallTotalQty = data.getSmallTotalQty();
        SpannableStringBuilder retailTextSpaStrBuilder = new SpannableStringBuilder();
        retailTextSpaStrBuilder.append(getTotalQtyString(smallTotalQty, false));
        retailTextSpaStrBuilder.append(Integer.toString(Math.abs(smallTotalQty)));
        // set color
        int textStrIndex = smallTotalQty == 0 ? 7 : 6;
        ForegroundColorSpan fcs = new ForegroundColorSpan(getQtyColor(smallTotalQty));
        retailTextSpaStrBuilder.setSpan(fcs, textStrIndex, retailTextSpaStrBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        retailTextSpaStrBuilder.append("張");
        retailTextView.setText(CommonMethod.getAbsoluteSizeSpan(retailTextSpaStrBuilder, LABEL_TEXT_SIZE, true));
    }

    /**
     * Receives the selections forwarded by the two value-selected listeners.
     */
    void setHighlightHandleChart(Chart chart){
        this.highlightHandleChart = chart;
    }

    /**
     * The same gesture listener is attached to both charts.
     */
    void setTouchListener(RealtimeChartEventListener realtimeChartEventListener) {
        if(null != majorChart) {
            majorChart.setOnChartGestureListener(realtimeChartEventListener);
        }
        if(null != retailChart) {
            retailChart.setOnChartGestureListener(realtimeChartEventListener);
        }
    }

    /**
     * Selects the same x on both charts at data set 0, so a highlight taken from either chart
     * lines up on the other. It then rewrites the marker text; a null highlight clears both
     * selections and shows the latest values. callListener decides whether each chart's
     * value-selected listener fires.
     */
    public void highlight(Highlight high, boolean callListener) {
        if(null != majorChart) {
            if (null == high) {
                majorChart.highlightValue(null, callListener);
            }
            else {
                majorChart.highlightValue(high.getX(), 0, callListener);
            }
            updateMajorText(high, majorTotalQtyTextView, majorQtyTextView);
        }
        if (null != retailChart) {
            if (null == high) {
                retailChart.highlightValue(null, callListener);
            }
            else{
                retailChart.highlightValue(high.getX(), 0, callListener);
            }
            updateRetailTextView(high, retailTotalQtyTextView);
        }
    }

    /**
     * Registers the label views used by calculateBarChartYAxisRange and initBarChartYAxisRange. A
     * type other than the two constants is ignored.
     */
    public void setChartYAxisTextView(TextView topText, TextView bottomText, @InvestorChart int type){
        if(type == MAJOR_INVESTOR_CHART){
            this.majorYAxisTopText = topText;
            this.majorYAxisBottomText = bottomText;
        }
        else if (type == RETAIL_INVESTOR_CHART){
            this.retailYAxisTopText = topText;
            this.retailYAxisBottomText = bottomText;
        }
    }

    public void setHighlightPerDragEnabled(boolean draggable){
        if(null != majorChart){
            majorChart.setHighlightPerDragEnabled(draggable);
        }
        if(null != retailChart){
            retailChart.setHighlightPerDragEnabled(draggable);
        }
    }

    /**
     * Turns a screen touch point into a highlight. When both charts exist, the retail chart's
     * result is used because it is assigned last. Nothing changes if no bar is found.
     */
    public void highlight(float touchX, float touchY, boolean callListener){
        Highlight highlight = null;
        if(null != majorChart) {
            highlight = majorChart.getHighlightByTouchPoint(touchX, touchY);
        }
        if(null != retailChart){
            highlight = retailChart.getHighlightByTouchPoint(touchX, touchY);
        }
        if(null != highlight) {
            highlight(highlight, callListener);
        }
    }

    /**
     * Returns a four-character label chosen by the sign of qty, which matches the span start of 4
     * used in updateMajorText.
     */
    private String getMajorQtyString(int qty){
        String retStr;
        if (qty > 0){
            retStr = "大戶買進";
        }
        else if(qty < 0){
            retStr = "大戶賣出";
        }
        else{
            retStr = "大戶進出";
        }
        return retStr;
    }
}
