/*
 * Wraps one flat list of strings and reads date, symbol, name, prices, volume, change and rate
 * from fixed positions 0 to 9, each shifted by monthOffset. The numeric getters parse with
 * Float.valueOf or Integer.valueOf without catching, so a non-numeric field or an index past the
 * end of the list throws.
 */
package com.talrevex.graphview;

import java.util.ArrayList;

public class ItemOwl {
    private ArrayList<String> Data;

    private final int 日期 = 0;
    private final int 股票代號 = 1;
    private final int 股票名稱 = 2;
    private final int 開盤價 = 3;
    private final int 最高價 = 4;
    private final int 最低價 = 5;
    private final int 收盤價 = 6;
    private final int 成交量 = 7;
    private final int 漲跌 = 8;
    private final int 漲幅 = 9;

    private int monthOffset = 0;

    public ItemOwl(ArrayList<String> data) {
        this.Data = data;
    }

    public void setData(ArrayList<String> data) {
        this.Data = data;
    }

    /**
     * With an offset of 10, getDate reads index 10 and getClose reads index 16; every field moves
     * together.
     */
    public void setMonthOffset(int monthOffset) {
        this.monthOffset = monthOffset;
    }

    /**
     * Counts the strings in the list, not records.
     */
    public int getCount() {
        return Data.size();
    }

    public String getDate() {
        return Data.get(monthOffset + 日期);
    }

    public String getSymbol() {
        return Data.get(monthOffset + 股票代號);
    }

    public String getName() {
        return Data.get(monthOffset + 股票名稱);
    }

    public float getOpen(){
        return Float.valueOf(Data.get(monthOffset + 開盤價));
    }

    public float getHeight(){
        return Float.valueOf(Data.get(monthOffset + 最高價));
    }

    public float getLow(){
        return Float.valueOf(Data.get(monthOffset + 最低價));
    }

    public float getClose(){
        return Float.valueOf(Data.get(monthOffset + 收盤價));
    }

    public int getAmount(){
        return Integer.valueOf(Data.get(monthOffset + 成交量));
    }

    public String getUpDown(){
        return Data.get(monthOffset + 漲跌);
    }

    public float getRate(){
        return Float.valueOf(Data.get(monthOffset + 漲幅));
    }
}
