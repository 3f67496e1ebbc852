/*
 * Defines an event with no parameters, named EnterHomePage; its name comes only from the override
 * below.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent

/**
 * 會產生 Log
 */
class Home : LoginEvent() {
    override val name: String get() {
        return "EnterHomePage"
    }
}
