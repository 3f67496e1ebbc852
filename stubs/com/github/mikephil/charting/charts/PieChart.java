// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): a pie chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.PieHighlighter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/** Slices sized by their share of the total, with an optional hole and center text. */
public class PieChart extends PieRadarChartBase<PieData> {
    private RectF mCircleBox;
    private boolean mDrawEntryLabels;
    private float[] mDrawAngles;
    private float[] mAbsoluteAngles;
    private boolean mDrawHole;
    private boolean mUsePercentValues;
    private CharSequence mCenterText;
    private float mHoleRadiusPercent;
    protected float mTransparentCircleRadiusPercent;
    private boolean mDrawCenterText;
    protected float mMaxAngle;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mCircleBox = new RectF();
        mDrawEntryLabels = true;
        mDrawAngles = new float[1];
        mAbsoluteAngles = new float[1];
        mDrawHole = true;
        mUsePercentValues = false;
        mCenterText = "";
        mHoleRadiusPercent = 50f;
        mTransparentCircleRadiusPercent = 55f;
        mDrawCenterText = true;
        mMaxAngle = 360f;
        mRenderer = new PieChartRenderer(this, mAnimator, mViewPortHandler);
        setHighlighter(new PieHighlighter(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        mRenderer.drawExtras(canvas);
        mRenderer.drawValues(canvas);
        mLegendRenderer.renderLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    /** The circle box: a square of the content's smaller side, inset by the selection shift. */
    @Override
    public void calculateOffsets() {
        super.calculateOffsets();
        if (mData == null) return;
        float diameter = getDiameter();
        float radius = diameter / 2f;
        MPPointF c = getCenterOffsets();
        IPieDataSet set = mData.getDataSet();
        float shift = set == null ? 0f : set.getSelectionShift();
        mCircleBox.set(c.x - radius + shift, c.y - radius + shift, c.x + radius - shift, c.y + radius - shift);
    }

    @Override
    protected void calcMinMax() {
        calcAngles();
    }

    /** Slice angles in proportion to their absolute values, and their running sums. */
    private void calcAngles() {
        int entryCount = mData.getEntryCount();
        if (mDrawAngles.length != entryCount) mDrawAngles = new float[entryCount];
        else for (int i = 0; i < entryCount; i++) mDrawAngles[i] = 0;
        if (mAbsoluteAngles.length != entryCount) mAbsoluteAngles = new float[entryCount];
        else for (int i = 0; i < entryCount; i++) mAbsoluteAngles[i] = 0;
        IPieDataSet set = mData.getDataSet();
        if (set == null) return;
        // The library can also widen small slices to a minimum angle set by setMinAngleForSlices;
        // this stub has no such setting and sizes every slice purely by its share of the total.
        float sum = 0f;
        for (int j = 0; j < set.getEntryCount(); j++) sum += Math.abs(set.getEntryForIndex(j).getY());
        for (int j = 0; j < set.getEntryCount() && j < entryCount; j++) {
            float value = Math.abs(set.getEntryForIndex(j).getY());
            mDrawAngles[j] = sum == 0f ? 0f : value / sum * mMaxAngle;
            mAbsoluteAngles[j] = j == 0 ? mDrawAngles[j] : mAbsoluteAngles[j - 1] + mDrawAngles[j];
        }
    }

    /** The middle of the highlighted slice, halfway across its ring. */
    @Override
    protected float[] getMarkerPosition(Highlight highlight) {
        MPPointF center = getCenterCircleBox();
        float r = getRadius();
        float off = r / 10f * 3.6f;
        if (isDrawHoleEnabled()) off = (r - (r / 100f * getHoleRadius())) / 2f;
        r -= off;
        float rotationAngle = getRotationAngle();
        int entryIndex = (int) highlight.getX();
        float offset = mDrawAngles[entryIndex] / 2;
        double angle = Math.toRadians((rotationAngle + mAbsoluteAngles[entryIndex] - offset) * mAnimator.getPhaseY());
        float x = (float) (r * Math.cos(angle) + center.x);
        float y = (float) (r * Math.sin(angle) + center.y);
        return new float[]{x, y};
    }

    /** True if the slice at index is highlighted. */
    public boolean needsHighlight(int index) {
        if (!valuesToHighlight()) return false;
        for (Highlight h : mIndicesToHighlight) if ((int) h.getX() == index) return true;
        return false;
    }

    @Override
    public int getIndexForAngle(float angle) {
        float a = Utils.getNormalizedAngle(angle - getRotationAngle());
        for (int i = 0; i < mAbsoluteAngles.length; i++) {
            if (mAbsoluteAngles[i] > a) return i;
        }
        return -1;
    }

    public float[] getDrawAngles() {
        return mDrawAngles;
    }

    public float[] getAbsoluteAngles() {
        return mAbsoluteAngles;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    /**
     * Nothing in this stub sets the text after init, so it stays the empty string, unlike the
     * library, whose setCenterText replaces it.
     */
    public CharSequence getCenterText() {
        return mCenterText;
    }

    public boolean isDrawCenterTextEnabled() {
        return mDrawCenterText;
    }

    @Override
    protected float getRequiredLegendOffset() {
        return mLegendRenderer.getLabelPaint().getTextSize() * 2.f;
    }

    @Override
    protected float getRequiredBaseOffset() {
        return 0;
    }

    @Override
    public float getRadius() {
        if (mCircleBox == null) return 0;
        return Math.min(mCircleBox.width() / 2f, mCircleBox.height() / 2f);
    }

    public RectF getCircleBox() {
        return mCircleBox;
    }

    public MPPointF getCenterCircleBox() {
        return MPPointF.getInstance(mCircleBox.centerX(), mCircleBox.centerY());
    }

    /**
     * Fixed at 50 here because this stub has no setHoleRadius, unlike the library, where that
     * setter changes the hole size.
     */
    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    public float getTransparentCircleRadius() {
        return mTransparentCircleRadiusPercent;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return mDrawEntryLabels;
    }

    /** Values are shown as percentages of the total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    /** The same as {@link #isUsePercentValuesEnabled()}, for the Kotlin property usePercentValues. */
    public boolean isUsePercentValues() {
        return mUsePercentValues;
    }

}
