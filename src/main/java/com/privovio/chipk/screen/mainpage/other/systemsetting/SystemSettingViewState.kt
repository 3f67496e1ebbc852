/*
 * Immutable screen state. isLogout starts false and is replaced through copy.
 */
package com.privovio.chipk.screen.mainpage.other.systemsetting

data class SystemSettingViewState(
    val isLogout: Boolean = false
)
