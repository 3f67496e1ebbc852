/*
 * Exposes the focus monitor push settings as view state and turns user changes into update
 * requests that report their results as events. Creating the ViewModel starts one subscription to
 * the use case's state stream. Each emission replaces the state with Finish, and an error replaces
 * it with Error. The two setters only read the list from the current Finish state, copy the
 * matching entry with new values and pass it to updateState, so state itself changes only through
 * that stream. All subscriptions share one CompositeDisposable, which is disposed in onCleared.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.focus.monitor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import module.event.Event
import module.usecase.realtimechipcondition.monitor.MonitorState
import module.usecase.realtimechipcondition.monitor.MonitorType
import module.usecase.realtimechipcondition.monitor.RealtimeChipConditionMonitorUseCase
import module.usecase.realtimechipcondition.monitor.UpdateType

class FocusMonitorViewModel(
    private val realtimeChipConditionMonitorUseCase: RealtimeChipConditionMonitorUseCase
) : ViewModel() {

    /**
     * Lazy, so it is created on its first use in getMonitorSettings during init.
     */
    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    private val _state: MutableLiveData<FocusMonitorViewState> by lazy {
        MutableLiveData(FocusMonitorViewState.Loading)
    }

    val state: LiveData<FocusMonitorViewState>
        get() = _state

    /**
     * The non-null assertion holds because _state starts as Loading and is only ever assigned
     * non-null states.
     */
    private val currentState: FocusMonitorViewState
        get() = _state.value!!

    /**
     * Has no initial value, so observers receive nothing until the first sendEvent.
     */
    private val _event: MutableLiveData<Event<MonitorEvent>> by lazy {
        MutableLiveData()
    }

    val event: LiveData<Event<MonitorEvent>>
        get() = _event

    /**
     * Runs once per ViewModel, so the settings stream is subscribed exactly once for its lifetime.
     */
    init {
        getMonitorSettings()
    }

    /**
     * Results are observed on the main thread because setting LiveData.value is only allowed
     * there.
     */
    private fun getMonitorSettings() {
        realtimeChipConditionMonitorUseCase.getStates()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { monitorStates ->
                    _state.value = FocusMonitorViewState.Finish(
                        monitorStates = monitorStates
                    )
                },
                onError = { throwable ->
                    _state.value = FocusMonitorViewState.Error(
                        message = "取得監控推播設定錯誤",
                        throwable = throwable
                    )
                }
            )
            .addTo(disposables)
    }

    /**
     * Does nothing if the state is not Finish, if no entry has this type, or if the entry already
     * has the requested value. For example, enabling an already enabled monitor sends no request
     * and shows no toast.
     */
    fun setMonitorEnabled(
        monitorType: MonitorType,
        enabled: Boolean
    ) {
        val monitorStates = (currentState as? FocusMonitorViewState.Finish)?.monitorStates
        val newState = monitorStates
            ?.find { monitorState ->
                monitorState.type == monitorType
            }
            ?.takeIf { monitorState ->
                monitorState.enabled != enabled
            }
            ?.copy(enabled = enabled)

        if (newState != null) {
            updateState(
                newState = newState,
                updateType = UpdateType.Enabled
            )
        }
    }

    /**
     * Unlike setMonitorEnabled, there is no check for unchanged values, so resubmitting the same
     * conditions still sends an update and shows a toast.
     */
    fun setMonitorCondition(
        monitorType: MonitorType,
        realtimeCondition: Int,
        chipCondition: Int
    ) {
        val monitorStates = (currentState as? FocusMonitorViewState.Finish)?.monitorStates
        val newState = monitorStates
            ?.find { monitorState ->
                monitorState.type == monitorType
            }
            ?.copy(
                realtimeCondition = realtimeCondition,
                chipCondition = chipCondition
            )

        if (newState != null) {
            updateState(
                newState = newState,
                updateType = UpdateType.Condition
            )
        }
    }

    /**
     * Completion sends a success toast and an error sends a failure toast. The kind of toast
     * follows updateType: only the Enabled instance, compared by identity, produces the enable
     * message, and any other type produces the condition message.
     */
    private fun updateState(
        newState: MonitorState,
        updateType: UpdateType
    ) {
        realtimeChipConditionMonitorUseCase.updateState(
            monitorState = newState,
            updateType = updateType
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = {
                    sendEvent(
                        event = if (updateType === UpdateType.Enabled) {
                            // Reports the value that was requested, not one read back after the
                            // update.
                            MonitorEvent.Toast.MonitorEnableChanged(
                                enable = newState.enabled,
                                success = true
                            )
                        } else {
                            MonitorEvent.Toast.MonitorConditionChanged(
                                success = true
                            )
                        }
                    )
                },
                onError = {
                    sendEvent(
                        event = if (updateType === UpdateType.Enabled) {
                            MonitorEvent.Toast.MonitorEnableChanged(
                                enable = newState.enabled,
                                success = false
                            )
                        } else {
                            MonitorEvent.Toast.MonitorConditionChanged(
                                success = false
                            )
                        }
                    )
                }
            )
            .addTo(disposables)
    }

    /**
     * Each emission is wrapped in a new Event, so sending equal events twice still produces two
     * values.
     */
    private fun sendEvent(event: MonitorEvent) {
        _event.value = Event(event)
    }

    /**
     * Disposing stops pending callbacks from writing to LiveData after the ViewModel is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
