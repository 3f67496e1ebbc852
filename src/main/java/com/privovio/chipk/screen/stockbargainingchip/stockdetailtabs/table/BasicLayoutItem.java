/*
 * Row model for the basic-data table, made of a title, a display string and a text color. parse
 * turns one BasicData into thirteen rows in a fixed display order. It prints "-" for any missing
 * value and gives every row the color -1.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.table;

import com.privovio.mobilebackend.chipk.variable.BasicData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BasicLayoutItem {

    public String title;
    public String content;
    public int contentColor;

    public BasicLayoutItem(String title, String content, int contentColor) {
        this.title = title;
        this.content = content;
        this.contentColor = contentColor;
    }

    public static List<BasicLayoutItem> parse(BasicData data) {
        List<BasicLayoutItem> items = new ArrayList<>();

        // "#.##" prints at most two decimals and drops trailing zeros, e.g. 3.14159 becomes "3.14"
        // and 7.0 becomes "7".
        DecimalFormat df = new DecimalFormat("#.##");

        items.add(new BasicLayoutItem("產業分類", data.industryName == null ? "-" : data.industryName, -1));
        items.add(new BasicLayoutItem("股本(億)", data.hundredMillionOfCapitalStock == null ? "-" : df.format(data.hundredMillionOfCapitalStock), -1));
        items.add(new BasicLayoutItem("市值(億)", data.totalMarketCapitalization == null ? "-" : df.format(data.totalMarketCapitalization), -1));
        // The listing years go through String.valueOf, so they are printed as is rather than
        // through df.
        items.add(new BasicLayoutItem("掛牌年數", data.subsistingYear == null ? "-" : String.valueOf(data.subsistingYear), -1));

        items.add(new BasicLayoutItem("近一年最高價", data.oneYearHighest == null ? "-" : df.format(data.oneYearHighest), -1));
        items.add(new BasicLayoutItem("近三年最高價", data.threeYearHighest == null ? "-" : df.format(data.threeYearHighest), -1));
        // The two lowest-price rows use String.valueOf instead of df, so their text is not cut to
        // two decimals.
        items.add(new BasicLayoutItem("近一年最低價", data.oneYearLowest == null ? "-" : String.valueOf(data.oneYearLowest), -1));
        items.add(new BasicLayoutItem("近三年最低價", data.threeYearLowest == null ? "-" : String.valueOf(data.threeYearLowest), -1));

        // The values -1, 0 and 1 select the three moving-average status labels; any other value
        // shows "-".
        int maStatusNum = data.maStatus;
        String maStatus;
        switch (maStatusNum) {
            case -1:
                maStatus = "空頭排列";
                break;

            case 0:
                maStatus = "糾結盤整";
                break;

            case 1:
                maStatus = "多頭排列";
                break;

            default:
                maStatus = "-";
                break;
        }
        items.add(new BasicLayoutItem("均線狀態", maStatus, -1));

        items.add(new BasicLayoutItem("本益比", data.priceEarningRatio == null ? "-" : df.format(data.priceEarningRatio), -1));
        items.add(new BasicLayoutItem("股價淨值比", data.priceBookRatio == null ? "-" : df.format(data.priceBookRatio), -1));
        items.add(new BasicLayoutItem("殖利率(%)", data.cashDividendYield == null ? "-" : df.format(data.cashDividendYield), -1));
        items.add(new BasicLayoutItem("ROE(近四季)", data.roeInFourSeason == null ? "-" : df.format(data.roeInFourSeason), -1));

        return items;

    }
}
