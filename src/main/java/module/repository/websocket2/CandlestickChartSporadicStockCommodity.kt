/*
 * Models one point of a minute-bucketed chart series, identified by commKey and minute index and
 * carrying volume and price, together with Param, which turns a stock id and minute interval into
 * a JSON request body. Points of this type sort among themselves by serialNumber and fall back to
 * the base ordering against other message kinds.
 */
package module.repository.websocket2

import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.mobilebackend.JsonParser
import com.google.gson.annotations.SerializedName
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * 零股走勢圖
 */
data class CandlestickChartSporadicStockCommodity(
    val serialNumber: Int,
    val commKey: String,
    val index: Int,
    val volume: Long, // 成交量
    val closePrice: Double,//現價
    val timeInMillis: Long,
) : ChannelEvent.Message.Base() {

    /**
     * @property stockId 股票代碼
     * @property minuteInterval 分k例如5分
     */
    class Param(
        val stockId: String,
        val minuteInterval: Int
    ) : IHistoryParam, KoinComponent {

        /**
         * The history target is the stock id itself.
         */
        override val target: String
            get() = stockId

        override fun getParam(api: Api): String {
            return when (api) {
                Api.WebSocket,
                Api.Multiple -> {
                    // The parser is resolved from Koin on each call, so a missing definition fails
                    // here rather than when Param is built.
                    val jsonParser: JsonParser = get()
                    RequestValue(
                        stockId = stockId,
                        minuteInterval = minuteInterval
                    ).let(jsonParser::toJson)
                }
                else -> {
                    // Any other api throws IllegalStateException naming the api class and Param.
                    error("undefined api type: ${api::class.java.name} for ${Param::class.java.name}")
                }
            }
        }

        private data class RequestValue(
            @SerializedName("Commodity")
            val stockId: String,
            @SerializedName("MinuteInterval")
            val minuteInterval: Int,
        )
    }

    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        return if (other is CandlestickChartSporadicStockCommodity) {
            // Ascending by serialNumber: 3 against 7 gives a negative result.
            this.serialNumber.compareTo(other.serialNumber)
        } else {
            super.compareTo(other)
        }
    }

    companion object {
        const val DATA_TYPE = "CandlestickChartTick<SporadicStockCommodity,SporadicStockTick>"
    }
}
