/*
 * Backs the "other" main-page screen by exposing the user profile, recommended tools, bonus total,
 * member auth status and one-shot suggestion events as LiveData, each fed by a private or internal
 * mutable holder. Construction starts the bonus and auth loads. RxJava work is held in one
 * CompositeDisposable that onCleared disposes, while coroutine work runs in viewModelScope.
 * Failures from the auth cache or the suggestion call are swallowed, so the previous value stays
 * in place.
 */
package com.privovio.chipk.screen.mainpage.other

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.chipk.screen.mainpage.other.data.SuggestionEvent
import com.privovio.chipk.screen.mainpage.other.recommendtools.RecommendToolsItem
import com.privovio.mobilebackend.chipk.variable.MemberAuthStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import module.chipk.memorycache.AuthStatusCache
import module.event.Event
import module.flavor.service.ServiceAdapter
import module.usecase.logout.LogoutUseCase
import module.usecase.suggestion.SendUsSuggestionUseCase
import module.usecase.userbonus.UserBonusUseCase
import module.usecase.userprofile.UserProfile
import module.usecase.userprofile.UserProfileUseCase

/** OtherViewModel
 * */
class BaseOtherViewModel(
    @VisibleForTesting
    internal val authStatusCache: AuthStatusCache,
    private val userProfileUseCase: UserProfileUseCase,
    private val userBonusUseCase: UserBonusUseCase,
    @VisibleForTesting
    internal val sendUsSuggestionUseCase: SendUsSuggestionUseCase,
    serviceAdapter: ServiceAdapter,
    private val logoutUseCase: LogoutUseCase
) : ViewModel() {
    /**
     * 使用者資訊
     */
    val userProfile: LiveData<UserProfile> by lazy {
        // Created on first access because of lazy; the LiveData subscribes to the profile stream
        // only while it has active observers, and distinctUntilChanged stops equal consecutive
        // profiles from re-notifying them.
        LiveDataReactiveStreams.fromPublisher(
            userProfileUseCase.getProfile()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
        )
    }

    /**
     * 推薦工具
     */
    private val _recommendTools = MutableLiveData<List<RecommendToolsItem>>()
    val recommendTools:LiveData<List<RecommendToolsItem>> = _recommendTools

    /**
     * 使用者紅利
     */
    private val _bonus = MutableLiveData<Int>()
    val bonus:LiveData<Int> = _bonus

    /**
     * 會員驗證狀態
     */
    @VisibleForTesting
    internal val _memberAuthStatus = MutableLiveData<MemberAuthStatus>()
    val memberAuthStatus:LiveData<MemberAuthStatus> = _memberAuthStatus

    /**
     * 送出回報事件
     */
    @VisibleForTesting
    internal val _sendSuggestionEvent = MutableLiveData<Event<SuggestionEvent>>()
    val sendSuggestionEvent: LiveData<Event<SuggestionEvent>> = _sendSuggestionEvent

    //region RXJava
    private val disposables = CompositeDisposable()
    //endregion

    init {
        // The tools list is set synchronously, while bonus and memberAuthStatus stay unset until
        // their async loads deliver a result.
        _recommendTools.value = serviceAdapter.otherPageRecommendItems
        getBonus()
        getAuth()
    }

    //region private set method
    private fun getBonus() {
        // Works on the io scheduler and delivers on the main thread, where setting LiveData.value
        // is allowed; only onSuccess is handled, and addTo ties the subscription to onCleared.
        this.userBonusUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    _bonus.value = it
                }
            )
            .addTo(disposables)
    }

    fun getAuth() {
        viewModelScope.launch {
            // runCatching turns any exception from GetData into null, so a failed read leaves the
            // last status; the assignment runs on viewModelScope's main dispatcher after
            // withContext returns.
            val authStatus = runCatching {
                withContext(Dispatchers.IO) {
                    authStatusCache.GetData()
                }
            }.getOrNull()
            if (authStatus != null) {
                _memberAuthStatus.value = authStatus!!
            }
        }
    }
    //endregion

    //region public method
    fun refreshAuth() {
        viewModelScope.launch {
            val authStatus = runCatching {
                withContext(Dispatchers.IO) {
                    // Same flow as getAuth, but it calls GetDataFromServer instead of GetData.
                    authStatusCache.GetDataFromServer()
                }
            }.getOrNull()
            if (authStatus != null) {
                _memberAuthStatus.value = authStatus!!
            }
        }
    }

    /**
     * 送出回報
     */
    fun sendSuggestion(content: String) {
        viewModelScope.launch {
            val sent = runCatching {
                withContext(Dispatchers.IO) {
                    // Counts as sent only when blockingGet returns null; any exception becomes
                    // false via getOrDefault, so no event is posted on failure.
                    sendUsSuggestionUseCase(content).blockingGet() == null
                }
            }.getOrDefault(false)
            if (sent) {
                _sendSuggestionEvent.value = Event(SuggestionEvent.Success)
            }
        }
    }

    /**
     * 登出
     */
    fun logOut() {
        logoutUseCase
            .logout()
            .subscribe()
            .addTo(disposables)
    }
    //endregion

    override fun onCleared() {
        // Disposing before super.onCleared stops the pending bonus and logout subscriptions.
        disposables.dispose()
        super.onCleared()
    }
}
