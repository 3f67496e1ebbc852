// Stand-in for PhotoView (com.github.chrisbanes:PhotoView), which no registry serves; written from its
// callers (SwipeDismissFrameLayout, ActivityImageBinding, activity_image layout): an ImageView that fits
// its picture, zooms it with two fingers, pans it when zoomed, and lets the parent take drags at an edge.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/** A zoomable image view: scale 1 shows the whole picture fitted to the view. */
public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private OnViewDragListener dragListener;
    private OnViewTapListener tapListener;
    private final GestureDetector tapDetector;
    private boolean allowParentInterceptOnEdge = true;
    private float lastX;
    private float lastY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // PhotoView overrides setScaleType to keep its matrix mode and remember the requested
        // type. This stub does not, so a later setScaleType call switches ImageView away from the
        // matrix and zooming no longer shows.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = Math.max(1f, Math.min(MAX_SCALE, getScale() * detector.getScaleFactor()));
                float factor = target / getScale();
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                return true;
            }
        });
        // The library also zooms on double tap and lets a zoomed picture fling. This stub only
        // reports single taps, and a pan stops as soon as the finger lifts.
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        tapListener = listener;
    }

    public void setOnViewDragListener(OnViewDragListener listener) {
        dragListener = listener;
    }

    public void setAllowParentInterceptOnEdge(boolean allow) {
        allowParentInterceptOnEdge = allow;
    }

    /** The zoom over the fitted picture: 1 when not zoomed. */
    public float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor sets a drawable before this class's fields exist.
        if (zoomMatrix != null) {
            zoomMatrix.reset();
            fitPicture();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        zoomMatrix.reset();
        fitPicture();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitPicture();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        ViewParent parent = getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                if (scaleDetector.isInProgress() || event.getPointerCount() > 1) {
                    break;
                }
                if (dragListener != null) {
                    dragListener.onDrag(dx, dy);
                }
                boolean moved = pan(dx, dy);
                // A drag that cannot move the picture any further goes back to the parent when allowed.
                if (parent != null && allowParentInterceptOnEdge && !moved) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void fitPicture() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(
                    new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()),
                    Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** Moves the zoomed picture; false when it is not zoomed or already at that edge. */
    private boolean pan(float dx, float dy) {
        if (getScale() <= 1f) {
            return false;
        }
        float[] before = new float[9];
        zoomMatrix.getValues(before);
        zoomMatrix.postTranslate(dx, dy);
        keepInside();
        float[] after = new float[9];
        zoomMatrix.getValues(after);
        return before[Matrix.MTRANS_X] != after[Matrix.MTRANS_X] || before[Matrix.MTRANS_Y] != after[Matrix.MTRANS_Y];
    }

    /** Keeps the zoomed view area within the view, so no empty border opens up while panning. */
    private void keepInside() {
        RectF area = new RectF(0, 0, getWidth(), getHeight());
        zoomMatrix.mapRect(area);
        float dx = 0;
        float dy = 0;
        if (area.left > 0) dx = -area.left;
        else if (area.right < getWidth()) dx = getWidth() - area.right;
        if (area.top > 0) dy = -area.top;
        else if (area.bottom < getHeight()) dy = getHeight() - area.bottom;
        zoomMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }
}
