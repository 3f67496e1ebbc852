/*
 * Returns true only when both the date and the net amount are non-null, so a row missing either
 * one gives false.
 */
package com.privovio.mobilebackend.mobileService.model.kchart.index.brokerdealerselfownvolume

/**
 * check properties non-null
 */
fun BrokerDealerSelfOwnVolume.propertiesAllNotNull(): Boolean {
    return listOf<Any?>(date, brokerDealerSelfOwnVolume).all { it != null }
}
