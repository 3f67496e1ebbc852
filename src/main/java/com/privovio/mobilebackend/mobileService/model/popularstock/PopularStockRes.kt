package com.privovio.mobilebackend.mobileService.model.popularstock

import com.google.gson.annotations.SerializedName

/**
 * 熱門股之回傳模型
 *
 * @property popularStockDetailsRes 熱門股
 * @property updatedInSeconds 距離上次更新隔了幾秒
 */
data class PopularStockRes(
    @SerializedName("Stocks")
    val popularStockDetailsRes: List<PopularStockDetailRes>? = null,
    @SerializedName("UpdatedInSeconds")
    val updatedInSeconds: String? = null
) {
    /**
     * 熱門股之個股資訊
     *
     * @property stockId 股票代號
     * @property stockName 股票名字
     * @property hasLastRanking 是否有 [lastRanking]
     * @property ranking 當前名次
     * @property lastRanking 上次名次
     * @property channelId 股票所屬頻道號碼
     * @property articlePopularity 文章討論熱度
     */
    data class PopularStockDetailRes(
        @SerializedName("Key")
        val stockId: String? = null,
        @SerializedName("Name")
        val stockName: String? = null,
        @SerializedName("HasLastRanking")
        val hasLastRanking: String? = null,
        @SerializedName("Ranking")
        val ranking: String? = null,
        @SerializedName("LastRanking")
        val lastRanking: String? = null,
        @SerializedName("ChannelId")
        val channelId: String? = null,
        @SerializedName("ArticlePopularity")
        val articlePopularity: String? = null
    )
}
