package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.Recover
import com.privovio.additionalinformation.model.vo.HistoryCacheStatus

/**
 * Fetch history data for each param. <br/>
 *
 * 1. if cacheStatus is null, fetch from local data base. <br/>
 * 2. fetch from remote.
 */
internal suspend fun HistoryCacheHandler.fetchHistoryForEach(
    cacheStatus: HistoryCacheStatus?,
    param: IHistoryParam,
    configuration: SubscriptionConfiguration.Additional.History,
    recover: Recover.History
) {
    //// local, only when there is no cache status yet
    if (cacheStatus == null) {
        // Local data is read only on the first fetch for this param, so cached rows are shown
        // before the remote request returns.
        fetchLocalLatestBase(
            configuration = configuration,
            target = param.target
        )
    }

    //// remote
    val otherQuery = Api.OtherQuery.History(null, recover.initCount)
    // The remote request always runs, asking for recover.initCount rows with no cursor, so the
    // request starts from the head.
    fetchHistoryRemoteOtherQuery(
        configuration = configuration,
        param = param,
        otherQuery = otherQuery
    )
}
