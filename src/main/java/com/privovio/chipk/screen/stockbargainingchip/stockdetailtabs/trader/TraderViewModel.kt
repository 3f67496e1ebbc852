/*
 * Holds the screen state for one stock's trader-holding charts and loads its data through
 * TraderUseCase. setData reads a stock id and two starting tier values from a Bundle, then fetches
 * trader rows and copies them into a TradeDataList. It then applies the major tier and the retail
 * tier in that order, and each step publishes a new TraderViewState. setMajorTraderHoldingNumState
 * and setRetailTraderHoldingNumState switch tiers later against the same loaded data. Every update
 * copies the current state, so fields a step does not name carry over, and onCleared disposes the
 * pending fetch.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.trader

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import module.WorkingState
import module.usecase.trader.TraderUseCase

/**
 * traderUseCase is the only data source, and only getTrader calls it.
 */
class TraderViewModel(private val traderUseCase: TraderUseCase) : ViewModel() {

    companion object {

        /**
         * Callers put the starting major and retail tier values under these keys; a missing key
         * falls back to MAJOR_TRADER_HOLDING_NUM_DEFAULT or RETAIL_TRADER_HOLDING_NUM_DEFAULT when
         * the load succeeds.
         */
        const val BUNDLE_KEY_MAJOR_TRADER_HOLDING_NUM = "BUNDLE_KEY_MAJOR_TRADER_HOLDING_NUM"
        const val BUNDLE_KEY_RETAIL_TRADER_HOLDING_NUM = "BUNDLE_KEY_RETAIL_TRADER_HOLDING_NUM"
        /**
         * Required key: an absent or empty stock id ends the load with an error state before any
         * request is made.
         */
        const val BUNDLE_KEY_STOCK_ID = "BUNDLE_KEY_STOCK_ID"
        /**
         * Messages passed into WorkingState.Error; the load-failure message also carries the
         * throwable from the stream.
         */
        private const val GET_TRADER_ERROR = "載入資料錯誤"
        private const val CANNOT_FIND_STOCK = "找不到股票"

    }

    /**
     * Shared store of the fetched rows, filled on each successful load and read by all three tier
     * setters, so a setter called before any load has succeeded reads the list as it was
     * constructed.
     */
    private val traderNumList =  TradeDataList()

    /**
     * Seeded with a default TraderViewState so the first read already has a value, which
     * currentViewState relies on.
     */
    private val _state: MutableLiveData<TraderViewState> by lazy {
        MutableLiveData(TraderViewState())
    }
    val state: LiveData<TraderViewState>
        get() = _state
    /**
     * The non-null assertion holds because _state starts with a value and is only ever assigned
     * copies of that value.
     */
    private val currentViewState: TraderViewState
        get() = _state.value!!
    /**
     * Owns the fetch subscriptions; disposing it in onCleared drops any result still in flight.
     */
    private val traderDisposable = CompositeDisposable()

    /**
     * Each call starts a new fetch and adds its subscription, so an earlier fetch keeps running
     * until the ViewModel is cleared.
     */
    fun setData(bundle: Bundle) {
        getTrader(bundle)
    }

