/*
 * Fetches one page of history rows for a single param through the handler's webImpl. The request
 * type, response type and column names all come from the configuration's recover settings, and the
 * query value is built from the param and the given otherQuery.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.Recover
import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * Get history data from remote. <br/>
 *
 * On success the raw data is passed to #dealWithRemoteRawData,
 * on failure a ChannelEvent.Error event is emitted.
 */
internal suspend fun HistoryCacheHandler.remoteOtherQueryWork(
    configuration: SubscriptionConfiguration.Additional.History,
    param: IHistoryParam,
    otherQuery: Api.OtherQuery.History
) {
    // When recover is not a Recover.History, the function returns without making a request and
    // without emitting any error event.
    val recoverHistory = configuration.recover as? Recover.History ?: return
    val value = HistoryOtherQueryValue(
        param = param,
        otherQuery = otherQuery
    )
    // The same otherQuery builds the request value and supplies requireCount, so the count that
    // was asked for and the count passed on always agree.
    webImpl.getOtherQuery(
        requestType = recoverHistory.requestType,
        responseType = recoverHistory.responseType,
        columnNames = recoverHistory.columns,
        value = value
    ).onSuccess { rawData ->
        dealWithRemoteRawData(
            configuration = configuration,
            param = param,
            historyDataList = rawData,
            requireCount = otherQuery.count
        )
    }
        .onFailure {
            // Failures go to historyEventProcessor, not channelEventProcessor, tagged with the
            // configuration's kClass.
            historyEventProcessor.onNext(
                ChannelEvent.Error(configuration.kClass, it)
            )
        }
}
