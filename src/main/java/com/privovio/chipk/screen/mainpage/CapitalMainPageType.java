/*
 * Defines the tabs of the main page. Each tab carries its Chinese label and, through two switches,
 * the drawable ids for its unselected and selected icons.
 */
package com.privovio.chipk.screen.mainpage;

import com.privovio.chipk.R;

public enum CapitalMainPageType {
    Inventory("庫存股"),
    CustomStock("自選股"),
    StockPick("選股"),
    Index("大盤"),
    News("新聞"),
    Other("更多");

    private String value;

    private CapitalMainPageType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Every constant has a case, so 0 is returned only for a constant added without one. Android
     * never treats 0 as a valid resource id.
     */
    public int getUnSelectedIconResourceId() {
        switch (this) {
            case Inventory:
                return R.drawable.order_navigation_inventory_unselected;
            case CustomStock:
                return R.drawable.fa_line_chart_g;
            case StockPick:
                return R.drawable.fa_database_g;
            case Index:
                return R.drawable.fa_location_arrow_g;
            case News:
                return R.drawable.icon_news;
            case Other:
                return R.drawable.fa_ellipsis_h_g;
        }

        return 0;
    }
    public int getIconResourceId() {
        switch (this) {
            case Inventory:
                return R.drawable.order_navigation_inventory_selected;
            case CustomStock:
                return R.drawable.fa_line_chart_w;
            case StockPick:
                return R.drawable.fa_database_w;
            case Index:
                return R.drawable.fa_location_arrow_w;
            // News returns the same icon_news drawable in both methods, so its icon does not
            // change when it is selected.
            case News:
                return R.drawable.icon_news;
            case Other:
                return R.drawable.fa_ellipsis_h_w;
        }

        return 0;
    }
}
