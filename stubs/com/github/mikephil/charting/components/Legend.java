// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): the chart legend.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The legend: its entries (from the data sets or set by hand), form, alignment and layout in one row or column. */
public class Legend extends ComponentBase {
    private LegendEntry[] mEntries = new LegendEntry[]{};
    private LegendEntry[] mExtraEntries;
    private boolean mIsLegendCustom = false;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private boolean mDrawInside = false;
    private LegendDirection mDirection = LegendDirection.LEFT_TO_RIGHT;
    private LegendForm mShape = LegendForm.SQUARE;
    private float mFormSize = 8f;
    private float mFormLineWidth = 3f;
    private DashPathEffect mFormLineDashEffect = null;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;
    private float mFormToTextSpace = 5f;
    private float mMaxSizePercent = 0.95f;

    /** Size the legend needs, measured by {@link #calculateDimensions(Paint)}. */
    public float mNeededWidth = 0f;
    public float mNeededHeight = 0f;
    public float mTextHeightMax = 0f;
    public float mTextWidthMax = 0f;

    public Legend() {
        this.mTextSize = Utils.convertDpToPixel(10f);
        this.mXOffset = Utils.convertDpToPixel(5f);
        this.mYOffset = Utils.convertDpToPixel(3f);
    }

    public Legend(LegendEntry[] entries) {
        this();
        if (entries == null) throw new IllegalArgumentException("entries array is NULL");
        this.mEntries = entries;
    }

    public void setEntries(List<LegendEntry> entries) {
        mEntries = entries.toArray(new LegendEntry[0]);
    }

    public LegendEntry[] getEntries() {
        return mEntries;
    }

    public void setExtra(List<LegendEntry> entries) {
        mExtraEntries = entries.toArray(new LegendEntry[0]);
    }

    public void setExtra(LegendEntry[] entries) {
        mExtraEntries = entries == null ? new LegendEntry[]{} : entries;
    }

    /** Entries set by hand; the chart no longer builds them from its data sets. */
    public void setCustom(LegendEntry[] entries) {
        mEntries = entries;
        mIsLegendCustom = true;
    }

    public void setCustom(List<LegendEntry> entries) {
        mEntries = entries.toArray(new LegendEntry[0]);
        mIsLegendCustom = true;
    }

    public boolean isLegendCustom() {
        return mIsLegendCustom;
    }

    /**
     * This stub adds the legend's own form size for every entry. The library adds the largest
     * per-entry formSize, with NaN falling back to the legend's size, and adds no form size when
     * there are no entries.
     */
    public float getMaximumEntryWidth(Paint p) {
        float max = 0f;
        for (LegendEntry entry : mEntries) {
            if (entry.label == null) continue;
            float length = Utils.calcTextWidth(p, entry.label);
            if (length > max) max = length;
        }
        return max + Utils.convertDpToPixel(mFormSize) + Utils.convertDpToPixel(mFormToTextSpace);
    }

    public float getMaximumEntryHeight(Paint p) {
        float max = 0f;
        for (LegendEntry entry : mEntries) {
            if (entry.label == null) continue;
            float length = Utils.calcTextHeight(p, entry.label);
            if (length > max) max = length;
        }
        return max;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return mHorizontalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return mVerticalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        mVerticalAlignment = value;
    }

    public LegendOrientation getOrientation() {
        return mOrientation;
    }

    public void setOrientation(LegendOrientation value) {
        mOrientation = value;
    }

    public boolean isDrawInsideEnabled() {
        return mDrawInside;
    }

    public LegendDirection getDirection() {
        return mDirection;
    }

    public void setDirection(LegendDirection pos) {
        mDirection = pos;
    }

    public LegendForm getForm() {
        return mShape;
    }

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public float getFormSize() {
        return mFormSize;
    }

    public void setFormLineWidth(float size) {
        mFormLineWidth = size;
    }

    public float getFormLineWidth() {
        return mFormLineWidth;
    }

    public void setFormLineDashEffect(DashPathEffect dashPathEffect) {
        mFormLineDashEffect = dashPathEffect;
    }

    public DashPathEffect getFormLineDashEffect() {
        return mFormLineDashEffect;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public float getYEntrySpace() {
        return mYEntrySpace;
    }

    public float getFormToTextSpace() {
        return mFormToTextSpace;
    }

    public float getMaxSizePercent() {
        return mMaxSizePercent;
    }

    /** Measures the legend: all entries in one row (horizontal) or one column (vertical). */
    public void calculateDimensions(Paint labelpaint) {
        // This stub measures one unwrapped row and always adds form and spacing width for each
        // entry. The library wraps a horizontal legend at the view's width into several lines, and
        // adds no form space for entries whose form is NONE.
        float formSize = Utils.convertDpToPixel(mFormSize);
        float formToTextSpace = Utils.convertDpToPixel(mFormToTextSpace);
        float xEntrySpace = Utils.convertDpToPixel(mXEntrySpace);
        float yEntrySpace = Utils.convertDpToPixel(mYEntrySpace);
        float lineHeight = Utils.getLineHeight(labelpaint);
        mTextWidthMax = getMaximumEntryWidth(labelpaint);
        mTextHeightMax = getMaximumEntryHeight(labelpaint);
        List<LegendEntry> entries = new ArrayList<>(Arrays.asList(mEntries));
        if (mOrientation == LegendOrientation.VERTICAL) {
            mNeededWidth = mTextWidthMax;
            mNeededHeight = entries.size() * (lineHeight + yEntrySpace);
        } else {
            float width = 0f;
            for (LegendEntry e : entries) {
                width += formSize + formToTextSpace;
                if (e.label != null) width += Utils.calcTextWidth(labelpaint, e.label);
                width += xEntrySpace;
            }
            mNeededWidth = width;
            mNeededHeight = entries.isEmpty() ? 0f : lineHeight;
        }
        mNeededHeight += mYOffset;
        mNeededWidth += mXOffset;
    }

    /** Shape drawn before an entry's label. */
    public enum LegendForm {
        NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
    }

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    public enum LegendDirection {
        LEFT_TO_RIGHT, RIGHT_TO_LEFT
    }
}
