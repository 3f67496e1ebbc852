// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): the chart's content area and touch matrix.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * Holds the chart's size, the content rectangle inside the offsets, and the touch matrix (zoom and
 * drag). The touch matrix works in content space: origin at the content's bottom-left corner, as
 * {@link Transformer} applies it between the value matrix and the offset matrix.
 */
public class ViewPortHandler {
    /**
     * The pivot is shifted into content space (x minus the content's left edge, y minus its bottom
     * edge) before the scale is applied, unlike MPAndroidChart, whose ViewPortHandler passes x and
     * y to postScale unchanged.
     */
    protected final Matrix mMatrixTouch = new Matrix();
    protected RectF mContentRect = new RectF();
    protected float mChartWidth = 0f;
    protected float mChartHeight = 0f;

    private float mMinScaleY = 1f;
    private float mMaxScaleY = Float.MAX_VALUE;
    private float mMinScaleX = 1f;
    private float mMaxScaleX = Float.MAX_VALUE;
    private float mScaleX = 1f;
    private float mScaleY = 1f;
    private float mTransX = 0f;
    private float mTransY = 0f;
    private float mTransOffsetX = 0f;
    private float mTransOffsetY = 0f;
    protected final float[] matrixBuffer = new float[9];

    public ViewPortHandler() {
    }

