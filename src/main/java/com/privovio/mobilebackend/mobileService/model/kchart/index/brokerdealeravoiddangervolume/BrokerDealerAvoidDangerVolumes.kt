/*
 * Wraps a list of volume readings and builds it from a DtnoResponse. The response is turned into a
 * JSON array, and each element is deserialized.
 */
package com.privovio.mobilebackend.mobileService.model.kchart.index.brokerdealeravoiddangervolume

import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.ListOfSomething
import com.privovio.mobilebackend.model.DtnoResponse
import com.privovio.mobilebackend.toJsonArray

import kotlin.jvm.JvmStatic

data class BrokerDealerAvoidDangerVolumes(
    val brokerDealerAvoidDangerVolumes: List<BrokerDealerAvoidDangerVolume> = listOf()
) {
    companion object {
        @JvmStatic
        fun parse(
            dtnoResponse: DtnoResponse
        ): BrokerDealerAvoidDangerVolumes {
            // ListOfSomething supplies the element type, so the shared parser yields
            // BrokerDealerAvoidDangerVolume items. No row is filtered out, so callers may need
            // propertiesAllNotNull.
            val datas = GlobalInstance.getJsonParser().fromJson<List<BrokerDealerAvoidDangerVolume>>(
                dtnoResponse.toJsonArray(),
                ListOfSomething(BrokerDealerAvoidDangerVolume::class.java)
            )
            return BrokerDealerAvoidDangerVolumes(brokerDealerAvoidDangerVolumes = datas)
        }
    }
}
