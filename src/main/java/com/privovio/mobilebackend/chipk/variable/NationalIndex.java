/*
 * One index quote with id, name, country, price figures and two display flags, plus a copy method
 * and value-based equality over all eight fields.
 */
package com.privovio.mobilebackend.chipk.variable;

import java.util.Objects;

public class NationalIndex {
    public String stockId, stockName;
    public Enumeration.CountryCode country;
    public Double price, priceChange, quoteChange;
    public boolean isChanged = false, isShowPreviousClosePr;

    /**
     * Field-by-field copy; the strings and boxed prices are immutable and country is an enum, so
     * nothing mutable is shared.
     */
    public NationalIndex deepCopy() {
        NationalIndex output = new NationalIndex();
        output.stockId = this.stockId;
        output.stockName = this.stockName;
        output.country = this.country;
        output.price = this.price;
        output.priceChange = this.priceChange;
        output.quoteChange = this.quoteChange;
        output.isChanged = this.isChanged;
        output.isShowPreviousClosePr = this.isShowPreviousClosePr;

        return output;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NationalIndex that = (NationalIndex) o;
        // Objects.equals on the Double fields follows Double.equals, so two NaN prices compare
        // equal while 0.0 and -0.0 differ.
        return isChanged == that.isChanged &&
                isShowPreviousClosePr == that.isShowPreviousClosePr &&
                country == that.country &&
                Objects.equals(stockId, that.stockId) &&
                Objects.equals(stockName, that.stockName) &&
                Objects.equals(price, that.price) &&
                Objects.equals(priceChange, that.priceChange) &&
                Objects.equals(quoteChange, that.quoteChange);
    }

    @Override
    public int hashCode() {

        // Hashes the same eight fields equals compares, so equal objects hash alike; since every
        // field is mutable, reassigning any of them changes the hash.
        return Objects.hash(country, stockId, stockName, price, priceChange, quoteChange, isChanged, isShowPreviousClosePr);
    }
}