    private fun getTrader(bundle: Bundle) {
        // With a default, getString gives an empty string instead of null for a missing key, so
        // the single isEmpty check covers both a missing key and an empty value.
        val stockId = bundle.getString(BUNDLE_KEY_STOCK_ID, "")
        if (stockId.isEmpty()) {
            // The copy keeps any earlier chart data; only workingState changes to the error.
            _state.value = currentViewState.copy(
                workingState = WorkingState.Error(CANNOT_FIND_STOCK)
            )
            // Returning here means no subscription is created, so Loading is never shown for a
            // missing id.
            return
        }

        // Results are moved to the main thread before they reach LiveData, because the value
        // setter must run there.
        traderUseCase
            .getUseCaseTraders(stockId, 62)
            .doOnSubscribe(){
                // Runs at subscription time on the thread that called setData, before any result
                // arrives.
                _state.value = currentViewState.copy(
                    workingState = WorkingState.Loading
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy (
                onError = {
                    _state.value = currentViewState.copy(
                        workingState = WorkingState.Error(GET_TRADER_ERROR, it)
                    )
                },
                onSuccess = {
                    traderNumList.setTraderFrom(it.map {
                        // Each fetched item is copied field by field into a Trader; this inner it
                        // shadows the outer list.
                        Trader(
                            date = it.date,
                            retailTraderHoldingRate100 = it.retailTraderHoldingRate100,
                            retailTraderHoldingRate200 = it.retailTraderHoldingRate200,
                            retailTraderHoldingRate400 = it.retailTraderHoldingRate400,
                            majorTraderHoldingRate400 = it.majorTraderHoldingRate400,
                            retailTraderHoldingRate600 = it.retailTraderHoldingRate600,
                            majorTraderHoldingRate600 = it.majorTraderHoldingRate600,
                            retailTraderHoldingRate800 = it.retailTraderHoldingRate800,
                            majorTraderHoldingRate800 = it.majorTraderHoldingRate800,
                            retailTraderHoldingRate1000 = it.retailTraderHoldingRate1000,
                            majorTraderHoldingRate1000 = it.majorTraderHoldingRate1000,
                            employeeHoldingRate = it.employeeHoldingRate,
                            closingPrice = it.closingPrice
                         )
                    } )
                    setTraderHoldingNumState(
                        bundle.getInt(
                            BUNDLE_KEY_MAJOR_TRADER_HOLDING_NUM,
                            MAJOR_TRADER_HOLDING_NUM_DEFAULT
                        )
                    )
                    setRetailTraderHoldingNumState(
                        bundle.getInt(
                            BUNDLE_KEY_RETAIL_TRADER_HOLDING_NUM,
                            RETAIL_TRADER_HOLDING_NUM_DEFAULT
                        )
                    )
                }
            ).addTo(traderDisposable)
    }

    /**
     * Applies the major tier right after a load. Besides the list, it sets the closing-price
     * minimum and maximum and the x-axis date format; later, the major setter updates only the
     * maximum and the retail setter only the minimum. Example: if the bundle's major value equals
     * MAJOR_TRADER_HOLDING_NUM_600's and its retail value equals RETAIL_TRADER_HOLDING_NUM_200's,
     * this step stores getTraderNumList600 data and the price bounds.
     * setRetailTraderHoldingNumState then replaces traderNumListState with
     * getRetailTraderNumList200, so the state ends with the retail list.
     */
    private fun setTraderHoldingNumState(majorTraderNum: Int){
        // Loading is published first; a value that matches none of the four entries leaves the
        // state at Loading and changes no data.
        _state.value = currentViewState.copy(
            workingState = WorkingState.Loading
        )
        // The match is against the enum's majorTraderHoldingNum field, not its ordinal or name, so
        // the bundle must carry that exact number.
        if (majorTraderNum == MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_400.majorTraderHoldingNum) {
            // Named arguments are evaluated in the order written, so the list getter runs before
            // isCurrentChartDataEmpty and the price and date reads.
            _state.value = currentViewState.copy(
                workingState = WorkingState.Finished,
                majorTraderHoldingNumState = MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_400,
                traderNumListState = traderNumList.getTraderNumList400(),
                isCurrentChartDataEmpty = traderNumList.isCurrentChartDataEmpty(),
                closingPriceMinState = traderNumList.getClosingPriceMin(),
                closingPriceMaxState = traderNumList.getClosingPriceMax(),
                xAxisDateFormatState = traderNumList.getDateFormat()
            )
        } else if (majorTraderNum == MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_600.majorTraderHoldingNum) {
            _state.value = currentViewState.copy(
                workingState = WorkingState.Finished,
                majorTraderHoldingNumState = MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_600,
                traderNumListState = traderNumList.getTraderNumList600(),
                isCurrentChartDataEmpty = traderNumList.isCurrentChartDataEmpty(),
                closingPriceMinState = traderNumList.getClosingPriceMin(),
                closingPriceMaxState = traderNumList.getClosingPriceMax(),
                xAxisDateFormatState = traderNumList.getDateFormat()
            )
        } else if (majorTraderNum == MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_800.majorTraderHoldingNum) {
            _state.value = currentViewState.copy(
                workingState = WorkingState.Finished,
                majorTraderHoldingNumState = MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_800,
                traderNumListState = traderNumList.getTraderNumList800(),
                isCurrentChartDataEmpty = traderNumList.isCurrentChartDataEmpty(),
                closingPriceMinState = traderNumList.getClosingPriceMin(),
                closingPriceMaxState = traderNumList.getClosingPriceMax(),
                xAxisDateFormatState = traderNumList.getDateFormat()
            )
        } else if (majorTraderNum == MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_1000.majorTraderHoldingNum) {
            _state.value = currentViewState.copy(
                workingState = WorkingState.Finished,
                majorTraderHoldingNumState = MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_1000,
                traderNumListState = traderNumList.getTraderNumList1000(),
                isCurrentChartDataEmpty = traderNumList.isCurrentChartDataEmpty(),
                closingPriceMinState = traderNumList.getClosingPriceMin(),
                closingPriceMaxState = traderNumList.getClosingPriceMax(),
                xAxisDateFormatState = traderNumList.getDateFormat()
            )

        }
    }

    /**
     * Public switch for the major tier after a load. It uses the getMajorTraderNumList getters
     * instead of getTraderNumList and refreshes only the maximum closing price, keeping the
     * earlier minimum and date format.
     */
    fun setMajorTraderHoldingNumState(majorTraderNum: Int){
        // Loading and then Finished go out as two LiveData values in one call; an unmatched tier
        // value stops at Loading.
        _state.value = currentViewState.copy(
            workingState = WorkingState.Loading
        )
        if (majorTraderNum == MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_400.majorTraderHoldingNum) {
            _state.value = currentViewState.copy(
                workingState = WorkingState.Finished,
                majorTraderHoldingNumState = MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_400,
                traderNumListState = traderNumList.getMajorTraderNumList400(),
                isCurrentChartDataEmpty = traderNumList.isCurrentChartDataEmpty(),
                closingPriceMaxState = traderNumList.getClosingPriceMax()
            )
        } else if (majorTraderNum == MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_600.majorTraderHoldingNum) {
            _state.value = currentViewState.copy(
                workingState = WorkingState.Finished,
                majorTraderHoldingNumState = MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_600,
                traderNumListState = traderNumList.getMajorTraderNumList600(),
                isCurrentChartDataEmpty = traderNumList.isCurrentChartDataEmpty(),
                closingPriceMaxState = traderNumList.getClosingPriceMax()
            )
        } else if (majorTraderNum == MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_800.majorTraderHoldingNum) {
            _state.value = currentViewState.copy(
                workingState = WorkingState.Finished,
                majorTraderHoldingNumState = MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_800,
                traderNumListState = traderNumList.getMajorTraderNumList800(),
                isCurrentChartDataEmpty = traderNumList.isCurrentChartDataEmpty(),
                closingPriceMaxState = traderNumList.getClosingPriceMax()
            )
        } else if (majorTraderNum == MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_1000.majorTraderHoldingNum) {
            _state.value = currentViewState.copy(
                workingState = WorkingState.Finished,
                majorTraderHoldingNumState = MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_1000,
                traderNumListState = traderNumList.getMajorTraderNumList1000(),
                isCurrentChartDataEmpty = traderNumList.isCurrentChartDataEmpty(),
                closingPriceMaxState = traderNumList.getClosingPriceMax()
            )
        }
    }

    /**
     * Public switch for the retail tier, offering the _100, _200, _400 and _600 entries. It
     * replaces traderNumListState with the retail list and refreshes only the minimum closing
     * price, leaving majorTraderHoldingNumState and the maximum as they were.
     */
    fun setRetailTraderHoldingNumState(retailTraderNum: Int){
        _state.value = currentViewState.copy(
            workingState = WorkingState.Loading
        )
        // Same matching rule as the major setter, against retailTraderHoldingNum; a value outside
        // the four entries leaves the state at Loading.
        if (retailTraderNum == RetailTraderHoldingNum.RETAIL_TRADER_HOLDING_NUM_100.retailTraderHoldingNum) {
            _state.value = currentViewState.copy(
                workingState = WorkingState.Finished,
                retailTraderHoldingNumState = RetailTraderHoldingNum.RETAIL_TRADER_HOLDING_NUM_100,
                traderNumListState = traderNumList.getRetailTraderNumList100(),
                isCurrentChartDataEmpty = traderNumList.isCurrentChartDataEmpty(),
                closingPriceMinState = traderNumList.getClosingPriceMin()
            )
        } else if (retailTraderNum == RetailTraderHoldingNum.RETAIL_TRADER_HOLDING_NUM_200.retailTraderHoldingNum) {
            _state.value = currentViewState.copy(
                workingState = WorkingState.Finished,
                retailTraderHoldingNumState = RetailTraderHoldingNum.RETAIL_TRADER_HOLDING_NUM_200,
                traderNumListState = traderNumList.getRetailTraderNumList200(),
                isCurrentChartDataEmpty = traderNumList.isCurrentChartDataEmpty(),
                closingPriceMinState = traderNumList.getClosingPriceMin()
            )
        } else if (retailTraderNum == RetailTraderHoldingNum.RETAIL_TRADER_HOLDING_NUM_400.retailTraderHoldingNum) {
            _state.value = currentViewState.copy(
                workingState = WorkingState.Finished,
                retailTraderHoldingNumState = RetailTraderHoldingNum.RETAIL_TRADER_HOLDING_NUM_400,
                traderNumListState = traderNumList.getRetailTraderNumList400(),
                isCurrentChartDataEmpty = traderNumList.isCurrentChartDataEmpty(),
                closingPriceMinState = traderNumList.getClosingPriceMin()
            )
        } else if (retailTraderNum == RetailTraderHoldingNum.RETAIL_TRADER_HOLDING_NUM_600.retailTraderHoldingNum) {
            _state.value = currentViewState.copy(
                workingState = WorkingState.Finished,
                retailTraderHoldingNumState = RetailTraderHoldingNum.RETAIL_TRADER_HOLDING_NUM_600,
                traderNumListState = traderNumList.getRetailTraderNumList600(),
                isCurrentChartDataEmpty = traderNumList.isCurrentChartDataEmpty(),
                closingPriceMinState = traderNumList.getClosingPriceMin()
            )
        }
    }

    override fun onCleared() {
        // Disposing before super.onCleared ends the fetch, so no success or error callback writes
        // into _state after clearing; anything added to the composite afterwards is disposed at
        // once.
        traderDisposable.dispose()
        super.onCleared()
    }
}
