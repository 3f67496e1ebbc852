/*
 * Loads the funds holding a stock for a monthly or quarterly period and exposes the result as
 * LiveData state. setStock and setPeriod start a fetch only when the new value differs from the
 * current state. Each fetch cancels the previous one and clears the list when it subscribes. It
 * then reduces the results, off the main thread, to the rows of the most recent date, and writes
 * them with an update date back on the main thread. Monthly results three or more months old yield
 * an empty list and no date.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.fundheld

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.fundheld.ViewFundHeld.HoldingChanged.Amount
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.fundheld.ViewFundHeld.HoldingChanged.New
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.usecase.fundheldstockhistory.FundHeldStockHistory
import module.usecase.fundheldstockhistory.FundHeldStockHistoryUseCase
import module.usecase.fundheldstockhistory.Period.Month
import module.usecase.fundheldstockhistory.Period.Quarter
import java.util.Calendar
import java.util.Locale

class FundHeldViewModel(period: Period, private val fundHeldStockHistoryUseCase: FundHeldStockHistoryUseCase) : ViewModel() {

    companion object {
        /**
         * Added to the current month when the latest data is from the previous year, so the gap
         * can be measured across December.
         */
        private const val MonthPerYear = 12
    }

    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Created on first use from the constructor period, with the default stockId and no content
     * yet.
     */
    private val _state by lazy {
        MutableLiveData(FundHeldViewState(period = period))
    }

    val state: LiveData<FundHeldViewState>
        get() = _state

    /**
     * Never null here, because the state starts with an initial value and is only ever set to
     * copies of it.
     */
    private val currentState: FundHeldViewState
        get() = _state.value!!

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    fun setStock(stockId: String) {
        if (stockId != currentState.stockId) {
            fetchContent(stockId, currentState.period)
        }
    }

    fun setPeriod(period: Period) {
        if (period != currentState.period) {
            fetchContent(currentState.stockId, period)
        }
    }

    private fun fetchContent(stockId: String, period: Period) {
        // Clearing drops any fetch still in flight, so a slow result for an earlier stock or
        // period cannot overwrite the new one.
        disposables.clear()
        val usePeriod = when (period) {
            Period.Month -> Month
            Period.Quarter -> Quarter
        }
        fundHeldStockHistoryUseCase.invoke(stockId = stockId, period = usePeriod)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                // Later setStock and setPeriod calls compare against the stockId and period saved
                // here. Clearing content stops old rows showing while loading.
                _state.value = currentState.copy(
                    stockId = stockId,
                    period = period,
                    content = emptyList()
                )
            }
            .observeOn(Schedulers.computation())
            .map { fundHeldStockHistories ->
                val mostRecentFundHeldStockHistory = fundHeldStockHistories
                    .maxByOrNull {
                        // With an empty result there is no most recent entry, so the date is null
                        // and the check below falls back to false.
                        it.date.timeInMillis
                    }
                val mostRecentDate = mostRecentFundHeldStockHistory?.date
                // Monthly data counts only if its latest month is less than 3 months back
                val isValidLatestDate = mostRecentDate?.let {
                    when (period) {
                        Period.Month -> {
                            val currYearTaipeiCalendar = Calendar.getInstance(Locale.TAIWAN)
                            // latest date year
                            val latestYear = it.get(Calendar.YEAR)
                            val currYear = currYearTaipeiCalendar.get(Calendar.YEAR)
                            val latestMonth = it.get(Calendar.MONTH)
                            val currMonth = currYearTaipeiCalendar.get(Calendar.MONTH)

                            // Calendar.MONTH counts from 0. Same year: current 4 and latest 2 give
                            // a gap of 2, which is valid. Previous year: current 0 and latest 10
                            // give 0+12-10 = 2, which is valid, while latest 9 gives 3, which is
                            // invalid. Any older year is invalid.
                            when (latestYear) {
                                currYear -> {
                                    currMonth - latestMonth < 3
                                }
                                currYear - 1 -> {
                                    val composeMonth = currMonth + MonthPerYear
                                    composeMonth - latestMonth < 3
                                }
                                else -> false
                            }
                        }
                        Period.Quarter -> {
                            // Quarterly data is accepted whatever its date.
                            true
                        }
                    }
                } ?: false

                val viewFundHelds = if (isValidLatestDate) {
                    fundHeldStockHistories.filter {
                        // Only entries sharing the most recent date are kept, so older periods in
                        // the same response are not shown.
                        it.date == mostRecentDate
                    }.map { fundHeldStockHistory ->
                        ViewFundHeld(
                            fundId = fundHeldStockHistory.fundId,
                            fundName = fundHeldStockHistory.fundName,
                            holdingPercentage = fundHeldStockHistory.holdingPercentage,
                            holdingChanged = when (val holdingChanged = fundHeldStockHistory.holdingChanged) {
                                FundHeldStockHistory.HoldingChanged.New -> New
                                is FundHeldStockHistory.HoldingChanged.Amount -> Amount(holdingChanged.value)
                            },
                            fundPerformance = fundHeldStockHistory.fundPerformance
                        )
                    }.sortedByDescending {
                        // The largest holding percentage comes first.
                        it.holdingPercentage
                    }
                } else {
                    emptyList()
                }
                // When the check failed, FetchedContent discards the date, so the state gets a
                // null update date along with the empty list.
                FetchedContent(
                    content = viewFundHelds,
                    isValidLatestDate = isValidLatestDate,
                    latestDate = mostRecentDate
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { fetchedContent ->
                    _state.value = currentState.copy(
                        content = fetchedContent.content,
                        updateDate = fetchedContent.updateDate
                    )
                }
            )
            .addTo(disposables)
    }
}
