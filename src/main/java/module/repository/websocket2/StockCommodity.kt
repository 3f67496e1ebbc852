package module.repository.websocket2

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * StockCommodity
 *
 * @param commKey 編號
 * @param commName 名稱
 * @param refPrice 參考價
 * @param limitUp 漲停價
 * @param limitDown 跌停價
 *
 */
data class StockCommodity(
    val commKey: String,
    val commName: String,
    val refPrice: Double,
    val limitUp: Double,
    val limitDown: Double
) : ChannelEvent.Message.Base() {

    // 與同類型資料比較時一律回傳 0
    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        // Any two StockCommodity values compare as equal, so the order is symmetric and
        // a stable sort keeps arrival order.
        return if(other is StockCommodity) {
            0
        } else {
            // Other types use the base ordering.
            super.compareTo(other)
        }
    }

    companion object {
        const val DATA_TYPE = "StockCommodity"
    }
}
