package com.privovio.loginlibrary.module.variable

import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

/**
 * 綁定手機號碼失敗時拋出，帶有對應的[EventCode]
 * */
class BindCellphoneException(val eventCode:EventCode):Exception() {

}
