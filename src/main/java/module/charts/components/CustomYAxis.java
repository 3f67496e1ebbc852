/*
 * Y axis for the given side that keeps its own label count, starting at six. Every call that sets
 * the count also turns forced labels off.
 */
package module.charts.components;

import com.github.mikephil.charting.components.YAxis;

public class CustomYAxis extends YAxis {
    private int mLabelCount = 6;

    public CustomYAxis(AxisDependency position) {
        super(position);
    }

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
