/*
 * Gson-mapped record pairing a broker name prefix with that broker's alert message text.
 */
package com.privovio.chipk.screen.mainpage.other.inventory.brokeralertmessages

import com.google.gson.annotations.SerializedName

data class BrokerAlertData(
    @SerializedName("name")
    val name: String,
    @SerializedName("alertMessage")
    val alertMessage: String = ""
)
