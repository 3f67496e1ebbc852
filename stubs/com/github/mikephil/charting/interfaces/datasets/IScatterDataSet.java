// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): a scatter chart's data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.Entry;

/** Scatter points: shape, size and hole. */
public interface IScatterDataSet extends ILineScatterCandleRadarDataSet<Entry> {
    float getScatterShapeSize();

    float getScatterShapeHoleRadius();

    int getScatterShapeHoleColor();

    ScatterChart.ScatterShape getScatterShape();
}
