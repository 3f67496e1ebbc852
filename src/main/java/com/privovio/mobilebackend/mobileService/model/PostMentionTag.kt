package com.privovio.mobilebackend.mobileService.model

/**
 * 貼文中的標籤資訊
 * @property stockId 股票id
 * @property bullBear 多空
 */
data class PostMentionTag(val stockId: String, val bullBear: BullBear) {
    /**
     * The value is what goes on the wire, so Neutral is 0 and Bear is -1; changing the numbers
     * changes the transport format.
     */
    enum class BullBear(val value: Int) {
        Bull(1),    //多
        Neutral(0), //不表態
        Bear(-1);   //空
    }

    /**
     * 轉換為特定格式，用來傳遞
     * @return 如 1111:1
     */
    fun toTransportFormat(): String {
        // For stock 2330 with Bear this yields "2330:-1".
        return "$stockId:${bullBear.value}"
    }
}
