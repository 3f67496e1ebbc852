/*
 * Holds one shared CustomGroupSetting (layout, realtime or after-hours mode, period, sort
 * strategy, main-force drawable type) in LiveData for observers, plus a FAB event stream. The
 * setting starts from values stored in SharedPreferencesManager, with REALTIME mode and no sort.
 * The constructor then either applies the given mode through setCustomGroupSetting, or asks the
 * market-closure use case on an IO thread and sets the mode on the main thread. Callers change the
 * setting through setCustomGroupSetting. It merges non-null arguments, persists layout, period and
 * drawable type, and drops a sort the new mode does not allow.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.privovio.chipk.screen.mainpage.customGroup.setting.CustomGroupMode
import com.privovio.chipk.screen.mainpage.customGroup.setting.CustomGroupSetting
import com.privovio.chipk.screen.mainpage.customGroup.setting.FabEvent
import com.privovio.chipk.screen.mainpage.customGroup.setting.LayoutState
import com.privovio.chipk.screen.mainpage.customGroup.setting.MainForceDrawableType
import com.privovio.chipk.screen.mainpage.customGroup.setting.Period
import com.privovio.chipk.screen.mainpage.customGroup.setting.SortStrategy

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import module.SharedPreferencesManager
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule
import module.event.Event
import module.usecase.marketclosure.MarketClosureUseCase

class CustomGroupSharedViewModel(
    initialCustomGroupMode: CustomGroupMode?,
    private val marketClosureUseCase: MarketClosureUseCase,
) : ViewModel() {
    /**
     * Collects the market-closure subscription so onCleared can dispose it, and a late result is
     * then not delivered.
     */
    private val disposable by lazy {
        CompositeDisposable()
    }

    /**
     * Created on first access with a non-null value, which every !! read below relies on; mode and
     * sort ignore stored values and always start as REALTIME and NONE.
     */
    private val _state by lazy {
        MutableLiveData(
            CustomGroupSetting(
                layoutState = SharedPreferencesManager.getInstance().lastCustomGroupLayoutState,
                customGroupMode = CustomGroupMode.REALTIME,
                period = SharedPreferencesManager.getInstance().lastPeriodState,
                sortStrategy = SortStrategy.NONE,
                mainForceDrawableType = SharedPreferencesManager.getInstance().mainForceDrawableType
            )
        )
    }

    /**
     * Starts holding a CLOSE_FAB event, so an observer receives that value first on subscribing.
     */
    private val _fabEvent by lazy {
        MutableLiveData(Event(FabEvent.CLOSE_FAB))
    }

    val state: LiveData<CustomGroupSetting>
        get() = _state

    val fabEvent: LiveData<Event<FabEvent>>
        get() = _fabEvent

    init {
        // A caller-supplied mode wins and the market-closure query is skipped entirely.
        if (initialCustomGroupMode != null) {
            setCustomGroupSetting(customGroupMode = initialCustomGroupMode)
        } else {
            getIsShowKData()
        }
    }

    /**
     * 依收盤狀態決定預設模式（收盤為盤後，否則為即時）
     */
    private fun getIsShowKData() {
        // Errors become false, so a failed query falls back to REALTIME; a true result (market
        // closed) gives AFTER_HOURS.
        marketClosureUseCase.invoke()
            .onErrorReturnItem(false)
            .map { isMarketClosed ->
                when (isMarketClosed) {
                    true -> {
                        CustomGroupMode.AFTER_HOURS
                    }
                    else -> {
                        CustomGroupMode.REALTIME
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = { customGroupMode ->
                val isRealtime = customGroupMode == CustomGroupMode.REALTIME
                val mode = if (isRealtime) "intraday" else "after-hour"
                FlurryModule.logCustomGroupTab(if (isRealtime) "即時" else "盤後")
                FirebaseEvent.CustomGroupDefaultTab(mode).logEvent()
                _state.value = currentCustomGroupSetting.copy(customGroupMode = customGroupMode)
            })
            .addTo(disposable)
    }

    @JvmOverloads
    fun setCustomGroupSetting(
        layoutState: LayoutState? = null,
        customGroupMode: CustomGroupMode? = null,
        period: Period? = null,
        sortStrategy: SortStrategy? = null,
        mainForceDrawableType: MainForceDrawableType? = null
    ) {
        // LiveData.setValue below must run on the main thread, so this method must be called there
        // too.
        val currentSetting = _state.value!!

        var newLayout = layoutState ?: currentSetting.layoutState
        var newCustomMode = customGroupMode ?: currentSetting.customGroupMode
        var newPeriod = period ?: currentSetting.period
        var newSortStrategy = sortStrategy ?: currentSetting.sortStrategy
        var newMainForceDrawableType =
            mainForceDrawableType ?: currentSetting.mainForceDrawableType

        // Only values the caller passed are persisted; fields taken over from the current setting
        // are not rewritten to preferences.
        if (layoutState != null) {
            SharedPreferencesManager.getInstance().setLastCustomGroupLayoutState(layoutState)
        }

        if (mainForceDrawableType != null) {
            SharedPreferencesManager.getInstance().setMainForceDrawableType(mainForceDrawableType)
        }

        //如果模式改變，且目前排序在新模式不合法，則重設為無排行
        if (customGroupMode != null) {
            // Checks the passed sort, or else the current one, against the new mode: switching
            // from ONE_DAY_MAIN_FORCE_INCREASE to REALTIME resets the sort to NONE, even when that
            // sort was passed in the same call. With no mode argument the sort is not checked.
            if (!isCurrentStrategyLegalInNewMode(
                    customGroupMode,
                    sortStrategy ?: currentSetting.sortStrategy
                )
            ) {
                newSortStrategy = SortStrategy.NONE
            }
        }

        if (period != null) {
            SharedPreferencesManager.getInstance().setLastPeriodState(period)
        }

        _state.value = currentSetting.copy(
            layoutState = newLayout,
            customGroupMode = newCustomMode,
            period = newPeriod,
            sortStrategy = newSortStrategy,
            mainForceDrawableType = newMainForceDrawableType
        )
    }

    /**
     * 用來檢查合法性
     */
    private fun isCurrentStrategyLegalInNewMode(
        customGroupMode: CustomGroupMode,
        sortStrategy: SortStrategy
    ): Boolean {
        // Main-force sorts are legal only in AFTER_HOURS; every other strategy is legal in any
        // mode.
        return when (sortStrategy) {
            //主力排序只在盤後模式合法
            SortStrategy.ONE_DAY_MAIN_FORCE_INCREASE,
            SortStrategy.ONE_DAY_MAIN_FORCE_DECREASE,
            SortStrategy.FIVE_DAY_MAIN_FORCE_INCREASE,
            SortStrategy.FIVE_DAY_MAIN_FORCE_DECREASE,
            SortStrategy.TWENTY_DAY_MAIN_FORCE_INCREASE,
            SortStrategy.TWENTY_DAY_MAIN_FORCE_DECREASE -> {
                customGroupMode == CustomGroupMode.AFTER_HOURS
            }
            else -> {
                true
            }
        }
    }

    /**
     * Reads a snapshot of the current value, so the getters below do not observe later changes.
     */
    private val currentCustomGroupSetting: CustomGroupSetting
        get() = _state.value!!

    val customGroupMode: CustomGroupMode
        get() = currentCustomGroupSetting.customGroupMode

    val layoutState: LayoutState
        get() = currentCustomGroupSetting.layoutState

    val periodState: Period
        get() = currentCustomGroupSetting.period

    val sortStrategy: SortStrategy
        get() = currentCustomGroupSetting.sortStrategy

    val mainForceDrawableType: MainForceDrawableType
        get() = currentCustomGroupSetting.mainForceDrawableType

    fun sendCustomGroupEvent(fabEvent: FabEvent) {
        // Wraps each call in a new Event, so sending the same FabEvent twice still emits twice.
        _fabEvent.value = Event(fabEvent)
    }

    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }
}
