/*
 * Enumerates the screens a news list can be shown from, each with a string key that is used in
 * logging and intents and a display label, and maps a key back to its entry.
 */
package com.privovio.chipk.screen.news.list

/**
 * 新聞顯示來源
 */
enum class NewsDisplayFrom(val value: String, val chineseValue: String) {

    /**
     * 首頁即時訊息
     */
    Realtime("realtime", "個股即時新聞"),

    /**
     * 首頁新聞清單
     */
    NewsList("newslist", "個股新聞"),

    /**
     * 今日頭條
     */
    DailyHeadline("daily", "今日頭條"),

    /**
     * 分析-論壇-新聞
     */
    StockForum("StockForum", "討論區新聞"),

    /**
     * 快訊
     */
    BreakingNews("breakingNews",""),

    NotDefine("notDefine", "未定義");

    companion object {

        /**
         * 從字串取得 NewsDisplayFrom
         *
         * @param str value
         * @return NewsDisplayFrom
         */
        @JvmStatic
        fun fromString(str: String): NewsDisplayFrom {
            // The match on value is exact and case-sensitive, so an unmatched key such as "Daily"
            // returns StockForum, not NotDefine.
            return values().find { it.value.compareTo(str) == 0 } ?: StockForum
        }
    }
}
