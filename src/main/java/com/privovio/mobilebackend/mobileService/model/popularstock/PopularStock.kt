package com.privovio.mobilebackend.mobileService.model.popularstock

/**
 * 熱門股之模型
 *
 * @property popularStockDetails 熱門股
 * @property updatedInSeconds 距離上次更新隔了幾秒
 */
data class PopularStock(
    val popularStockDetails: List<PopularStockDetail>? = null,
    val updatedInSeconds: Long? = null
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
    data class PopularStockDetail(
        val stockId: String,
        val stockName: String,
        val hasLastRanking: Boolean? = null,
        val ranking: Int? = null,
        val lastRanking: Int? = null,
        val channelId: Long? = null,
        val articlePopularity: Long? = null
    )
}
