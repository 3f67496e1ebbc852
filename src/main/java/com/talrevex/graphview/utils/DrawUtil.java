/*
 * Stock-price and drawing helpers for custom views. Prices become integer hundredths and fall into
 * one of six bands: below 1000, 5000, 10000, 50000 or 100000 hundredths, or above. Each band fixes
 * a tick step of 1, 5, 10, 50, 100 or 500 hundredths; minusStock and plusStock move a price one
 * tick on that grid, and checkStockTickType tests whether a price lies on it. getStockTickType's
 * band index picks the decimal pattern in getDecimalFormat, and the remaining helpers convert dp
 * to pixels, resolve measure specs and measure text.
 */
package com.talrevex.graphview.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.text.DecimalFormat;

public class DrawUtil {
    /**
     * Scales a float to an integer with exponent decimal places, first adding 0.1^(exponent+1) so
     * a float stored just under its decimal value is not truncated one unit low: with exponent 2,
     * 9.99f (about 9.98999) plus 0.001 is 9.99099, times 100 is 999.099, cast to 999.
     */
    public static int FloatToInt(float in, int exponent) {
        return (int) ((float) ((in) + Math.pow(0.1f, exponent + 1)) * Math.pow(10, exponent));
    }

    /**
     * Steps a price down one tick, taking the step from the band of the starting value; a price on
     * the grid loses a full step, one off the grid snaps down to the previous multiple: 12.35
     * gives 1235, step 5, remainder 0, so 1230 and 12.30, while 12.37 gives remainder 2, so 1235
     * and 12.35.
     */
    public static float minusStock(float f) {
        int in = FloatToInt(f, 2);
        int min;
        if (in < 1000) {
            min = 1;
            int multiple = in % min;
            in = (multiple == 0) ? in - min : in - multiple;
        } else if (in < 5000) {
            min = 5;
            int multiple = in % min;
            in = (multiple == 0) ? in - min : in - multiple;
        } else if (in < 10000) {
            min = 10;
            int multiple = in % min;
            in = (multiple == 0) ? in - min : in - multiple;
        } else if (in < 50000) {
            min = 50;
            int multiple = in % min;
            in = (multiple == 0) ? in - min : in - multiple;
        } else if (in < 100000) {
            min = 100;
            int multiple = in % min;
            in = (multiple == 0) ? in - min : in - multiple;
        }  else {
            min = 500;
            int multiple = in % min;
            in = (multiple == 0) ? in - min : in - multiple;
        }
        return in / 100f;
    }

    /**
     * Steps a price up one tick by adding the band's step and dropping any remainder so the result
     * lands on the grid: 12.37 gives 1237 + 5 = 1242, remainder 2, so 1240 and 12.40; the step-1
     * band needs no snapping since every integer is a multiple of 1.
     */
    public static float plusStock(float f) {
        int in = FloatToInt(f, 2);
        int min;
        if (in < 1000) {
            min = 1;
            in = in + min;
        } else if (in < 5000) {
            min = 5;
            in = in + min;
            int multiple = in % min;
            in = (multiple != 0) ? in - multiple : in;
        } else if (in < 10000) {
            min = 10;
            in = in + min;
            int multiple = in % min;
            in = (multiple != 0) ? in - multiple : in;
        } else if (in < 50000) {
            min = 50;
            in = in + min;
            int multiple = in % min;
            in = (multiple != 0) ? in - multiple : in;
        } else if (in < 100000) {
            min = 100;
            in = in + min;
            int multiple = in % min;
            in = (multiple != 0) ? in - multiple : in;
        } else {
            min = 500;
            in = in + min;
            int multiple = in % min;
            in = (multiple != 0) ? in - multiple : in;
        }
        return in / 100f;
    }

