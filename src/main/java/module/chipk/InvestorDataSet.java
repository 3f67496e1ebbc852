package module.chipk;

import android.graphics.Color;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * The bars of an investor group's cumulative buy/sell surplus (RealTimeInvestorChart): a bar above zero takes
 * the rising colour, one below zero the falling colour, as the chart's own totals are coloured.
 */
class InvestorDataSet extends BarDataSet {

    InvestorDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    public int getColor(int index) {
        float y = getEntryForIndex(index).getY();
        if (y > 0) {
            return ColorCollection.PRICE_GO_UP;
        } else if (y < 0) {
            return ColorCollection.PRICE_GO_DOWN;
        }
        return Color.WHITE;
    }
}
