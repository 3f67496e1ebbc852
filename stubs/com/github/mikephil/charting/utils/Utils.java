// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): measuring and unit helpers.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

/** dp/pixel conversion, text measuring and number helpers shared by the charts and renderers. */
public final class Utils {
    public static final float FLOAT_EPSILON = Float.intBitsToFloat(1);

    private static DisplayMetrics metrics;
    private static final Rect textBounds = new Rect();
    private static final ValueFormatter defaultFormatter = new DefaultValueFormatter(1);

    private Utils() {
    }

    /** Reads the display metrics; the charts call this when they are built. */
    public static void init(Context context) {
        if (context != null) metrics = context.getResources().getDisplayMetrics();
    }

    private static DisplayMetrics metrics() {
        if (metrics == null) metrics = Resources.getSystem().getDisplayMetrics();
        return metrics;
    }

    public static float convertDpToPixel(float dp) {
        return dp * metrics().density;
    }

    public static float convertPixelsToDp(float px) {
        return px / metrics().density;
    }

    public static int calcTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text == null ? "" : text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        String t = text == null ? "" : text;
        synchronized (textBounds) {
            textBounds.set(0, 0, 0, 0);
            paint.getTextBounds(t, 0, t.length(), textBounds);
            return textBounds.height();
        }
    }

    public static float getLineHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    public static FSize calcTextSize(Paint paint, String text) {
        return new FSize(calcTextWidth(paint, text), calcTextHeight(paint, text));
    }

    public static ValueFormatter getDefaultValueFormatter() {
        return defaultFormatter;
    }

    /** Rounds a number to one significant digit (e.g. 0.0234 to 0.02, 873 to 900). */
    public static float roundToNextSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) return 0f;
        final float d = (float) Math.ceil((float) Math.log10(number < 0 ? -number : number));
        final int pw = 1 - (int) d;
        final float magnitude = (float) Math.pow(10, pw);
        final long shifted = Math.round(number * magnitude);
        return shifted / magnitude;
    }

    /** Number of decimals needed to show a value of the given step (e.g. 0.05 needs 2). */
    public static int getDecimals(float number) {
        float i = roundToNextSignificant(number);
        if (Float.isInfinite(i) || i == 0f) return 0;
        return (int) Math.ceil(-Math.log10(i)) + 2;
    }

    public static double nextUp(double d) {
        if (d == Double.POSITIVE_INFINITY) return d;
        return Math.nextUp(d);
    }

    /** Angle normalized into [0, 360). */
    public static float getNormalizedAngle(float angle) {
        while (angle < 0.f) angle += 360.f;
        return angle % 360.f;
    }

    public static MPPointF getPosition(MPPointF center, float dist, float angle) {
        MPPointF p = MPPointF.getInstance(0, 0);
        getPosition(center, dist, angle, p);
        return p;
    }

    public static void getPosition(MPPointF center, float dist, float angle, MPPointF outputPoint) {
        outputPoint.x = (float) (center.x + dist * Math.cos(Math.toRadians(angle)));
        outputPoint.y = (float) (center.y + dist * Math.sin(Math.toRadians(angle)));
    }

    /** Draws a label with its anchor (0..1 of its width and height) at x, y, turned by angleDegrees. */
    public static void drawXAxisValue(android.graphics.Canvas c, String text, float x, float y, Paint paint,
                                      MPPointF anchor, float angleDegrees) {
        Paint.Align saved = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        float width = paint.measureText(text);
        float lineHeight = getLineHeight(paint);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float drawX = -width * anchor.x;
        // the text's top sits anchor.y line heights above y; its baseline is the ascent below that top
        float drawY = -lineHeight * anchor.y - fm.ascent;
        if (angleDegrees != 0f) {
            c.save();
            c.translate(x, y);
            c.rotate(angleDegrees);
            c.drawText(text, drawX, drawY, paint);
            c.restore();
        } else {
            c.drawText(text, x + drawX, y + drawY, paint);
        }
        paint.setTextAlign(saved);
    }
}
