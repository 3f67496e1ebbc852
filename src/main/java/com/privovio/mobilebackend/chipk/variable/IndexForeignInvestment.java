/*
 * One date's boughtSold, netOpen and pcRatio values, with a copy method and a text form.
 */
package com.privovio.mobilebackend.chipk.variable;

public class IndexForeignInvestment extends BaseDateData{
    public Double boughtSold;
    public Integer netOpen;
    public Double pcRatio;


    /**
     * Copies the date and all three fields into a new object; the boxed values are immutable, so
     * the copy stays independent.
     */
    public IndexForeignInvestment DeepCopy()
    {
        IndexForeignInvestment output = new IndexForeignInvestment();

        output.date = date;
        output.boughtSold = boughtSold;
        output.netOpen = netOpen;
        output.pcRatio = pcRatio;

        return output;
    }


    @Override
    public String toString() {
        return "IndexForeignInvestment{" +
                "Date='" + date +
                ", BoughtSold=" + boughtSold
                + "}";
    }

}
