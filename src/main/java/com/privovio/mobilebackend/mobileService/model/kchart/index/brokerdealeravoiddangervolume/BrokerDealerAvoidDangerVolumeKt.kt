@file:JvmName("BrokerDealerAvoidDangerVolumeKt")

package com.privovio.mobilebackend.mobileService.model.kchart.index.brokerdealeravoiddangervolume

/**
 * 所有数据不为空
 */
fun BrokerDealerAvoidDangerVolume.propertiesAllNotNull() = date != null
        && brokerDealerAvoidDangerVolume != null
