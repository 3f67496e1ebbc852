/*
 * Back-press handler that claims the press while canDealEvent is true and then runs the optional
 * callback, if there is one.
 */
package com.privovio.loginlibrary.view.visitbind.registery

import com.privovio.loginlibrary.module.callback.IDealBackPressed

class RegistryCellphoneDealBackPressed(
    var canDealEvent: Boolean,
    private val callback: (() -> Unit)?
) : IDealBackPressed {
    override fun dealBackPressedSelf(): Boolean {
        return canDealEvent
    }

    override fun onBackPressed() {
        callback?.invoke()
    }

}
