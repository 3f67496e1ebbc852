/*
 * A two-state lock flag whose fold runs only the callback that matches the current state.
 */
package com.privovio.capitalorder.model

sealed class WindowsLock {
    object Lock : WindowsLock()

    object Unlock : WindowsLock()

    fun fold(lock: () -> Unit, unlock: () -> Unit) {
        when (this) {
            Lock -> lock()
            Unlock -> unlock()
        }
    }
}
