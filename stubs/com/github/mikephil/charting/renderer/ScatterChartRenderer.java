// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): draws scatter data.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws a shape (square, circle, triangle, cross, x, chevron) at each visible entry. */
public class ScatterChartRenderer extends LineScatterCandleRadarRenderer {
    protected ScatterDataProvider mChart;
    private final float[] mPixelBuffer = new float[2];
    private final Path mShapePath = new Path();

    public ScatterChartRenderer(ScatterDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        ScatterData scatterData = mChart.getScatterData();
        if (scatterData == null) return;
        for (IScatterDataSet set : scatterData.getDataSets()) {
            if (set.isVisible()) drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, IScatterDataSet dataSet) {
        if (dataSet.getEntryCount() < 1) return;
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        float half = Utils.convertDpToPixel(dataSet.getScatterShapeSize()) / 2f;
        int max = (int) Math.min(Math.ceil(dataSet.getEntryCount() * mAnimator.getPhaseX()), dataSet.getEntryCount());
        for (int i = 0; i < max; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            mPixelBuffer[0] = e.getX();
            mPixelBuffer[1] = e.getY() * phaseY;
            trans.pointValuesToPixel(mPixelBuffer);
            float x = mPixelBuffer[0];
            float y = mPixelBuffer[1];
            if (!mViewPortHandler.isInBoundsRight(x)) break;
            if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y)) continue;
            mRenderPaint.setColor(dataSet.getColor(i));
            // Unlike MPAndroidChart, which draws through the data set's shape renderer, this stub
            // picks the shape from the enum and draws a square when it is null, so a custom shape
            // renderer and the shape hole radius and hole color have no effect.
            drawShape(c, dataSet.getScatterShape(), x, y, half);
        }
    }

    private void drawShape(Canvas c, ScatterChart.ScatterShape shape, float x, float y, float half) {
        mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        switch (shape == null ? ScatterChart.ScatterShape.SQUARE : shape) {
            case CIRCLE:
                mRenderPaint.setStyle(Paint.Style.FILL);
                c.drawCircle(x, y, half, mRenderPaint);
                break;
            case TRIANGLE:
                mRenderPaint.setStyle(Paint.Style.FILL);
                mShapePath.reset();
                mShapePath.moveTo(x, y - half);
                mShapePath.lineTo(x + half, y + half);
                mShapePath.lineTo(x - half, y + half);
                mShapePath.close();
                c.drawPath(mShapePath, mRenderPaint);
                break;
            case CROSS:
                mRenderPaint.setStyle(Paint.Style.STROKE);
                c.drawLine(x - half, y, x + half, y, mRenderPaint);
                c.drawLine(x, y - half, x, y + half, mRenderPaint);
                break;
            case X:
                mRenderPaint.setStyle(Paint.Style.STROKE);
                c.drawLine(x - half, y - half, x + half, y + half, mRenderPaint);
                c.drawLine(x + half, y - half, x - half, y + half, mRenderPaint);
                break;
            case CHEVRON_UP:
                mRenderPaint.setStyle(Paint.Style.STROKE);
                c.drawLine(x, y - 2 * half, x + 2 * half, y, mRenderPaint);
                c.drawLine(x, y - 2 * half, x - 2 * half, y, mRenderPaint);
                break;
            case CHEVRON_DOWN:
                mRenderPaint.setStyle(Paint.Style.STROKE);
                c.drawLine(x, y + 2 * half, x + 2 * half, y, mRenderPaint);
                c.drawLine(x, y + 2 * half, x - 2 * half, y, mRenderPaint);
                break;
            default:
                mRenderPaint.setStyle(Paint.Style.FILL);
                c.drawRect(x - half, y - half, x + half, y + half, mRenderPaint);
                break;
        }
    }

    @Override
    public void drawValues(Canvas c) {
        if (!isDrawingValuesAllowed(mChart)) return;
        for (IScatterDataSet dataSet : mChart.getScatterData().getDataSets()) {
            if (!shouldDrawValues(dataSet) || dataSet.getEntryCount() < 1 || !dataSet.isDrawValuesEnabled()) continue;
            applyValueTextStyle(dataSet);
            mXBounds.set(mChart, dataSet);
            float[] positions = mChart.getTransformer(dataSet.getAxisDependency()).generateTransformedValuesScatter(
                    dataSet, mAnimator.getPhaseX(), mAnimator.getPhaseY(), mXBounds.min, mXBounds.max);
            float shapeSize = Utils.convertDpToPixel(dataSet.getScatterShapeSize());
            ValueFormatter formatter = dataSet.getValueFormatter();
            for (int j = 0; j < positions.length; j += 2) {
                if (!mViewPortHandler.isInBoundsRight(positions[j])) break;
                if (!mViewPortHandler.isInBoundsLeft(positions[j]) || !mViewPortHandler.isInBoundsY(positions[j + 1])) continue;
                Entry entry = dataSet.getEntryForIndex(j / 2 + mXBounds.min);
                // Unlike MPAndroidChart, which also draws each entry's icon when the data set
                // enables icons, this stub draws only the value text.
                drawValue(c, formatter.getPointLabel(entry), positions[j], positions[j + 1] - shapeSize,
                        dataSet.getValueTextColor(j / 2 + mXBounds.min));
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        ScatterData scatterData = mChart.getScatterData();
        for (Highlight high : indices) {
            IScatterDataSet set = scatterData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            MPPointD pix = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            high.setDraw((float) pix.x, (float) pix.y);
            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }
}
