// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): draws bubble data.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws a circle at each visible entry; with size normalizing on, the largest bubble of a set is a
 * tenth of the content's smaller side across.
 */
public class BubbleChartRenderer extends BarLineScatterCandleBubbleRenderer {
    protected BubbleDataProvider mChart;
    private final float[] mPointBuffer = new float[2];

    public BubbleChartRenderer(BubbleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHighlightPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        BubbleData bubbleData = mChart.getBubbleData();
        if (bubbleData == null) return;
        for (IBubbleDataSet set : bubbleData.getDataSets()) {
            if (set.isVisible()) drawDataSet(c, set);
        }
    }

    protected float getShapeSize(float entrySize, float maxSize, float reference, boolean normalizeSize) {
        final float factor = normalizeSize ? (maxSize == 0f ? 1f : (float) Math.sqrt(entrySize / maxSize)) : entrySize;
        return reference * factor;
    }

    /**
     * The reference diameter here is a tenth of the content's smaller side, whereas MPAndroidChart
     * takes the smaller of the content height and the pixel width of one x unit, so bubble sizes
     * differ from the library's.
     */
    private float reference() {
        return Math.min(mViewPortHandler.contentHeight(), mViewPortHandler.contentWidth()) / 10f;
    }

    protected void drawDataSet(Canvas c, IBubbleDataSet dataSet) {
        if (dataSet.getEntryCount() < 1) return;
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        mXBounds.set(mChart, dataSet);
        float reference = reference();
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int j = mXBounds.min; j <= mXBounds.range + mXBounds.min; j++) {
            BubbleEntry entry = dataSet.getEntryForIndex(j);
            mPointBuffer[0] = entry.getX();
            mPointBuffer[1] = entry.getY() * phaseY;
            trans.pointValuesToPixel(mPointBuffer);
            float shapeHalf = getShapeSize(entry.getSize(), dataSet.getMaxSize(), reference, dataSet.isNormalizeSizeEnabled()) / 2f;
            if (!mViewPortHandler.isInBoundsTop(mPointBuffer[1] + shapeHalf) || !mViewPortHandler.isInBoundsBottom(mPointBuffer[1] - shapeHalf)) continue;
            if (!mViewPortHandler.isInBoundsLeft(mPointBuffer[0] + shapeHalf)) continue;
            if (!mViewPortHandler.isInBoundsRight(mPointBuffer[0] - shapeHalf)) break;
            mRenderPaint.setColor(dataSet.getColor(j));
            c.drawCircle(mPointBuffer[0], mPointBuffer[1], shapeHalf, mRenderPaint);
        }
    }

    /**
     * Empty here, so no bubble values are drawn, whereas MPAndroidChart writes each visible
     * bubble's size label when values are enabled.
     */
    @Override
    public void drawValues(Canvas c) {
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BubbleData bubbleData = mChart.getBubbleData();
        float phaseY = mAnimator.getPhaseY();
        for (Highlight high : indices) {
            IBubbleDataSet set = bubbleData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            BubbleEntry entry = set.getEntryForXValue(high.getX(), high.getY());
            if (entry == null || entry.getY() != high.getY()) continue;
            if (!isInBoundsX(entry, set)) continue;
            MPPointD pix = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(entry.getX(), entry.getY() * phaseY);
            float shapeHalf = getShapeSize(entry.getSize(), set.getMaxSize(), reference(), set.isNormalizeSizeEnabled()) / 2f;
            high.setDraw((float) pix.x, (float) pix.y);
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setStrokeWidth(set.getHighlightCircleWidth());
            c.drawCircle((float) pix.x, (float) pix.y, shapeHalf, mHighlightPaint);
        }
    }
}
