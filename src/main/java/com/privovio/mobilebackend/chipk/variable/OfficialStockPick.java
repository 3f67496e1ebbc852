/*
 * Holds a picked stock's name, id and info, all as strings.
 */
package com.privovio.mobilebackend.chipk.variable;

public class OfficialStockPick {
    public String stockName;
    public String stockId;
    public String info;
}
