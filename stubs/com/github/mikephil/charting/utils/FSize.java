// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): a width/height pair.
package com.github.mikephil.charting.utils;

/** Width and height of a text or legend form, in pixels. */
public class FSize {
    public float width;
    public float height;

    public FSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static FSize getInstance(float width, float height) {
        return new FSize(width, height);
    }

    public static void recycleInstance(FSize instance) {
    }
}
