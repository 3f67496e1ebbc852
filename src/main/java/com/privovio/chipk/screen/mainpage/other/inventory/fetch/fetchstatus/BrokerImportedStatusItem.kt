/*
 * Immutable state of one broker row; importStatus picks which row layout the adapter uses.
 */
package com.privovio.chipk.screen.mainpage.other.inventory.fetch.fetchstatus

data class BrokerImportedStatusItem(
    val brokerId:String = "",
    val brokerName: String = "",
    val brokerIconBackground: Int = 0,
    val brokerIconName: String = "",
    val account: String = "",
    val importStatus: Boolean = false
)
