/*
 * Holds the settings screen's state in LiveData and runs logout through LogoutUseCase on the
 * computation scheduler. It switches to the main thread to publish a copy of the state with
 * isLogout set to true.
 */
package com.privovio.chipk.screen.mainpage.other.systemsetting

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.privovio.chipk.model.rx.RxViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import module.usecase.logout.LogoutUseCase

class SystemSettingViewModel(
    @VisibleForTesting internal val logoutUseCase: LogoutUseCase
) : RxViewModel() {

    @VisibleForTesting
    internal val _state: MutableLiveData<SystemSettingViewState> by lazy {
        MutableLiveData(SystemSettingViewState())
    }
    /**
     * The !! relies on _state being created with an initial SystemSettingViewState and never set
     * to null in this class.
     */
    internal val currentState: SystemSettingViewState
        get() = _state.value!!

    /**
     * Exposes the state read-only, so only this view model can publish new values.
     */
    val state: LiveData<SystemSettingViewState>
        get() = _state

    /**
     * Request: 登出
     */
    fun logout() {
        rxLaunch {
            logoutUseCase.logout()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // observeOn places this on the main thread, where setting value directly is
                    // allowed. copy keeps any other fields and changes only isLogout.
                    _state.value = currentState.copy(isLogout = true)
                }
        }
    }
}
