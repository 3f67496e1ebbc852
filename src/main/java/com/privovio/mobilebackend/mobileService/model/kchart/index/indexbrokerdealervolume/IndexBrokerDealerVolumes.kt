/*
 * Builds the index volume list from a DtnoResponse by turning it into a JSON array and
 * deserializing every element into an IndexBrokerDealerVolume through the shared parser.
 */
package com.privovio.mobilebackend.mobileService.model.kchart.index.indexbrokerdealervolume

import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.ListOfSomething
import com.privovio.mobilebackend.model.DtnoResponse
import com.privovio.mobilebackend.toJsonArray

data class IndexBrokerDealerVolumes(
    val indexBrokerDealerVolumes: List<IndexBrokerDealerVolume> = emptyList()
) {

    companion object {

        /**
         * Lets Java callers use IndexBrokerDealerVolumes.parse without going through Companion.
         */
        @JvmStatic
        fun parse(dtnoResponse: DtnoResponse): IndexBrokerDealerVolumes {
            val indexBrokerDealerVolumes = GlobalInstance.jsonParser.fromJson<List<IndexBrokerDealerVolume>>(
                dtnoResponse.toJsonArray(),
                ListOfSomething(IndexBrokerDealerVolume::class.java)
            )
            return IndexBrokerDealerVolumes(indexBrokerDealerVolumes)
        }
    }
}
