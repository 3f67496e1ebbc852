/*
 * A recommended stock's id, name and info value; deepCopy returns a new object holding the same
 * three values.
 */
package com.privovio.mobilebackend.chipk.variable;

public class RecommendStock {
    public String stockId, stockName;
    public Double info;

    public RecommendStock deepCopy()
    {
        RecommendStock output = new RecommendStock();

        output.stockId = stockId;
        output.stockName = stockName;
        output.info = info;

        return output;
    }
}
