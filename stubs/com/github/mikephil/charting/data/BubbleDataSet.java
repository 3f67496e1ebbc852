// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): a bubble chart's data set.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/** Bubbles: keeps the largest bubble size besides the x/y bounds. */
public class BubbleDataSet extends BarLineScatterCandleBubbleDataSet<BubbleEntry> implements IBubbleDataSet {
    protected float mMaxSize;
    protected boolean mNormalizeSize = true;
    private float mHighlightCircleWidth = 2.5f;

    public BubbleDataSet(List<BubbleEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    public void setHighlightCircleWidth(float width) {
        mHighlightCircleWidth = Utils.convertDpToPixel(width);
    }

    @Override
    public float getHighlightCircleWidth() {
        return mHighlightCircleWidth;
    }

    @Override
    protected void calcMinMax(BubbleEntry e) {
        super.calcMinMax(e);
        if (e != null && e.getSize() > mMaxSize) mMaxSize = e.getSize();
    }

    @Override
    public DataSet<BubbleEntry> copy() {
        List<BubbleEntry> entries = new ArrayList<>();
        for (int i = 0; i < mValues.size(); i++) entries.add(mValues.get(i).copy());
        BubbleDataSet copied = new BubbleDataSet(entries, getLabel());
        // The copy keeps the default highlight circle width, because the inherited copy cannot set
        // that private field; MPAndroidChart copies the width and the size normalization onto it.
        copy(copied);
        return copied;
    }

    @Override
    public float getMaxSize() {
        return mMaxSize;
    }

    @Override
    public boolean isNormalizeSizeEnabled() {
        return mNormalizeSize;
    }

}
