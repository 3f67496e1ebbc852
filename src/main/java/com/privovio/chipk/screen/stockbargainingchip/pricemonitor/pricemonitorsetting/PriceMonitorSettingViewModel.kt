/*
 * Drives a screen that creates or edits a price alert for one stock, holding its form in a
 * LiveData view state. setPriceMonitorCondition fills the form, using a given price or loading the
 * stock's close price. setInputMonitorPrice and editMonitorPrice let the user change the price,
 * and editMonitorPrice steps it by a tick that depends on the price band.
 * addOrUpdatePriceMonitorCondition checks the form, then adds a new condition or updates an
 * existing one, and resets the form when that succeeds.
 */
package com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitorsetting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.chipk.extension.isValid
import com.privovio.chipk.extension.toFormatStockPrice
import com.privovio.chipk.model.rx.RxViewModel
import com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitorsetting.PriceMonitorCondition.LESS_THAN_AND_CONTAIN
import com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitorsetting.PriceMonitorCondition.MORE_THAN_AND_CONTAIN
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlin.ranges.coerceIn
import module.WorkingState
import module.usecase.pricemonitor.PriceMonitorUseCase
import module.usecase.pricemonitor.model.UseCaseAddCondition
import module.usecase.pricemonitor.model.UseCaseUpdateCondition
import module.usecase.stockprofile.StockProfileUseCase

