// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): finds the value at a touch in a combined chart.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.CombinedDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/** Looks in every part of the combined data (bars through the bar highlighter) and records the part's index. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CombinedHighlighter extends ChartHighlighter<CombinedDataProvider> implements IHighlighter {
    protected BarHighlighter barHighlighter;

    public CombinedHighlighter(CombinedDataProvider chart, BarDataProvider barChart) {
        super(chart);
        barHighlighter = barChart.getBarData() == null ? null : new BarHighlighter(barChart);
    }

    @Override
    protected List<Highlight> getHighlightsAtXValue(float xVal, float x, float y) {
        mHighlightBuffer.clear();
        // Combined data that is null gives an empty list in this stub, while the library calls
        // getAllData on it with no such check.
        if (mChart.getCombinedData() == null) return mHighlightBuffer;
        List<BarLineScatterCandleBubbleData> dataObjects = mChart.getCombinedData().getAllData();
        for (int i = 0; i < dataObjects.size(); i++) {
            BarLineScatterCandleBubbleData dataObject = dataObjects.get(i);
            if (barHighlighter != null && dataObject instanceof BarData) {
                Highlight high = barHighlighter.getHighlight(x, y);
                if (high != null) {
                    high.setDataIndex(i);
                    mHighlightBuffer.add(high);
                }
            } else {
                for (int j = 0, dataSetCount = dataObject.getDataSetCount(); j < dataSetCount; j++) {
                    IDataSet dataSet = dataObject.getDataSetByIndex(j);
                    if (!dataSet.isHighlightEnabled()) continue;
                    List<Highlight> highs = buildHighlights(dataSet, j, xVal, DataSet.Rounding.CLOSEST);
                    for (Highlight high : highs) {
                        high.setDataIndex(i);
                        mHighlightBuffer.add(high);
                    }
                }
            }
        }
        return mHighlightBuffer;
    }
}
