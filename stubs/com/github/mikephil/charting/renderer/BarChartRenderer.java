// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): draws bar data.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.Range;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws each visible bar data set: one rectangle per entry from 0 to its value (or one per stack
 * piece), in the color the data set gives for the entry's index; shadows, borders, values and
 * highlighted bars.
 */
public class BarChartRenderer extends BarLineScatterCandleBubbleRenderer {
    protected BarDataProvider mChart;
    protected RectF mBarRect = new RectF();
    protected Paint mShadowPaint;
    protected Paint mBarBorderPaint;
    private final RectF mBarShadowRectBuffer = new RectF();

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setColor(Color.rgb(0, 0, 0));
        mHighlightPaint.setAlpha(120);
        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setStyle(Paint.Style.FILL);
        mBarBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBarBorderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Empty here: the library fills one bar buffer per data set at this point, whereas this stub
     * works out each bar's rectangle while drawing.
     */
    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null) return;
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            if (set.isVisible()) drawDataSet(c, set, i);
        }
    }

    /** Sets mBarRect to the bar from value y1 to y2 at x, in value space (before mapping). */
    protected void setBarRect(float x, float y1, float y2, float barWidthHalf) {
        mBarRect.set(x - barWidthHalf, Math.max(y1, y2), x + barWidthHalf, Math.min(y1, y2));
    }

    protected void mapBarRect(Transformer trans, float phaseY) {
        trans.rectToPixelPhase(mBarRect, phaseY);
    }

    /** 1 to go on, 0 to skip this bar, -1 to stop: bars run left to right. */
    protected int checkBarBounds(RectF bar) {
        if (!mViewPortHandler.isInBoundsLeft(bar.right)) return 0;
        if (!mViewPortHandler.isInBoundsRight(bar.left)) return -1;
        return 1;
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));
        final boolean drawBorder = dataSet.getBarBorderWidth() > 0.f;
        final float phaseX = mAnimator.getPhaseX();
        final float phaseY = mAnimator.getPhaseY();
        final float barWidthHalf = mChart.getBarData().getBarWidth() / 2.0f;
        final int count = (int) Math.ceil(dataSet.getEntryCount() * phaseX);

        if (mChart.isDrawBarShadowEnabled()) {
            mShadowPaint.setColor(dataSet.getBarShadowColor());
            for (int i = 0; i < count; i++) {
                BarEntry e = dataSet.getEntryForIndex(i);
                // The shadow runs from the chart's y maximum to its y minimum mapped through the
                // transformer; the library's shadow fills the content area from its top to its
                // bottom edge, which differs once the chart is zoomed or dragged vertically.
                setBarRect(e.getX(), mChart.getYChartMax(), mChart.getYChartMin(), barWidthHalf);
                mapBarRect(trans, 1f);
                int check = checkBarBounds(mBarRect);
                if (check < 0) break;
                if (check == 0) continue;
                mBarShadowRectBuffer.set(mBarRect);
                c.drawRect(mBarShadowRectBuffer, mShadowPaint);
            }
        }

        for (int i = 0; i < count; i++) {
            BarEntry e = dataSet.getEntryForIndex(i);
            if (e == null) continue;
            float[] vals = e.getYVals();
            Range[] ranges = e.getRanges();
            if (vals == null || ranges == null) {
                setBarRect(e.getX(), e.getY(), 0f, barWidthHalf);
                mapBarRect(trans, phaseY);
                int check = checkBarBounds(mBarRect);
                if (check < 0) break;
                if (check == 0) continue;
                mRenderPaint.setColor(dataSet.getColor(i));
                c.drawRect(mBarRect, mRenderPaint);
                if (drawBorder) c.drawRect(mBarRect, mBarBorderPaint);
            } else {
                // a stack: one rectangle per piece, colored by the piece's position in the stack
                boolean stop = false;
                for (int k = 0; k < ranges.length; k++) {
                    setBarRect(e.getX(), ranges[k].from, ranges[k].to, barWidthHalf);
                    mapBarRect(trans, phaseY);
                    int check = checkBarBounds(mBarRect);
                    if (check < 0) {
                        stop = true;
                        break;
                    }
                    if (check == 0) continue;
                    mRenderPaint.setColor(dataSet.getColor(k));
                    c.drawRect(mBarRect, mRenderPaint);
                    if (drawBorder) c.drawRect(mBarRect, mBarBorderPaint);
                }
                if (stop) break;
            }
        }
    }

    /** Sets mBarRect to the pixel rectangle of a highlighted bar from y1 to y2 at x. */
    protected void prepareBarHighlight(float x, float y1, float y2, float barWidthHalf, Transformer trans) {
        float left = x - barWidthHalf;
        float right = x + barWidthHalf;
        mBarRect.set(left, y1, right, y2);
        trans.rectToPixelPhase(mBarRect, mAnimator.getPhaseY());
    }

    @Override
    public void drawValues(Canvas c) {
        if (!isDrawingValuesAllowed(mChart)) return;
        BarData barData = mChart.getBarData();
        final float valueOffsetPlus = Utils.convertDpToPixel(4.5f);
        final boolean drawValueAboveBar = mChart.isDrawValueAboveBarEnabled();
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            IBarDataSet dataSet = barData.getDataSetByIndex(i);
            if (!shouldDrawValues(dataSet) || !dataSet.isDrawValuesEnabled()) continue;
            applyValueTextStyle(dataSet);
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            ValueFormatter formatter = dataSet.getValueFormatter();
            float valueTextHeight = Utils.calcTextHeight(mValuePaint, "8");
            float posOffset = drawValueAboveBar ? -valueOffsetPlus : valueTextHeight + valueOffsetPlus;
            float negOffset = drawValueAboveBar ? valueTextHeight + valueOffsetPlus : -valueOffsetPlus;
            if (mChart.isInverted(dataSet.getAxisDependency())) {
                posOffset = -posOffset - valueTextHeight;
                negOffset = -negOffset - valueTextHeight;
            }
            int count = (int) Math.ceil(dataSet.getEntryCount() * mAnimator.getPhaseX());
            for (int j = 0; j < count; j++) {
                BarEntry e = dataSet.getEntryForIndex(j);
                float val = e.getY();
                MPPointD px = trans.getPixelForValues(e.getX(), val * mAnimator.getPhaseY());
                float x = (float) px.x;
                float y = (float) px.y;
                if (!mViewPortHandler.isInBoundsRight(x)) break;
                if (!mViewPortHandler.isInBoundsY(y) || !mViewPortHandler.isInBoundsLeft(x)) continue;
                // A stacked entry gets a single label at its total here, while the library writes
                // a label for each stack piece through the formatter's stacked label; this stub
                // also draws no icons and skips sets whose values are off even when icons are on.
                drawValue(c, formatter.getBarLabel(e), x, val >= 0 ? y + posOffset : y + negOffset,
                        dataSet.getValueTextColor(j));
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData barData = mChart.getBarData();
        for (Highlight high : indices) {
            IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setAlpha(set.getHighLightAlpha());
            boolean isStack = high.getStackIndex() >= 0 && e.isStacked();
            final float y1;
            final float y2;
            if (isStack) {
                if (mChart.isHighlightFullBarEnabled()) {
                    y1 = e.getPositiveSum();
                    y2 = -e.getNegativeSum();
                } else {
                    Range range = e.getRanges()[high.getStackIndex()];
                    y1 = range.from;
                    y2 = range.to;
                }
            } else {
                y1 = e.getY();
                y2 = 0.f;
            }
            prepareBarHighlight(e.getX(), y1, y2, barData.getBarWidth() / 2f, trans);
            setHighlightDrawPos(high, mBarRect);
            c.drawRect(mBarRect, mHighlightPaint);
        }
    }

    /** Where a marker for this bar is drawn: the middle of its top edge. */
    protected void setHighlightDrawPos(Highlight high, RectF bar) {
        high.setDraw(bar.centerX(), bar.top);
    }

    @Override
    public void drawExtras(Canvas c) {
    }
}
