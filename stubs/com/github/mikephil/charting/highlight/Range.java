// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): the value range of one piece of a stacked bar.
package com.github.mikephil.charting.highlight;

/** From-to range of a stack piece. */
public final class Range {
    public float from;
    public float to;

    public Range(float from, float to) {
        this.from = from;
        this.to = to;
    }

    public boolean contains(float value) {
        return value > from && value <= to;
    }

    public boolean isLarger(float value) {
        return value > to;
    }

    public boolean isSmaller(float value) {
        return value < from;
    }
}
