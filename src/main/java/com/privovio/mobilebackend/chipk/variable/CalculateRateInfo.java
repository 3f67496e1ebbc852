/*
 * Holds one date's indicator values (kInfo, dInfo, dif, macd, difMinusMACD, rsi5, rsi10) with a
 * copy method and a readable text form.
 */
package com.privovio.mobilebackend.chipk.variable;

public class CalculateRateInfo extends BaseDateData{

    public Double kInfo, dInfo, dif, macd, difMinusMACD;
    public Double rsi5, rsi10;


    /**
     * Copies the inherited date plus all seven indicator fields; the boxed values are immutable,
     * so nothing mutable is shared.
     */
    public CalculateRateInfo deepCopy()
    {
        CalculateRateInfo output = new CalculateRateInfo();

        output.date = date;
        output.kInfo = kInfo;
        output.dInfo = dInfo;
        output.dif = dif;
        output.macd = macd;
        output.difMinusMACD = difMinusMACD;
        output.rsi5 = rsi5;
        output.rsi10 = rsi10;

        return output;
    }

    @Override
    public String toString() {
        // Null indicators print as the text null.
        return "日期: "+date+", KInfo: "+kInfo
                +", DInfo: "+dInfo
                +", Dif: "+dif
                +", MACD: "+macd
                +", DifMinusMACD: "+difMinusMACD
                +", Rsi5: "+rsi5
                +", Rsi10: "+rsi10;
    }
}
