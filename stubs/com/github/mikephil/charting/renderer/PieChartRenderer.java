// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): draws pie data.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the pie: one arc per slice in the slice's color (a highlighted slice pushed out by the
 * selection shift), the hole, the center text, and values and labels inside the slices.
 */
public class PieChartRenderer extends DataRenderer {
    protected PieChart mChart;
    protected Paint mHolePaint;
    protected Paint mTransparentCirclePaint;
    protected Paint mValueLinePaint;
    protected Paint mCenterTextPaint;
    protected Paint mEntryLabelsPaint;
    private final RectF mDrawRect = new RectF();

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHolePaint.setColor(Color.WHITE);
        mHolePaint.setStyle(Paint.Style.FILL);
        mTransparentCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTransparentCirclePaint.setColor(Color.WHITE);
        mTransparentCirclePaint.setStyle(Paint.Style.FILL);
        mTransparentCirclePaint.setAlpha(105);
        mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterTextPaint.setColor(Color.BLACK);
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(12f));
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(Utils.convertDpToPixel(13f));
        mValuePaint.setColor(Color.WHITE);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEntryLabelsPaint.setColor(Color.WHITE);
        mEntryLabelsPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint.setTextSize(Utils.convertDpToPixel(13f));
        mValueLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValueLinePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        PieData pieData = mChart.getData();
        if (pieData == null) return;
        for (IPieDataSet set : pieData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, IPieDataSet dataSet) {
        float rotationAngle = mChart.getRotationAngle();
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();
        RectF circleBox = mChart.getCircleBox();
        float[] drawAngles = mChart.getDrawAngles();
        float angle = 0f;
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int j = 0; j < dataSet.getEntryCount() && j < drawAngles.length; j++) {
            float sliceAngle = drawAngles[j];
            PieEntry e = dataSet.getEntryForIndex(j);
            if (Math.abs(e.getY()) > Utils.FLOAT_EPSILON) {
                boolean highlighted = mChart.needsHighlight(j);
                float shift = highlighted ? dataSet.getSelectionShift() : 0f;
                float sliceSpace = dataSet.getSliceSpace();
                // Unlike MPAndroidChart, which stores slice space in pixels and turns it into an
                // angle using the radius, this stub subtracts the data set's slice space from the
                // start and sweep angles as if it were degrees, so the gaps between slices come
                // out a different width.
                float startAngle = rotationAngle + (angle + sliceSpace / 2f) * phaseY;
                float sweepAngle = Math.max(0f, (sliceAngle - sliceSpace) * phaseY);
                mDrawRect.set(circleBox);
                if (shift > 0f) {
                    double mid = Math.toRadians(startAngle + sweepAngle / 2f);
                    mDrawRect.offset((float) (shift * Math.cos(mid)), (float) (shift * Math.sin(mid)));
                }
                mRenderPaint.setColor(dataSet.getColor(j));
                c.drawArc(mDrawRect, startAngle, sweepAngle * phaseX, true, mRenderPaint);
            }
            angle += sliceAngle * phaseX;
        }
    }

    @Override
    public void drawValues(Canvas c) {
        PieData data = mChart.getData();
        if (data == null) return;
        MPPointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        float rotationAngle = mChart.getRotationAngle();
        float[] drawAngles = mChart.getDrawAngles();
        float[] absoluteAngles = mChart.getAbsoluteAngles();
        float phaseY = mAnimator.getPhaseY();
        float holeRadiusPercent = mChart.isDrawHoleEnabled() ? mChart.getHoleRadius() / 100f : 0f;
        // values sit halfway across the ring (or the slice)
        float labelRadius = radius - (radius * (1f - holeRadiusPercent)) / 2f;
        if (!mChart.isDrawHoleEnabled()) labelRadius = radius * 0.6f;
        float yValueSum = data.getYValueSum();
        boolean drawEntryLabels = mChart.isDrawEntryLabelsEnabled();
        float lineHeight = Utils.getLineHeight(mValuePaint);
        for (IPieDataSet dataSet : data.getDataSets()) {
            boolean drawValues = dataSet.isDrawValuesEnabled();
            if (!drawValues && !drawEntryLabels) continue;
            applyValueTextStyle(dataSet);
            ValueFormatter formatter = dataSet.getValueFormatter();
            for (int j = 0; j < dataSet.getEntryCount() && j < drawAngles.length; j++) {
                PieEntry entry = dataSet.getEntryForIndex(j);
                float angle = (j == 0 ? 0f : absoluteAngles[j - 1] * mAnimator.getPhaseX());
                float sliceAngle = drawAngles[j];
                float mid = rotationAngle + (angle + sliceAngle / 2f) * phaseY;
                double rad = Math.toRadians(mid);
                // Unlike MPAndroidChart, which can draw values and labels outside the slice with
                // connecting value lines, this stub always puts them inside the slice at
                // labelRadius and ignores the data set's value positions.
                float x = (float) (labelRadius * Math.cos(rad) + center.x);
                float y = (float) (labelRadius * Math.sin(rad) + center.y);
                float value = mChart.isUsePercentValuesEnabled() && yValueSum != 0f
                        ? entry.getY() / yValueSum * 100f : entry.getY();
                String formattedValue = formatter.getPieLabel(value, entry);
                String label = entry.getLabel();
                if (drawValues && drawEntryLabels && !TextUtils.isEmpty(label)) {
                    drawValue(c, formattedValue, x, y, dataSet.getValueTextColor(j));
                    c.drawText(label, x, y + lineHeight, mEntryLabelsPaint);
                } else if (drawValues) {
                    drawValue(c, formattedValue, x, y + lineHeight / 2f, dataSet.getValueTextColor(j));
                } else if (!TextUtils.isEmpty(label)) {
                    c.drawText(label, x, y + lineHeight / 2f, mEntryLabelsPaint);
                }
            }
        }
    }

    /** The hole and the center text. */
    @Override
    public void drawExtras(Canvas c) {
        MPPointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        if (mChart.isDrawHoleEnabled()) {
            float holeRadius = radius * (mChart.getHoleRadius() / 100f);
            float transparentRadius = radius * (mChart.getTransparentCircleRadius() / 100f);
            if (Color.alpha(mTransparentCirclePaint.getColor()) > 0 && transparentRadius > holeRadius) {
                c.drawCircle(center.x, center.y, transparentRadius, mTransparentCirclePaint);
            }
            if (Color.alpha(mHolePaint.getColor()) > 0) c.drawCircle(center.x, center.y, holeRadius, mHolePaint);
        }
        CharSequence centerText = mChart.getCenterText();
        if (mChart.isDrawCenterTextEnabled() && centerText != null && centerText.length() > 0) {
            float lineHeight = Utils.getLineHeight(mCenterTextPaint);
            // Unlike MPAndroidChart, which lays the center text out with a StaticLayout sized to
            // the hole, this stub splits it only at newlines and draws plain strings, so text
            // spans are lost and long lines are not wrapped.
            String[] lines = centerText.toString().split("\n");
            float y = center.y - (lines.length - 1) * lineHeight / 2f + Utils.calcTextHeight(mCenterTextPaint, "A") / 2f;
            for (String line : lines) {
                c.drawText(line, center.x, y, mCenterTextPaint);
                y += lineHeight;
            }
        }
    }

    /** Highlighted slices are drawn shifted out in drawData. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
    }
}
