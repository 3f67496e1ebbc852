/*
 * A dated maintenance ratio; DeepCopy returns a new object with the same date and ratio, both
 * immutable references.
 */
package com.privovio.mobilebackend.chipk.variable;

public class IndexCreditMaintenanceRatioInfo extends BaseDateData{
    public Double maintenanceRatio;

    public IndexCreditMaintenanceRatioInfo DeepCopy()
    {
        IndexCreditMaintenanceRatioInfo output = new IndexCreditMaintenanceRatioInfo();
        output.date = date;
        output.maintenanceRatio = maintenanceRatio;
        return output;
    }

}
