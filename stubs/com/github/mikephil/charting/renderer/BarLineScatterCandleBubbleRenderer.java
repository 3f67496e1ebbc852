// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): base of the renderers of charts with axes.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Finds the entries within the visible x range ({@link XBounds}) of a data set. */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BarLineScatterCandleBubbleRenderer extends DataRenderer {
    protected XBounds mXBounds = new XBounds();

    public BarLineScatterCandleBubbleRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    protected boolean shouldDrawValues(IDataSet set) {
        return set.isVisible() && (set.isDrawValuesEnabled() || set.isDrawIconsEnabled());
    }

    /** False for a null entry and for one beyond the part revealed by the x animation. */
    protected boolean isInBoundsX(Entry e, IBarLineScatterCandleBubbleDataSet set) {
        if (e == null) return false;
        float entryIndex = set.getEntryIndex(e);
        return !(entryIndex < 0 || entryIndex >= set.getEntryCount() * mAnimator.getPhaseX());
    }

    /** Index range of a data set's entries within the chart's visible x range. */
    protected class XBounds {
        /** Index of the first entry at or just left of the visible range. */
        public int min;
        /** Index of the last entry at or just right of the visible range. */
        public int max;
        /** max - min, shortened by the x animation phase. */
        public int range;

        public void set(BarLineScatterCandleBubbleDataProvider chart, IBarLineScatterCandleBubbleDataSet dataSet) {
            float phaseX = Math.max(0.f, Math.min(1.f, mAnimator.getPhaseX()));
            float low = chart.getLowestVisibleX();
            float high = chart.getHighestVisibleX();
            Entry entryFrom = dataSet.getEntryForXValue(low, Float.NaN, DataSet.Rounding.DOWN);
            Entry entryTo = dataSet.getEntryForXValue(high, Float.NaN, DataSet.Rounding.UP);
            min = entryFrom == null ? 0 : dataSet.getEntryIndex(entryFrom);
            max = entryTo == null ? 0 : dataSet.getEntryIndex(entryTo);
            if (min < 0) min = 0;
            if (max < min) max = min;
            range = (int) ((max - min) * phaseX);
        }
    }
}
