package com.privovio.chipk.screen.news.list

/**
 * 新聞列表資料型態
 */
enum class NewsDataType(val value: Int) {

    /**
     * 新聞文章
     */
    NEWS_ARTICLE_VIEW_DATA(1),

    /**
     * 廣告
     */
    AD_VIEW_DATA(2),

    /**
     * 留言
     */
    ARTICLE_REPLY_VIEW_DATA(3),

    /**
     * 評論
     */
    COMMENT_DATA(4)
}
