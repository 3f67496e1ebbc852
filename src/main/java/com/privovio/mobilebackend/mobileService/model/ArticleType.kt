/*
 * Enumerates article and reply kinds, each with an integer value; Gson reads and writes each
 * constant by its digit-string name.
 */
package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * 文章類型
 * */
enum class ArticleType(val value: Int) {

    /**
     * 一般文章
     * */
    @SerializedName(value = "1")
    RegularArticle(value = 1),

    /**
     * 問題文章
     * */
    @SerializedName(value = "2")
    QuestionArticle(value = 2),

    /**
     * 一般回覆
     * */
    @SerializedName(value = "3")
    RegularReply(value = 3),

    /**
     * 問題回覆
     * */
    @SerializedName(value = "4")
    QuestionAnswer(value = 4),

    /**
     * 轉推內容
     * */
    @SerializedName(value = "5")
    Retweet(value = 5);

    companion object {
        /**
         * Scans every constant for a matching value and falls back to RegularArticle for any
         * unknown int, such as 0 or 6, so it never returns null.
         */
        fun fromInt(value: Int): ArticleType = ArticleType.values().firstOrNull { articleType ->
            articleType.value == value
        } ?: RegularArticle
    }
}
