/*
 * Static helpers that turn K-line records into MPAndroidChart data sets and decorate a
 * CombinedChart with legends, month labels, price limit lines and axis bounds, plus a helper that
 * colors a price TextView. Data moves in stages: CandleStickAddXAxis yields close-price entries
 * and month labels, getMALine averages closes into a line set, addEntry builds two-slot stacked
 * bars that getBarData wraps, and setLineData or setCandleAndLimitLine hand the combined data to
 * the chart. The two getYValue overloads read values back at a selected x, and kLineChartGetLegend
 * uses the line overload for its rows. Every price limit line goes through addLimitLine, and
 * colors come from the mutable static fields of ColorCollection, so reassigning one there changes
 * charts styled afterwards.
 */
package module.chipk;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.privovio.chipk.screen.kchart.chartCenter.LegendData;
import com.privovio.mobilebackend.chipk.variable.Enumeration;
import com.privovio.mobilebackend.generalTools.Tools;
import com.privovio.mobilebackend.mobileService.model.KLineData;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import module.StockUtils;

import variable.Const;

public class ChartMethod {

    public final static float CANDLE_CHART_ENLARGE = 0.5f;

    /**
     * setCandleStickOriLegend pairs the 5MA, 20MA and 60MA colors with their labels, so the legend
     * shows these colors whatever color a moving-average set is actually drawn with.
     */
    public final static int COLOR_OF_60MA_LINE = 0xFFFFFF00;
    public final static int COLOR_OF_1ST_ADDITIONAL_DATA = Color.parseColor("#6342A3");
    public final static int COLOR_OF_2ND_ADDITIONAL_DATA = Color.parseColor("#115723");
    public final static int COLOR_OF_3TH_ADDITIONAL_DATA = Color.parseColor("#E84CB5");
    public final static int COLOR_OF_4TH_ADDITIONAL_DATA = Color.parseColor("#00DDFF");
    public final static int COLOR_OF_5TH_ADDITIONAL_DATA = Color.parseColor("#ffffff");
    public final static int COLOR_OF_5MA_LINE = Color.parseColor("#0273E5");
    public final static int COLOR_OF_20MA_LINE = Color.rgb(255, 165, 0);
    public final static int COLOR_OF_MAIN_COST = Color.parseColor("#EE5142");

    /**
     * 取得K線圖圖例資料
     *
     * @param selectedIndex K線圖選取的X軸 index
     * @param horizontalBarChartSetIndex 要取值的資料組 index
     * @param legend K線圖圖例資料暫存處
     * @param dataSet 所有表的資料組
     */
    public static void kLineChartGetLegend(int selectedIndex, int[] horizontalBarChartSetIndex, List<LegendData> legend, LineDataSet[] dataSet) {
        // Indices go straight into dataSet, so one outside its bounds throws. Null slots are
        // skipped, and a set with no entry at selectedIndex gives NaN and adds no row. Rows are
        // appended and never cleared here. Values get two decimals, so 12.3 shows as "12.30".
        for (int i : horizontalBarChartSetIndex) {
            LineDataSet set = dataSet[i];
            if(set == null)continue;
            float value = getYValue(set, selectedIndex);
            if (!Float.isNaN(value)) {
                LegendData legendData = new LegendData();
                legendData.color = set.getColor();
                legendData.title = set.getLabel();
                legendData.valueString = String.format(Const.DEFAULT_LOCALE, "%.2f", value);
                legend.add(legendData);
            }
        }
    }

    /**
     * CandleStick加上裡面的筆圖例
     */
    public static void setCandleStickOriLegend(Legend legend) {
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextSize(9f);
        legend.setTextColor(Color.WHITE);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);

        ArrayList<LegendEntry> legendList = new ArrayList<>();
        String[] labelList = {"5MA", "20MA", "60MA"};
        int[] colorList = {COLOR_OF_5MA_LINE, COLOR_OF_20MA_LINE, COLOR_OF_60MA_LINE };

