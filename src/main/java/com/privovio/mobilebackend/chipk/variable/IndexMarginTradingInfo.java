/*
 * One date's margin trading figures (financingChange, loanChange, lendingSell and dayTradeNumber),
 * with DeepCopy returning a new object holding the same date and values.
 */
package com.privovio.mobilebackend.chipk.variable;

public class IndexMarginTradingInfo extends BaseDateData {
    public Double financingChange;
    public Integer loanChange;
    public Integer lendingSell;
    public Integer dayTradeNumber;

    public IndexMarginTradingInfo DeepCopy()
    {
        IndexMarginTradingInfo output = new IndexMarginTradingInfo();

        output.date = date;
        output.financingChange = financingChange;
        output.loanChange = loanChange;
        output.lendingSell = lendingSell;
        output.dayTradeNumber = dayTradeNumber;

        return output;
    }

}
