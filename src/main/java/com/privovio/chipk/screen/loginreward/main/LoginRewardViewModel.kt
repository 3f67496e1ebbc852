/*
 * Exposes login-reward state to the screen as LiveData, built from one long-lived reward-list
 * stream that init subscribes to and reshapes into pages. User actions (claiming today's reward,
 * looking up a reward link, toggling the reminder switch) call the reward use case or the
 * notification settings repository off the main thread. Their results are written to LiveData on
 * the main thread. Only the getRewardList stream writes the whole status; the refresh calls ignore
 * their own results. Every subscription is added to one CompositeDisposable, which is disposed in
 * onCleared.
 */
package com.privovio.chipk.screen.loginreward.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.screen.loginreward.main.data.RewardNotifyState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.repository.notifacationbranch.NotificationSettingsRepository
import module.repository.notifacationbranch.NotifyType
import module.usecase.memberloginreward.MemberLoginRewardUseCase

class LoginRewardViewModel constructor(
    private val rewardUseCase: MemberLoginRewardUseCase,
    private val notificationBranchRepository: NotificationSettingsRepository
) : ViewModel() {
    private var disposable = CompositeDisposable()

    /**
     * The non-null assertion holds because _loginRewardStatus is seeded with a default value and
     * is only ever assigned non-null statuses.
     */
    private fun getCurrentStatus(): LoginRewardStatus {
        return _loginRewardStatus.value!!
    }

    /**
     * Starts with a default LoginRewardStatus, so observers and getCurrentStatus have a value
     * before the first emission arrives.
     */
    private val _loginRewardStatus = MutableLiveData(LoginRewardStatus())
    val loginRewardStatus: LiveData<LoginRewardStatus> get() = _loginRewardStatus

    private val _isSettingNotifySuccess = MutableLiveData<RewardNotifyState>()
    val isSettingNotifySuccess: LiveData<RewardNotifyState> get() = _isSettingNotifySuccess

    private val _isNeedNotify = MutableLiveData<Boolean>()
    val isNeedNotify: LiveData<Boolean> get() = _isNeedNotify

    private val _animatePosition = MutableLiveData<Int>()
    val animatePosition: LiveData<Int> get() = _animatePosition

    init {
        // Each reward is placed on a page by its day: days 1 to 10 fall on page 0 and days 11 to
        // 20 on page 1. groupBy keeps keys in first-seen order, so the page order follows the
        // input order.
        rewardUseCase.getRewardList()
            .subscribeOn(Schedulers.io())
            .map { status ->
                val pages = status.rewardList.groupBy { item ->
                    (item.day - 1) / ONE_PAGE_ITEM_COUNT
                }.values.toList()
                // All rewards count as collected once the login days reach the number of rewards,
                // for example 30 days against 30 rewards.
                val isAllLogin = status.loginDays >= status.rewardList.size
                //以每一頁來看，目前登入天數的位置
                val currentPageWithLogindays = status.loginDays/ ONE_PAGE_ITEM_COUNT
                // The initial pager page comes from integer division, so 15 login days gives page
                // 1.
                LoginRewardStatus(
                    status.isLoginToday,
                    status.loginDays,
                    pages,
                    status.backgroundImage,
                    isAllDone = isAllLogin,
                    //每一頁的登入天數
                    viewPagerCurrentPosition = currentPageWithLogindays
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                 _loginRewardStatus.value = it
            }).addTo(disposable)

        // Runs after the getRewardList subscription exists, so whatever the refresh produces can
        // reach that stream's observer.
        refreshRewardList()
        refreshNotifySetting()
    }

    //重新刷新獎勵列表
    private fun refreshRewardList() {
        rewardUseCase.refreshRewardList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
            .addTo(disposable)
    }

    //呼叫獎勵更新API
    fun updateSignInReward() {
        rewardUseCase.updateSignInReward()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = {
                //成功再刷新登入獎勵列表
                if (it.isSuccess) {
                    refreshRewardList()
                    // This is set only when the response reports success, and it carries the login
                    // day count from that response.
                    _animatePosition.value = it.loginDays
                }
            }).addTo(disposable)
    }

    //查詢獎勵對應的連結,查詢成功後更新到狀態中
    fun searchAndOpenLink(rewardId: Int) {
        // Takes the first record whose prizeId matches and falls back to an empty string when none
        // does. Only linkUrl is replaced in the current status.
        rewardUseCase.getRewardRecord()
            .subscribeOn(Schedulers.io())
            .map { status ->
                status.firstOrNull { record ->
                    record.prizeId == rewardId
                }?.itemData ?: ""
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = {
                _loginRewardStatus.value = getCurrentStatus().copy(linkUrl = it)
            })
            .addTo(disposable)
    }

    fun updateIsNeedNotification(checked: Boolean) {
        // On completion this posts Success with the requested value and then re-reads the stored
        // setting, so isNeedNotify follows the server. On error it posts Fail with the value that
        // was requested.
        notificationBranchRepository.updateNotificationSetting(NotifyType.LOGIN_REWARD, checked)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                _isSettingNotifySuccess.value = RewardNotifyState.Fail(checked)
            }, onComplete = {
                _isSettingNotifySuccess.value = RewardNotifyState.Success(checked)
                //重新取得通知設定
                refreshNotifySetting()
            }).addTo(disposable)
    }

    private fun refreshNotifySetting() {
        notificationBranchRepository.getNotificationUserSetting(NotifyType.LOGIN_REWARD)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                _isNeedNotify.value = it.isNeedPush
            }.addTo(disposable)
    }

    /**
     * Disposing the shared container stops every pending request, so no callback writes LiveData
     * after the ViewModel is cleared.
     */
    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }

    /**
     * The same page size drives both the grouping of rewards into pages and the starting page
     * index.
     */
    companion object{
        //一頁多少筆資料
        const val ONE_PAGE_ITEM_COUNT = 10
    }
}
