package module.repository.instanttick

import com.privovio.mobilebackend.mobileService.model.foreignexchangetick.TickInfoSet
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * The latest quote of one stock, as the instant-tick stream delivers it; NaN marks a price not
 * received yet.
 *
 * @property ceilingPrice 漲停價, @property floorPrice 跌停價: the day's fixed (static) fields
 * @property investorStatus 該商品狀態
 * @property timeInSeconds 報價時間
 */
data class Tick(
    val stockId: String,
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
    /** Builds a tick from the long-polling answer. */
    constructor(tickInfo: TickInfoSet) : this(
        stockId = tickInfo.commkey,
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

    /**
     * Keeps the day's fixed limit prices of [previous] where this tick has not received them, so a
     * price update does not blank the limits that an earlier tick brought.
     */
    fun copyStaticField(previous: Tick): Tick = copy(
        ceilingPrice = if (ceilingPrice.isNaN()) previous.ceilingPrice else ceilingPrice,
        floorPrice = if (floorPrice.isNaN()) previous.floorPrice else floorPrice
    )
}
