/*
 * Push categories, each with an Int code; Gson reads and writes a constant as its SerializedName
 * string, which matches that code, while fromString maps text back through the code.
 */
package com.privovio.mobilebackend.notification.model

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmStatic
import kotlin.text.toIntOrNull

/**
 * 推播種類列表
 *
 */
enum class PushType(
    val value: Int
) {
    @SerializedName("0")
    None(0), //默認值

    @SerializedName("1")
    RecommendStock(1),//推薦股票

    @SerializedName("2")
    ChatRoom(2), //聊天訊息

    @SerializedName("4")
    Web(4), //網頁推播

    @SerializedName("5")
    LegalPerson(5), //法人推播

    @SerializedName("6")
    WaveMonitor(6), //波浪監控

    @SerializedName("7")
    ForumNotification(7), //社群會員通知

    @SerializedName("8")
    DailyPopularStock(8), //每日強勢個股

    @SerializedName("9")
    Media(9), // 股感推播

    @SerializedName("10")
    UserCondition(10), // 會員條件推播

    @SerializedName("11")
    DeepLink(11), // 活動推播

    @SerializedName("12")
    PriceMonitor(12), // 合約價格監控

    @SerializedName("13")
    LoginReward(13); // 登入有禮

    companion object {
        @JvmStatic
        fun fromString(string: String?): PushType {
            // Null or non-numeric text parses to null, which matches no value, so "abc", null and
            // "3" all give None; "12" gives PriceMonitor.
            return values().firstOrNull { it.value == string?.toIntOrNull() } ?: None
        }
    }
}
