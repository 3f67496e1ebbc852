/*
 * Drives claiming a referral reward for a referrer id passed in as a string. All screen state
 * lives in one LiveData of ReceiveRewardViewState, and each update copies the current value, so
 * fields not named in copy are kept. receiveReferralReward checks, in order, that the id parsed,
 * that it differs from the member's own id, and that a cellphone is bound. It then calls the
 * repository on the io scheduler and sets loading, result and finished states on the main thread.
 * onCleared disposes a running request.
 */
package com.privovio.chipk.screen.mainpage.other.referralreward.receivereward

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.fcm.RemoteConfigKey
import com.privovio.chipk.fcm.getLong
import com.privovio.mobilebackend.activityservice.referralreward.model.receivereferralreward.ReceiveReferralRewardException
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.SharedPreferencesManager
import module.WorkState
import module.repository.receivereferralreward.ReceiveReferralRewardRepository

class ReceiveRewardViewModel(
    private val referrerIdString: String?,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val receiveReferralRewardRepository: ReceiveReferralRewardRepository
) : ViewModel() {
    private var disposable: Disposable? = null
    /**
     * Parsed once on first use: "42" gives 42, while "12a" or a null string gives null.
     */
    private val referrerId: Int? by lazy {
        referrerIdString?.toIntOrNull()
    }

    /**
     * The claim button starts enabled only when the referrer id parsed.
     */
    private val _state: MutableLiveData<ReceiveRewardViewState> by lazy {
        MutableLiveData(ReceiveRewardViewState(isReceiveRewardEnable = referrerId != null))
    }
    val state: LiveData<ReceiveRewardViewState> get() = _state
    /**
     * The !! holds because _state is created with a value and is only assigned non-null copies.
     */
    private val currentState: ReceiveRewardViewState
        get() = _state.value!!

    fun receiveReferralReward() {
        // 沒有推薦人 id，渲染畫面時獎勵按鈕會是 disable。
        if (referrerId == null) {
            return
        }

        // 是否為同一推薦 id
        val isTheSameReferrer = referrerId == sharedPreferencesManager.getMemberPK()
        // For example, referrerId 42 and a member id of 42 set SAME_REFERRER_ID and disable the
        // button without any request being made.
        if (isTheSameReferrer) {
            _state.value = currentState.copy(
                isReceiveRewardEnable = false,
                receiveRewardResultState = ReceiveRewardResultState.SAME_REFERRER_ID
            )
            return
        }

        // 領取推薦獎勵前，用戶需要先綁定手機號碼。
        if (!sharedPreferencesManager.getHasBindCellphone()) {
            _state.value = currentState.copy(
                isReceiveRewardEnable = false,
                receiveRewardResultState = ReceiveRewardResultState.NEED_BIND_CELLPHONE
            )
            return
        }

        // A call made while an earlier request is still running is ignored.
        if (disposable?.isDisposed == false) {
            return
        }

        // 領取推薦獎勵
        val referrerEventId = FirebaseRemoteConfig.getInstance().getLong(RemoteConfigKey.ReferralRewardEventId).toInt()
        val observable = receiveReferralRewardRepository.receiveReferralReward(
            eventId = referrerEventId,
            referrerId = referrerId!!
        )
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                // Placed after subscribeOn, this callback runs on the thread that calls
                // receiveReferralReward, which matters because assigning LiveData.value requires
                // the main thread.
                _state.value = currentState.copy(workState = WorkState.Loading())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // This runs after the onError or onComplete handler below. The result set there is
                // kept, loading ends, and the button stays disabled whatever the outcome.
                _state.value = currentState.copy(
                    workState = WorkState.Finished(),
                    isReceiveRewardEnable = false
                )
            }

        // Kept both for the in-flight check above and for disposal in onCleared.
        disposable = observable.subscribeBy(
            onError = {
                if (it is ReceiveReferralRewardException.InvalidEventId) {
                    // Only the two typed repository exceptions get their own result. Any other
                    // error falls through to OTHER_FAIL.
                    _state.value = currentState.copy(
                        receiveRewardResultState = ReceiveRewardResultState.INVALID_EVENT_ID
                    )
                    return@subscribeBy
                }

                if (it is ReceiveReferralRewardException.HasReceivedReward) {
                    _state.value = currentState.copy(
                        receiveRewardResultState = ReceiveRewardResultState.HAS_RECEIVED_REWARD
                    )
                    return@subscribeBy
                }

                _state.value = currentState.copy(
                    receiveRewardResultState = ReceiveRewardResultState.OTHER_FAIL
                )
            },
            onComplete = {
                _state.value = currentState.copy(
                    receiveRewardResultState = ReceiveRewardResultState.SUCCESS
                )
            }
        )
    }

    override fun onCleared() {
        // Disposing stops a pending request, so no state updates arrive after the ViewModel is
        // cleared.
        disposable?.dispose()
        super.onCleared()
    }
}
