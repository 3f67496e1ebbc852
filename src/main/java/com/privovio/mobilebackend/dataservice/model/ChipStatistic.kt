package com.privovio.mobilebackend.dataservice.model

import com.google.gson.annotations.SerializedName

/**
 * 各股籌碼現況
 * @property chipConcentration 籌碼集中
 * @property chipConcentrationRate 籌碼集中度(%)
 * @property totalVolume 成交量
 * @property chipEquityRate 占股本比重
 * @property volumeEquityRate 區間周轉率
 * @property mainForce 主力動向
 */
data class ChipStatistic(
    @SerializedName("籌碼集中")
    val chipConcentration: Int = 0,
    @SerializedName("籌碼集中度")
    val chipConcentrationRate: Double = Double.NaN,
    @SerializedName("成交量")
    val totalVolume: Long = 0,
    @SerializedName("占股本比重")
    val chipEquityRate: Double = Double.NaN,
    @SerializedName("區間周轉率")
    val volumeEquityRate: Double = Double.NaN,
    @SerializedName("主力動向")
    val mainForce: Int = 0
) {

    /**
     * Codes 1 to 5 for mainForce, from large buy through neutral to large sell; the default 0
     * matches none of them, so a response missing 主力動向 reads as no known direction.
     */
    companion object {

        /**
         * 主力買超,大戶
         */
        const val MAIN_FORCE_LARGE_BUY = 1

        /**
         * 主力買超,散戶
         */
        const val MAIN_FORCE_SMALL_BUY = 2

        /**
         * 中性
         */
        const val MAIN_FORCE_EVENLY = 3

        /**
         * 主力賣超,散戶
         */
        const val MAIN_FORCE_SMALL_SELL = 4

        /**
         * 主力賣超,大戶
         */
        const val MAIN_FORCE_LARGE_SELL = 5

        /**
         * EMPTY ,DO NOT USE GSON,USE DEFAULT VALUE
         */
        val EMPTY: ChipStatistic by lazy {
            // Built with the constructor, not parsed by Gson, so the Kotlin defaults apply: counts
            // zero and rates NaN, meaning no value rather than a real 0%.
            ChipStatistic()
        }

    }
}
