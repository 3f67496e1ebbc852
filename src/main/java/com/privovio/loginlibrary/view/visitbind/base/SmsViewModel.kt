/*
 * Holds the latest one-time SMS code as an observable event, and receiveSmsCode publishes each
 * code by setting that event's value inside viewModelScope.
 */
package com.privovio.loginlibrary.view.visitbind.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.module.variable.Event
import com.privovio.loginlibrary.module.variable.MutableEvent
import kotlinx.coroutines.launch

internal class SmsViewModel : ViewModel() {

    /**
     * Starts with a null value until a code arrives.
     */
    private val _smsCode: MutableEvent<String> by lazy { MutableEvent(null) }
    val smsCode: Event<String>
        get() = _smsCode

    fun receiveSmsCode(oneTimeCode: String) {
        viewModelScope.launch {
            _smsCode.value = oneTimeCode
        }
    }
}
