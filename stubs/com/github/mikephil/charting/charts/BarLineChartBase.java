// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): base of the charts with x and y axes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.jobs.MoveViewJob;
import com.github.mikephil.charting.jobs.ZoomJob;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/**
 * A chart with an x axis and left and right y axes: computes the axis ranges from the data,
 * the content offsets the labels and legend need, maps values to pixels through the two
 * transformers, and draws grid, data, highlights, limit lines, labels, legend and markers.
 * Zoom, drag and the visible range go through the view port's touch matrix.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>
        extends Chart<T> implements BarLineScatterCandleBubbleDataProvider {
    // defaults are set in init(), which runs from the constructor before field initializers of
    // this class would; subclasses that change them in their own init() keep their values
    protected int mMaxVisibleCount;
    protected boolean mAutoScaleMinMaxEnabled;
    protected boolean mPinchZoomEnabled;
    protected boolean mDoubleTapToZoomEnabled;
    protected boolean mHighlightPerDragEnabled;
    private boolean mDragXEnabled;
    private boolean mDragYEnabled;
    private boolean mScaleXEnabled;
    private boolean mScaleYEnabled;
    protected Paint mGridBackgroundPaint;
    protected Paint mBorderPaint;
    protected boolean mDrawGridBackground;
    protected boolean mDrawBorders;
    // No setters for these two flags exist in this stub, so values are never clipped to the
    // content and data always is. The library can change both through setClipValuesToContent and
    // setClipDataToContent.
    protected boolean mClipValuesToContent;
    protected boolean mClipDataToContent;
    protected float mMinOffset;
    // Nothing in this stub reads this flag, and it has no setter, so a size change never keeps the
    // visible position. In the library, setKeepPositionOnRotation turns that on inside its
    // onSizeChanged.
    protected boolean mKeepPositionOnRotation;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;
    // This stub has no counterpart of the library's setViewPortOffsets, so the flag stays false
    // and calculateOffsets always takes the computed branch.
    private boolean mCustomViewPortEnabled;
    private float mCustomOffsetLeft;
    private float mCustomOffsetTop;
    private float mCustomOffsetRight;
    private float mCustomOffsetBottom;
    private RectF mOffsetsBuffer;
    protected Matrix mZoomMatrixBuffer;
    protected Matrix mFitScreenMatrixBuffer;
    protected MPPointD posForGetLowestVisibleX;
    protected MPPointD posForGetHighestVisibleX;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mMaxVisibleCount = 100;
        mAutoScaleMinMaxEnabled = false;
        mPinchZoomEnabled = false;
        mDoubleTapToZoomEnabled = true;
        mHighlightPerDragEnabled = true;
        mDragXEnabled = true;
        mDragYEnabled = true;
        mScaleXEnabled = true;
        mScaleYEnabled = true;
        mDrawGridBackground = false;
        mDrawBorders = false;
        mClipValuesToContent = false;
        mClipDataToContent = true;
        mMinOffset = 15.f;
        mKeepPositionOnRotation = false;
        mCustomViewPortEnabled = false;
        mOffsetsBuffer = new RectF();
        mZoomMatrixBuffer = new Matrix();
        mFitScreenMatrixBuffer = new Matrix();
        posForGetLowestVisibleX = MPPointD.getInstance(0, 0);
        posForGetHighestVisibleX = MPPointD.getInstance(0, 0);

        mAxisLeft = new YAxis(AxisDependency.LEFT);
        mAxisRight = new YAxis(AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        setHighlighter(new ChartHighlighter(this));
        mChartTouchListener = new BarLineChartTouchListener(this, mViewPortHandler.getMatrixTouch(), 3f);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        drawGridBackground(canvas);
        if (mAutoScaleMinMaxEnabled) autoScale();
        if (mAxisLeft.isEnabled()) mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum, mAxisLeft.isInverted());
        if (mAxisRight.isEnabled()) mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum, mAxisRight.isInverted());
        if (mXAxis.isEnabled()) mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, false);

        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        if (mXAxis.isDrawGridLinesBehindDataEnabled()) mXAxisRenderer.renderGridLines(canvas);
        if (mAxisLeft.isDrawGridLinesBehindDataEnabled()) mAxisRendererLeft.renderGridLines(canvas);
        if (mAxisRight.isDrawGridLinesBehindDataEnabled()) mAxisRendererRight.renderGridLines(canvas);
        if (mXAxis.isEnabled() && mXAxis.isDrawLimitLinesBehindDataEnabled()) mXAxisRenderer.renderLimitLines(canvas);
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLimitLinesBehindDataEnabled()) mAxisRendererLeft.renderLimitLines(canvas);
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLimitLinesBehindDataEnabled()) mAxisRendererRight.renderLimitLines(canvas);

        int clipRestoreCount = canvas.save();
        if (mClipDataToContent) canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        if (!mXAxis.isDrawGridLinesBehindDataEnabled()) mXAxisRenderer.renderGridLines(canvas);
        if (!mAxisLeft.isDrawGridLinesBehindDataEnabled()) mAxisRendererLeft.renderGridLines(canvas);
        if (!mAxisRight.isDrawGridLinesBehindDataEnabled()) mAxisRendererRight.renderGridLines(canvas);
        if (valuesToHighlight()) mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        canvas.restoreToCount(clipRestoreCount);

        mRenderer.drawExtras(canvas);
        if (mXAxis.isEnabled() && !mXAxis.isDrawLimitLinesBehindDataEnabled()) mXAxisRenderer.renderLimitLines(canvas);
        if (mAxisLeft.isEnabled() && !mAxisLeft.isDrawLimitLinesBehindDataEnabled()) mAxisRendererLeft.renderLimitLines(canvas);
        if (mAxisRight.isEnabled() && !mAxisRight.isDrawLimitLinesBehindDataEnabled()) mAxisRendererRight.renderLimitLines(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);

        if (isClipValuesToContentEnabled()) {
            clipRestoreCount = canvas.save();
            canvas.clipRect(mViewPortHandler.getContentRect());
            mRenderer.drawValues(canvas);
            canvas.restoreToCount(clipRestoreCount);
        } else {
            mRenderer.drawValues(canvas);
        }
        mLegendRenderer.renderLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    /** Refits the y axes to the entries in the visible x range. */
    protected void autoScale() {
        final float fromX = getLowestVisibleX();
        final float toX = getHighestVisibleX();
        mData.calcMinMaxY(fromX, toX);
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        if (mAxisLeft.isEnabled()) mAxisLeft.calculate(mData.getYMin(AxisDependency.LEFT), mData.getYMax(AxisDependency.LEFT));
        if (mAxisRight.isEnabled()) mAxisRight.calculate(mData.getYMin(AxisDependency.RIGHT), mData.getYMax(AxisDependency.RIGHT));
        calculateOffsets();
    }

    protected void prepareValuePxMatrix() {
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
    }

    protected void prepareOffsetMatrix() {
        mRightAxisTransformer.prepareMatrixOffset(mAxisRight.isInverted());
        mLeftAxisTransformer.prepareMatrixOffset(mAxisLeft.isInverted());
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        if (mRenderer != null) mRenderer.initBuffers();
        calcMinMax();
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum, mAxisLeft.isInverted());
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum, mAxisRight.isInverted());
        mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, false);
        if (mLegend != null) mLegendRenderer.computeLegend(mData);
        calculateOffsets();
    }

    @Override
    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(AxisDependency.LEFT), mData.getYMax(AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(AxisDependency.RIGHT), mData.getYMax(AxisDependency.RIGHT));
    }

    /** Room the legend takes at the chart's edges, unless it is drawn inside. */
    protected void calculateLegendOffsets(RectF offsets) {
        offsets.left = 0.f;
        offsets.right = 0.f;
        offsets.top = 0.f;
        offsets.bottom = 0.f;
        if (mLegend == null || !mLegend.isEnabled() || mLegend.isDrawInsideEnabled()) return;
        // A vertical legend with CENTER horizontal alignment adds no offset in this stub. The
        // library then falls back to the vertical alignment and adds the needed height at the top
        // or bottom.
        if (mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
            float width = Math.min(mLegend.mNeededWidth, mViewPortHandler.getChartWidth() * mLegend.getMaxSizePercent()) + mLegend.getXOffset();
            if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) offsets.left += width;
            else if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) offsets.right += width;
        } else {
            float height = Math.min(mLegend.mNeededHeight, mViewPortHandler.getChartHeight() * mLegend.getMaxSizePercent()) + mLegend.getYOffset();
            if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) offsets.top += height;
            else if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) offsets.bottom += height;
        }
    }

    /** Content offsets: legend, y label widths, x label height and the extra offsets, at least the min offset. */
    @Override
    public void calculateOffsets() {
        if (!mCustomViewPortEnabled) {
            float offsetLeft = 0f, offsetRight = 0f, offsetTop = 0f, offsetBottom = 0f;
            calculateLegendOffsets(mOffsetsBuffer);
            offsetLeft += mOffsetsBuffer.left;
            offsetTop += mOffsetsBuffer.top;
            offsetRight += mOffsetsBuffer.right;
            offsetBottom += mOffsetsBuffer.bottom;
            if (mAxisLeft.needsOffset()) offsetLeft += mAxisLeft.getRequiredWidthSpace(mAxisRendererLeft.getPaintAxisLabels());
            if (mAxisRight.needsOffset()) offsetRight += mAxisRight.getRequiredWidthSpace(mAxisRendererRight.getPaintAxisLabels());
            if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
                float xLabelHeight = mXAxis.mLabelRotatedHeight + mXAxis.getYOffset();
                if (mXAxis.getPosition() == XAxisPosition.BOTTOM) {
                    offsetBottom += xLabelHeight;
                } else if (mXAxis.getPosition() == XAxisPosition.TOP) {
                    offsetTop += xLabelHeight;
                } else if (mXAxis.getPosition() == XAxisPosition.BOTH_SIDED) {
                    offsetBottom += xLabelHeight;
                    offsetTop += xLabelHeight;
                }
            }
            offsetTop += getExtraTopOffset();
            offsetRight += getExtraRightOffset();
            offsetBottom += getExtraBottomOffset();
            offsetLeft += getExtraLeftOffset();
            float minOffset = Utils.convertDpToPixel(mMinOffset);
            mViewPortHandler.restrainViewPort(Math.max(minOffset, offsetLeft), Math.max(minOffset, offsetTop),
                    Math.max(minOffset, offsetRight), Math.max(minOffset, offsetBottom));
        } else {
            mViewPortHandler.restrainViewPort(mCustomOffsetLeft, mCustomOffsetTop, mCustomOffsetRight, mCustomOffsetBottom);
        }
        prepareOffsetMatrix();
        prepareValuePxMatrix();
    }

    protected void drawGridBackground(Canvas c) {
        if (mDrawGridBackground) c.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        if (mDrawBorders) c.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
    }

    @Override
    public Transformer getTransformer(AxisDependency which) {
        if (which == AxisDependency.LEFT) return mLeftAxisTransformer;
        return mRightAxisTransformer;
    }

    @Override
    public void computeScroll() {
        if (mChartTouchListener instanceof BarLineChartTouchListener) ((BarLineChartTouchListener) mChartTouchListener).computeScroll();
    }

    // --- zoom and move ---

    public void zoomIn() {
        MPPointF center = mViewPortHandler.getContentCenter();
        mViewPortHandler.zoomIn(center.x, center.y, mZoomMatrixBuffer);
        mViewPortHandler.refresh(mZoomMatrixBuffer, this, false);
        calculateOffsets();
        postInvalidate();
    }

    public void zoomOut() {
        MPPointF center = mViewPortHandler.getContentCenter();
        mViewPortHandler.zoomOut(center.x, center.y, mZoomMatrixBuffer);
        mViewPortHandler.refresh(mZoomMatrixBuffer, this, false);
        calculateOffsets();
        postInvalidate();
    }

    public void resetZoom() {
        mViewPortHandler.resetZoom(mZoomMatrixBuffer);
        mViewPortHandler.refresh(mZoomMatrixBuffer, this, false);
        calculateOffsets();
        postInvalidate();
    }

    /** Zooms by the factors about the pixel point x, y. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mViewPortHandler.zoom(scaleX, scaleY, x, y, mZoomMatrixBuffer);
        mViewPortHandler.refresh(mZoomMatrixBuffer, this, false);
        calculateOffsets();
        postInvalidate();
    }

    /** Sets the zoom and centers the view on the given values once the chart has its size. */
    public void zoom(float scaleX, float scaleY, float xValue, float yValue, AxisDependency axis) {
        Runnable job = ZoomJob.getInstance(mViewPortHandler, scaleX, scaleY, xValue, yValue, getTransformer(axis), axis, this);
        addViewportJob(job);
    }

    public void fitScreen() {
        Matrix save = mFitScreenMatrixBuffer;
        mViewPortHandler.fitScreen(save);
        mViewPortHandler.refresh(save, this, false);
        calculateOffsets();
        postInvalidate();
    }

    /** At most maxXRange x units are visible at once (zooming out stops there). */
    public void setVisibleXRangeMaximum(float maxXRange) {
        float xScale = mXAxis.mAxisRange / (maxXRange);
        mViewPortHandler.setMinimumScaleX(xScale);
    }

    /** At least minXRange x units stay visible (zooming in stops there). */
    public void setVisibleXRangeMinimum(float minXRange) {
        float xScale = mXAxis.mAxisRange / (minXRange);
        mViewPortHandler.setMaximumScaleX(xScale);
    }

    public void setVisibleXRange(float minXRange, float maxXRange) {
        float minScale = mXAxis.mAxisRange / minXRange;
        float maxScale = mXAxis.mAxisRange / maxXRange;
        mViewPortHandler.setMinMaxScaleX(maxScale, minScale);
    }

    public void setVisibleYRangeMaximum(float maxYRange, AxisDependency axis) {
        float yScale = getAxisRange(axis) / maxYRange;
        mViewPortHandler.setMinimumScaleY(yScale);
    }

    public void setVisibleYRangeMinimum(float minYRange, AxisDependency axis) {
        float yScale = getAxisRange(axis) / minYRange;
        mViewPortHandler.setMaximumScaleY(yScale);
    }

    public void setVisibleYRange(float minYRange, float maxYRange, AxisDependency axis) {
        float minScale = getAxisRange(axis) / minYRange;
        float maxScale = getAxisRange(axis) / maxYRange;
        mViewPortHandler.setMinMaxScaleY(maxScale, minScale);
    }

    /** Moves the view so xValue is at the left edge. */
    public void moveViewToX(float xValue) {
        Runnable job = MoveViewJob.getInstance(mViewPortHandler, xValue, 0f, getTransformer(AxisDependency.LEFT), this);
        addViewportJob(job);
    }

    public void moveViewTo(float xValue, float yValue, AxisDependency axis) {
        float yInView = getAxisRange(axis) / mViewPortHandler.getScaleY();
        Runnable job = MoveViewJob.getInstance(mViewPortHandler, xValue, yValue + yInView / 2f, getTransformer(axis), this);
        addViewportJob(job);
    }

    protected float getAxisRange(AxisDependency axis) {
        if (axis == AxisDependency.LEFT) return mAxisLeft.mAxisRange;
        return mAxisRight.mAxisRange;
    }

    public void setDragOffsetX(float offset) {
        mViewPortHandler.setDragOffsetX(offset);
    }

    public void setDragOffsetY(float offset) {
        mViewPortHandler.setDragOffsetY(offset);
    }

    public boolean hasNoDragOffset() {
        return mViewPortHandler.hasNoDragOffset();
    }

    @Override
    public float getYChartMax() {
        return Math.max(mAxisLeft.mAxisMaximum, mAxisRight.mAxisMaximum);
    }

    @Override
    public float getYChartMin() {
        return Math.min(mAxisLeft.mAxisMinimum, mAxisRight.mAxisMinimum);
    }

    /** Values at a pixel point, on the given axis side. */
    public MPPointD getValuesByTouchPoint(float x, float y, AxisDependency axis) {
        MPPointD result = MPPointD.getInstance(0, 0);
        getValuesByTouchPoint(x, y, axis, result);
        return result;
    }

    public void getValuesByTouchPoint(float x, float y, AxisDependency axis, MPPointD outputPoint) {
        getTransformer(axis).getValuesByTouchPoint(x, y, outputPoint);
    }

    public MPPointD getPixelForValues(float x, float y, AxisDependency axis) {
        return getTransformer(axis).getPixelForValues(x, y);
    }

    public Entry getEntryByTouchPoint(float x, float y) {
        Highlight h = getHighlightByTouchPoint(x, y);
        if (h != null) return mData.getEntryForHighlight(h);
        return null;
    }

    public MPPointF getPosition(Entry e, AxisDependency axis) {
        if (e == null) return null;
        float[] pts = new float[]{e.getX(), e.getY()};
        getTransformer(axis).pointValuesToPixel(pts);
        return MPPointF.getInstance(pts[0], pts[1]);
    }

    /** The x value at the content's left edge (not below the axis minimum). */
    @Override
    public float getLowestVisibleX() {
        getTransformer(AxisDependency.LEFT).getValuesByTouchPoint(mViewPortHandler.contentLeft(),
                mViewPortHandler.contentBottom(), posForGetLowestVisibleX);
        return (float) Math.max(mXAxis.mAxisMinimum, posForGetLowestVisibleX.x);
    }

    /** The x value at the content's right edge (not above the axis maximum). */
    @Override
    public float getHighestVisibleX() {
        getTransformer(AxisDependency.LEFT).getValuesByTouchPoint(mViewPortHandler.contentRight(),
                mViewPortHandler.contentBottom(), posForGetHighestVisibleX);
        return (float) Math.min(mXAxis.mAxisMaximum, posForGetHighestVisibleX.x);
    }

    public float getVisibleXRange() {
        return Math.abs(getHighestVisibleX() - getLowestVisibleX());
    }

    @Override
    public int getMaxVisibleCount() {
        return mMaxVisibleCount;
    }

    /** Values are drawn only while fewer than count entries are visible. */
    public void setMaxVisibleValueCount(int count) {
        this.mMaxVisibleCount = count;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    public void setDragEnabled(boolean enabled) {
        this.mDragXEnabled = enabled;
        this.mDragYEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragXEnabled || mDragYEnabled;
    }

    public void setDragXEnabled(boolean enabled) {
        this.mDragXEnabled = enabled;
    }

    public boolean isDragXEnabled() {
        return mDragXEnabled;
    }

    // This stub has no setDragYEnabled, unlike the library, so only setDragEnabled changes this
    // flag.
    public boolean isDragYEnabled() {
        return mDragYEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.mScaleXEnabled = enabled;
        this.mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public boolean isClipValuesToContentEnabled() {
        return mClipValuesToContent;
    }

    /** Border width in dp. */
    public void setBorderWidth(float width) {
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(width));
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    public int getBorderColor() {
        return mBorderPaint.getColor();
    }

    public float getMinOffset() {
        return mMinOffset;
    }

    /** Smallest offset in dp between the content and the chart's edges. */
    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    public boolean isAutoScaleMinMaxEnabled() {
        return mAutoScaleMinMaxEnabled;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(AxisDependency axis) {
        if (axis == AxisDependency.LEFT) return mAxisLeft;
        return mAxisRight;
    }

    @Override
    public boolean isInverted(AxisDependency axis) {
        return getAxis(axis).isInverted();
    }

    public YAxisRenderer getRendererLeftYAxis() {
        return mAxisRendererLeft;
    }

    public void setRendererLeftYAxis(YAxisRenderer rendererLeftYAxis) {
        mAxisRendererLeft = rendererLeftYAxis;
    }

    /** The view port's zoom (not the view's own scale). */
    @Override
    public float getScaleX() {
        if (mViewPortHandler == null) return 1f;
        return mViewPortHandler.getScaleX();
    }

    @Override
    public float getScaleY() {
        if (mViewPortHandler == null) return 1f;
        return mViewPortHandler.getScaleY();
    }

    public boolean isFullyZoomedOut() {
        return mViewPortHandler.isFullyZoomedOut();
    }

    // This stub does not override setPaint. A call with PAINT_GRID_BACKGROUND reaches
    // Chart.setPaint and is ignored, while the library replaces the grid background paint.
    public Paint getPaint(int which) {
        Paint p = super.getPaint(which);
        if (p != null) return p;
        if (which == PAINT_GRID_BACKGROUND) return mGridBackgroundPaint;
        return null;
    }
}
