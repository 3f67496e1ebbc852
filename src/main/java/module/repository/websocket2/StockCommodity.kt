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

    // 與同類型資料比較時一律回傳 -1
    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        // Any two StockCommodity values compare as -1 both ways, so the order is not symmetric and
        // a sort may keep arrival order or vary.
        return if(other is StockCommodity) {
            -1
        } else {
            // Other types use the base ordering.
            super.compareTo(other)
        }
    }

    companion object {
        const val DATA_TYPE = "StockCommodity"
    }
}
