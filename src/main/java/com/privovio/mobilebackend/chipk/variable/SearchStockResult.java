/*
 * One stock search hit: the stock's id and name.
 */
package com.privovio.mobilebackend.chipk.variable;

public class SearchStockResult {
    public String stockId;
    public String stockName;
}
