/*
 * Checks that an index row has both its date and its amount, giving false if either is null.
 */
package com.privovio.mobilebackend.mobileService.model.kchart.index.indexbrokerdealervolume

fun IndexBrokerDealerVolume.propertiesAllNotNull(): Boolean {
    val list = listOf<Any?>(date, indexBrokerDealerVolume)
    return list.all { it != null }
}
