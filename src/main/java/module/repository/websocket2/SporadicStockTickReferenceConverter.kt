package module.repository.websocket2

import com.privovio.additionalinformation.model.datamanager.ReferenceConverter
import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * 註冊ReferenceEvent事件的轉換器
 */
internal class SporadicStockTickReferenceConverter : ReferenceConverter {

    /**
     * Maps SporadicStockCalculation events to SporadicStockTick.
     */
    override val support: ReferenceConverter.Support
        get() = SUPPORT

    override fun convert(base: ChannelEvent.Message.Base): ChannelEvent.Message.Base {
        return when (base) {
            is SporadicStockCalculation -> {
                // The fields are copied the same way as in
                // SporadicStockTickDataManager.onReceiveReference, so both paths build the same
                // tick.
                SporadicStockTick(
                    serialNumber = base.serialNumber,
                    commKey = base.commKey,
                    closePrice = base.closePrice,
                    matchedAmount = base.tickVolume,
                    matchedTotalAmount = base.totalVolume,
                    realTimeAddPrice = base.priceChangedPercentage,
                    realTimeVolumeSign = base.priceChanged,
                    timemills = base.dealTimeInMillis,
                    buyOrSell = base.transactionType,
                    dealBidPrice = base.dealBidPrice,
                    dealAskPrice = base.dealAskPrice
                )
            }
            else -> base
        }
    }

    companion object {

        private val SUPPORT: ReferenceConverter.Support by lazy {
            ReferenceConverter.Support(
                reference = SporadicStockCalculation::class, // 來源
                converterSource = SporadicStockTick::class // 轉換成什麼
            )
        }
    }
}
