// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): draws candle data.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws each visible candle data set: a shadow line from low to high and a body from open to
 * close, in the rising, falling or flat color (the data set's color where that is not set); or
 * open/close ticks when candle bars are off.
 */
public class CandleStickChartRenderer extends LineScatterCandleRadarRenderer {
    protected CandleDataProvider mChart;
    private final float[] mShadowBuffers = new float[4];
    private final float[] mBodyBuffers = new float[4];
    private final float[] mRangeBuffers = new float[4];
    private final float[] mOpenBuffers = new float[4];
    private final float[] mCloseBuffers = new float[4];

    public CandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        CandleData candleData = mChart.getCandleData();
        if (candleData == null) return;
        for (ICandleDataSet set : candleData.getDataSets()) {
            if (set.isVisible()) drawDataSet(c, set);
        }
    }

    private int pick(int color, ICandleDataSet dataSet, int index) {
        return color == ColorTemplate.COLOR_SKIP ? dataSet.getColor(index) : color;
    }

    protected void drawDataSet(Canvas c, ICandleDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        float barSpace = dataSet.getBarSpace();
        boolean showCandleBar = dataSet.getShowCandleBar();
        mXBounds.set(mChart, dataSet);
        mRenderPaint.setStrokeWidth(dataSet.getShadowWidth());

        for (int j = mXBounds.min; j <= mXBounds.range + mXBounds.min; j++) {
            CandleEntry e = dataSet.getEntryForIndex(j);
            if (e == null) continue;
            final float xPos = e.getX();
            final float open = e.getOpen();
            final float close = e.getClose();
            final float high = e.getHigh();
            final float low = e.getLow();
            final int directionColor = open > close ? pick(dataSet.getDecreasingColor(), dataSet, j)
                    : open < close ? pick(dataSet.getIncreasingColor(), dataSet, j)
                    : pick(dataSet.getNeutralColor(), dataSet, j);

            if (showCandleBar) {
                // The shadow here is one line from high to low, drawn before the body.
                // MPAndroidChart draws two segments instead, from high to the body and from the
                // body to low, so with a stroked body this stub shows the shadow through it.
                mShadowBuffers[0] = xPos;
                mShadowBuffers[1] = high * phaseY;
                mShadowBuffers[2] = xPos;
                mShadowBuffers[3] = low * phaseY;
                trans.pointValuesToPixel(mShadowBuffers);
                if (dataSet.getShadowColorSameAsCandle()) mRenderPaint.setColor(directionColor);
                else mRenderPaint.setColor(pick(dataSet.getShadowColor(), dataSet, j));
                mRenderPaint.setStyle(Paint.Style.STROKE);
                c.drawLines(mShadowBuffers, mRenderPaint);

                mBodyBuffers[0] = xPos - 0.5f + barSpace;
                mBodyBuffers[1] = close * phaseY;
                mBodyBuffers[2] = xPos + 0.5f - barSpace;
                mBodyBuffers[3] = open * phaseY;
                trans.pointValuesToPixel(mBodyBuffers);
                float left = Math.min(mBodyBuffers[0], mBodyBuffers[2]);
                float right = Math.max(mBodyBuffers[0], mBodyBuffers[2]);
                float top = Math.min(mBodyBuffers[1], mBodyBuffers[3]);
                float bottom = Math.max(mBodyBuffers[1], mBodyBuffers[3]);
                mRenderPaint.setColor(directionColor);
                if (open > close) {
                    mRenderPaint.setStyle(dataSet.getDecreasingPaintStyle());
                    c.drawRect(left, top, right, bottom, mRenderPaint);
                } else if (open < close) {
                    mRenderPaint.setStyle(dataSet.getIncreasingPaintStyle());
                    c.drawRect(left, top, right, bottom, mRenderPaint);
                } else {
                    mRenderPaint.setStyle(Paint.Style.STROKE);
                    c.drawLine(left, top, right, bottom, mRenderPaint);
                }
            } else {
                mRangeBuffers[0] = xPos;
                mRangeBuffers[1] = high * phaseY;
                mRangeBuffers[2] = xPos;
                mRangeBuffers[3] = low * phaseY;
                mOpenBuffers[0] = xPos - 0.5f + barSpace;
                mOpenBuffers[1] = open * phaseY;
                mOpenBuffers[2] = xPos;
                mOpenBuffers[3] = open * phaseY;
                mCloseBuffers[0] = xPos + 0.5f - barSpace;
                mCloseBuffers[1] = close * phaseY;
                mCloseBuffers[2] = xPos;
                mCloseBuffers[3] = close * phaseY;
                trans.pointValuesToPixel(mRangeBuffers);
                trans.pointValuesToPixel(mOpenBuffers);
                trans.pointValuesToPixel(mCloseBuffers);
                mRenderPaint.setColor(directionColor);
                mRenderPaint.setStyle(Paint.Style.STROKE);
                c.drawLines(mRangeBuffers, mRenderPaint);
                c.drawLines(mOpenBuffers, mRenderPaint);
                c.drawLines(mCloseBuffers, mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        if (!isDrawingValuesAllowed(mChart)) return;
        List<ICandleDataSet> dataSets = mChart.getCandleData().getDataSets();
        for (ICandleDataSet dataSet : dataSets) {
            // Sets with values turned off are skipped even when icons are on, and no icons are
            // drawn, whereas MPAndroidChart draws each entry's icon when the set enables icons.
            if (!shouldDrawValues(dataSet) || dataSet.getEntryCount() < 1 || !dataSet.isDrawValuesEnabled()) continue;
            applyValueTextStyle(dataSet);
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            mXBounds.set(mChart, dataSet);
            float[] positions = trans.generateTransformedValuesCandle(dataSet, mAnimator.getPhaseX(),
                    mAnimator.getPhaseY(), mXBounds.min, mXBounds.max);
            float yOffset = Utils.convertDpToPixel(5f);
            ValueFormatter formatter = dataSet.getValueFormatter();
            for (int j = 0; j < positions.length; j += 2) {
                float x = positions[j];
                float y = positions[j + 1];
                if (!mViewPortHandler.isInBoundsRight(x)) break;
                if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y)) continue;
                CandleEntry entry = dataSet.getEntryForIndex(j / 2 + mXBounds.min);
                drawValue(c, formatter.getCandleLabel(entry), x, y - yOffset, dataSet.getValueTextColor(j / 2));
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CandleData candleData = mChart.getCandleData();
        for (Highlight high : indices) {
            ICandleDataSet set = candleData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            CandleEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            float lowValue = e.getLow() * mAnimator.getPhaseY();
            float highValue = e.getHigh() * mAnimator.getPhaseY();
            float y = (lowValue + highValue) / 2f;
            MPPointD pix = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), y);
            high.setDraw((float) pix.x, (float) pix.y);
            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }
}
