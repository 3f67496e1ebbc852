/*
 * Defines an event with no parameters whose only content is the fixed name PhoneNumberChecked.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent

/**
 * 會產生 Log
 */
class Verify : LoginEvent() {
    override val name: String get() {
        return "PhoneNumberChecked"
    }

}
