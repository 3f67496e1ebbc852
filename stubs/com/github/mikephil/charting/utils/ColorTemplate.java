// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): color constants and helpers.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** Special color values (skip, none) and color list helpers. */
public class ColorTemplate {
    /** Marks a color that is not set, so a renderer falls back to another one. */
    public static final int COLOR_NONE = 0x00112233;
    /** Marks a color to be left out: the part is not drawn with it. */
    public static final int COLOR_SKIP = 0x00112234;

    public static int rgb(String hex) {
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        return Color.rgb(r, g, b);
    }

    public static List<Integer> createColors(Resources r, int[] colors) {
        List<Integer> result = new ArrayList<>();
        for (int i : colors) result.add(r.getColor(i));
        return result;
    }

    public static List<Integer> createColors(int[] colors) {
        List<Integer> result = new ArrayList<>();
        for (int i : colors) result.add(i);
        return result;
    }
}
