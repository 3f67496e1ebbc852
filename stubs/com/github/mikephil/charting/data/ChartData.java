// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): the data sets of a chart and their combined bounds.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The data sets of one chart, with the x and y bounds over all of them and the y bounds of the
 * sets on each axis side (a side without sets takes the other side's bounds).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected float mYMax = -Float.MAX_VALUE;
    protected float mYMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE;
    protected float mXMin = Float.MAX_VALUE;
    protected float mLeftAxisMax = -Float.MAX_VALUE;
    protected float mLeftAxisMin = Float.MAX_VALUE;
    protected float mRightAxisMax = -Float.MAX_VALUE;
    protected float mRightAxisMin = Float.MAX_VALUE;
    protected List<T> mDataSets;

    public ChartData() {
        mDataSets = new ArrayList<>();
    }

    public ChartData(T... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
        notifyDataChanged();
    }

    public ChartData(List<T> sets) {
        // A null list becomes a new empty list in this stub, whereas MPAndroidChart stores the
        // null as given.
        this.mDataSets = sets == null ? new ArrayList<T>() : sets;
        notifyDataChanged();
    }

    /** Recomputes the bounds; call after the data sets or their entries changed. */
    public void notifyDataChanged() {
        calcMinMax();
    }

    /** Recomputes every set's y bounds within [fromX, toX], then the bounds of the whole data. */
    public void calcMinMaxY(float fromX, float toX) {
        for (T set : mDataSets) set.calcMinMaxY(fromX, toX);
        calcMinMax();
    }

    protected void calcMinMax() {
        if (mDataSets == null) return;
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        mLeftAxisMax = -Float.MAX_VALUE;
        mLeftAxisMin = Float.MAX_VALUE;
        mRightAxisMax = -Float.MAX_VALUE;
        mRightAxisMin = Float.MAX_VALUE;
        for (T set : mDataSets) calcMinMax(set);
    }

    protected void calcMinMax(T d) {
        if (mYMax < d.getYMax()) mYMax = d.getYMax();
        if (mYMin > d.getYMin()) mYMin = d.getYMin();
        if (mXMax < d.getXMax()) mXMax = d.getXMax();
        if (mXMin > d.getXMin()) mXMin = d.getXMin();
        if (d.getAxisDependency() == YAxis.AxisDependency.LEFT) {
            if (mLeftAxisMax < d.getYMax()) mLeftAxisMax = d.getYMax();
            if (mLeftAxisMin > d.getYMin()) mLeftAxisMin = d.getYMin();
        } else {
            if (mRightAxisMax < d.getYMax()) mRightAxisMax = d.getYMax();
            if (mRightAxisMin > d.getYMin()) mRightAxisMin = d.getYMin();
        }
    }

    public int getDataSetCount() {
        if (mDataSets == null) return 0;
        return mDataSets.size();
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMin(YAxis.AxisDependency axis) {
        if (axis == YAxis.AxisDependency.LEFT) {
            return mLeftAxisMin == Float.MAX_VALUE ? mRightAxisMin : mLeftAxisMin;
        }
        return mRightAxisMin == Float.MAX_VALUE ? mLeftAxisMin : mRightAxisMin;
    }

    public float getYMax() {
        return mYMax;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        if (axis == YAxis.AxisDependency.LEFT) {
            return mLeftAxisMax == -Float.MAX_VALUE ? mRightAxisMax : mLeftAxisMax;
        }
        return mRightAxisMax == -Float.MAX_VALUE ? mLeftAxisMax : mRightAxisMax;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public String[] getDataSetLabels() {
        String[] types = new String[mDataSets.size()];
        for (int i = 0; i < mDataSets.size(); i++) types[i] = mDataSets.get(i).getLabel();
        return types;
    }

    /** The entry a highlight points at: in its data set, the entry at its x nearest to its y. */
    public Entry getEntryForHighlight(Highlight highlight) {
        if (highlight.getDataSetIndex() >= mDataSets.size()) return null;
        return mDataSets.get(highlight.getDataSetIndex()).getEntryForXValue(highlight.getX(), highlight.getY());
    }

    public T getDataSetByLabel(String label, boolean ignorecase) {
        for (T set : mDataSets) {
            String l = set.getLabel();
            if (ignorecase ? label.equalsIgnoreCase(l) : label.equals(l)) return set;
        }
        return null;
    }

    public T getDataSetByIndex(int index) {
        if (mDataSets == null || index < 0 || index >= mDataSets.size()) return null;
        return mDataSets.get(index);
    }

    public void addDataSet(T d) {
        if (d == null) return;
        calcMinMax(d);
        mDataSets.add(d);
    }

    public boolean removeDataSet(T d) {
        if (d == null) return false;
        boolean removed = mDataSets.remove(d);
        if (removed) calcMinMax();
        return removed;
    }

    public boolean removeDataSet(int index) {
        if (index >= mDataSets.size() || index < 0) return false;
        return removeDataSet(mDataSets.get(index));
    }

    public void addEntry(Entry e, int dataSetIndex) {
        // An index out of range is skipped silently in this stub; MPAndroidChart also skips it but
        // logs an error.
        if (mDataSets.size() > dataSetIndex && dataSetIndex >= 0) {
            IDataSet set = mDataSets.get(dataSetIndex);
            if (!set.addEntry(e)) return;
            calcMinMax((T) set);
        }
    }

    public boolean removeEntry(Entry e, int dataSetIndex) {
        if (e == null || dataSetIndex >= mDataSets.size()) return false;
        IDataSet set = mDataSets.get(dataSetIndex);
        if (set == null) return false;
        boolean removed = set.removeEntry(e);
        if (removed) calcMinMax();
        return removed;
    }

    public boolean removeEntry(float xValue, int dataSetIndex) {
        if (dataSetIndex >= mDataSets.size()) return false;
        IDataSet set = mDataSets.get(dataSetIndex);
        Entry e = set.getEntryForXValue(xValue, Float.NaN);
        if (e == null) return false;
        return removeEntry(e, dataSetIndex);
    }

    public T getDataSetForEntry(Entry e) {
        if (e == null) return null;
        for (T set : mDataSets) {
            for (int j = 0; j < set.getEntryCount(); j++) {
                if (e.equalTo(set.getEntryForXValue(e.getX(), e.getY()))) return set;
            }
        }
        return null;
    }

    public int[] getColors() {
        if (mDataSets == null) return null;
        int clrcnt = 0;
        for (T set : mDataSets) clrcnt += set.getColors().size();
        int[] colors = new int[clrcnt];
        int cnt = 0;
        for (T set : mDataSets) {
            for (Integer clr : set.getColors()) colors[cnt++] = clr;
        }
        return colors;
    }

    public int getIndexOfDataSet(T dataSet) {
        return mDataSets.indexOf(dataSet);
    }

    public void setValueFormatter(ValueFormatter f) {
        if (f == null) return;
        for (IDataSet set : mDataSets) set.setValueFormatter(f);
    }

    public void setValueTextColor(int color) {
        for (IDataSet set : mDataSets) set.setValueTextColor(color);
    }

    public void setValueTextColors(List<Integer> colors) {
        for (IDataSet set : mDataSets) set.setValueTextColors(colors);
    }

    public void setValueTypeface(Typeface tf) {
        for (IDataSet set : mDataSets) set.setValueTypeface(tf);
    }

    public void setValueTextSize(float size) {
        for (IDataSet set : mDataSets) set.setValueTextSize(size);
    }

    public void setDrawValues(boolean enabled) {
        for (IDataSet set : mDataSets) set.setDrawValues(enabled);
    }

    public void setHighlightEnabled(boolean enabled) {
        for (IDataSet set : mDataSets) set.setHighlightEnabled(enabled);
    }

    public boolean isHighlightEnabled() {
        for (IDataSet set : mDataSets) if (!set.isHighlightEnabled()) return false;
        return true;
    }

    public void clearValues() {
        if (mDataSets != null) mDataSets.clear();
        notifyDataChanged();
    }

    public boolean contains(T dataSet) {
        for (T set : mDataSets) if (set.equals(dataSet)) return true;
        return false;
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) count += set.getEntryCount();
        return count;
    }

    public T getMaxEntryCountSet() {
        if (mDataSets == null || mDataSets.isEmpty()) return null;
        T max = mDataSets.get(0);
        for (T set : mDataSets) if (set.getEntryCount() > max.getEntryCount()) max = set;
        return max;
    }
}
