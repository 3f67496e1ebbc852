/*
 * Converts a guest account into a cellphone account: convertGuestBySms sends the SMS code and new
 * password through the repository inside viewModelScope, and on a true result stores the new login
 * state in shared preferences. Outcomes reach the view only through two one-shot events,
 * registerSuccess carrying true with the new password and error carrying an EventCode. A false
 * result maps to REGISTER_FAILED, while a failure reports its own code only when it is a
 * BindCellphoneException.
 */
package com.privovio.loginlibrary.view.visitbind.registery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.repository.BindCellphoneRepository
import com.privovio.loginlibrary.module.variable.BindCellphoneException
import com.privovio.loginlibrary.module.variable.Event
import com.privovio.loginlibrary.module.variable.MutableEvent
import com.privovio.loginlibrary.module.variable.event.english.Click
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.tools_android.util.Md5
import kotlinx.coroutines.launch

class RegisterCellphonePasswordViewModel(private val sharedPreferences: LoginLibrarySharedPreferenceManager,
                                         private val repository: BindCellphoneRepository): ViewModel() {

    private val _error : MutableEvent<EventCode> by lazy { MutableEvent<EventCode>() }
    val error: Event<EventCode> get() = _error

    private val _registerSuccess : MutableEvent<Pair<Boolean, String>> by lazy { MutableEvent<Pair<Boolean, String>>() }
    val registerSuccess: Event<Pair<Boolean, String>> get() = _registerSuccess

    fun convertGuestBySms(smsCode: String, newPassword: String, countryCode: String, cellphone: String) {
        viewModelScope.launch {
            val result = repository.convertGuestBySms(
                countryCode = countryCode,
                cellphone = cellphone,
                code = smsCode,
                newPassword = newPassword
            )
            // A false result and a BindCellphoneException both go through setError, which logs the
            // register click as failed; any other failure sets no event.
            result.onSuccess {
                if (it) {
                    LoggerAdapter.logEvent(Click.register(true))
                    sharedPreferences.userAccount = cellphone
                    sharedPreferences.userPassword = newPassword
                    // userPassword keeps the plain password while guestPassword holds its Md5
                    // hash.
                    sharedPreferences.guestPassword = Md5(newPassword)
                    sharedPreferences.nowLoginType = LoginType.AUTO_CELLPHONE
                    sharedPreferences.latestLoginType = LoginType.CELLPHONE
                    // The shown account becomes the cellphone and the shown uid is cleared.
                    sharedPreferences.showUid = ""
                    sharedPreferences.showAccount = cellphone
                    // All preferences are written before the success event is set.
                    _registerSuccess.setValue(Pair(true, newPassword))
                } else {
                    setError(EventCode.REGISTER_FAILED)
                }
            }.onFailure {
                if (it is BindCellphoneException) {
                    setError(it.eventCode)
                }
            }
        }
    }

    private fun setError(eventCode: EventCode) {
        LoggerAdapter.logEvent(Click.register(false))
        _error.value = eventCode
    }
}
