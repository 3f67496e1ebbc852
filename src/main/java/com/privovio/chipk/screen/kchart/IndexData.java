/*
 * Plain holder for one index quote's price change, percent change, high, low, open, reference and
 * closing prices and total volume. The three string getters format with two decimals in the app's
 * default locale and return "-" when the field is null.
 */
package com.privovio.chipk.screen.kchart;

import com.privovio.mobilebackend.Const;

public class IndexData {

    public Double priceChange; //漲跌
    public Double quoteChange; //漲跌百分比
    public String stockId; //股票代號
    public Double highPr; //最高價
    public Double lowPr; //最低價
    public Double OpenPr; //開盤價
    public Double RefPr; //參考價
    public Double SalePr; //收盤價
    public Long TotalVolume;

    @Override
    public String toString() {
        // TotalVolume is not included in this text.
        return "IndexData{" +
                "PriceChange=" + priceChange +
                ", QuoteChange=" + quoteChange +
                ", StockId='" + stockId + '\'' +
                ", HighPr=" + highPr +
                ", LowPr=" + lowPr +
                ", OpenPr=" + OpenPr +
                ", RefPr=" + RefPr +
                ", SalePr=" + SalePr +
                '}';
    }

    public String getPriceChangeString() {
        // Formatter rounds half-up, so 1.235 becomes "1.24" and -0.5 becomes "-0.50".
        return priceChange == null ? "-" : String.format(Const.DEFAULT_LOCALE, "%.2f", priceChange);
    }

    public String getQuoteChangeString() {
        return quoteChange == null ? "-" : String.format(Const.DEFAULT_LOCALE, "%.2f", quoteChange);
    }

    public String getSalePrString() {
        return SalePr == null ? "-" : String.format(Const.DEFAULT_LOCALE, "%.2f", SalePr);
    }

}
