package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * 股票圖片類型, sent as the picturetype query: EnumConverterFactory writes the SerializedName
 * value, which is the server's number (5 is not used).
 */
enum class PictureType {
    /** 即時走勢圖 */
    @SerializedName("1")
    REAL_TIME_TREND,

    /** 日 K 圖 */
    @SerializedName("2")
    DAILY_K_CHART,

    /** 週 K 圖 */
    @SerializedName("3")
    WEEKLY_K_CHART,

    /** 月 K 圖 */
    @SerializedName("4")
    MONTHLY_K_CHART,

    /** 減幅 K 圖 */
    @SerializedName("6")
    REDUCTION_K_CHART
}
