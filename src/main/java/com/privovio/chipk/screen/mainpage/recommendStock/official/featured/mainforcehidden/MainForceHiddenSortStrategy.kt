/*
 * Lists the eight sort orders for main force hidden rows: ascending and descending by stock id,
 * 60-day chip concentration, price and quote change, each with a hint string.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcehidden

/**
 * Description:主力隱藏排序類型
 */
enum class MainForceHiddenSortStrategy(val sortStrategyHint: String) {
    SORT_UP_BY_STOCK_ID("以股票代號小到大排序"),

    SORT_DOWN_BY_STOCK_ID("以股票代號大到小排序"),

    SORT_UP_BY_CHIP_CONCENTRATION("以近60日籌碼集中小到大排序"),

    SORT_DOWN_BY_CHIP_CONCENTRATION("以近60日籌碼集中大到小排序"),

    SORT_UP_BY_STOCK_PRICE("以股價小到大排序"),

    SORT_DOWN_BY_STOCK_PRICE("以股價大到小排序"),

    SORT_UP_BY_QUOTE_CHANGE("以漲跌幅小到大排序"),

    SORT_DOWN_BY_QUOTE_CHANGE("以漲跌幅大到小排序"),
}
