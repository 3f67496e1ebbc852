/*
 * One chart point: a trade time string and a float trade price.
 */
package com.privovio.mobilebackend.chipk.variable;

public class ForeignExchangeChartData {

    public String tradeTime;
    public float tradePrice;
}
