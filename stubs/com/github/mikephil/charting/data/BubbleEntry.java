// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): one bubble.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/** A bubble: an x/y point with a size. */
public class BubbleEntry extends Entry {
    private float mSize = 0f;

    public BubbleEntry(float x, float y, float size) {
        super(x, y);
        this.mSize = size;
    }

    public BubbleEntry(float x, float y, float size, Object data) {
        super(x, y, data);
        this.mSize = size;
    }

    public BubbleEntry(float x, float y, float size, Drawable icon) {
        super(x, y, icon);
        this.mSize = size;
    }

    @Override
    public BubbleEntry copy() {
        return new BubbleEntry(getX(), getY(), mSize, getData());
    }

    public float getSize() {
        return mSize;
    }

    public void setSize(float size) {
        this.mSize = size;
    }
}
