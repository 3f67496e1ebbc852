/*
 * Calls fetchLocalOrRemoteForUpdate once per update parameter, in array order; each suspending
 * call finishes before the next starts, and all share one configuration and recover.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.Recover
import com.privovio.additionalinformation.model.remote.UpdateParam

internal suspend fun HistoryCacheHandler.fetchParams(
    paramArray: Array<out UpdateParam>,
    configuration: SubscriptionConfiguration.Additional.History,
    recover: Recover.History
) {
    paramArray.forEach {
        fetchLocalOrRemoteForUpdate(configuration, it, recover)
    }
}
