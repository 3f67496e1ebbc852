package com.project.object.tag;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Measuring helpers of the tag views: dp to pixels and the size a text takes when drawn.
 */
public class Utils {

    /**
     * dp to whole pixels for the context's screen density.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The width and height in pixels of text drawn at textSize pixels, as {width, height}.
     */
    public static int[] getWH(String text, int textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return new int[]{(int) Math.ceil(paint.measureText(text)), bounds.height()};
    }
}
