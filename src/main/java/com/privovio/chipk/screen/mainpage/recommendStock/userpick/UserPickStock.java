/*
 * Holds the quote data for one stock in the user-pick list, or marks an information row when
 * information is non-null. The id and name are fixed at construction. The numeric fields start as
 * NaN, and volume as 0, until setters fill them in. equals and hashCode cover the id, name and all
 * quote fields, but not information. clone makes a field-by-field copy.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.userpick;

import com.privovio.mobilebackend.chipk.variable.RecommendStock;

import java.util.Objects;

public class UserPickStock implements Cloneable {
    private final String stockId;
    private final String stockName;
    private long volume;
    private double nowPrice;
    private double priceChanged;
    private double quoteChanged;
    private double limitDown, limitUp;
    /**
     * not null means item is information
     */
    private String information;

    /**
     * Only the id and name are taken from the RecommendStock; quote fields start unset.
     */
    UserPickStock(RecommendStock stock) {
        this(stock.stockId, stock.stockName);
    }

    UserPickStock(String stockId, String stockName) {
        this.stockId = stockId;
        this.stockName = stockName;
        volume = 0;
        // NaN, unlike 0, marks a value as not yet loaded; the user-pick comparators place NaN
        // prices last when ascending and first when descending.
        nowPrice = Double.NaN;
        priceChanged = Double.NaN;
        quoteChanged = Double.NaN;
        limitDown = Double.NaN;
        limitUp = Double.NaN;
    }

    public boolean isInformationItem() {
        return information != null;
    }

    @Override
    public UserPickStock clone() throws CloneNotSupportedException {
        return (UserPickStock) super.clone();
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public String getStockId() {
        return stockId;
    }

    public String getStockName() {
        return stockName;
    }

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public double getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(double nowPrice) {
        this.nowPrice = nowPrice;
    }

    public double getPriceChanged() {
        return priceChanged;
    }

    public void setPriceChanged(double priceChanged) {
        this.priceChanged = priceChanged;
    }

    public double getQuoteChanged() {
        return quoteChanged;
    }

    public void setQuoteChanged(double quoteChanged) {
        this.quoteChanged = quoteChanged;
    }

    public double getLimitDown() {
        return limitDown;
    }

    public void setLimitDown(double limitDown) {
        this.limitDown = limitDown;
    }

    public double getLimitUp() {
        return limitUp;
    }

    public void setLimitUp(double limitUp) {
        this.limitUp = limitUp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserPickStock that = (UserPickStock) o;
        // Double.compare treats NaN as equal to NaN, unlike ==, so two stocks with unloaded prices
        // can still be equal. information is not compared, so two information rows with the same
        // id and name are equal even if their text differs.
        return Double.compare(that.volume, volume) == 0 &&
                Double.compare(that.nowPrice, nowPrice) == 0 &&
                Double.compare(that.priceChanged, priceChanged) == 0 &&
                Double.compare(that.quoteChanged, quoteChanged) == 0 &&
                Double.compare(that.limitDown, limitDown) == 0 &&
                Double.compare(that.limitUp, limitUp) == 0 &&
                Objects.equals(stockId, that.stockId) &&
                Objects.equals(stockName, that.stockName);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, keeping the two consistent.
        return Objects.hash(stockId, stockName, volume, nowPrice, priceChanged, quoteChanged, limitDown, limitUp);
    }
}
