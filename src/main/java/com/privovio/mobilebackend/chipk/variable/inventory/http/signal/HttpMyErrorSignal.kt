/*
 * Sealed HttpSignal error family whose only variant wraps an InventoryDiff, so a when over it
 * needs just one branch.
 */
package com.privovio.mobilebackend.chipk.variable.inventory.http.signal

import com.privovio.mobilebackend.chipk.variable.inventory.InventoryDiff
import com.privovio.mobilebackend.chipk.variable.inventory.http.HttpSignal

sealed class HttpMyErrorSignal: HttpSignal {

    data class HttpInventorySignal(
        val inventoryDiff: InventoryDiff
    ): HttpMyErrorSignal()
}
