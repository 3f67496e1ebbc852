/*
 * Holds the state of the verification-code screen and runs its two repository calls in
 * viewModelScope, so they end when the view model is cleared. verifyCode chooses the repository
 * call from the stored guest flag. It reports a true result through isVerifySuccess, and a false
 * result or a BindCellphoneException through error. reSendGetVerifyCode asks for a new code and
 * replaces showVerifyData with what comes back.
 */
package com.privovio.loginlibrary.view.visitbind.verify

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.loginlibrary.module.repository.BindCellphoneRepository
import com.privovio.loginlibrary.module.variable.BindCellphoneException
import com.privovio.loginlibrary.module.variable.Event
import com.privovio.loginlibrary.module.variable.MutableEvent
import com.privovio.loginlibrary.module.variable.VerifyData
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager

import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

class VerifyViewModel(
    private val repository: BindCellphoneRepository,
    private val verifyData: VerifyData
) : ViewModel() {
    //error
    private val _error: MutableEvent<EventCode> by lazy { MutableEvent<EventCode>(null) }
    val error: Event<EventCode>
        get() = _error

    //驗證成功
    private val _isVerifySuccess: MutableEvent<Boolean> by lazy { MutableEvent<Boolean>(null) }
    val isVerifySuccess: Event<Boolean>
        get() = _isVerifySuccess

    //驗證資料
    private val _showVerifyData: MutableLiveData<VerifyData> by lazy { MutableLiveData(verifyData) }
    /**
     * Starts with the constructor's verifyData, so observers get data before any resend.
     */
    val showVerifyData: LiveData<VerifyData>
        get() = _showVerifyData

    fun verifyCode(
        countryCode: String,
        cellphone: String,
        verifyCode: String,
    ) {

        viewModelScope.launch {
            // Fetched from Koin on each call, so the guest flag is read at the moment of
            // verification.
            val sharedPreferenceManager =
                KoinJavaComponent.getKoin().get<LoginLibrarySharedPreferenceManager>()

            // Non-guest users go through accountLinkCellphone; guests go through
            // verifyBindCellphoneCode, with the same three arguments.
            val result = if (!sharedPreferenceManager.isGuest) {
                repository.accountLinkCellphone(countryCode, cellphone, verifyCode)
            } else {
                repository.verifyBindCellphoneCode(countryCode, cellphone, verifyCode)
            }

            result.fold(
                onSuccess = {
                    if (it) {
                        // Only true is posted as success; false is turned into VERIFY_CODE_WRONG
                        // on the error event.
                        _isVerifySuccess.value = it
                    } else {
                        _error.value = EventCode.VERIFY_CODE_WRONG
                    }
                },
                onFailure = {
                    //系統錯誤
                    if (it is BindCellphoneException) {
                        // Failures of any other exception type post nothing, so observers get no
                        // event for them.
                        _error.value = it.eventCode
                    }
                }
            )
        }
    }

    fun reSendGetVerifyCode(
        countryCode: String,
        cellphone: String,
    ) {
        viewModelScope.launch {

            // Same failure rule as verifyCode: only a BindCellphoneException reaches the error
            // event.
            val result = repository.getBindCellphoneVerifyCode(countryCode, cellphone)

            result.fold(
                onSuccess = {
                    //資料回來後會更改
                    _showVerifyData.value = it
                },
                onFailure = {
                    //系統錯誤
                    if (it is BindCellphoneException) {
                        _error.value = it.eventCode
                    }
                }
            )
        }
    }
}
