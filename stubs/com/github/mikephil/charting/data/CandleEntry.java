// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): one candle (high, low, open, close).
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/** A candle: shadow high and low, open and close; its y is the middle of the shadow. */
public class CandleEntry extends Entry {
    private float mShadowHigh = 0f;
    private float mShadowLow = 0f;
    private float mClose = 0f;
    private float mOpen = 0f;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f);
        this.mShadowHigh = shadowH;
        this.mShadowLow = shadowL;
        this.mOpen = open;
        this.mClose = close;
    }

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close, Object data) {
        super(x, (shadowH + shadowL) / 2f, data);
        this.mShadowHigh = shadowH;
        this.mShadowLow = shadowL;
        this.mOpen = open;
        this.mClose = close;
    }

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close, Drawable icon) {
        super(x, (shadowH + shadowL) / 2f, icon);
        this.mShadowHigh = shadowH;
        this.mShadowLow = shadowL;
        this.mOpen = open;
        this.mClose = close;
    }

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close, Drawable icon, Object data) {
        super(x, (shadowH + shadowL) / 2f, icon, data);
        this.mShadowHigh = shadowH;
        this.mShadowLow = shadowL;
        this.mOpen = open;
        this.mClose = close;
    }

    @Override
    public float getY() {
        return super.getY();
    }

    @Override
    public CandleEntry copy() {
        return new CandleEntry(getX(), mShadowHigh, mShadowLow, mOpen, mClose, getData());
    }

    public float getHigh() {
        return mShadowHigh;
    }

    public void setHigh(float shadowHigh) {
        this.mShadowHigh = shadowHigh;
    }

    public float getLow() {
        return mShadowLow;
    }

    public void setLow(float shadowLow) {
        this.mShadowLow = shadowLow;
    }

    public float getClose() {
        return mClose;
    }

    public void setClose(float close) {
        this.mClose = close;
    }

    public float getOpen() {
        return mOpen;
    }

    public void setOpen(float open) {
        this.mOpen = open;
    }
}
