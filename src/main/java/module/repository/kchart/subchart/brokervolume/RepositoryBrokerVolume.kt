/*
 * One dated broker volume row; a volume is null when its text didn't parse.
 */
package module.repository.kchart.subchart.brokervolume

import java.util.Calendar

data class RepositoryBrokerVolume(
        val date : Calendar,

        /**
         * 避險張數
         */
        val hedgingVolume: Long?,

        /**
         * 自營張數
         */
        val selfOwnVolume: Long?
)
