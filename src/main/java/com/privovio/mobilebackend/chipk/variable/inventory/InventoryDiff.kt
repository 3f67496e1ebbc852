/*
 * Holds one broker's inventory import result with the login credentials used, and builds a
 * one-entry map keyed by broker id.
 */
package com.privovio.mobilebackend.chipk.variable.inventory

import com.privovio.mobilebackend.chipk.variable.exceptions.WebSocketException
import com.privovio.mobilebackend.chipk.variable.inventory.websocket.response.InventoryInfo

/**
 * Defaults mark a result not yet filled in: importTime -1 and a timeout exception, both var so a
 * later step can overwrite them.
 */
data class InventoryDiff(
    val brokerId: String = "",
    val brokerName: String = "",
    var inventories: List<InventoryInfo.Inventory>? = emptyList(),
    val account: String = "",
    val password: String = "",
    var importTime: Long = -1L,
    var exception: Throwable? = WebSocketException.TimeOutException("InventoryDiff default throwable.")
) {

    companion object {
        /**
         * Returns a new mutable map with one entry whose key, brokerId, equals what toKey gives
         * for that entry.
         */
        fun genSingleInventoryDiffMap(brokerId: String, account: String, password: String): HashMap<String, InventoryDiff> {
            val map = HashMap<String, InventoryDiff>()
            map[brokerId] = genInventoryDiff(brokerId, account, password)
            return map
        }

        private fun genInventoryDiff(brokerId: String, account: String, password: String): InventoryDiff {
            return InventoryDiff(brokerId = brokerId, account = account, password = password)
        }
    }

    fun toKey(): String {
        return brokerId
    }

}