class PriceMonitorSettingViewModel(
    private val stockProfileUseCase: StockProfileUseCase,
    private val priceMonitorUseCase: PriceMonitorUseCase,
) : RxViewModel() {
    /**
     * Starts with a default view state, so currentState can unwrap the value with !! without
     * getting null.
     */
    private val _state: MutableLiveData<PriceMonitorSettingViewState> by lazy {
        MutableLiveData(PriceMonitorSettingViewState())
    }

    /**
     * Holds the price the form was loaded with: either the passed price or the loaded close price,
     * or 0.0 when that price fails isValid.
     */
    var originalMonitorPrice = Double.NaN
        private set

    /**
     * Holds the price text the user is editing, which editMonitorPrice reads as its base value;
     * non-numeric text is read as 0.0.
     */
    private var currentInputMonitorPrice = ""

    val currentState get() = _state.value!!

    val state: LiveData<PriceMonitorSettingViewState> get() = _state

    /**
     * A conditionId of -1 (undefinedConditionId) means a new condition. stockId is only used when
     * monitorPrice fails isValid.
     */
    fun setPriceMonitorCondition(
        conditionId: Long = -1,
        stockId: String = "",
        stockName: String = "",
        monitorPrice: Double = Double.NaN,
        priceMonitorCondition: PriceMonitorCondition = currentState.priceMonitorCondition
    ) {
        rxLaunch {
            // If the price is not given, it comes from the stock's close price on the io
            // scheduler; a missing stock or a null close price gives 0.0.
            val getPrice =
                if (monitorPrice.isValid()) Single.just(monitorPrice)
                else stockProfileUseCase.filterStock(listOf(stockId), false)
                    .map { it.firstOrNull()?.closePrice ?: 0.0 }
                    .subscribeOn(Schedulers.io())

            getPrice
                .doOnSubscribe {
                    // Sets the stock fields and condition type on subscribe, so they are in the
                    // state while the price is still loading.
                    _state.value = currentState.copy(
                        setPriceWorkState = WorkingState.Loading,
                        conditionId = conditionId,
                        stockId = stockId,
                        stockName = stockName,
                        priceMonitorCondition = priceMonitorCondition
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        _state.value = currentState.copy(
                            setPriceWorkState = WorkingState.Error("取得價格失敗", it),
                            monitorPrice = undefinedMonitorPrice
                        )
                    },
                    onSuccess = {
                        originalMonitorPrice = if (it.isValid()) it else 0.0
                        currentInputMonitorPrice =
                            (if (conditionId == undefinedConditionId) getFormatMonitorPrice(
                                priceMonitorCondition
                            )
                            else originalMonitorPrice).toFormatStockPrice()

                        _state.value = currentState.copy(
                            setPriceWorkState = WorkingState.Finished,
                            monitorPrice = currentInputMonitorPrice
                        )
                    }
                )
        }
    }

    /**
     * Suggests a starting price 5% away from the base in the direction of the condition: a base of
     * 100 gives 105 for MORE_THAN_AND_CONTAIN and 95 for LESS_THAN_AND_CONTAIN.
     */
    private fun getFormatMonitorPrice(priceMonitorCondition: PriceMonitorCondition): Double =
        when (priceMonitorCondition) {
            MORE_THAN_AND_CONTAIN -> originalMonitorPrice * 1.05
            LESS_THAN_AND_CONTAIN -> originalMonitorPrice * 0.95
        }

    fun setInputMonitorPrice(monitorPrice: String) {
        currentInputMonitorPrice = monitorPrice
    }

    /**
     * Only the state's monitorPrice changes here; currentInputMonitorPrice keeps its value until
     * setInputMonitorPrice is called.
     */
    fun editMonitorPrice(editOpinion: PriceMonitorEditOpinion) {
        val originalPrice = currentInputMonitorPrice.toDoubleOrNull() ?: 0.0

        val formatedPrice = formatByEditOpinion(originalPrice, editOpinion)

        _state.value = currentState.copy(
            monitorPrice = formatedPrice
        )
    }

    private fun formatByEditOpinion(
        originalPrice: Double,
        editOpinion: PriceMonitorEditOpinion
    ): String {
        // Tick size depends on the price band
        val unit = when {
            // The band is picked from the price before the step, so 49.98 uses 0.05 and ADD gives
            // 50.03, which is inside the next band.
            originalPrice < 10 -> 0.01
            originalPrice < 50 -> 0.05
            originalPrice < 100 -> 0.1
            originalPrice < 500 -> 0.5
            originalPrice < 1000 -> 1.0
            else -> 5.0
        }

        val formatedPrice = when (editOpinion) {
            PriceMonitorEditOpinion.ADD -> minOf(originalPrice + unit, Double.MAX_VALUE)
            // MINUS never goes below zero: 0.005 minus 0.01 gives 0.0.
            PriceMonitorEditOpinion.MINUS -> maxOf(0.0, originalPrice - unit)
        }

        return formatedPrice.toFormatStockPrice()
    }

    /**
     * doOnUpdateSuccess is called only after a save succeeds; a failed check or a failed save only
     * writes an error state.
     */
    fun addOrUpdatePriceMonitorCondition(inputPrice: String, doOnUpdateSuccess: () -> Unit) {

        when {
            // Checks run in order: no stock selected, then empty price text, then text that is not
            // a number. The first one that fails sets its error message and returns before any
            // save is started.
            currentState.stockId.isEmpty() -> {
                _state.value = currentState.copy(
                    updateMonitorConditionWorkState = WorkingState.Error("請選擇股票")
                )
                return
            }
            inputPrice.isEmpty() -> {
                _state.value = currentState.copy(
                    updateMonitorConditionWorkState = WorkingState.Error("請輸入價格")
                )
                return
            }
            inputPrice.toDoubleOrNull() == null -> {
                _state.value = currentState.copy(
                    updateMonitorConditionWorkState = WorkingState.Error("請輸入正確價格")
                )
                return
            }
        }
        // Strategy and price are read here, before the async chain, so they use the form as it is
        // at the time of the call.
        val strategy = currentState.priceMonitorCondition.toUseCasePriceMonitorStrategy()
        val price = inputPrice.toDoubleOrNull().coerceMonitorPrice()

        rxLaunch {
            // Chooses add or update by whether the form has a real condition id.
            Single.just(currentState.conditionId == undefinedConditionId)
                .doOnSubscribe {
                    _state.value = currentState.copy(
                        updateMonitorConditionWorkState = WorkingState.Loading
                    )
                }
                .flatMapCompletable {
                    if (it) {
                        priceMonitorUseCase.addPriceMonitorCondition(
                            UseCaseAddCondition(
                                currentState.stockId,
                                strategy,
                                price
                            )
                        )
                    } else {
                        priceMonitorUseCase.updatePriceMonitorCondition(
                            UseCaseUpdateCondition.UseCaseUpdateMonitorCondition(
                                currentState.conditionId,
                                strategy,
                                price
                            )
                        )
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onComplete = {
                        doOnUpdateSuccess()
                        _state.value = currentState.copy(
                            updateMonitorConditionWorkState = WorkingState.Finished,
                            conditionId = undefinedConditionId,
                            stockName = "",
                            stockId = "",
                            monitorPrice = undefinedMonitorPrice,
                            priceMonitorCondition = MORE_THAN_AND_CONTAIN
                        )
                    },
                    onError = {
                        _state.value = currentState.copy(
                            updateMonitorConditionWorkState = WorkingState.Error(
                                when {
                                    // If the error message contains "402", the error state carries
                                    // that code itself, not the general save-failed message, so
                                    // observers can tell it apart.
                                    it.message?.contains(exceedMonitorLimitCode) == true -> exceedMonitorLimitCode
                                    else -> "儲存失敗，請稍後嘗試"
                                },
                                it
                            )
                        )
                    }
                )
        }
    }

    /**
     * A price that fails isValid, null included, becomes 0.0; any other value is kept between 0.0
     * and Double.MAX_VALUE.
     */
    private fun Double?.coerceMonitorPrice(): Double =
        if (this.isValid()) this!!.coerceIn(0.0, Double.MAX_VALUE) else 0.0

    companion object {
        const val exceedMonitorLimitCode = "402"
        /**
         * A conditionId of -1 is used both as the default parameter and as the id the form gets
         * after a save, and it marks a condition that does not exist yet.
         */
        const val undefinedConditionId = -1L
        const val undefinedMonitorPrice = "0.0"
    }
}
