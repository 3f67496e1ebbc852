/*
 * One date's mainForceBoughtSold, tradingDifference and two chipConcentrate values, with DeepCopy
 * building a new object from the date and all four fields.
 */
package com.privovio.mobilebackend.chipk.variable;

public class IndexMainForceInfo extends BaseDateData {
    public Double mainForceBoughtSold;
    public Integer tradingDifference;
    public Double chipConcentrate5Day;
    public Double chipConcentrate20Day;


    /**
     * Boxed fields may be null and copy across as null.
     */
    public IndexMainForceInfo DeepCopy()
    {
        IndexMainForceInfo output = new IndexMainForceInfo();
        output.date = date;
        output.mainForceBoughtSold = mainForceBoughtSold;
        output.tradingDifference= tradingDifference;
        output.chipConcentrate5Day = chipConcentrate5Day;
        output.chipConcentrate20Day = chipConcentrate20Day;

        return output;
    }


}
