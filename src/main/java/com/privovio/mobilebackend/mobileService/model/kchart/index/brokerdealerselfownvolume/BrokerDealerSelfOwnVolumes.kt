/*
 * Turns a DtnoResponse into a list of self-own volume rows by converting it to a JSON array and
 * deserializing each element through the shared parser. The wrapper only holds that list, and
 * since both fields are nullable, rows may still lack a date or amount, so callers can filter them
 * with propertiesAllNotNull.
 */
package com.privovio.mobilebackend.mobileService.model.kchart.index.brokerdealerselfownvolume

import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.ListOfSomething
import com.privovio.mobilebackend.model.DtnoResponse
import com.privovio.mobilebackend.toJsonArray

data class BrokerDealerSelfOwnVolumes(
    val brokerDealerSelfOwnVolumes: List<BrokerDealerSelfOwnVolume> = emptyList()
) {
    companion object {

        /**
         * Lets Java callers use BrokerDealerSelfOwnVolumes.parse without going through Companion.
         */
        @JvmStatic
        fun parse(dtnoResponse: DtnoResponse): BrokerDealerSelfOwnVolumes {
            val brokerDealerSelfOwnVolumes = GlobalInstance.jsonParser.fromJson<List<BrokerDealerSelfOwnVolume>>(
                dtnoResponse.toJsonArray(),
                ListOfSomething(BrokerDealerSelfOwnVolume::class.java)
            )
            return BrokerDealerSelfOwnVolumes(brokerDealerSelfOwnVolumes)
        }
    }
}