    /** Sets the chart's size; the content keeps the current offsets to the edges. */
    public void setChartDimens(float width, float height) {
        float offsetLeft = offsetLeft();
        float offsetTop = offsetTop();
        float offsetRight = offsetRight();
        float offsetBottom = offsetBottom();
        mChartHeight = height;
        mChartWidth = width;
        restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    public boolean hasChartDimens() {
        return mChartHeight > 0 && mChartWidth > 0;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public float offsetLeft() {
        return mContentRect.left;
    }

    public float offsetRight() {
        return mChartWidth - mContentRect.right;
    }

    public float offsetTop() {
        return mContentRect.top;
    }

    public float offsetBottom() {
        return mChartHeight - mContentRect.bottom;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public MPPointF getContentCenter() {
        return MPPointF.getInstance(mContentRect.centerX(), mContentRect.centerY());
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    // --- zoom and drag (x, y are pixel positions in the chart view) ---

    public Matrix zoomIn(float x, float y) {
        Matrix save = new Matrix();
        zoomIn(x, y, save);
        return save;
    }

    public void zoomIn(float x, float y, Matrix outputMatrix) {
        zoom(1.4f, 1.4f, x, y, outputMatrix);
    }

    public Matrix zoomOut(float x, float y) {
        Matrix save = new Matrix();
        zoomOut(x, y, save);
        return save;
    }

    public void zoomOut(float x, float y, Matrix outputMatrix) {
        zoom(0.7f, 0.7f, x, y, outputMatrix);
    }

    /**
     * This stub undoes the current zoom by scaling by the inverse of the stored scales about the
     * origin, unlike MPAndroidChart, whose resetZoom posts a scale of 1 and so leaves the copied
     * touch matrix as it was.
     */
    public void resetZoom(Matrix outputMatrix) {
        outputMatrix.reset();
        outputMatrix.set(mMatrixTouch);
        outputMatrix.postScale(1f / mScaleX, 1f / mScaleY, 0f, 0f);
    }

    public Matrix zoom(float scaleX, float scaleY) {
        Matrix save = new Matrix();
        save.set(mMatrixTouch);
        save.postScale(scaleX, scaleY);
        return save;
    }

    /** Zooms by the factors about the view point x, y. */
    public Matrix zoom(float scaleX, float scaleY, float x, float y) {
        Matrix save = new Matrix();
        zoom(scaleX, scaleY, x, y, save);
        return save;
    }

    public void zoom(float scaleX, float scaleY, float x, float y, Matrix outputMatrix) {
        outputMatrix.reset();
        outputMatrix.set(mMatrixTouch);
        outputMatrix.postScale(scaleX, scaleY, x - mContentRect.left, y - mContentRect.bottom);
    }

    public Matrix setZoom(float scaleX, float scaleY) {
        Matrix save = new Matrix();
        save.set(mMatrixTouch);
        save.getValues(matrixBuffer);
        matrixBuffer[Matrix.MSCALE_X] = scaleX;
        matrixBuffer[Matrix.MSCALE_Y] = scaleY;
        save.setValues(matrixBuffer);
        return save;
    }

    public Matrix setZoom(float scaleX, float scaleY, float x, float y) {
        Matrix save = new Matrix();
        save.set(mMatrixTouch);
        // The pivot is moved into content space here too, by the content's left and bottom edges,
        // unlike MPAndroidChart, which hands x and y to setScale as they are.
        save.setScale(scaleX, scaleY, x - mContentRect.left, y - mContentRect.bottom);
        return save;
    }

    public Matrix fitScreen() {
        Matrix save = new Matrix();
        fitScreen(save);
        return save;
    }

    /** Drops all zoom and drag. */
    public void fitScreen(Matrix outputMatrix) {
        mMinScaleX = 1f;
        mMinScaleY = 1f;
        outputMatrix.set(mMatrixTouch);
        outputMatrix.getValues(matrixBuffer);
        matrixBuffer[Matrix.MTRANS_X] = 0f;
        matrixBuffer[Matrix.MTRANS_Y] = 0f;
        matrixBuffer[Matrix.MSCALE_X] = 1f;
        matrixBuffer[Matrix.MSCALE_Y] = 1f;
        outputMatrix.setValues(matrixBuffer);
    }

    /** A matrix that moves the given pixel point to the content's top-left corner. */
    public Matrix translate(final float[] transformedPts) {
        Matrix save = new Matrix();
        translate(transformedPts, save);
        return save;
    }

    public void translate(final float[] transformedPts, Matrix outputMatrix) {
        outputMatrix.reset();
        outputMatrix.set(mMatrixTouch);
        outputMatrix.postTranslate(-(transformedPts[0] - offsetLeft()), -(transformedPts[1] - offsetTop()));
    }

    /** Moves the given pixel point to the content's top-left corner and redraws the view. */
    public void centerViewPort(final float[] transformedPts, final View view) {
        Matrix save = new Matrix();
        translate(transformedPts, save);
        refresh(save, view, true);
    }

    /** Takes the new touch matrix after keeping it inside the allowed zoom and drag range. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        limitTransAndScale(mMatrixTouch, mContentRect);
        if (invalidate && chart != null) chart.invalidate();
        newMatrix.set(mMatrixTouch);
        return newMatrix;
    }

    /** Clamps scale to the min/max scales and translation so the data still covers the content. */
    public void limitTransAndScale(Matrix matrix, RectF content) {
        matrix.getValues(matrixBuffer);
        float curTransX = matrixBuffer[Matrix.MTRANS_X];
        float curScaleX = matrixBuffer[Matrix.MSCALE_X];
        float curTransY = matrixBuffer[Matrix.MTRANS_Y];
        float curScaleY = matrixBuffer[Matrix.MSCALE_Y];

        mScaleX = Math.min(Math.max(mMinScaleX, curScaleX), mMaxScaleX);
        mScaleY = Math.min(Math.max(mMinScaleY, curScaleY), mMaxScaleY);

        float width = content != null ? content.width() : 0f;
        float height = content != null ? content.height() : 0f;

        // scaled content spans [transX, transX + width * scaleX]; it must still cover [0, width]
        float minTransX = -width * (mScaleX - 1f);
        mTransX = Math.min(Math.max(curTransX, minTransX - mTransOffsetX), mTransOffsetX);
        // y runs upward from the bottom edge: scaled content spans [transY - height * scaleY, transY]
        float maxTransY = height * (mScaleY - 1f);
        mTransY = Math.max(Math.min(curTransY, maxTransY + mTransOffsetY), -mTransOffsetY);

        matrixBuffer[Matrix.MTRANS_X] = mTransX;
        matrixBuffer[Matrix.MSCALE_X] = mScaleX;
        matrixBuffer[Matrix.MTRANS_Y] = mTransY;
        matrixBuffer[Matrix.MSCALE_Y] = mScaleY;
        matrix.setValues(matrixBuffer);
    }

    public void setMinimumScaleX(float xScale) {
        if (xScale < 1f) xScale = 1f;
        mMinScaleX = xScale;
        limitTransAndScale(mMatrixTouch, mContentRect);
    }

    public void setMaximumScaleX(float xScale) {
        if (xScale == 0.f) xScale = Float.MAX_VALUE;
        mMaxScaleX = xScale;
        limitTransAndScale(mMatrixTouch, mContentRect);
    }

    public void setMinMaxScaleX(float minScaleX, float maxScaleX) {
        if (minScaleX < 1f) minScaleX = 1f;
        if (maxScaleX == 0.f) maxScaleX = Float.MAX_VALUE;
        mMinScaleX = minScaleX;
        mMaxScaleX = maxScaleX;
        limitTransAndScale(mMatrixTouch, mContentRect);
    }

    public void setMinimumScaleY(float yScale) {
        if (yScale < 1f) yScale = 1f;
        mMinScaleY = yScale;
        limitTransAndScale(mMatrixTouch, mContentRect);
    }

    public void setMaximumScaleY(float yScale) {
        if (yScale == 0.f) yScale = Float.MAX_VALUE;
        mMaxScaleY = yScale;
        limitTransAndScale(mMatrixTouch, mContentRect);
    }

    public void setMinMaxScaleY(float minScaleY, float maxScaleY) {
        if (minScaleY < 1f) minScaleY = 1f;
        if (maxScaleY == 0.f) maxScaleY = Float.MAX_VALUE;
        mMinScaleY = minScaleY;
        mMaxScaleY = maxScaleY;
        limitTransAndScale(mMatrixTouch, mContentRect);
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    // --- bounds checks in pixels ---

    public boolean isInBounds(float x, float y) {
        return isInBoundsX(x) && isInBoundsY(y);
    }

    public boolean isInBoundsX(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }

    public boolean isInBoundsY(float y) {
        return isInBoundsTop(y) && isInBoundsBottom(y);
    }

    public boolean isInBoundsLeft(float x) {
        return mContentRect.left <= x + 1;
    }

    public boolean isInBoundsRight(float x) {
        // rounded to hundredths so a point on the edge is not lost to float error
        x = (float) ((int) (x * 100.f)) / 100.f;
        return mContentRect.right >= x - 1;
    }

    public boolean isInBoundsTop(float y) {
        return mContentRect.top <= y;
    }

    public boolean isInBoundsBottom(float y) {
        y = (float) ((int) (y * 100.f)) / 100.f;
        return mContentRect.bottom >= y;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }

    public boolean isFullyZoomedOut() {
        return isFullyZoomedOutX() && isFullyZoomedOutY();
    }

    public boolean isFullyZoomedOutY() {
        return !(mScaleY > mMinScaleY || mMinScaleY > 1f);
    }

    public boolean isFullyZoomedOutX() {
        return !(mScaleX > mMinScaleX || mMinScaleX > 1f);
    }

    public void setDragOffsetX(float offset) {
        mTransOffsetX = Utils.convertDpToPixel(offset);
    }

    public void setDragOffsetY(float offset) {
        mTransOffsetY = Utils.convertDpToPixel(offset);
    }

    public boolean hasNoDragOffset() {
        return mTransOffsetX <= 0 && mTransOffsetY <= 0;
    }

}
