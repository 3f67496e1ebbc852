/*
 * Streams ticks for one stock id from the use case and merges each tick with the last merged
 * snapshot on a computation thread, then publishes the full snapshot to the UI through stockTick.
 * mergedTick holds that snapshot; it is written by the merge step and reset by init and
 * clearStockTickData. While a subscription is live, startStockTick ignores further calls, so
 * stopStockTick must come before starting another stock. closePrice is published once per
 * subscription, from its first merged tick.
 */
package com.privovio.capitalorder.view.order.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.privovio.capitalorder.model.usecase.singlestocktick.SingleStockTickUseCase
import com.privovio.capitalorder.model.viewmodel.RxViewModel
import com.privovio.capitalorder.view.order.detail.Top5Adapter
import com.privovio.capitalorder.view.order.detail.data.FocusPrice
import com.privovio.capitalorder.view.order.detail.data.Overview
import com.privovio.capitalorder.view.order.detail.data.PlateQuantity
import com.privovio.capitalorder.view.order.detail.data.StockTick
import com.privovio.capitalorder.view.order.detail.data.TopStock

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class OrderDetailViewModel(
    private val tickUseCase: SingleStockTickUseCase
) : RxViewModel() {

    /**
     * A non-null, undisposed value means a stream is running, which is how startStockTick detects
     * and skips a duplicate start.
     */
    private var tickDisposable: Disposable? = null

    @Volatile
    private var mergedTick: StockTick? = null

    private val _stockTick = MutableLiveData<StockTick>()
    internal val stockTick: LiveData<StockTick> = _stockTick

    /**
     * Stays true until the first tick of a subscription reaches the main thread, and is set back
     * on dispose or error so the next subscription publishes closePrice again.
     */
    private var isFirstStick = true

    private val _closePrice = MutableLiveData<Double>()
    val closePrice: LiveData<Double> = _closePrice

    private val _focusPrice = MutableLiveData<FocusPrice>()
    internal val focusPrice: LiveData<FocusPrice> = _focusPrice

    /**
     * Seeds an empty snapshot so observers have a value before any tick arrives and the first
     * merge has a non-null previous tick to read from.
     */
    init {
        val initData = StockTick()
        mergedTick = initData
        _stockTick.value = initData
    }

    fun setFocusPrice(price:Double, quantity:Int) {
        _focusPrice.value = FocusPrice(price, quantity)
    }

    /**
     * Resetting the merge base as well as the published value makes later ticks fall back to empty
     * fields rather than to the previous stock's values.
     */
    fun clearStockTickData() {
        val initData = StockTick()
        mergedTick = initData
        _stockTick.value = initData
    }

    fun startStockTick(stockId: String) {
        // An empty id starts nothing and leaves any running subscription untouched.
        if (stockId.isEmpty()) {
            return
        }

        if (tickDisposable != null && !tickDisposable!!.isDisposed) {
            return
        }

        // The merge runs off the main thread, and only the finished snapshot is switched to the
        // main thread for the LiveData writes.
        tickDisposable = tickUseCase.startTick(stockId)
            .observeOn(Schedulers.computation())
            .map {
                // Fields missing from the new tick fall back to the previous tick's values
                val preData = mergedTick

                // Each field falls back to the value of the last merged tick, so a tick
                // carrying only changed fields keeps the rest. A field missing from both stays
                // null.
                val closePrice = it.closePrice ?: (preData?.overview?.closePrice ?: null)
                val prevClose = it.prevClose ?: (preData?.overview?.yesterdayPrice ?: null)
                val upAndDown = it.priceChange ?: (preData?.overview?.upAndDownPrice ?: null)
                val upAndDownPoint = it.quoteChange ?: (preData?.overview?.upAndDownPercentage ?: null)
                val limitUp = it.limitUp ?: (preData?.overview?.limitUp ?: null)
                val limitDown = it.limitDown ?: (preData?.overview?.limitDown ?: null)
                val refPrice = it.refPrice ?: (preData?.overview?.referencePrice ?: null)

                val total = it.totalQty ?: (preData?.plateQuantity?.total ?: null)
                val inPlate = it.bidQty ?: (preData?.plateQuantity?.inPlate ?: null)
                val outPlate = it.askQty ?: (preData?.plateQuantity?.outPlate ?: null)

                val buyPrice1 = it.buyPr1 ?: (preData?.topStock?.buyStocks?.getOrNull(0)?.price ?: null)
                val buyQty1 = it.buyQty1 ?: (preData?.topStock?.buyStocks?.getOrNull(0)?.quantity ?: null)

                val buyPrice2 = it.buyPr2 ?: (preData?.topStock?.buyStocks?.getOrNull(1)?.price ?: null)
                val buyQty2 = it.buyQty2 ?: (preData?.topStock?.buyStocks?.getOrNull(1)?.quantity ?: null)

                val buyPrice3 = it.buyPr3 ?: (preData?.topStock?.buyStocks?.getOrNull(2)?.price ?: null)
                val buyQty3 = it.buyQty3 ?: (preData?.topStock?.buyStocks?.getOrNull(2)?.quantity ?: null)

                val buyPrice4 = it.buyPr4 ?: (preData?.topStock?.buyStocks?.getOrNull(3)?.price ?: null)
                val buyQty4 = it.buyQty4 ?: (preData?.topStock?.buyStocks?.getOrNull(3)?.quantity ?: null)

                val buyPrice5 = it.buyPr5 ?: (preData?.topStock?.buyStocks?.getOrNull(4)?.price ?: null)
                val buyQty5 = it.buyQty5 ?: (preData?.topStock?.buyStocks?.getOrNull(4)?.quantity ?: null)

                val sellPrice1 = it.sellPr1 ?: (preData?.topStock?.sellStocks?.getOrNull(0)?.price ?: null)
                val sellQty1 = it.sellQty1 ?: (preData?.topStock?.sellStocks?.getOrNull(0)?.quantity ?: null)

                val sellPrice2 = it.sellPr2 ?: (preData?.topStock?.sellStocks?.getOrNull(1)?.price ?: null)
                val sellQty2 = it.sellQty2 ?: (preData?.topStock?.sellStocks?.getOrNull(1)?.quantity ?: null)

                val sellPrice3 = it.sellPr3 ?: (preData?.topStock?.sellStocks?.getOrNull(2)?.price ?: null)
                val sellQty3 = it.sellQty3 ?: (preData?.topStock?.sellStocks?.getOrNull(2)?.quantity ?: null)

                val sellPrice4 = it.sellPr4 ?: (preData?.topStock?.sellStocks?.getOrNull(3)?.price ?: null)
                val sellQty4 = it.sellQty4 ?: (preData?.topStock?.sellStocks?.getOrNull(3)?.quantity ?: null)

                val sellPrice5 = it.sellPr5 ?: (preData?.topStock?.sellStocks?.getOrNull(4)?.price ?: null)
                val sellQty5 = it.sellQty5 ?: (preData?.topStock?.sellStocks?.getOrNull(4)?.quantity ?: null)

                val overview = Overview(
                    closePrice, prevClose,
                    upAndDown, upAndDownPoint,
                    limitUp, limitDown, refPrice
                )
                val plateQuantity = PlateQuantity(total, inPlate, outPlate)
                val buy = listOf(
                    Top5Adapter.Item(buyPrice1, buyQty1),
                    Top5Adapter.Item(buyPrice2, buyQty2),
                    Top5Adapter.Item(buyPrice3, buyQty3),
                    Top5Adapter.Item(buyPrice4, buyQty4),
                    Top5Adapter.Item(buyPrice5, buyQty5),
                )
                // Missing quantities count as 0 when comparing, but the chosen item's own quantity
                // is returned. For quantities 3, null, 10, 7, null the result is 10, and if all
                // five are null the first item wins and the result is null.
                val buyMax = buy.maxByOrNull { it.quantity ?: 0 }?.quantity
                val sell = listOf(
                    Top5Adapter.Item(sellPrice1, sellQty1),
                    Top5Adapter.Item(sellPrice2, sellQty2),
                    Top5Adapter.Item(sellPrice3, sellQty3),
                    Top5Adapter.Item(sellPrice4, sellQty4),
                    Top5Adapter.Item(sellPrice5, sellQty5),
                )
                val sellMax = sell.maxByOrNull { it.quantity ?: 0 }?.quantity

                // refPrice is passed along with the two maxima, so the top-five view gets the
                // reference price and the largest quantity on each side.
                val topStock = TopStock(refPrice, buyMax, buy, sellMax, sell)
                val quoteData = StockTick(overview, plateQuantity, topStock)
                // Storing before returning makes this tick the fallback base for the next one.
                mergedTick = quoteData
                quoteData
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                if (isFirstStick) {
                    isFirstStick = false
                    // The overview built in map is never null, so the !! holds here. If neither
                    // this tick nor the snapshot it merged with had a close price, 0.0 is
                    // published instead.
                    _closePrice.value = it.overview!!.closePrice ?: 0.0
                }
            }
            .doOnDispose {
                isFirstStick = true
            }
            .subscribe({
                _stockTick.value = it
            }, {
                // The error is swallowed, but the flag is reset so the next startStockTick call
                // publishes closePrice again.
                isFirstStick = true
            })
    }

    /**
     * Disposing triggers doOnDispose, which re-arms the first-tick flag.
     */
    fun stopStockTick() {
        tickDisposable?.apply {
            if (!isDisposed) {
                dispose()
            }
            // Cleared even when already disposed, so the next startStockTick call is not blocked
            // by a stale reference.
            tickDisposable = null
        }
    }

}
