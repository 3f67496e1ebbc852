/*
 * Candle renderer that labels only the visible extremes. For each data set that draws values, it
 * scans the visible entries for the highest high and the lowest low. It then walks the transformed
 * candle positions and draws one red label at the first candle holding that high and one green
 * label at the first holding that low. Each label carries an arrow and is aligned by which half of
 * the visible range its entry lies in. Highlight lines cross at each entry's close price.
 */
package module.charts.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

import module.StockUtils;

/**
 * This class only shows the minimum and maximum values available in the chart.
 */
public class ShowOnlyMinMaxValueCandleStickChartRenderer extends CandleStickChartRenderer {

    public ShowOnlyMinMaxValueCandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawValues(Canvas c) {
        List<ICandleDataSet> dataSets = mChart.getCandleData().getDataSets();
        // These flags are shared by all data sets, so once a maximum or minimum label is drawn for
        // one set, no later set gets one.
        boolean isMaxDrawn = false, isMinDrawn = false;
        for (int i = 0; i < dataSets.size(); i++) {

            ICandleDataSet dataSet = dataSets.get(i);

            if (!shouldDrawValues(dataSet))
                continue;

            // apply the text-styling defined by the DataSet
            applyValueTextStyle(dataSet);

            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

            mXBounds.set(mChart, dataSet);

            final float phaseX = mAnimator.getPhaseX();
            final float phaseY = mAnimator.getPhaseY();

            // This returns instead of continuing, so no later data set is drawn either.
            if ((mXBounds.max - mXBounds.min) * phaseX + 1 < 0)
                return; //off-screen

            float[] positions = trans.generateTransformedValuesCandle(dataSet, phaseX, phaseY, mXBounds.min, mXBounds.max);

            // One dp in pixels. It lifts the maximum label above its point, and doubled it drops
            // the minimum label below the low.
            float yOffset = Utils.convertDpToPixel(1f);

            MPPointF iconsOffset = MPPointF.getInstance(dataSet.getIconsOffset());
            iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x);
            iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y);

            // Start values for the scan: any high above 0 replaces highMax, and any low below
            // Float.MAX_VALUE replaces lowMin.
            float highMax = 0f;
            float lowMin = Float.MAX_VALUE;

            // The scan covers the visible index range inclusively and skips null entries. For
            // example, highs of 10, 12 and 11 give a highMax of 12.
            for (int idx = mXBounds.min; idx <= mXBounds.max; idx++) {
                CandleEntry e = dataSet.getEntryForIndex(idx);
                if (e == null)
                    continue;

                if ((e.getHigh() > highMax)) {
                    highMax = e.getHigh();
                }
                if ((e.getLow() < lowMin)) {
                    lowMin = e.getLow();
                }
            }
            Log.i(Float.toString(highMax), Float.toString(lowMin));

            // positions holds x,y pairs, so pair j/2 maps to entry index mXBounds.min + j/2. For
            // example, j = 4 is the third visible entry.
            for (int j = 0; j < positions.length; j += 2) {

                float x = positions[j];
                float y = positions[j + 1];

                // Positions run left to right, so the first one past the right edge ends the loop.
                // Points outside the vertical bounds are only skipped.
                if (!mViewPortHandler.isInBoundsRight(x))
                    break;

                if (!mViewPortHandler.isInBoundsY(y))
                    continue;

                CandleEntry entry = dataSet.getEntryForIndex(j / 2 + mXBounds.min);

                float high = entry.getHigh();
                float low = entry.getLow();
                // Exact float equality holds because highMax was copied from one of these highs.
                // The flag limits ties to the first matching candle.
                if ((high == highMax) && !isMaxDrawn) {
                    drawValue(c,
                            dataSet.getValueFormatter(),
                            high,
                            entry,
                            x,
                            y - yOffset,
                            Color.parseColor("#ea272d"));
                    isMaxDrawn = true;
                }
                if ((low == lowMin) && !isMinDrawn) {
                    // The low's pixel y is found separately by transforming the low value scaled
                    // by the Y animation phase. Only the y part is used, and the label sits 2 dp
                    // below it.
                    float[] lowPoint = new float[]{0, entry.getLow() * mAnimator.getPhaseY()};
                    trans.pointValuesToPixel(lowPoint);
                    drawValue(c,
                            dataSet.getValueFormatter(),
                            low,
                            entry,
                            x,
                            lowPoint[1] + yOffset * 2,
                            Color.parseColor("#39b54a"));
                    isMinDrawn = true;
                }
            }
        }
    }

    /**
     * Draws a value at a specified x and y position.
     */
    private void drawValue(Canvas c, ValueFormatter formatter, float value, CandleEntry entry, float x, float y, int color) {
        String formattedValue;
        // This compares the entry X with the midpoint of the visible index bounds. For example,
        // bounds 0..20 give a midpoint of 10, so an entry at X 12 gets right-aligned text ending
        // in a right arrow. An entry at X 8 gets left-aligned text starting with a left arrow.
        if (((mXBounds.max + mXBounds.min) / 2.0f) <= entry.getX()) {
            mValuePaint.setTextAlign(Paint.Align.RIGHT);
            formattedValue = StockUtils.formatPrice(value) + "\u2192";
        } else {
            mValuePaint.setTextAlign(Paint.Align.LEFT);
            formattedValue = "\u2190" + StockUtils.formatPrice(value);
        }
        Rect r = new Rect();
        // The text is measured so it can be centred vertically on y. The x position is also kept
        // at least half the text width from zero, so a width of 40 at x 5 draws at x 20.
        mValuePaint.getTextBounds(formattedValue, 0, formattedValue.length(), r);
        drawValue(c,
                formattedValue,
                Math.max(x, r.width() / 2.0f),
                y + r.height() / 2.0f,
                color);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {

        CandleData candleData = mChart.getCandleData();

        for (Highlight high : indices) {

            ICandleDataSet set = candleData.getDataSetByIndex(high.getDataSetIndex());

            if (set == null || !set.isHighlightEnabled())
                continue;

            CandleEntry e = set.getEntryForXValue(high.getX(), high.getY());

            if (!isInBoundsX(e, set))
                continue;

            // The close is scaled by the Y animation phase, so the crossing point moves with the
            // animated candles.
            float lowValue = e.getClose() * mAnimator.getPhaseY();
            Transformer trans = mChart.getTransformer(set.getAxisDependency());

            MPPointD pix = trans.getPixelForValues(e.getX(), lowValue);

            high.setDraw((float) pix.x, (float) pix.y);

            // draw the lines
            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }
}
