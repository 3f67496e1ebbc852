package com.project.util.resolution;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Scales the order screens, which give their sizes for a reference screen: getResolution stores
 * in the {@link #UserData} preferences how much wider ({@link #RateX}) and taller ({@link #RateY})
 * this screen is, and views multiply their sizes by it.
 */
public class SetResolution {

    /** Name of the preferences file the rates (and the order screens' own values) live in. */
    public static final String UserData = "UserData";
    /** Key of this screen's width over the reference width. */
    public static final String RateX = "RateX";
    /** Key of this screen's height over the reference height. */
    public static final String RateY = "RateY";

    private int defX = 640;
    private int defY = 1136;

    /**
     * Sets the reference screen, in pixels, that sizes are given for.
     */
    public void setDefXY(int x, int y) {
        defX = x;
        defY = y;
    }

    /**
     * Measures this screen and stores the rates.
     *
     * @param landscape true when the sizes are meant for the screen turned sideways, so width and
     *                  height swap
     */
    public void getResolution(Context context, boolean landscape) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int width = landscape ? longSide : shortSide;
        int height = landscape ? shortSide : longSide;
        context.getSharedPreferences(UserData, Context.MODE_PRIVATE).edit()
                .putFloat(RateX, (float) width / defX)
                .putFloat(RateY, (float) height / defY)
                .apply();
    }

    /**
     * Whether the device is a tablet (a large or extra large screen).
     */
    public static boolean isPad(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
