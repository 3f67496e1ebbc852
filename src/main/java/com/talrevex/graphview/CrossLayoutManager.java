package com.talrevex.graphview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager whose scrolling can be switched off, so a list inside a chart does not
 * scroll while the user drags the chart's cross line.
 */
public class CrossLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public CrossLayoutManager(Context context) {
        super(context);
    }

    public CrossLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
