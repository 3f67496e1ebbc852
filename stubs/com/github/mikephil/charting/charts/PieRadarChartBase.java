// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): base of the round charts.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.PieRadarChartTouchListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/** A round chart: rotation, angles of touch points, and offsets for its legend. */
public abstract class PieRadarChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private float mRotationAngle;
    private float mRawRotationAngle;
    protected boolean mRotateEnabled;
    protected float mMinOffset;

    public PieRadarChartBase(Context context) {
        super(context);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRotationAngle = 270f;
        mRawRotationAngle = 270f;
        mRotateEnabled = true;
        mMinOffset = 0f;
        mChartTouchListener = new PieRadarChartTouchListener(this);
    }

    @Override
    protected void calcMinMax() {
    }

    @Override
    public int getMaxVisibleCount() {
        return mData == null ? 0 : mData.getEntryCount();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTouchEnabled && mChartTouchListener != null) return mChartTouchListener.onTouch(this, event);
        return super.onTouchEvent(event);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        calcMinMax();
        if (mLegend != null) mLegendRenderer.computeLegend(mData);
        calculateOffsets();
    }

    @Override
    public void calculateOffsets() {
        float legendLeft = 0f, legendRight = 0f, legendTop = 0f, legendBottom = 0f;
        // Only LEFT/RIGHT or TOP/BOTTOM alignment reserves space in this stub. The library also
        // reserves room for a CENTER-aligned vertical legend that would overlap the chart, and
        // adds getRequiredLegendOffset to a horizontal legend's height.
        if (mLegend != null && mLegend.isEnabled() && !mLegend.isDrawInsideEnabled()) {
            if (mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
                float width = Math.min(mLegend.mNeededWidth, mViewPortHandler.getChartWidth() * mLegend.getMaxSizePercent());
                if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) legendLeft = width;
                else if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) legendRight = width;
            } else {
                float height = Math.min(mLegend.mNeededHeight, mViewPortHandler.getChartHeight() * mLegend.getMaxSizePercent());
                if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) legendTop = height;
                else if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) legendBottom = height;
            }
            legendLeft += getRequiredBaseOffset();
            legendRight += getRequiredBaseOffset();
            legendTop += getRequiredBaseOffset();
            legendBottom += getRequiredBaseOffset();
        }
        // The library also raises this minimum to the rotated x-axis label width on a radar chart
        // whose x-axis draws labels; this stub does not.
        float minOffset = Utils.convertDpToPixel(mMinOffset);
        float offsetLeft = Math.max(minOffset, legendLeft + getExtraLeftOffset());
        float offsetTop = Math.max(minOffset, legendTop + getExtraTopOffset());
        float offsetRight = Math.max(minOffset, legendRight + getExtraRightOffset());
        float offsetBottom = Math.max(minOffset, Math.max(getRequiredBaseOffset(), legendBottom + getExtraBottomOffset()));
        mViewPortHandler.restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    /** Angle (degrees, clockwise from the right, 0..360) of a pixel point around the center. */
    public float getAngleForPoint(float x, float y) {
        MPPointF c = getCenterOffsets();
        double tx = x - c.x;
        double ty = y - c.y;
        double length = Math.sqrt(tx * tx + ty * ty);
        double r = Math.acos(ty / length);
        float angle = (float) Math.toDegrees(r);
        if (x > c.x) angle = 360f - angle;
        angle = angle + 90f;
        if (angle > 360f) angle = angle - 360f;
        return angle;
    }

    public MPPointF getPosition(MPPointF center, float dist, float angle) {
        return Utils.getPosition(center, dist, angle);
    }

    public float distanceToCenter(float x, float y) {
        MPPointF c = getCenterOffsets();
        float xDist = x > c.x ? x - c.x : c.x - x;
        float yDist = y > c.y ? y - c.y : c.y - y;
        return (float) Math.sqrt(xDist * xDist + yDist * yDist);
    }

    public abstract int getIndexForAngle(float angle);

    public void setRotationAngle(float angle) {
        mRawRotationAngle = angle;
        mRotationAngle = Utils.getNormalizedAngle(mRawRotationAngle);
    }

    public float getRawRotationAngle() {
        return mRawRotationAngle;
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    public boolean isRotationEnabled() {
        return mRotateEnabled;
    }

    public float getMinOffset() {
        return mMinOffset;
    }

    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    /**
     * Unlike the library, which shrinks the content rectangle by the extra left, top, right and
     * bottom offsets before taking the smaller side, this stub takes the content width and height
     * as they are.
     */
    public float getDiameter() {
        return Math.min(mViewPortHandler.contentWidth(), mViewPortHandler.contentHeight());
    }

    public abstract float getRadius();

    protected abstract float getRequiredLegendOffset();

    protected abstract float getRequiredBaseOffset();

    @Override
    public float getYChartMax() {
        return 0;
    }

    @Override
    public float getYChartMin() {
        return 0;
    }
}
