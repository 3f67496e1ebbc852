/*
 * Holds a condition title with its detail strings, and can copy itself.
 */
package com.privovio.mobilebackend.chipk.variable;

import java.util.ArrayList;

public class PickCondition {
    public String conditionTitle;
    public ArrayList<String> conditionDetail;

    public PickCondition deepCopy()
    {
        PickCondition output = new PickCondition();

        output.conditionTitle = conditionTitle;

        // A null detail list stays null; otherwise a new list holds the same strings in the same
        // order.
        if (conditionDetail != null)
        {
            output.conditionDetail = new ArrayList<>();
            output.conditionDetail.addAll(conditionDetail);
        }

        return output;
    }
}
