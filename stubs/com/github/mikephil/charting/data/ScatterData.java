// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): the data of a chart of scatter points.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.List;

/** Data sets of scatter points. */
public class ScatterData extends BarLineScatterCandleBubbleData<IScatterDataSet> {

    public ScatterData() {
        super();
    }

    public ScatterData(IScatterDataSet... dataSets) {
        super(dataSets);
    }

    public ScatterData(List<IScatterDataSet> dataSets) {
        super(dataSets);
    }

}
