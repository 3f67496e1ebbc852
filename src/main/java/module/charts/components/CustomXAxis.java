/*
 * X axis that keeps its own label count, starting at six, and turns forced labels off each time a
 * count is set.
 */
package module.charts.components;

import com.github.mikephil.charting.components.XAxis;

public class CustomXAxis extends XAxis {
    private int mLabelCount = 6;

    @Override
    public void setLabelCount(int count) {
        this.mLabelCount = count;
        this.mForceLabels = false;
    }

    @Override
    public int getLabelCount() {
        return mLabelCount;
    }

}
