/*
 * Holds one entry of a deal history: sell, buy and trade prices, a tick quantity and a tick time.
 * Gson's @SerializedName maps each field to a short JSON key such as SellPr or TickTime, and plain
 * getters, setters and toString expose the values.
 */
package com.privovio.mobilebackend.chipk.variable.deal;

import com.google.gson.annotations.SerializedName;

/**
 * 成交歷史集合內容
 */
public class DealInfo {
    //賣出價
    @SerializedName("SellPr")
    private double sellPrice;
    //買入價
    @SerializedName("BuyPr")
    private double buyPrice;
    //成交價
    @SerializedName("TradePr")
    private double tradePrice;
    //成交量
    @SerializedName("TickQty")
    private long tickQty;
    //成交時間
    @SerializedName("TickTime")
    private long tickTime;

    /**
     * Parameters come in a different order from the fields: tickTime first, then buyPrice before
     * sellPrice, then tradePrice and tickQty, so positional calls must follow this signature, not
     * the field layout.
     */
    public DealInfo(long tickTime, double buyPrice, double sellPrice, double tradePrice, long tickQty) {
        this.sellPrice = sellPrice;
        this.buyPrice = buyPrice;
        this.tradePrice = tradePrice;
        this.tickQty = tickQty;
        this.tickTime = tickTime;
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public double getSellPrice() {
        return this.sellPrice;
    }

    public void setBuyPrice(double buyPrice) {
        this.buyPrice = buyPrice;
    }

    public double getBuyPrice() {
        return this.buyPrice;
    }

    /**
     * Takes an int, which Java widens into the long field, so a caller holding a long quantity
     * must cast it or use the constructor instead.
     */
    public void setTickQty(int tickQty) {
        this.tickQty = tickQty;
    }

    public long getTickQty() {
        return this.tickQty;
    }

    public void setTickTime(long tickTime) {
        this.tickTime = tickTime;
    }

    public long getTickTime() {
        return this.tickTime;
    }

    public void setTradePrice(double tradePrice) {
        this.tradePrice = tradePrice;
    }

    public double getTradePrice() {
        return this.tradePrice;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and tickQty and tickTime are printed before
        // tradePrice.
        return "DealInfo" + "{" +
                "sellPrice = '" + sellPrice + "'" +
                ",buyPrice = '" + buyPrice + "'" +
                ",tickQty = '" + tickQty + "'" +
                ",tickTime = '" + tickTime + "'" +
                ",tradePrice = '" + tradePrice + "'" +
                "}";
    }

}
