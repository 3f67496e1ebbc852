/*
 * Defines toast events whose message is built from their flags at construction, so the text always
 * matches enable and success.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.focus.monitor

sealed class MonitorEvent {
    sealed class Toast(val message: String) : MonitorEvent() {
        /**
         * For example, enable = true with success = false gives "開啟監控失敗".
         */
        data class MonitorEnableChanged(
            val enable: Boolean,
            val success: Boolean
        ) : Toast(
            message = "${if (enable) "開啟" else "關閉"}監控${if (success) "成功" else "失敗"}"
        )

        data class MonitorConditionChanged(val success: Boolean) : Toast(
            message = "更新監控條件${if (success) "成功" else "失敗"}"
        )
    }
}
