/*
 * Streams realtime chip-condition results for one focus type and exposes them as a timeline list
 * through LiveData. connect cancels earlier work, marks Loading, then subscribes. Each emission is
 * converted to stock events, each paired with a timeline row, deduplicated, sorted newest first,
 * and published as Finished. A stream error becomes an Error state. changeConditions only stores
 * new flags and clears the list, so they take effect on the next connect.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.focus

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.event.EventItem
import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.event.StockEvent
import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.event.Timeline
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import module.WorkingState
import module.usecase.realtimechipcondition.ChipCondition
import module.usecase.realtimechipcondition.RealtimeChipCondition
import module.usecase.realtimechipcondition.RealtimeChipConditionUseCase
import module.usecase.realtimechipcondition.RealtimeCondition
import java.util.concurrent.TimeUnit

class FocusViewModel(
    private val focusType: FocusType,
    private val realtimeChipConditionUseCase: RealtimeChipConditionUseCase
) : ViewModel() {

    /**
     * The non-null initial value is what lets currentState use !!, provided nothing sets the value
     * to null.
     */
    private val _state: MutableLiveData<FocusViewState> by lazy {
        MutableLiveData(FocusViewState())
    }

    val state: LiveData<FocusViewState>
        get() = _state

    private val currentState: FocusViewState
        get() = _state.value!!

    private val disposables = CompositeDisposable()

    fun connect() {
        // clear, not dispose, so the container still accepts the new subscription. It also cancels
        // any pending conversion from updateStockEvent, which registers itself here.
        disposables.clear()
        _state.value = currentState.copy(
            workingState = WorkingState.Loading
        )
        // The condition flags are read from focusType on each call, which is how values from
        // changeConditions get picked up.
        realtimeChipConditionUseCase(
            realtimeConditions = RealtimeCondition.fromBitFlag(focusType.getRealtimeCondition()),
            chipConditions = ChipCondition.fromBitFlag(focusType.getChipCondition())
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { realtimeChipConditions ->
                    updateStockEvent(realtimeChipConditions)
                },
                onError = { error ->
                    _state.value = currentState.copy(
                        workingState = WorkingState.Error(
                            error.message.orEmpty(),
                            error
                        )
                    )
                }
            ).addTo(disposables)
    }

    fun disconnect() {
        disposables.clear()
    }

    private fun updateStockEvent(responseList: List<RealtimeChipCondition>) {
        Single.just(responseList)
            .map { realtimeChipConditions ->
                realtimeChipConditions.map(::toStockEvent)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<StockEvent>> {
                override fun onSuccess(stockEvents: List<StockEvent>) {

                    //Insert new StockEvent and Timeline
                    val originalStockEvents = stockEvents.flatMap { stockEvent ->
                        listOf(
                            Timeline(
                                timeInMillisecond = stockEvent.timeInMillisecond,
                                firstTimeline = false
                            ),
                            stockEvent
                        )
                    }

                    //Remove duplicated data
                    val eventIdTracker = hashSetOf<Long?>()
                    val distinctStockEvents = arrayListOf<EventItem>()
                    for (originalStockEvent in originalStockEvents) {
                        // Timelines are keyed by their time, and stock events by the stockId hash
                        // plus their time. In the example the second T1000 is dropped, so events
                        // sharing a timestamp sit under one timeline row. Any other EventItem kind
                        // keys to null, so only its first occurrence is kept.
                        val eventId = when (originalStockEvent) {
                            is Timeline -> {
                                originalStockEvent.timeInMillisecond
                            }
                            is StockEvent -> {
                                originalStockEvent.stockId.hashCode() + originalStockEvent.timeInMillisecond
                            }
                            else -> {
                                null
                            }
                        }
                        val isNew = eventIdTracker.add(eventId)
                        if (isNew) {
                            distinctStockEvents.add(originalStockEvent)
                        }
                    }

                    //Sort by timeInMillisecond, newest on top
                    val sortedEventList =
                        distinctStockEvents.sortedByDescending { it.timeInMillisecond }

                    //Check and set firstTimeline
                    val firstTimelineList = sortedEventList.mapIndexed { index, eventItem ->
                        if (eventItem is Timeline) {
                            // Only the item at index 0 can be the first timeline. A copy is made
                            // only when the flag changes, so unchanged rows keep their identity.
                            val isFirstTimeline = index == 0
                            if (eventItem.firstTimeline != isFirstTimeline) {
                                eventItem.copy(firstTimeline = isFirstTimeline)
                            } else {
                                eventItem
                            }
                        } else {
                            eventItem
                        }
                    }

                    // Each emission replaces the whole list rather than merging with earlier
                    // emissions.
                    _state.value = currentState.copy(
                        workingState = WorkingState.Finished,
                        eventContent = firstTimelineList
                    )
                }

                // A failure in the conversion leaves the state as it was.
                override fun onError(e: Throwable) {

                }

                override fun onSubscribe(d: Disposable) {
                    // Registering here lets disconnect, a reconnect, or onCleared cancel the
                    // conversion before it publishes.
                    disposables.add(d)
                }
            })
    }

    private fun toStockEvent(realtimeChipCondition: RealtimeChipCondition): StockEvent {
        return StockEvent(
            stockId = realtimeChipCondition.stockId,
            stockName = realtimeChipCondition.stockName,
            price = realtimeChipCondition.price,
            priceChangedPercentage = realtimeChipCondition.priceChangedPercentage,
            timeInMillisecond = TimeUnit.SECONDS.toMillis(realtimeChipCondition.timeInSeconds),
            realtimeConditionFlag = realtimeChipCondition.realtimeCondition,
            chipConditionFlag = realtimeChipCondition.chipCondition,
            tickTimeInSeconds = realtimeChipCondition.tickTimeInSeconds
        )
    }

    fun changeConditions(realtimeCondition: Int, chipCondition: Int) {
        focusType.setRealtimeCondition(realtimeCondition)
        focusType.setChipCondition(chipCondition)

        // The working state is left as is. The list stays empty until a later connect delivers
        // data under the new flags.
        _state.value = currentState.copy(
            eventContent = emptyList()
        )
    }

    override fun onCleared() {
        // dispose, unlike clear, also disposes anything added afterwards, so no late subscription
        // outlives the ViewModel.
        disposables.dispose()
    }
}
