/*
 * Loads the quote-change distribution from MobileService, buckets it into eleven fixed percentage
 * ranges, and publishes the result as LiveData together with rise, flat and fall totals. The first
 * read of state creates the LiveData and starts a fetch. reload cancels pending work, marks the
 * state Loading and fetches again. Both paths end in handleError or handleFinish on the main
 * thread, and each of these copies the current state. All subscriptions share one
 * CompositeDisposable, which onCleared disposes.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.quotestatistic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.mobilebackend.mobileService.MobileService
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import module.SharedPreferencesManager
import module.WorkingState
import module.flavor.FlavorBehavior
import org.koin.core.context.KoinContextHandler

class QuoteStatisticViewModel : ViewModel() {

    private val mobileService: MobileService by KoinContextHandler.get().inject()

    /**
     * Creating the LiveData also starts the first request, without marking it Loading.
     */
    private val _state: MutableLiveData<QuoteStatisticViewState> by lazy {
        val data = MutableLiveData(QuoteStatisticViewState())
        quoteChangeStatistic
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = this::handleError,
                onSuccess = this::handleFinish
            ).addTo(disposables)
        data
    }

    val state: LiveData<QuoteStatisticViewState>
        get() = _state

    private val currentState: QuoteStatisticViewState
        get() = _state.value!!

    internal val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    fun reload(){
        fetchQuoteDistribution()
    }

    private fun fetchQuoteDistribution(){
        // Clearing first cancels any request still pending, so an older response cannot overwrite
        // the state produced by the new one.
        disposables.clear()
        quoteChangeStatistic
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                _state.value = currentState.copy(
                    workingState = WorkingState.Loading
                )
            }
            .subscribeBy(
                onError = this::handleError,
                onSuccess = this::handleFinish
            )
            .addTo(disposables)
    }

    internal fun handleError(throwable: Throwable){
        _state.value = currentState.copy(
            workingState = WorkingState.Error(throwable = throwable)
        )
    }

    /**
     * Sums counts by the sign of each range: the zero range is flat, a range with a positive bound
     * is a rise, and one with a negative bound is a fall. For example, 4 in 0.0 to 1.0, 2 in 0.0
     * to 0.0 and 3 in -1.0 to 0.0 give rose 4, flat 2 and fall 3.
     */
    internal fun handleFinish(result: List<QuoteStatistic>){

        var rose = 0
        var flat = 0
        var fall = 0
        result.forEach { item ->
            when {
                item.range.from == 0.0 && item.range.to == 0.0 -> {
                    flat += item.count
                }
                item.range.from > 0 || item.range.to > 0 -> {
                    rose += item.count
                }
                item.range.from < 0 || item.range.to < 0 -> {
                    fall += item.count
                }
            }
        }
        _state.value = currentState.copy(
            workingState = WorkingState.Finished,
            quoteStatistic = result,
            growingCount = rose,
            keepingCount = flat,
            fallingCount = fall
        )
    }


    /**
     * Each read builds a new request. The mapped list always holds one QuoteStatistic per range,
     * in the order of quoteStatisticRange, with count 0 where no data fell.
     */
    internal val quoteChangeStatistic: Single<List<QuoteStatistic>>
        get() {
        return mobileService.getQuoteChangeStatistic(
            guid = SharedPreferencesManager.getInstance().memberGuidOrEmpty,
            authToken = SharedPreferencesManager.getInstance().authTokenOrEmpty,
            appId = FlavorBehavior.appId,
            statusCode = 0
        )
            .map { response ->
                //依照漲跌幅區間分類統計數量
                val quoteStatisticRange = quoteStatisticRange
                // The ranges are read once into a local, so the groupBy keys and the later dic
                // lookups are the same objects; the getter builds new instances on every call.
                val dic = response.quoteChangeStatisticList
                    .groupBy {
                        // clusterId times statisticBase gives the change value: clusterId 3 with
                        // statisticBase 0.5 gives 1.5, which lies between 1.0 and 2.0. A value
                        // that no range contains gets a null key and is dropped by the filter.
                        val actual = it.clusterId * response.statisticBase
                        quoteStatisticRange.firstOrNull { item -> item.contains(actual) }
                    }
                    .filter { it.key != null }
                    .mapValues {
                        it.value.sumOf { accumulate -> accumulate.count }
                    }

                // Falls back to 1 when there is no data or every count is 0, which avoids division
                // by zero. Otherwise, counts of 4 and 8 give bar heights 0.5 and 1.0.
                val maxCountDistribution: Int = (dic.values.maxOrNull() ?: 0).takeIf { it !=0 } ?: 1
                quoteStatisticRange.map {
                    val count = dic[it] ?: 0
                    QuoteStatistic(
                        range = it,
                        count = count,
                        barHeightPercentage = (count.toFloat() / maxCountDistribution)
                    )
                }
            }
    }

    /**
     * Ordered from the largest rise down to the largest fall. firstOrNull takes the first range
     * that contains a value, so this order decides where a value on a shared bound lands.
     */
    private val quoteStatisticRange : List<QuoteStatistic.Range>
        get() = listOf(
            //上漲
            QuoteStatistic.Range(
                fromInclusive = false,
                from = 5.0,
                to = Double.POSITIVE_INFINITY,
                toInclusive = true
            ),
            QuoteStatistic.Range(
                fromInclusive = false,
                from = 3.0,
                to = 5.0,
                toInclusive = true
            ),
            QuoteStatistic.Range(
                fromInclusive = false,
                from = 2.0,
                to = 3.0,
                toInclusive = true
            ),
            QuoteStatistic.Range(
                fromInclusive = false,
                from = 1.0,
                to = 2.0,
                toInclusive = true
            ),
            QuoteStatistic.Range(
                fromInclusive = false,
                from = 0.0,
                to = 1.0,
                toInclusive = true
            ),
            //持平
            QuoteStatistic.Range(
                fromInclusive = true,
                from = 0.0,
                to = 0.0,
                toInclusive = true
            ),
            //下跌
            QuoteStatistic.Range(
                fromInclusive = true,
                from = -1.0,
                to = 0.0,
                toInclusive = false
            ),
            QuoteStatistic.Range(
                fromInclusive = true,
                from = -2.0,
                to = -1.0,
                toInclusive = false
            ),
            QuoteStatistic.Range(
                fromInclusive = true,
                from = -3.0,
                to = -2.0,
                toInclusive = false
            ),
            QuoteStatistic.Range(
                fromInclusive = true,
                from = -5.0,
                to = -3.0,
                toInclusive = false
            ),
            QuoteStatistic.Range(
                fromInclusive = true,
                from = Double.NEGATIVE_INFINITY,
                to = -5.0,
                toInclusive = false
            ),
        )

    /**
     * Disposing keeps a pending request from delivering into a ViewModel that is being cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
