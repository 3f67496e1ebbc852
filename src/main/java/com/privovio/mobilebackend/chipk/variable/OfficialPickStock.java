/*
 * Pairs a picked stock's fixed id and name with a mutable info value, quote figures and two lock
 * flags.
 */
package com.privovio.mobilebackend.chipk.variable;

/**
 * 官方選股所需data，black board status紀錄
 */
public class OfficialPickStock {
    public final String stockId;
    public final String stockName;
    public Double info;

    public Double price, priceChange, quoteChange, limitUp, limitDown;
    public boolean isLocked, isLockAnimated;

    /**
     * Parameter order is name then id. Every quote figure starts as Double.NaN rather than null,
     * and both lock flags start false.
     */
    public OfficialPickStock(String _stockName, String _stockId, Double _info)
    {
        stockName = _stockName;
        stockId = _stockId;
        info = _info;

        price = priceChange = quoteChange = limitUp = limitDown = Double.NaN;
        isLocked = false;
        isLockAnimated = false;
    }

    public OfficialPickStock deepCopy()
    {
        // Going through the constructor sets the final id and name; the quote and lock fields are
        // then copied over.
        OfficialPickStock output = new OfficialPickStock(stockName,stockId,info);

        output.price = price;
        output.priceChange = priceChange;
        output.quoteChange = quoteChange;
        output.limitUp = limitUp;
        output.limitDown = limitDown;
        output.isLocked = isLocked;
        output.isLockAnimated = isLockAnimated;

        return output;
    }
}
