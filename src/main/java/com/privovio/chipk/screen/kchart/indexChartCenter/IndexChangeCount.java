/*
 * Carries four nullable counts (limit-up, up, limit-down, down) for a date inherited from
 * BaseDateData, plus a method that builds a new object from the same values.
 */
package com.privovio.chipk.screen.kchart.indexChartCenter;

import com.privovio.mobilebackend.chipk.variable.BaseDateData;

public class IndexChangeCount extends BaseDateData
{
    public Integer limitUpCount;
    public Integer upCount;

    public Integer limitDownCount;
    public Integer downCount;

    public IndexChangeCount() {
    }

    /**
     * Takes parameters in the order limit-up, limit-down, up, down, which differs from the field
     * order; deepCopy and other callers follow it.
     */
    public IndexChangeCount(String Date, Integer limitUpCount, Integer limitDownCount, Integer upCount, Integer downCount) {
        date = Date;
        this.limitUpCount = limitUpCount;
        this.upCount = upCount;

        this.limitDownCount = limitDownCount;
        this.downCount = downCount;
    }

    public IndexChangeCount deepCopy() {
        return new IndexChangeCount(date, limitUpCount, limitDownCount, upCount, downCount);
    }
}
