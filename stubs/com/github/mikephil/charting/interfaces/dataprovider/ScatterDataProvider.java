// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): a chart that shows scatter points.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.ScatterData;

/** Gives the renderer of scatter points its data. */
public interface ScatterDataProvider extends BarLineScatterCandleBubbleDataProvider {
    ScatterData getScatterData();
}
