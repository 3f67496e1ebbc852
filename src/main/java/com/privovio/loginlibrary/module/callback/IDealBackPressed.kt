/*
 * Lets a component report whether it handles the back key itself and respond to it.
 */
package com.privovio.loginlibrary.module.callback

interface IDealBackPressed {

    fun dealBackPressedSelf(): Boolean
    fun onBackPressed()

}
