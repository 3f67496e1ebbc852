// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): the chart's description text.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/** A text drawn in a corner of the chart (bottom right unless a position is set). */
public class Description extends ComponentBase {
    private String text = "Description Label";
    private MPPointF mPosition;
    private Paint.Align mTextAlign = Paint.Align.RIGHT;

    public Description() {
        super();
        mTextSize = Utils.convertDpToPixel(8f);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /** Position in pixels. */
    public void setPosition(float x, float y) {
        if (mPosition == null) mPosition = MPPointF.getInstance(x, y);
        else {
            mPosition.x = x;
            mPosition.y = y;
        }
    }

    public MPPointF getPosition() {
        return mPosition;
    }

    public void setTextAlign(Paint.Align align) {
        this.mTextAlign = align;
    }

    public Paint.Align getTextAlign() {
        return mTextAlign;
    }
}
