// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): finds the bar at a touch in a horizontal bar chart.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointD;

import java.util.ArrayList;
import java.util.List;

/** The chart's x runs vertically here: the touch's y gives the x value and bars are picked by y distance. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HorizontalBarHighlighter extends BarHighlighter {

    public HorizontalBarHighlighter(BarDataProvider chart) {
        super(chart);
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        BarData barData = mChart.getBarData();
        MPPointD pos = getValsForTouch(x, y);
        Highlight high = getHighlightForX((float) pos.y, x, y);
        if (high == null) return null;
        IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());
        // A null data set gives back the plain highlight in this stub, while the library calls
        // isStacked on it with no null check.
        if (set != null && set.isStacked()) return getStackedHighlight(high, set, (float) pos.y, (float) pos.x);
        return high;
    }

    @Override
    protected List<Highlight> buildHighlights(IDataSet set, int dataSetIndex, float xVal, DataSet.Rounding rounding) {
        ArrayList<Highlight> highlights = new ArrayList<>();
        List<Entry> entries = set.getEntriesForXValue(xVal);
        if (entries.size() == 0) {
            Entry closest = set.getEntryForXValue(xVal, Float.NaN, rounding);
            if (closest != null) entries = set.getEntriesForXValue(closest.getX());
        }
        for (Entry e : entries) {
            MPPointD pixels = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getY(), e.getX());
            highlights.add(new Highlight(e.getX(), e.getY(), (float) pixels.x, (float) pixels.y, dataSetIndex, set.getAxisDependency()));
        }
        return highlights;
    }

    @Override
    protected float getDistance(float x1, float y1, float x2, float y2) {
        return Math.abs(y1 - y2);
    }
}
