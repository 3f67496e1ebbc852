/*
 * Callback pair through which scrolling gets locked and unlocked.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

interface ScrollingLockCallback {
    fun lock()

    fun unlock()
}
