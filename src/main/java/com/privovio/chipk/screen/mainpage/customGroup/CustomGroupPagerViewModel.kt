/*
 * Builds one LiveData state for a pager of custom-group tabs and an optional daily check-in event.
 * The constructor starts two independent Rx streams. One turns custom groups into indexed tabs.
 * The other zips remote config with the market-closure flag into an event. Both run on the IO
 * scheduler and deliver on the main thread. Each copies the current state, so an update to one
 * field leaves the other untouched. Subscriptions are collected in one CompositeDisposable and
 * disposed in onCleared.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.extension.formatRemoteConfigTime
import com.privovio.chipk.fcm.RemoteConfigKey
import com.privovio.chipk.fcm.getRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import module.SharedPreferencesManager
import module.usecase.customgroup.CustomGroupUseCase
import module.usecase.marketclosure.MarketClosureUseCase

class CustomGroupPagerViewModel(
    private val marketClosureUseCase: MarketClosureUseCase,
    private val customGroupUseCase: CustomGroupUseCase
) : ViewModel() {
    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Seeded with a default state so that currentState's non-null assertion holds; it is only
     * written on the main thread.
     */
    private val _state: MutableLiveData<CustomGroupPagerViewState> by lazy {
        MutableLiveData(CustomGroupPagerViewState())
    }
    val state: LiveData<CustomGroupPagerViewState>
        get() = _state

    private val currentState: CustomGroupPagerViewState
        get() = _state.value!!

    /**
     * The two fetches may finish in either order, because each merges only its own field into
     * whatever state is current.
     */
    init {
        fetchTab()
        fetchDailyCheckInEvent()
    }

    private fun fetchTab() {
        // Every emission replaces the tabs, and position is the list index, so the third group
        // gets position 2. An error ends the stream with an empty tab list.
        customGroupUseCase.getCustomGroups()
            .map { customGroups ->
                customGroups.mapIndexed { index, customGroup ->
                    CustomGroupTab(
                        customGroupId = customGroup.groupId,
                        customGroupName = customGroup.groupName,
                        position = index
                    )
                }
            }
            .onErrorReturnItem(emptyList())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    _state.value = currentState.copy(
                        tabs = it
                    )
                }
            )
            .addTo(disposables)
    }

    private fun fetchDailyCheckInEvent() {
        // A failing market-closure check becomes false, so the event is built collapsed rather
        // than dropped; the flag feeds isExpand.
        val isAfterHour = marketClosureUseCase.invoke().onErrorReturnItem(false)
        // Emits only after both sources succeed. The start and end config strings become
        // comparable millis through formatRemoteConfigTime.
        Single.zip(
            getRemoteConfig().subscribeOn(Schedulers.io()),
            isAfterHour,
            BiFunction<FirebaseRemoteConfig, Boolean, CustomGroupPagerViewState.DailyEvent> { remoteConfig, isExpand ->
                CustomGroupPagerViewState.DailyEvent(
                    startTime = remoteConfig.getString(RemoteConfigKey.LeftBottomDayActivityStart.key).formatRemoteConfigTime(),
                    endTime = remoteConfig.getString(RemoteConfigKey.LeftBottomDayActivityEnd.key).formatRemoteConfigTime(),
                    expandImage = remoteConfig.getString(RemoteConfigKey.LeftBottomDayActivityImgUrlSmall.key),
                    collapseImage = remoteConfig.getString(RemoteConfigKey.LeftBottomDayActivityImgUrlFold.key),
                    isExpand = isExpand,
                    link = remoteConfig.getString(RemoteConfigKey.LoginActivityRouterLink.key)
                )
            }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    val currentTime = Calendar.getInstance().timeInMillis
                    val isInEventTime =
                        it.startTime <= currentTime && it.endTime >= currentTime
                    if (isInEventTime && it.collapseImage.isNotEmpty() && it.expandImage.isNotEmpty()) {
                        // Set only when now is within startTime and endTime, inclusive, and both
                        // images are non-empty. With start 1000, end 2000 and now 2000 it
                        // qualifies; otherwise dailyEvent stays null.
                        _state.value = currentState.copy(
                            dailyEvent = it
                        )
                    }
                }
            )
            .addTo(disposables)
    }

    /**
     * Stores the close time, so the event entry stays hidden for the rest of the day.
     */
    fun onUserCloseDailyEvent() {
        SharedPreferencesManager.getInstance().setLastCloseDailyEventTime(Calendar.getInstance().timeInMillis)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
