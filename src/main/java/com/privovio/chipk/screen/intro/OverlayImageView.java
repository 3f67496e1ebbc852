/*
 * Draws a framed transparent window: the whole clip area is filled with the overlay background
 * colour, a rounded rectangle in the stroke colour is painted over it, and then a smaller rounded
 * rectangle inset by the stroke width is erased with a CLEAR transfer mode. The result is a clear
 * interior with a stroke-coloured rounded border, and the background colour shows only in the
 * corners outside the outer rounding. Radius, stroke width and colours are resolved once in init,
 * and onDraw reuses the same paint and rectangles on every pass.
 */
package com.privovio.chipk.screen.intro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.privovio.chipk.R;
import com.privovio.mobilebackend.generalTools.Tools;

public class OverlayImageView extends View{
    private static final String TAG = OverlayImageView.class.getSimpleName();
    /**
     * Both defaults are in dp and are converted to pixels in init for the current display density.
     */
    private final float DEFAULT_RADIUS = 2;
    private final float DEFAULT_STROKE_WIDTH_DP = 1;

    private float radius;
    private float strokeWidth;
    private int overlayBackgroundColor;
    private int strokeColor;
    private Paint paint;
    private PorterDuffXfermode clearXfermode;
    private Rect clipBounds;
    private RectF rectF;

    public OverlayImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayerType(LAYER_TYPE_SOFTWARE, null);//必須設置，不然CLEAR會失效
        init();
    }

    /**
     * Allocates the paint, transfer mode and rectangles once so that onDraw creates no objects
     * while drawing.
     */
    private void init(){
        radius = Tools.convertDpToPixel(DEFAULT_RADIUS, getContext());
        strokeWidth = Tools.convertDpToPixel(DEFAULT_STROKE_WIDTH_DP, getContext());
        overlayBackgroundColor = ContextCompat.getColor(getContext(), R.color.intro_overlay_background);
        strokeColor = ContextCompat.getColor(getContext(), R.color.overlay_stroke);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        clipBounds = new Rect();
        rectF = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The clip bounds, not width and height, define the frame, so the frame follows whatever
        // area the canvas is clipped to.
        canvas.getClipBounds(clipBounds);

        rectF.set(clipBounds);
        // Clears the CLEAR mode left on the shared paint by the previous onDraw; without this, the
        // background fill would erase instead of paint.
        paint.setXfermode(null);
        paint.setColor(overlayBackgroundColor);
        canvas.drawPaint(paint);

        paint.setColor(strokeColor);
        canvas.drawRoundRect(rectF,radius, radius,paint);

        paint.setXfermode(clearXfermode);
        // Inset by the stroke width on every side; for clip bounds 0,0,100,50 and a 3 px stroke,
        // the erased rectangle is 3,3,97,47, leaving a 3 px stroke-coloured ring.
        rectF.set(clipBounds.left + strokeWidth,clipBounds.top + strokeWidth,clipBounds.right - strokeWidth,clipBounds.bottom - strokeWidth);
        canvas.drawRoundRect(rectF,radius, radius,paint);
    }
}