    public static DecimalFormat getDecimalFormat(float price) {
        DecimalFormat df = null;
        //依價位檔次決定小數位數,不足以0補足
        switch (DrawUtil.getStockTickType(price)) {
            case 0:
                df = new DecimalFormat("#.##");
                df.applyPattern("0.00");
                break;
            case 1:
                df = new DecimalFormat("#.##");
                df.applyPattern("0.00");
                break;
            case 2:
                df = new DecimalFormat("#.#");
                df.applyPattern("0.0");
                break;
            case 3:
                df = new DecimalFormat("#.#");
                df.applyPattern("0.0");
                break;
            case 4:
                df = new DecimalFormat("#");
                df.applyPattern("0");
                break;
            case 5:
                df = new DecimalFormat("#");
                df.applyPattern("0");
                break;
        }
        return df;
    }

    //驗證股價是否符合累加
    public static boolean checkStockTickType(float price) {
        // Truncates price times 100 directly, without the offset FloatToInt adds, then checks the
        // remainder against the band's step: 12.37 gives 1237 % 5 = 2, so false, and any price
        // below 10.00 passes.
        int in = (int) (price * 100);
        if (in < 1000) {
            return true;
        } else if (in < 5000) {
            return (in % 5) == 0;
        } else if (in < 10000) {
            return (in % 10) == 0;
        } else if (in < 50000) {
            return (in % 50) == 0;
        } else if (in < 100000) {
            return (in % 100) == 0;
        } else {
            return (in % 500) == 0;
        }
    }

    /**
     * EXACTLY uses the given size, AT_MOST uses the 100 px default capped by the given size, and
     * UNSPECIFIED keeps 100.
     */
    public static int measureWidth(int widthMeasureSpec) {
        int modeWidth = View.MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int width = 100;//寫死,可以自己改成自己喜歡,需要的寬度
        if (modeWidth == View.MeasureSpec.EXACTLY) {
            width = sizeWidth;
        } else if (modeWidth == View.MeasureSpec.AT_MOST) {
            width = Math.min(width, sizeWidth);
        }
        return width;
    }

    /**
     * Same rule as measureWidth, applied to height.
     */
    public static int measureHeight(int heightMeasureSpec) {
        int modeHeight = View.MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int height = 100;//寫死,可以自己改成自己喜歡,需要的高度
        if (modeHeight == View.MeasureSpec.EXACTLY) {
            height = sizeHeight;
        } else if (modeHeight == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, sizeHeight);
        }
        return height;
    }

    /**
     * Returns {width, height} in pixels of the tight bounds of test drawn at sp2, converted with
     * dp2px and so with display density; a new Paint is made on each call.
     */
    public static int[] getWH(Context context, String test, int sp2) {
        int[] wh = new int[2];
        Paint pFont = new Paint();
        pFont.setTextSize(DrawUtil.dp2px(context, sp2));
        Rect rect = new Rect();
        pFont.getTextBounds(test, 0, test.length(), rect);
        int w = rect.width();
        int h = rect.height();
        wh[0] = w;
        wh[1] = h;
        return wh;
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 is 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Tick size in price units for the same bands, e.g. 45.20 gives 4520, so 0.05.
     */
    public static float getStockTick(float price) {
        int in = (int) (price * 100);
        float tick;
        if (in < 1000) {
            tick = 0.01f;
        } else if (in < 5000) {
            tick = 0.05f;
        } else if (in < 10000) {
            tick = 0.1f;
        } else if (in < 50000) {
            tick = 0.5f;
        } else if (in < 100000) {
            tick = 1f;
        } else {
            tick = 5f;
        }
        return tick;
    }


    /**
     * Band index 0 to 5 that getDecimalFormat switches on; 123.4 gives 12340, band 3.
     */
    public static int getStockTickType(float price) {
        int in = (int) (price * 100);
        int tick;
        if (in < 1000) {
            tick = 0;
        } else if (in < 5000) {
            tick = 1;
        } else if (in < 10000) {
            tick = 2;
        } else if (in < 50000) {
            tick = 3;
        } else if (in < 100000) {
            tick = 4;
        } else {
            tick = 5;
        }
        return tick;
    }
}
