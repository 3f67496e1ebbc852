// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): the data of a pie chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

/** A pie chart's single data set. */
public class PieData extends ChartData<IPieDataSet> {

    public PieData() {
        super();
    }

    public PieData(IPieDataSet dataSet) {
        super(dataSet);
    }

    public void setDataSet(IPieDataSet dataSet) {
        mDataSets.clear();
        mDataSets.add(dataSet);
        notifyDataChanged();
    }

    public IPieDataSet getDataSet() {
        return mDataSets.isEmpty() ? null : mDataSets.get(0);
    }

    @Override
    public List<IPieDataSet> getDataSets() {
        return super.getDataSets();
    }

    @Override
    public IPieDataSet getDataSetByIndex(int index) {
        return index == 0 ? getDataSet() : null;
    }

    @Override
    public IPieDataSet getDataSetByLabel(String label, boolean ignorecase) {
        IPieDataSet set = getDataSet();
        if (set == null) return null;
        return (ignorecase ? label.equalsIgnoreCase(set.getLabel()) : label.equals(set.getLabel())) ? set : null;
    }

    /** For a pie the highlight's x is the slice index. */
    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        IPieDataSet set = getDataSet();
        if (set == null) return null;
        int index = (int) highlight.getX();
        if (index < 0 || index >= set.getEntryCount()) return null;
        return set.getEntryForIndex(index);
    }

    /** Sum of all slice values. */
    public float getYValueSum() {
        IPieDataSet set = getDataSet();
        float sum = 0;
        if (set == null) return 0;
        for (int i = 0; i < set.getEntryCount(); i++) sum += set.getEntryForIndex(i).getY();
        return sum;
    }
}
