// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): draws bars growing to the right.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Bars of a horizontal bar chart: the chart's x runs bottom to top and the values left to right,
 * so the transformer takes (value, x) pairs.
 */
public class HorizontalBarChartRenderer extends BarChartRenderer {

    public HorizontalBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        mValuePaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void setBarRect(float x, float y1, float y2, float barWidthHalf) {
        mBarRect.set(Math.min(y1, y2), x + barWidthHalf, Math.max(y1, y2), x - barWidthHalf);
    }

    @Override
    protected void mapBarRect(Transformer trans, float phaseY) {
        trans.rectToPixelPhaseHorizontal(mBarRect, phaseY);
    }

    /** Bars run bottom to top: one above the content stops the pass, one below it is skipped. */
    @Override
    protected int checkBarBounds(RectF bar) {
        if (!mViewPortHandler.isInBoundsTop(bar.bottom)) return -1;
        if (!mViewPortHandler.isInBoundsBottom(bar.top)) return 0;
        return 1;
    }

    @Override
    protected void prepareBarHighlight(float x, float y1, float y2, float barWidthHalf, Transformer trans) {
        float top = x - barWidthHalf;
        float bottom = x + barWidthHalf;
        mBarRect.set(y1, top, y2, bottom);
        trans.rectToPixelPhaseHorizontal(mBarRect, mAnimator.getPhaseY());
    }

    /** Where a marker for this bar is drawn: the middle of its right edge. */
    @Override
    protected void setHighlightDrawPos(Highlight high, RectF bar) {
        high.setDraw(bar.centerY(), bar.right);
    }

    @Override
    public void drawValues(Canvas c) {
        if (!isDrawingValuesAllowed(mChart)) return;
        BarData barData = mChart.getBarData();
        final float valueOffsetPlus = Utils.convertDpToPixel(5f);
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            IBarDataSet dataSet = barData.getDataSetByIndex(i);
            if (!shouldDrawValues(dataSet) || !dataSet.isDrawValuesEnabled()) continue;
            applyValueTextStyle(dataSet);
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            ValueFormatter formatter = dataSet.getValueFormatter();
            float halfTextHeight = Utils.calcTextHeight(mValuePaint, "10") / 2f;
            int count = (int) Math.ceil(dataSet.getEntryCount() * mAnimator.getPhaseX());
            for (int j = 0; j < count; j++) {
                // Only each entry's plain y value gets a label, whereas MPAndroidChart labels
                // every segment of a stacked entry and draws icons.
                BarEntry e = dataSet.getEntryForIndex(j);
                float val = e.getY();
                MPPointD px = trans.getPixelForValues(val * mAnimator.getPhaseY(), e.getX());
                float x = (float) px.x;
                float y = (float) px.y;
                if (!mViewPortHandler.isInBoundsTop(y)) break;
                if (!mViewPortHandler.isInBoundsX(x) || !mViewPortHandler.isInBoundsBottom(y)) continue;
                String text = formatter.getBarLabel(e);
                float textWidth = Utils.calcTextWidth(mValuePaint, text);
                // Values always sit outside the bar end, to the right of positive bars and to the
                // left of negative ones. MPAndroidChart also follows the chart's value-above-bar
                // setting and an inverted axis, and puts values inside the bar when that setting
                // is off.
                float offset = val >= 0 ? valueOffsetPlus : -(textWidth + valueOffsetPlus);
                drawValue(c, text, x + offset, y + halfTextHeight, dataSet.getValueTextColor(j));
            }
        }
    }

    @Override
    protected boolean isDrawingValuesAllowed(com.github.mikephil.charting.interfaces.dataprovider.ChartInterface chart) {
        return chart.getData().getEntryCount() < chart.getMaxVisibleCount() * mViewPortHandler.getScaleY();
    }
}
