// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): a chart that shows candles.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.CandleData;

/** Gives the renderer of candles its data. */
public interface CandleDataProvider extends BarLineScatterCandleBubbleDataProvider {
    CandleData getCandleData();
}
