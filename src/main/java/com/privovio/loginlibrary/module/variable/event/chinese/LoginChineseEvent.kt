package com.privovio.loginlibrary.module.variable.event.chinese

import com.privovio.loginlibrary.module.log.LoginEvent

/**
 * 註冊登入中文
 * @property name 事件名
 * @property parameters 參數
 */
abstract class LoginChineseEvent : LoginEvent()
