package com.privovio.capitalorder.model.usecase.singlestocktick

import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.realtimeweb.model.CMoneyWebSharedPreferences
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle
import java.util.concurrent.TimeUnit

/**
 * The live quote of one stock for the order screen, polled from the real-time data server's
 * DtNo query while it is subscribed.
 */
class SingleStockTickUseCase(
    private val realTimeAfterMarketWeb: RealTimeAfterMarketWeb,
    private val cmoneyWebSharedPreferences: CMoneyWebSharedPreferences
) {

    /**
     * Emits a tick at once and then every [POLL_SECONDS] seconds; a failed poll is skipped, so the
     * screen keeps its last quote until the next one arrives.
     */
    fun startTick(stockId: String): Observable<SingleStockTick> =
        Observable.interval(0, POLL_SECONDS, TimeUnit.SECONDS, Schedulers.io())
            .concatMapMaybe {
                rxSingle {
                    realTimeAfterMarketWeb.getDtno(
                        MemberApiParam(
                            cmoneyWebSharedPreferences.appId,
                            cmoneyWebSharedPreferences.guid,
                            cmoneyWebSharedPreferences.token
                        ),
                        SINGLE_STOCK_TICK_DTNO,
                        "AssignID=$stockId;",
                        "",
                        "0",
                        0L
                    )
                }.flatMapMaybe { result ->
                    result.getOrNull()?.let { SingleStockTick.from(it) }
                        ?.let { Maybe.just(it) } ?: Maybe.empty()
                }.onErrorComplete()
            }

    companion object {
        /**
         * The DtNo query of one stock's real-time quote (AssignID = the stock), its columns named
         * like the tick's fields. The sources name no number for it: 0 stands until the server's
         * query number is set here, and until then every poll comes back without a row.
         */
        const val SINGLE_STOCK_TICK_DTNO = 0L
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
        /**
         * Reads the first row by its column titles (case ignored); null when there is no row.
         */
        fun from(data: DtnoData): SingleStockTick? {
            val row = data.data?.firstOrNull() ?: return null
            val columns = data.title.orEmpty().mapIndexed { index, title -> title.lowercase() to index }.toMap()
            fun text(name: String) = columns[name.lowercase()]?.let { row.getOrNull(it) }?.trim()
            fun price(name: String) = text(name)?.toDoubleOrNull()
            fun quantity(name: String) = text(name)?.toDoubleOrNull()?.toInt()
            return SingleStockTick(
                price("ClosePrice"), price("PrevClose"), price("PriceChange"), price("QuoteChange"),
                price("LimitUp"), price("LimitDown"), price("RefPrice"),
                quantity("TotalQty"), quantity("BidQty"), quantity("AskQty"),
                price("BuyPr1"), quantity("BuyQty1"), price("BuyPr2"), quantity("BuyQty2"),
                price("BuyPr3"), quantity("BuyQty3"), price("BuyPr4"), quantity("BuyQty4"),
                price("BuyPr5"), quantity("BuyQty5"),
                price("SellPr1"), quantity("SellQty1"), price("SellPr2"), quantity("SellQty2"),
                price("SellPr3"), quantity("SellQty3"), price("SellPr4"), quantity("SellQty4"),
                price("SellPr5"), quantity("SellQty5")
            )
        }
    }
}
