// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): a chart that shows bubbles.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.BubbleData;

/** Gives the renderer of bubbles its data. */
public interface BubbleDataProvider extends BarLineScatterCandleBubbleDataProvider {
    BubbleData getBubbleData();
}
