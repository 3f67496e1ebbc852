/*
 * Holds the company calendar screen's state as LiveData, starting at Pending. setCompany moves the
 * state to Loading and starts a fetch through the use case. The result is mapped on the
 * computation scheduler into Success holding only unexpired schedules, or into Empty, then posted
 * on the main thread; a failure posts Error instead. toggleExpand rewrites the Success list with
 * one schedule flipped. Each new fetch clears the previous subscription, and onCleared disposes
 * all of them.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.calendar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.usecase.companycalendar.CompanyCalendarUseCase

class CompanyCalendarViewModel(
    private val companyCalendarUseCase: CompanyCalendarUseCase
) : ViewModel() {
    private val disposables by lazy { CompositeDisposable() }

    private val _state by lazy {
        MutableLiveData<CompanyCalendarViewState>(CompanyCalendarViewState.Pending)
    }
    val state: LiveData<CompanyCalendarViewState> get() = _state
    /**
     * The non-null assertion holds because _state is created with Pending and is only ever
     * assigned non-null states.
     */
    private val currentState: CompanyCalendarViewState get() = _state.value!!

    fun setCompany(stockId: String) {
        _state.value = CompanyCalendarViewState.Loading
        fetchCompanyCalendar(stockId)
    }

    /**
     * Does nothing unless the state is Success; the view is told of the change through a new
     * copied state, not by mutating the list.
     */
    fun toggleExpand(item: CompanySchedule) {
        (currentState as? CompanyCalendarViewState.Success)
            ?.let { currentState ->
                _state.value = currentState.copy(
                    schedules = currentState.schedules.map {
                        // Data-class equality is used, so every entry equal to item is flipped,
                        // and a stale item whose isExpand no longer matches changes nothing.
                        if (it == item) {
                            it.copy(isExpand = !it.isExpand)
                        } else {
                            it
                        }
                    }
                )
            }
    }

    private fun fetchCompanyCalendar(stockId: String) {
        // Drops any fetch still running, so a late answer for an earlier stockId cannot overwrite
        // the new state.
        disposables.clear()

        companyCalendarUseCase
            .invoke(stockId)
            .observeOn(Schedulers.computation())
            .map {
                // For example, three events with two expired give Success with one schedule, while
                // no events or all expired give Empty.
                it.map { event -> CompanySchedule.from(event) }
                    .filter { schedule -> !schedule.isExpired }
                    .takeIf { schedules -> schedules.isNotEmpty() }
                    ?.let { schedules -> CompanyCalendarViewState.Success(schedules) }
                    ?: CompanyCalendarViewState.Empty
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    _state.value = it
                },
                onError = {
                    _state.value = CompanyCalendarViewState.Error(it)
                }
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        // Stops any pending fetch so it cannot post to LiveData after the ViewModel is gone.
        disposables.dispose()

        super.onCleared()
    }
}
