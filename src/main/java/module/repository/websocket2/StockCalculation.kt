package module.repository.websocket2

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * StockCalculation
 *
 * @param commKey 編號
 * @param closePrice 成交價
 * @param dealAmount 成交金額
 * @param totalVolume 當日累計交易量
 * @param priceChangedPercentage 漲跌幅百分比
 * @param priceChanged 漲跌
 * @param dealTimeInMillis 成交時間（毫秒）
 * @param transactionType 成交代碼
 * @param highestPrice 當日最高價
 * @param lowestPrice 當日最低價
 * @param openPrice 當日開盤價
 * @param serialNumber 序號
 *
 */
data class StockCalculation(
    val commKey: String,
    val closePrice: Double,
    val dealAmount: Long,
    val totalVolume: Long,
    val priceChangedPercentage: Double,
    val priceChanged: Double,
    val dealTimeInMillis: Long,
    val transactionType: Byte,
    val serialNumber: Long,
    val highestPrice: Double,
    val lowestPrice: Double,
    val openPrice: Double
) : ChannelEvent.Message.Base() {

    // 同類型資料依序號排序
    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        // Only another StockCalculation is ordered by serial number; equal serials compare as 0
        // even when other fields differ, so a sorted collection may treat them as duplicates.
        return if(other is StockCalculation) {
            when {
                serialNumber > other.serialNumber -> 1
                serialNumber < other.serialNumber -> -1
                else -> 0
            }
        } else {
            // Messages of other types fall back to the base ordering, so mixed types never use
            // serialNumber.
            super.compareTo(other)
        }
    }

    companion object {
        /**
         * Type tag string; must match the incoming data type exactly.
         */
        const val DATA_TYPE = "StockCalculation"
    }
}
