package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcepoured

/**
 * 特選排行主力資金排序策略
 */
enum class MainForcePouredSortStrategy(val sortStrategyHint: String) {

    /**
     * 以股票代號小到大排序
     */
    SORT_UP_BY_STOCK_ID("以股票代號小到大排序"),

    /**
     * 以股票代號大到小排序
     */
    SORT_DOWN_BY_STOCK_ID("以股票代號大到小排序"),

    /**
     * 以主力買賣超小到大排序
     */
    SORT_UP_BY_BOUGHT_SOLD_OVER("以主力買賣超小到大排序"),

    /**
     * 以主力買賣超大到小排序
     */
    SORT_DOWN_BY_BOUGHT_SOLD_OVER("以主力買賣超大到小排序"),

    /**
     * 以股價小到大排序
     */
    SORT_UP_BY_STOCK_PRICE("以股價小到大排序"),

    /**
     * 以股價大到小排序
     */
    SORT_DOWN_BY_STOCK_PRICE("以股價大到小排序"),

    /**
     * 以漲跌幅小到大排序
     */
    SORT_UP_BY_QUOTE_CHANGE("以漲跌幅小到大排序"),

    /**
     * 以漲跌幅大到小排序
     */
    SORT_DOWN_BY_QUOTE_CHANGE("以漲跌幅大到小排序")
}
