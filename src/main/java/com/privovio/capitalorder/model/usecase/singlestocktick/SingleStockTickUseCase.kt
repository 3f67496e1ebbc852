package com.privovio.capitalorder.model.usecase.singlestocktick

import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.model.StockInstantDataResponse
import com.privovio.realtimeweb.model.CMoneyWebSharedPreferences
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The live quote of one stock for the order screen, polled from the app's instant quote
 * (即時股價) while it is subscribed, with the member's credentials that the app hands the broker
 * library (CapitalHelper.setCMoneyWebConfig).
 */
class SingleStockTickUseCase(
    private val mobileService: MobileService,
    private val cmoneyWebSharedPreferences: CMoneyWebSharedPreferences
) {

    /**
     * Emits a tick at once and then every [POLL_SECONDS] seconds; a failed poll is skipped, so the
     * screen keeps its last quote until the next one arrives.
     */
    fun startTick(stockId: String): Observable<SingleStockTick> =
        Observable.interval(0, POLL_SECONDS, TimeUnit.SECONDS, Schedulers.io())
            .concatMapMaybe {
                // Status code 0 asks for the whole quote each time: an answer to a later code holds
                // only what changed, and its absent numbers would read as 0 rather than as missing.
                mobileService.getStockInstantData(
                    cmoneyWebSharedPreferences.guid,
                    cmoneyWebSharedPreferences.token,
                    cmoneyWebSharedPreferences.appId,
                    stockId,
                    "0"
                ).filter { it.isSuccess }
                    .map { SingleStockTick.from(it) }
                    .onErrorComplete()
            }

    companion object {
        const val POLL_SECONDS = 3L
    }
}

/**
 * One quote of a stock; a field the server left out is null, so the screen keeps its last value.
 */
data class SingleStockTick(
    val closePrice: Double? = null,
    val prevClose: Double? = null,
    val priceChange: Double? = null,
    val quoteChange: Double? = null,
    val limitUp: Double? = null,
    val limitDown: Double? = null,
    val refPrice: Double? = null,
    val totalQty: Int? = null,
    val bidQty: Int? = null,
    val askQty: Int? = null,
    val buyPr1: Double? = null, val buyQty1: Int? = null,
    val buyPr2: Double? = null, val buyQty2: Int? = null,
    val buyPr3: Double? = null, val buyQty3: Int? = null,
    val buyPr4: Double? = null, val buyQty4: Int? = null,
    val buyPr5: Double? = null, val buyQty5: Int? = null,
    val sellPr1: Double? = null, val sellQty1: Int? = null,
    val sellPr2: Double? = null, val sellQty2: Int? = null,
    val sellPr3: Double? = null, val sellQty3: Int? = null,
    val sellPr4: Double? = null, val sellQty4: Int? = null,
    val sellPr5: Double? = null, val sellQty5: Int? = null
) {
    companion object {
        fun from(it: StockInstantDataResponse) = SingleStockTick(
            it.closePrice, it.prevClose, it.priceChange, it.quoteChange,
            it.limitUp, it.limitDown, it.refPrice,
            it.totalQty.toInt(), it.bidQty.toInt(), it.askQty.toInt(),
            it.buyPr1, it.buyQty1.toInt(), it.buyPr2, it.buyQty2.toInt(),
            it.buyPr3, it.buyQty3.toInt(), it.buyPr4, it.buyQty4.toInt(),
            it.buyPr5, it.buyQty5.toInt(),
            it.sellPr1, it.sellQty1.toInt(), it.sellPr2, it.sellQty2.toInt(),
            it.sellPr3, it.sellQty3.toInt(), it.sellPr4, it.sellQty4.toInt(),
            it.sellPr5, it.sellQty5.toInt()
        )
    }
}
