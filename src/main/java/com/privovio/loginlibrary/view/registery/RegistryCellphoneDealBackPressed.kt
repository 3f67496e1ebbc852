/*
 * Back-press handler whose claim on the event is the mutable canDealEvent flag and whose action is
 * the optional callback. Setting the flag to false lets the press pass through.
 */
package com.privovio.loginlibrary.view.registery

import com.privovio.loginlibrary.module.callback.IDealBackPressed

/**
 * 目的：判斷輸入手機號碼頁面，是否處理 backPressed 事件
 * 1. 處理 backPressed.
 * 2. 不處理 backPressed.
 */
class RegistryCellphoneDealBackPressed(var canDealEvent: Boolean, private val callback: (() -> Unit)?) : IDealBackPressed {

    override fun dealBackPressedSelf(): Boolean {
        // Read on every press, so flipping the var takes effect at once.
        return canDealEvent
    }

    override fun onBackPressed() {
        // A null callback makes the press a no-op.
        callback?.invoke()
    }

}
