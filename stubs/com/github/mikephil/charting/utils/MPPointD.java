// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): a point with double coordinates.
package com.github.mikephil.charting.utils;

/** A point in double precision, as returned by the value/pixel mappings of {@link Transformer}. */
public class MPPointD {
    public double x;
    public double y;

    public MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointD getInstance(double x, double y) {
        return new MPPointD(x, y);
    }

    /** Points are plain objects here, so recycling only drops the reference. */
    public static void recycleInstance(MPPointD instance) {
    }

    @Override
    public String toString() {
        return "MPPointD, x: " + x + ", y: " + y;
    }
}
