/*
 * Bar chart view that, after the base chart has initialised, replaces its X axis with the custom
 * axis and builds a new X-axis renderer that draws from that replacement axis.
 */
package module.charts.components;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.renderer.XAxisRenderer;

public class CustomBarChart extends BarChart {
    public CustomBarChart(Context context) {
        super(context);
    }

    public CustomBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mXAxis = new CustomXAxis();
        // The renderer is rebuilt after the axis swap because the one made during super.init() was
        // given the previous axis object.
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    }
}
