/*
 * Groups pick conditions under a title and can copy the whole group.
 */
package com.privovio.mobilebackend.chipk.variable;

import java.util.ArrayList;

public class ChipkPickConditionInfo {
    public String groupTitle;
    public ArrayList<PickCondition> pickConditions;

    /**
     * A null list stays null in the copy; otherwise each element is copied through
     * PickCondition.deepCopy, so elements must be non-null.
     */
    public ChipkPickConditionInfo deepCopy()
    {
        ChipkPickConditionInfo output = new ChipkPickConditionInfo();

        output.groupTitle = groupTitle;

        if (pickConditions != null)
        {
            output.pickConditions = new ArrayList<>();
            for (PickCondition pick : pickConditions)
                output.pickConditions.add(pick.deepCopy());
        }

        return output;
    }
}
