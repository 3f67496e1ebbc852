// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): a data set's entries, bounds and lookups by x.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the entries (sorted by x), keeps their x and y bounds and finds entries by x with a
 * binary search.
 */
public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {
    protected List<T> mValues = null;
    protected float mYMax = -Float.MAX_VALUE;
    protected float mYMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE;
    protected float mXMin = Float.MAX_VALUE;

    public DataSet(List<T> values, String label) {
        super(label);
        this.mValues = values;
        if (mValues == null) mValues = new ArrayList<>();
        calcMinMax();
    }

    @Override
    public void calcMinMax() {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        if (mValues == null || mValues.isEmpty()) return;
        for (T e : mValues) calcMinMax(e);
    }

    /** Recomputes the y bounds from the entries whose x lies in [fromX, toX]. */
    @Override
    public void calcMinMaxY(float fromX, float toX) {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        if (mValues == null || mValues.isEmpty()) return;
        int indexFrom = getEntryIndex(fromX, Float.NaN, Rounding.UP);
        int indexTo = getEntryIndex(toX, Float.NaN, Rounding.DOWN);
        if (indexTo < indexFrom) return;
        for (int i = indexFrom; i <= indexTo; i++) calcMinMaxY(mValues.get(i));
    }

    protected void calcMinMax(T e) {
        if (e == null) return;
        calcMinMaxX(e);
        calcMinMaxY(e);
    }

    protected void calcMinMaxX(T e) {
        if (e.getX() < mXMin) mXMin = e.getX();
        if (e.getX() > mXMax) mXMax = e.getX();
    }

    protected void calcMinMaxY(T e) {
        if (e.getY() < mYMin) mYMin = e.getY();
        if (e.getY() > mYMax) mYMax = e.getY();
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    public List<T> getValues() {
        return mValues;
    }

    public void setValues(List<T> values) {
        mValues = values;
        notifyDataSetChanged();
    }

    @Deprecated
    public List<T> getEntries() {
        return mValues;
    }

    public abstract DataSet<T> copy();

    protected void copy(DataSet<?> dataSet) {
        super.copy(dataSet);
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder(toSimpleString());
        for (int i = 0; i < mValues.size(); i++) buffer.append(mValues.get(i).toString()).append(" ");
        return buffer.toString();
    }

    public String toSimpleString() {
        return "DataSet, label: " + (getLabel() == null ? "" : getLabel()) + ", entries: " + mValues.size() + "\n";
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }

    @Override
    public float getXMin() {
        return mXMin;
    }

    @Override
    public float getXMax() {
        return mXMax;
    }

    @Override
    public void addEntryOrdered(T e) {
        if (e == null) return;
        if (mValues == null) mValues = new ArrayList<>();
        calcMinMax(e);
        if (mValues.size() > 0 && mValues.get(mValues.size() - 1).getX() > e.getX()) {
            int closestIndex = getEntryIndex(e.getX(), e.getY(), Rounding.UP);
            if (mValues.get(closestIndex).getX() < e.getX()) closestIndex++;
            mValues.add(closestIndex, e);
        } else {
            mValues.add(e);
        }
    }

    @Override
    public void clear() {
        mValues.clear();
        notifyDataSetChanged();
    }

    @Override
    public boolean addEntry(T e) {
        if (e == null) return false;
        List<T> values = getValues();
        if (values == null) {
            values = new ArrayList<>();
            mValues = values;
        }
        calcMinMax(e);
        return values.add(e);
    }

    @Override
    public boolean removeEntry(T e) {
        if (e == null || mValues == null) return false;
        boolean removed = mValues.remove(e);
        if (removed) calcMinMax();
        return removed;
    }

    public int getEntryIndex(T e) {
        return mValues.indexOf(e);
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY, Rounding rounding) {
        int index = getEntryIndex(xValue, closestToY, rounding);
        if (index > -1) return mValues.get(index);
        return null;
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY) {
        return getEntryForXValue(xValue, closestToY, Rounding.CLOSEST);
    }

    @Override
    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    /**
     * Index of the entry nearest to xValue: CLOSEST takes the nearest x, UP the nearest x at or
     * above it (where there is one) and DOWN the nearest at or below it. Among entries that share
     * that x, the one whose y is nearest to closestToY is taken (unless it is NaN). -1 if empty.
     */
    @Override
    public int getEntryIndex(float xValue, float closestToY, Rounding rounding) {
        if (mValues == null || mValues.isEmpty()) return -1;
        final int size = mValues.size();
        // first index whose x is not below xValue (or the last index)
        int low = 0;
        int high = size - 1;
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (mValues.get(mid).getX() < xValue) low = mid + 1;
            else high = mid;
        }
        int closest = low;
        float closestX = mValues.get(closest).getX();
        if (closest > 0 && closestX >= xValue) {
            float below = mValues.get(closest - 1).getX();
            // a tie between the neighbours goes to the one above, as Math.round does
            if (xValue - below < closestX - xValue) {
                closest = closest - 1;
                closestX = below;
            }
        }
        if (rounding == Rounding.UP) {
            if (closestX < xValue && closest < size - 1) closest++;
        } else if (rounding == Rounding.DOWN) {
            if (closestX > xValue && closest > 0) closest--;
        }
        closestX = mValues.get(closest).getX();

        if (!Float.isNaN(closestToY)) {
            // step back to the first entry with this x, then take the y nearest to closestToY
            while (closest > 0 && mValues.get(closest - 1).getX() == closestX) closest--;
            float closestYValue = mValues.get(closest).getY();
            int closestYIndex = closest;
            for (int i = closest + 1; i < size; i++) {
                Entry value = mValues.get(i);
                if (value.getX() != closestX) break;
                if (Math.abs(value.getY() - closestToY) < Math.abs(closestYValue - closestToY)) {
                    closestYValue = value.getY();
                    closestYIndex = i;
                }
            }
            closest = closestYIndex;
        }
        return closest;
    }

    /** All entries whose x equals xValue. */
    @Override
    public List<T> getEntriesForXValue(float xValue) {
        List<T> entries = new ArrayList<>();
        if (mValues == null || mValues.isEmpty()) return entries;
        int low = 0;
        int high = mValues.size() - 1;
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (mValues.get(mid).getX() < xValue) low = mid + 1;
            else high = mid;
        }
        for (int i = low; i < mValues.size(); i++) {
            T e = mValues.get(i);
            if (e.getX() != xValue) break;
            entries.add(e);
        }
        return entries;
    }

    /** How an x between two entries is rounded to one of them. */
    public enum Rounding {
        UP,
        DOWN,
        CLOSEST,
    }
}
