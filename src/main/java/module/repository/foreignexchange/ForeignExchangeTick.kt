package module.repository.foreignexchange

import com.privovio.mobilebackend.mobileService.model.foreignexchangetick.TickInfoSet
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * 匯率商品的即時資訊
 *
 * @property productId 商品Id
 * @property closePrice 最近的價
 * @property priceChanged 價格的變化
 * @property totalVolume 累計成交量
 * @property priceChangedPercentage 價格的變化百分比
 * @property highestPrice 最高價
 * @property lowestPrice 最低價
 * @property openPrice 開盤價
 * @property ceilingPrice 漲停價
 * @property floorPrice 跌停價
 * @property investorStatus 該商品狀態
 * @property timeInSeconds 報價時間
 */
data class ForeignExchangeTick(
    val productId: String,
    val closePrice: Double = Double.NaN,
    val priceChanged: Double = Double.NaN,
    val totalVolume: Long = 0,
    val priceChangedPercentage: Double = Double.NaN,
    val highestPrice: Double = Double.NaN,
    val lowestPrice: Double = Double.NaN,
    val openPrice: Double = Double.NaN,
    val ceilingPrice: Double = Double.NaN,
    val floorPrice: Double = Double.NaN,
    val investorStatus: Int = 0,
    val timeInSeconds: Long = TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().timeInMillis)
) {
    /**
     * 使用[TickInfoSet]建立[ForeignExchangeTick]
     */
    constructor(tickInfo: TickInfoSet) : this(
        productId = tickInfo.commkey,
        closePrice = tickInfo.dealPrice,
        priceChanged = tickInfo.priceChange,
        totalVolume = tickInfo.totalVolume,
        priceChangedPercentage = tickInfo.quoteChange,
        highestPrice = tickInfo.highestPrice,
        lowestPrice = tickInfo.lowestPrice,
        openPrice = tickInfo.openPrice,
        ceilingPrice = tickInfo.limitUp,
        floorPrice = tickInfo.limitDown,
        investorStatus = tickInfo.investorStatus,
        timeInSeconds = tickInfo.tickTime
    )
}
