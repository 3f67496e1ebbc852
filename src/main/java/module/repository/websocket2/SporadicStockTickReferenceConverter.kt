/*
 * Registers a converter that turns SporadicStockCalculation reference events into
 * SporadicStockTick messages, declaring that pair through support. convert copies the matching
 * fields across with the same mapping the data manager's onReceiveReference uses, and returns any
 * other message unchanged.
 */
package module.repository.websocket2

import com.privovio.additionalinformation.model.datamanager.ReferenceConverter
import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * 註冊ReferenceEvent事件的轉換器
 */
internal class SporadicStockTickReferenceConverter : ReferenceConverter {

    override val support: ReferenceConverter.Support
        get() = SUPPORT

    override fun convert(base: ChannelEvent.Message.Base): ChannelEvent.Message.Base {
        return when (base) {
            is SporadicStockCalculation -> {
                // closePrice becomes tickPrice, dealTimeInMillis becomes tickTime, and the deal
                // bid and ask prices become bidPrice and askPrice.
                SporadicStockTick(
                    serialNumber = base.serialNumber,
                    commKey = base.commKey,
                    tickPrice = base.closePrice,
                    tickVolume = base.tickVolume,
                    totalVolume = base.totalVolume,
                    priceChangePercentage = base.priceChangedPercentage,
                    priceChange = base.priceChanged,
                    tickTime = base.dealTimeInMillis,
                    transactionType = base.transactionType,
                    bidPrice = base.dealBidPrice,
                    askPrice = base.dealAskPrice
                )
            }
            else -> base
        }
    }

    companion object {

        /**
         * Built once on first access and shared by every converter instance.
         */
        private val SUPPORT: ReferenceConverter.Support by lazy {
            ReferenceConverter.Support(
                sourceType = SporadicStockCalculation::class, // 來源
                targetType = SporadicStockTick::class // 轉換成什麼
            )
        }
    }
}
