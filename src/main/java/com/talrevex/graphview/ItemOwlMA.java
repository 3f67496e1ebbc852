/*
 * Reads rows of strings by fixed positions: date, symbol and name at 0 to 2, and three
 * moving-average values at 3 to 5, returned unparsed as strings. Getters take either a row index
 * or the row itself. reverse flips the row order in place, so index 0 then refers to the former
 * last row.
 */
package com.talrevex.graphview;

import java.util.ArrayList;
import java.util.Collections;

public class ItemOwlMA {
    private ArrayList<ArrayList<String>> Data;
    private ArrayList<String> Title;

    private final int 日期 = 0;
    private final int 股票代號 = 1;
    private final int 股票名稱 = 2;
    private final int 五日均價 = 3;
    private final int 二十日均價 = 4;
    private final int 六十日均價 = 5;

    public void reverse() {
        Collections.reverse(Data);
    }

    public ArrayList<String> getPosition(int i){
        return Data.get(i);
    }

    public int getCount() {
        return Data.size();
    }

    public String getDate(int i) {
        return Data.get(i).get(日期);
    }

    public String getSymbol(int i) {
        return Data.get(i).get(股票代號);
    }

    public String getName(int i) {
        return Data.get(i).get(股票名稱);
    }

    public String get5MA(int i) {
        return Data.get(i).get(五日均價);
    }

    public String get20MA(int i) {
        return Data.get(i).get(二十日均價);
    }

    public String get60MA(int i) {
        return Data.get(i).get(六十日均價);
    }

    public String get5MA(ArrayList<String> item) {
        return item.get(五日均價);
    }

    public String get20MA(ArrayList<String> item) {
        return item.get(二十日均價);
    }

    public String get60MA(ArrayList<String> item) {
        return item.get(六十日均價);
    }
}
