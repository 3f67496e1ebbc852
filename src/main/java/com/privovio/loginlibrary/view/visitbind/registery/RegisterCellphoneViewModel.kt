/*
 * Asks the repository for a verify code for the given country code and cellphone, and reports back
 * through one-shot events: isLoading turns true before the request and false on either outcome,
 * verifyData carries the result, and error carries the EventCode of a BindCellphoneException.
 */
package com.privovio.loginlibrary.view.visitbind.registery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.module.repository.BindCellphoneRepository
import com.privovio.loginlibrary.module.variable.BindCellphoneException
import com.privovio.loginlibrary.module.variable.Event
import com.privovio.loginlibrary.module.variable.MutableEvent
import com.privovio.loginlibrary.module.variable.VerifyData
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent

class RegisterCellphoneViewModel(
    private val repository: BindCellphoneRepository
) : ViewModel(), KoinComponent {

    private val _error : MutableEvent<EventCode> by lazy { MutableEvent() }
    val error: Event<EventCode> = _error

    private val _verifyData: MutableEvent<VerifyData> by lazy { MutableEvent() }
    val verifyData: Event<VerifyData> = _verifyData

    private val _isLoading: MutableEvent<Boolean> by lazy { MutableEvent() }
    fun isLoading(): Event<Boolean> = _isLoading

    fun nextStep(countryCode: String, cellphone: String) {
        // Loading is set before launch, so the view sees it at once, before the repository call
        // starts.
        _isLoading.value = true
        viewModelScope.launch {
            val result = repository.getBindCellphoneVerifyCode(
                countryCode = countryCode,
                cellphone = cellphone
            )

            result.onSuccess {
                _isLoading.value = false
                _verifyData.value = it
            }.onFailure {
                _isLoading.value = false
                // Other failure types only clear the loading flag and raise no error.
                if (it is BindCellphoneException) _error.value = it.eventCode
            }
        }
    }

}