        // labelList and colorList are read with the same index, so they must keep the same length
        // and order.
        for (int i = 0; i < labelList.length; i++) {
            LegendEntry singleLegendEntry = new LegendEntry();
            singleLegendEntry.label = labelList[i];
            singleLegendEntry.formColor = colorList[i];
            legendList.add(singleLegendEntry);
        }
        // setCustom replaces the entries the library would derive from the data sets, so the
        // legend always shows exactly these three items, whichever sets are in the chart.
        legend.setCustom(legendList);
    }

    /**
     * 取得是否需要更新X 軸顯示月份
     */
    public static boolean getIsMoveMonthLabel(List<KLineData> data, int index, String ym) {
        // Only the four records before index are compared (for index 10: 9, 8, 7 and 6). If any of
        // their yyyyMM prefixes, the first six characters of the date, differs from ym, the result
        // is true. For index below 4 the answer is always false, and each checked date needs at
        // least six characters or substring throws.
        boolean isMoveLabel = false;

        if (index >= 4) {
            for (int i = index - 1; i > index - 5; i--) {
                String ymData = data.get(i).getDate().substring(0, 6);
                if (!ymData.equals(ym)) {
                    isMoveLabel = true;
                    break;
                }
            }
        }

        return isMoveLabel;
    }

    /**
     * 加上K 線下面的日期軸
     *
     * @param mainContainer
     *            CombinedChart
     * @param kLineData
     *            可包含多種資料的日K線
     * @param dataCount
     *            此次要畫的日數
     * @param ymd
     *            今日的日期
	 * @param moveLabel
	 *            true向左標頭，false向右標頭
	 * @param isHasHorizontalBarChart
	 *            若有成交量圖則標頭往下位移
     */
    public static ArrayList<Entry> CandleStickAddXAxis(CombinedChart mainContainer, List<KLineData> kLineData,
                                                       int dataCount, String ymd, Enumeration.TimeRange timeRange, boolean moveLabel, boolean isHasHorizontalBarChart) {
        XAxis xAxp = mainContainer.getXAxis();
        // Clearing first keeps repeated calls from stacking month labels from an earlier draw on
        // the shared x axis.
        xAxp.removeAllLimitLines();
        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<String> monthGroup = new ArrayList<>();

        // Only the first dataCount records are read, so dataCount must not exceed the list size. A
        // record with a null close gets no entry, but later entries keep their list index as x,
        // leaving a gap rather than shifting the line.
        for (int i = 0; i < dataCount; i++) {
            Double closePrice = kLineData.get(i).getClosePrice();
            if (closePrice != null) {
                Entry entry = new Entry(i, closePrice.floatValue());
                entries.add(entry);
            }

            String dateString = kLineData.get(i).getDate();
            dateString = dateString.substring(0, 6);
            // monthGroup holds each yyyyMM prefix seen so far, so a label line is placed only at
            // the first record of each month.
            if (!monthGroup.contains(dateString)) {
                monthGroup.add(dateString);
                LimitLine xAxisLabel;
                // In the Month range only months 1, 4, 7 and 10 are labelled, with the number
                // parsed so "04" shows as "4". Other months skip the rest of the body through
                // continue, which is harmless because this record's entry was already added. Other
                // ranges show the two-digit month text, such as "03".
                if(timeRange.equals(Enumeration.TimeRange.Month)){
                    int month = Integer.parseInt(dateString.substring(4, 6));
                    switch (month) {
                        case 1:
                        case 4:
                        case 7:
                        case 10:
                            break;
                        default:
                            continue;
                    }
                    xAxisLabel = new LimitLine(i, String.valueOf(month));
                }else {
                    xAxisLabel = new LimitLine(i, dateString.substring(4, 6));
                }
                xAxisLabel.setTextColor(ColorCollection.UNTITLED_TEXT);
                // ymd is compared with the six-character prefix, so the label flips to the left
                // only when ymd equals that yyyyMM text exactly and moveLabel is true.
                if (ymd.equals(dateString) && moveLabel) {
                    xAxisLabel.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
                } else {
                    xAxisLabel.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
                }
                xAxisLabel.setLineColor(ColorCollection.UNTITLED_TEXT);
                xAxisLabel.setLineWidth(0.3f);
                xAxisLabel.setTextSize(10f);
                if (isHasHorizontalBarChart) {
                    // The offset is a fifth of the chart height in dp (divided by 7, times 1.4),
                    // so a 700 dp chart moves labels down by 140. Before the chart is laid out its
                    // height is 0, which gives no offset.
                    float height = (Tools.convertPixelsToDp(mainContainer.getHeight(), mainContainer.getRootView().getContext())) / 7 * 1.4f;
                    xAxisLabel.setYOffset(height);
                }
                xAxp.addLimitLine(xAxisLabel);
            }
        }
        return entries;
    }

    /**
     * Builds a line set that shows nothing on its own: line width 0, with circles, values, fill
     * and highlight all off. The fill color and alpha 65 are preset, so turning on setDrawFilled
     * later is enough to show the filled area.
     */
    public static LineDataSet setBackGroundFullFill(List<Entry> entries) {

        LineDataSet dataset;
        dataset = new LineDataSet(entries, "BackGround_Fullfill");
        dataset.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataset.setColor(ColorCollection.POP_UP_BACKGROUND);
        dataset.setLineWidth(0f);
        dataset.setFillAlpha(65);
        dataset.setFillColor(Color.parseColor("#016faa"));
        dataset.setDrawCircleHole(false);
        dataset.setDrawCircles(false);
        dataset.setDrawValues(false);
        dataset.setDrawFilled(false);
        dataset.setHighlightEnabled(false);
        return dataset;
    }

    /**
     * 設置K 線圖左軸標線及軸值上下限
     *
     * @param candleChartMainContainer
     *            CombinedChart
     * @param dataSets
     *            所有表的資料組
     * @param maxClosePrice
     *            在可見區間的最高點
     * @param minClosePrice
     *            在可見區間的最低點
     * @param isHorizontalBarChart
     *            為true 時不重置最高值
     * @param hasLowBoundPadding
     *            軸的下方要留白
     */
    public static void setCandleAndLimitLine(CombinedChart candleChartMainContainer, CombinedData dataSets,
                                              final double maxClosePrice, final double minClosePrice, boolean isHorizontalBarChart, boolean hasLowBoundPadding) {
        // Midpoint of the visible range, drawn as the middle reference line: max 110 and min 90
        // give 100.
        final float averagePrice = (float) ((maxClosePrice + minClosePrice) / 2f);

        YAxis left = candleChartMainContainer.getAxisLeft();
        // Old lines are removed first because addLimitLine only appends, and this method places
        // all three lines again.
        left.removeAllLimitLines();

        LimitLine limitLine = addLimitLine(String.format(Const.DEFAULT_LOCALE, "%.2f", minClosePrice), (float) minClosePrice, left);
        limitLine.setTextColor(ColorCollection.PRICE_GO_DOWN);

        LimitLine maxLine = addLimitLine(String.format(Const.DEFAULT_LOCALE, "%.2f", maxClosePrice), (float) maxClosePrice, left);
        maxLine.setTextColor(ColorCollection.PRICE_GO_UP);

        LimitLine averageLine = addLimitLine(String.format(Const.DEFAULT_LOCALE, "%.2f", averagePrice), averagePrice, left);
        averageLine.setTextColor(ColorCollection.UNTITLED_TEXT);


        // When isHorizontalBarChart is false, the axis top is raised by a fifth of the range, e.g.
        // 110 + (110 - 90) / 5 = 114, and the min and average labels get a -8 offset. When it is
        // true, the axis maximum is left as it was. With max equal to min the range is 0 and the
        // top equals max.
        if (!isHorizontalBarChart) {
            left.setAxisMaximum((float) ((maxClosePrice - minClosePrice) * (1.0 / 5) + maxClosePrice));
            limitLine.setYOffset(-8f);
            averageLine.setYOffset(-8f);
        }
        // 把軸的最小值往下多留 2/5 價差的空間
        if (hasLowBoundPadding) {
            // With min 90 and max 110 this gives 90 - 2 * 20 / 5 = 82. Without padding, the axis
            // minimum is not touched here.
            left.setAxisMinimum((float) (minClosePrice - (2 * ((maxClosePrice - minClosePrice) / 5))));
        }
        // The data is set last, after the limit lines and bounds are in place on the left axis.
        candleChartMainContainer.setData(dataSets);
    }

    /**
     * Builds a horizontal line at dLabel with strLabel as its text, styled like the other
     * reference lines. It attaches the line to the axis before returning it, so callers can still
     * recolor it or offset its label.
     */
    public static LimitLine addLimitLine(String strLabel, float dLabel, YAxis leftAxp) {
        LimitLine limitLine = new LimitLine(dLabel, strLabel);
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        limitLine.setLineColor(ColorCollection.UNTITLED_TEXT);
        limitLine.setLineWidth(0.3f);
        limitLine.setTextSize(10f);
        limitLine.setTextStyle(Paint.Style.FILL);
        leftAxp.addLimitLine(limitLine);
        return limitLine;
    }

    /**
     * 設定均線
     *
     * @param INTERVAL
     *            周期
     * @param kLineData
     *            原始資料全程
     * @param color
     *            顏色
     * @return 均線的set
     */
    public static LineDataSet getMALine(int INTERVAL, List<KLineData> kLineData, int color) {
        // The first average lands at x = INTERVAL - 1, the first index with a full window. A 20MA
        // over 30 records gives 11 entries, from x 19 to 29, and a list shorter than INTERVAL
        // gives none.
        int currentIndex = INTERVAL - 1;
        int dataCount = kLineData.size();
        ArrayList<Entry> entries60 = new ArrayList<>();

        while (currentIndex < dataCount) {
            int j = 0;
            float average = 0;
            // Null closes count in neither the sum nor the divisor: closes 10, 11, null, 13, 14
            // with INTERVAL 5 give 48 / 4 = 12. If every close in a window is null, the float
            // division is 0 / 0 and the entry is NaN.
            int invalidSum = 0;
            while (j < INTERVAL) {
                Double closePrice = kLineData.get(currentIndex - j).getClosePrice();
                if (closePrice == null) {
                    invalidSum++;
                } else {
                    average += closePrice;
                }
                j++;
            }

            average = average / (INTERVAL - invalidSum);

            Entry singleEntrie60 = new Entry(currentIndex, average);
            entries60.add(singleEntrie60);

            currentIndex++;
        }
        // The label reads like "20MA", the same text setCandleStickOriLegend shows.
        return getLineDataSet(String.format("%sMA", INTERVAL), entries60, color);
    }

    /**
     * Shared styling for plain indicator lines: a thin 0.7 line on the left axis, with circles,
     * values, fill and highlight off.
     */
    public static LineDataSet getLineDataSet(String label, List<Entry> entries, int color) {
        LineDataSet dataset;
        dataset = new LineDataSet(entries, label);

        dataset.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataset.setColor(color);
        dataset.setLineWidth(0.7f);
        dataset.setDrawCircles(false);
        dataset.setDrawCircleHole(false);
        dataset.setDrawValues(false);
        dataset.setDrawFilled(false);
        dataset.setHighlightEnabled(false);
        return dataset;
    }

    /**
     * 加入柱狀圖Entry
     *
     * @param barEntries
     *            List
     * @param barHeight
     *            用來判斷正負的值
     * @param barChildHeight
     *            堆疊中要畫的值
     * @param index
     *            X 軸的值
     */
    public static void addEntry(List<BarEntry> barEntries, float barHeight, float barChildHeight, int index) {
        // Each bar is a two-slot stack. barHeight only picks the slot by its sign, with zero
        // counting as positive, and barChildHeight is the value drawn, while the other slot holds
        // 0. So addEntry(list, -5, -5, 3) stores {-5, 0} at x 3. The bar overload of getYValue
        // relies on this layout to return a signed total.
        if (barHeight >= 0) {
            barEntries.add(new BarEntry(index, new float[] { 0f, barChildHeight }));
        } else {
            barEntries.add(new BarEntry(index, new float[] { barChildHeight, 0f }));
        }
    }

    /**
     * Uses the same number for both the sign test and the bar value.
     */
    public static void addEntry(List<BarEntry> barEntries, float barHeight, int index) {
        addEntry(barEntries, barHeight, barHeight, index);
    }

    /**
     * 成交量
     *
     * @param dataList
     *            BarEntry
     * @param label
     *            lable
     * @param highlightColors
     *            顏色
     * @return BarDataSet
     */
    public static BarDataSet getBarData(String label, List<BarEntry> dataList, int[] highlightColors) {
        // Volume bars use the right axis, so they scale independently of the prices on the left
        // axis. Values and highlighting are off, and the given colors are applied by the library
        // to the stack slots.
        BarDataSet barDataSet = new BarDataSet(dataList, label);
        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barDataSet.setColors(highlightColors);
        barDataSet.setDrawValues(false);
        barDataSet.setHighlightEnabled(false);
        barDataSet.getStackSize();
        return barDataSet;
    }

    /**
     * K 棒
     *
     * @param dataList
     *            CandleEntry
     * @param label
     *            lable
     * @return CandleDataSet
     */
    public static CandleDataSet getCandleData(String label, List<CandleEntry> dataList) {

        // With the shadow set to follow the candle, the library draws wicks in the increasing,
        // decreasing or neutral color, so the explicit shadow color set next is not what shows.
        // Rising candles are red and filled, and unchanged ones are white.
        CandleDataSet candledataset = new CandleDataSet(dataList, label);
        candledataset.setAxisDependency(YAxis.AxisDependency.LEFT);
        candledataset.setShadowColorSameAsCandle(true);
        candledataset.setShadowColor(Color.parseColor("#fefefe"));
        candledataset.setShadowWidth(.7f);
        candledataset.setIncreasingColor(Color.RED);
        candledataset.setIncreasingPaintStyle(Paint.Style.FILL);
        candledataset.setNeutralColor(Color.WHITE);
        candledataset.setDecreasingColor(Color.rgb(122, 242, 84));
        candledataset.setDecreasingPaintStyle(Paint.Style.FILL);
        candledataset.setDrawValues(false);

        return candledataset;
    }

    /**
     * @param aBoolean
     *            isHaveMiniNumber
     * @param maxClosePrice
     *            本日最高價
     * @param minClosePrice
     *            本日最低價
     * @param leftAxp
     *            此分區的左軸
     */
    public static void setLimitLine(boolean aBoolean, float maxClosePrice, float minClosePrice, YAxis leftAxp) {
        // Default label offsets are -4 for the low line and -6 for the high line. aBoolean decides
        // whether the low line is drawn.
        setLimitLine(maxClosePrice, minClosePrice, -4, -6, leftAxp, aBoolean);
    }

    public static void setLimitLine(boolean leftAxpMinimum, float maxClosePrice, float minClosePrice, float minOffsetY,
                                    float maxOffsetY, YAxis leftAxp) {
        // Only reorders the arguments. The full overload takes the axis before the flag.
        setLimitLine(maxClosePrice, minClosePrice, minOffsetY, maxOffsetY, leftAxp, leftAxpMinimum);
    }

    public static void setLimitLine(float max, float low, float minClosePriceOffset, float maxClosePriceOffset,
                                    YAxis leftAxp, boolean leftAxpMinimum) {
        // The axis is not cleared here, so lines from earlier calls stay. The high line is always
        // added, the low one only when leftAxpMinimum is true. Labels go through formatNumber, so
        // 12345 shows as "12.3k".
        LimitLine limitLine;
        if (leftAxpMinimum) {
            limitLine = addLimitLine(formatNumber(low), low, leftAxp);
            limitLine.setTextColor(ColorCollection.PRICE_GO_DOWN);
            limitLine.setYOffset(minClosePriceOffset);
        }

        limitLine = addLimitLine(formatNumber(max), max, leftAxp);
        limitLine.setTextColor(ColorCollection.PRICE_GO_UP);
        limitLine.setYOffset(maxClosePriceOffset);

    }

    public static String formatNumber(double i) {
        String result;
        // Thousands are rounded half-up to one decimal, so 12345 gives "12.3k" and -12345 gives
        // "-12.3k". Values from -1000 to 1000 inclusive stay plain: whole ones get no decimals
        // (1000 gives "1000", 250.0 gives "250") and others get two (3.456 gives "3.46"). The
        // BigDecimal is built for every input, so NaN or infinity throws NumberFormatException
        // even when the plain branch would be used.
        double thousand = new BigDecimal(i / 1000).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        if (i > 1000) {
            result = String.format(Const.DEFAULT_LOCALE, "%.1fk", thousand);
        } else if (i < -1000) {
            result = String.format(Const.DEFAULT_LOCALE, "%.1fk", thousand);
        } else {
            if (i % 1 == 0) {
                result = String.format(Const.DEFAULT_LOCALE, "%.0f", i);
            } else {
                result = String.format(Const.DEFAULT_LOCALE, "%.2f", i);
            }
        }
        return result;
    }

    /**
     * 設定連線
     *
     * @param axisStatus
     *            標籤
     * @param dataList
     *            Entry
     * @param color
     *            顏色
     * @param axisDependency
     *            軸向
     * @return LineDataSet
     */
    public static LineDataSet getLineData(String axisStatus, List<Entry> dataList, YAxis.AxisDependency axisDependency,
                                          int color) {
        // Same styling as getLineDataSet, except that the caller picks the axis, so an indicator
        // can sit on the right axis.
        LineDataSet lineDataSet = new LineDataSet(dataList, axisStatus);
        lineDataSet.setAxisDependency(axisDependency);
        lineDataSet.setColor(color);
        lineDataSet.setLineWidth(0.7f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setHighlightEnabled(false);
        return lineDataSet;
    }

    public static CombinedData setLineData(List<LineDataSet> listLineData, CombinedChart combinedChart) {
        // The sets are copied into a new list, so later adding or removing in listLineData does
        // not change the chart data.
        ArrayList<ILineDataSet> dataSets = new ArrayList<>(listLineData);
        LineData lineData = new LineData(dataSets);
        lineData.setValueTextColor(Color.WHITE);
        lineData.setValueTextSize(9f);
        BarData barData = new BarData(new ArrayList<IBarDataSet>());
        CombinedData combinedData = new CombinedData();

        // Walks backwards so that removing a set does not shift the indices still to visit. Sets
        // with no entries are dropped before the chart sees them.
        for (int i = lineData.getDataSetCount() - 1; i >= 0; i--) {
            ILineDataSet iLineDataSet = lineData.getDataSetByIndex(i);
            if (iLineDataSet.getEntryCount() == 0) {
                lineData.removeDataSet(i);
            }
        }

        combinedData.setData(lineData);
        // An empty BarData is attached so the combined data has a bar slot. Any bars the chart
        // showed before are replaced by this new data.
        combinedData.setData(barData);

        combinedChart.setData(combinedData);
        return combinedData;
    }

    /**
     * 用X 軸拿取這根K 棒成交量圖的Y 軸值
     *
     * @param lineDataSet
     *            指定的圖表
     * @param xValue
     *            X 軸座標
     * @return 回傳Y 軸值
     */
    public static float getYValue(BarDataSet lineDataSet, int xValue) {
        // Only the first entry at xValue is read, and no entry gives NaN. A stacked bar gives its
        // signed total from the library's sums, which keep the negative part as a positive
        // magnitude, so {0, 7} gives 7 and {-4, 0} gives -4. A plain bar gives its y.
        List<BarEntry> entries = lineDataSet.getEntriesForXValue(xValue);
        if (entries == null || entries.size() == 0) {
            return Float.NaN;
        }
        BarEntry singleBar = entries.get(0);
        if (singleBar == null) {
            return Float.NaN;
        }
        if (singleBar.isStacked()) {
            float[] valueList = singleBar.getYVals();
            if (valueList == null || valueList.length == 0) {
                return Float.NaN;
            }
            return singleBar.getNegativeSum() == 0 ? singleBar.getPositiveSum() : -singleBar.getNegativeSum();

        } else {
            return singleBar.getY();
        }
    }

    /**
     * 用X 軸拿取單一連線的Y 軸值
     *
     * @param lineDataSet
     *            指定的圖表
     * @param xValue
     *            X 軸座標
     * @return 回傳Y 軸值
     */
    public static float getYValue(LineDataSet lineDataSet, int xValue) {
        // NaN means there is no entry at this x, and kLineChartGetLegend uses it to skip the row.
        List<Entry> entries = lineDataSet.getEntriesForXValue(xValue);
        if (entries == null || entries.size() == 0) {
            return Float.NaN;
        }
        Entry singleBar = entries.get(0);
        if (singleBar == null) {
            return Float.NaN;
        }
        return singleBar.getY();
    }

    public static void setPriceTextColor(TextView etf50NowValue, double value,
                                          double nowPrice, double highestPrice, double lowestPrice) {

        // A value of 0 is shown in white, like an unchanged price. Below nowPrice gets the falling
        // color and above it the rising color. All comparisons are exact on doubles.
        if (value == 0) {
            etf50NowValue.setTextColor(Color.parseColor("#ffffff"));
        } else if (value < nowPrice) {
            setTextViewTextAndBackgroundColor(etf50NowValue, value, highestPrice, lowestPrice, ColorCollection.PRICE_GO_DOWN);
        } else if (value > nowPrice) {
            setTextViewTextAndBackgroundColor(etf50NowValue, value, highestPrice, lowestPrice, ColorCollection.PRICE_GO_UP);
        } else {
            etf50NowValue.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    private static void setTextViewTextAndBackgroundColor(TextView etf50NowValue, double value, double highestPrice, double lowestPrice, int colorOfDown) {
        // Exact equality with highestPrice or lowestPrice switches to a badge. The text is
        // replaced by the formatted price padded with a space on each side, shown in white on a
        // background of the given color, with the padding spaces in that same color. Otherwise
        // only the text color changes and the existing text is kept. colorOfDown carries whichever
        // of the rising or falling colors the caller passed.
        if (value == highestPrice || value == lowestPrice) {
            Spannable spannable = new SpannableString(" " + StockUtils.formatPrice(value) + " ");
            int length = spannable.length();
            spannable.setSpan(new ForegroundColorSpan(colorOfDown), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 1, length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(colorOfDown), length - 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new BackgroundColorSpan(colorOfDown), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            etf50NowValue.setText(spannable);
        } else {
            etf50NowValue.setTextColor(colorOfDown);
        }
    }
}
