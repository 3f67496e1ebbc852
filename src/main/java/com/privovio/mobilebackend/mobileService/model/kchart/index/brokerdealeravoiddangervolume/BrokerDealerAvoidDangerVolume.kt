/*
 * Numeric form of one dated broker-dealer volume reading, with both fields nullable.
 */
package com.privovio.mobilebackend.mobileService.model.kchart.index.brokerdealeravoiddangervolume

data class BrokerDealerAvoidDangerVolume(
    val date: String? = null,
    val brokerDealerAvoidDangerVolume: Double? = null
)
