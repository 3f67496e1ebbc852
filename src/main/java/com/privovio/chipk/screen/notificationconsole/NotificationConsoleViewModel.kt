/*
 * Builds the row list for a notification settings screen and writes switch changes back to the
 * notification backend. When the ViewModel is created, it joins two fixed entrance rows with
 * switch rows whose on/off values come from one backend query. It then publishes the combined list
 * once, on the main thread, as a new view state. updateNotification sends one push type's flag and
 * rewrites that type's switch row in the current state only after the request succeeds. Every
 * subscription is added to one CompositeDisposable, which is disposed when the ViewModel is
 * cleared.
 */
package com.privovio.chipk.screen.notificationconsole

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.internal.RequestFailedException
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.notification.NotificationApi
import com.privovio.mobilebackend.notification.model.ParamSetIsNeedPushByPushType
import com.privovio.mobilebackend.notification.model.PushType
import com.privovio.mobilebackend.notification.model.RequestGetIsNeedPushListByPushType
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class NotificationConsoleViewModel(
    private val user: User,
    private val notificationApi: NotificationApi
) : ViewModel() {

    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    private val _state: MutableLiveData<NotificationConsoleViewState> by lazy {
        MutableLiveData(NotificationConsoleViewState())
    }
    val state: LiveData<NotificationConsoleViewState>
        get() = _state

    /**
     * The non-null assertion holds because _state starts with an empty view state and this class
     * only ever assigns non-null states to it.
     */
    private val currentState: NotificationConsoleViewState
        get() = _state.value!!

    init {
        // concat subscribes to the two sources one after the other, so the entrance rows always
        // come before the switch rows; reduce starts from an empty list and appends each emitted
        // list.
        Single.concat(
            getEntrances(),
            getNewPushSetting()
        )
            .reduce(emptyList<ViewItem>(), { t1, t2 -> t1 + t2 })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    _state.value = NotificationConsoleViewState(it)
                }
            ).addTo(disposables)
    }

    fun updateNotification(pushType: PushType, enabled: Boolean) {
        // Only the five switch-backed push types reach the backend; any other type, such as the
        // entrance types, yields a failing Completable, so onComplete never runs and the state
        // stays unchanged.
        val api: Completable = when (pushType) {
            PushType.ChatRoom,
            PushType.Web,
            PushType.LegalPerson,
            PushType.ForumNotification,
            PushType.DailyPopularStock-> updateNewPushSetting(pushType, enabled)
            else -> Completable.error(IllegalArgumentException("Unknown PushType: $pushType"))
        }
        api
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = {
                    val items = currentState.items.map {
                        // Only Switch rows of the updated type are copied with the new flag; for
                        // example, disabling PushType.Web changes just the Web switch row and
                        // leaves the entrance rows and other switches as they are.
                        if (it is ViewItem.Switch && it.pushType == pushType) {
                            it.copy(enabled = enabled)
                        }
                        else {
                            it
                        }
                    }
                    _state.value = currentState.copy(items = items)
                }
            ).addTo(disposables)
    }

    private fun getEntrances(): Single<List<ViewItem>> {
        return Single.fromCallable {
            listOf(
                ViewItem.Entrance("大盤監控", PushType.WaveMonitor),
                ViewItem.Entrance("即時籌碼選股", PushType.UserCondition)
            )
        }
    }

    private fun getNewPushSetting(): Single<List<ViewItem>> {
        // The order of this list sets the order of the switch rows, and its titles become the row
        // labels.
        val parameters = listOf(
            NewPushSettingParameter(title = "投資網誌推播", pushType = PushType.Web),
            NewPushSettingParameter(title = "盤後籌碼推播", pushType = PushType.LegalPerson),
            NewPushSettingParameter(title = "直播推播", pushType = PushType.ChatRoom),
            NewPushSettingParameter(title = "追蹤對象發文推播", pushType = PushType.ForumNotification),
            NewPushSettingParameter(title = "每日熱門股推播", pushType = PushType.DailyPopularStock)
        )
        val pushTypes = parameters.map {
            it.pushType
        }
        // A single request asks for the flags of all five push types at once.
        return notificationApi.getIsNeedPushListByPushType(
            body = RequestGetIsNeedPushListByPushType(
                pushTargetList = pushTypes,
                guid = user.guid,
                authToken = user.authToken,
                appId = user.appId,
                appServiceId = 0
            )
        )
            .map {
                it.result
            }
            .onErrorReturnItem(emptyList())
            .map { response ->
                parameters.map { parameter ->
                    val type = response.find { it.pushTargetType == parameter.pushType }
                    // A push type missing from the response, or one whose isNeedPush is null, is
                    // shown as off.
                    val need = type?.isNeedPush ?: false
                    val item = ViewItem.Switch(
                        title = parameter.title,
                        pushType = parameter.pushType,
                        enabled = need
                    )
                    item
                }
            }
    }

    private fun updateNewPushSetting(
        pushType: PushType,
        enable: Boolean
    ): Completable {
        return notificationApi.setIsNeedPushByPushType(
            body = ParamSetIsNeedPushByPushType(
                pushTargetType = pushType,
                isNeedPush = enable,
                guid = user.guid,
                authToken = user.authToken,
                appId = user.appId,
                appServiceId = 0
            )
        ).flatMapCompletable {
            // isSuccess is compared with true, so both false and null are treated as a failed
            // request.
            if (it.isSuccess == true) {
                Completable.complete()
            }
            else {
                Completable.error(RequestFailedException())
            }
        }
    }

    override fun onCleared() {
        // The in-flight requests are disposed here, so their callbacks cannot write to _state
        // after the ViewModel is cleared.
        disposables.dispose()
        super.onCleared()
    }

    data class NewPushSettingParameter(
        val title: String,
        val pushType: PushType
    )
}
