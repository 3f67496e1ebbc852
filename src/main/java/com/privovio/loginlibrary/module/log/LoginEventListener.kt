/*
 * Receives logged events, with LoginChineseEvent instances sent to onLogChinese instead of
 * onLogEvent.
 */
package com.privovio.loginlibrary.module.log

import com.privovio.loginlibrary.module.variable.event.chinese.LoginChineseEvent

interface LoginEventListener {
    fun onLogEvent(event: LoginEvent)
    fun onLogChinese(event: LoginChineseEvent)
}
