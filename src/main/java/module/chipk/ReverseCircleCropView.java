/*
 * Paints a dark overlay across the whole clip area, then clears a circle out of it, leaving a
 * transparent round window centred in the view. The circle's diameter equals the clip width, so a
 * 400×600 view gets a hole of radius 200 at (200, 300), with coloured bands left above and below
 * it.
 */
package module.chipk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ReverseCircleCropView extends View {

    private final static String TAG = "ReverseCircleCropView";

    private Paint paint;
    private int backgroundColor;
    private Rect clipBounds;
    private RectF rectF;
    private PorterDuffXfermode clearXfermode;

    public ReverseCircleCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The software layer gives the view its own bitmap, so the CLEAR mode in onDraw erases
        // this view's pixels and makes the circle transparent.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        init();
    }

    private void init() {

        backgroundColor = Color.parseColor("#242424");

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

        clipBounds = new Rect();
        rectF = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.getClipBounds(clipBounds);
        rectF.set(clipBounds);

        // Both passes share one paint, so its transfer mode must be reset before the fill;
        // otherwise the fill on a redraw would clear the whole area.
        paint.setXfermode(null);
        paint.setColor(backgroundColor);
        canvas.drawPaint(paint);

        paint.setXfermode(clearXfermode);
        canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2f, paint);
    }
}
