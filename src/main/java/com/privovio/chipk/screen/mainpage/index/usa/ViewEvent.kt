/*
 * Sealed set of view events: Error compares by its throwable, the other two by identity.
 */
package com.privovio.chipk.screen.mainpage.index.usa

sealed class ViewEvent{
    data class Error(val throwable: Throwable) : ViewEvent()
    class ShowUpgradeDialog : ViewEvent()
    class Unauthorized : ViewEvent()
}
