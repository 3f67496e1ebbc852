/*
 * Reports the result of switching reward notifications on or off as a short toast. Success and
 * Fail differ only in the message suffix, and checked picks the wording through getCheckedString.
 */
package com.privovio.chipk.screen.loginreward.main.data

import android.content.Context
import android.widget.Toast

sealed class RewardNotifyState(val checked: Boolean) {

    abstract fun showToast(context: Context)

    class Success(checked: Boolean) : RewardNotifyState(checked) {
        override fun showToast(context: Context) {
            Toast.makeText(
                context, "${getCheckedString(checked)}通知",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    class Fail(checked: Boolean) : RewardNotifyState(checked) {
        override fun showToast(context: Context) {
            Toast.makeText(
                context, "${getCheckedString(checked)}通知失敗，請稍後再試",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Gives the on wording when checked is true and the off wording otherwise; it is the prefix of
     * both toast messages.
     */
    fun getCheckedString(checked: Boolean) = if (checked) "開啟" else "關閉"
}
