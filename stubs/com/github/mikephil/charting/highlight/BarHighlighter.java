// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): finds the bar (and stack piece) at a touch.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointD;

/** Bars are picked by x distance alone; in a stack, the piece whose range holds the touched value. */
public class BarHighlighter extends ChartHighlighter<BarDataProvider> {

    public BarHighlighter(BarDataProvider chart) {
        super(chart);
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        Highlight high = super.getHighlight(x, y);
        if (high == null) return null;
        MPPointD pos = getValsForTouch(x, y);
        BarData barData = mChart.getBarData();
        IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());
        // A data set missing at the highlight's index gives back the plain highlight in this stub,
        // while the library calls isStacked on it with no null check; this stub also never returns
        // pos to the MPPointD pool, which the library does.
        if (set != null && set.isStacked()) return getStackedHighlight(high, set, (float) pos.x, (float) pos.y);
        return high;
    }

    public Highlight getStackedHighlight(Highlight high, IBarDataSet set, float xVal, float yVal) {
        BarEntry entry = set.getEntryForXValue(xVal, yVal);
        if (entry == null) return null;
        if (entry.getYVals() == null) return high;
        Range[] ranges = entry.getRanges();
        if (ranges.length > 0) {
            int stackIndex = getClosestStackIndex(ranges, yVal);
            MPPointD pixels = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(high.getX(), ranges[stackIndex].to);
            return new Highlight(entry.getX(), entry.getY(), (float) pixels.x, (float) pixels.y,
                    high.getDataSetIndex(), stackIndex, high.getAxis());
        }
        return null;
    }

    protected int getClosestStackIndex(Range[] ranges, float value) {
        if (ranges == null || ranges.length == 0) return 0;
        for (int i = 0; i < ranges.length; i++) {
            if (ranges[i].contains(value)) return i;
        }
        int length = Math.max(ranges.length - 1, 0);
        return value > ranges[length].to ? length : 0;
    }

    @Override
    protected float getDistance(float x1, float y1, float x2, float y2) {
        return Math.abs(x1 - x2);
    }

    @Override
    protected BarLineScatterCandleBubbleData getData() {
        return mChart.getBarData();
    }
}
