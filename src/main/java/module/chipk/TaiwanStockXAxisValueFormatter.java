/*
 * Maps an x-axis value to an hour label. Values below 30 give " 9", and the open intervals 60–90,
 * 120–150, 180–210 and 240–270 give " 10" to " 13". For example, 75 yields " 10", while 60 or 100
 * yield an empty label.
 */
package module.chipk;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class TaiwanStockXAxisValueFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        if (value < 30)
            return " 9";
        if (value < 90 && value > 60)
            return " 10";
        if (value < 150 && value > 120)
            return " 11";
        if (value < 210 && value > 180)
            return " 12";
        if (value < 270 && value > 240)
            return " 13";

        return "";
    }
}
