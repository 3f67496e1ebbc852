/*
 * Requests a further batch of history rows for an update use case through webImpl. The query value
 * is built from the UpdateParam and the use case, and the received rows are passed onward together
 * with the use case's nextCount.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.Recover
import com.privovio.additionalinformation.model.remote.UpdateParam
import com.privovio.additionalinformation.model.remote.UpdateUseCase
import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * Get more data from remote server. <br/>
 *
 * On success the raw data is passed to #dealWithRemoteRawData, <br/>
 * on failure a ChannelEvent.Error event is emitted. <br/>
 */
internal suspend fun HistoryCacheHandler.remoteUpdateWork(
    configuration: SubscriptionConfiguration.Additional.History,
    param: UpdateParam,
    useCase: UpdateUseCase
) {
    // When recover is not a Recover.History, no request is made and no error event is emitted.
    val recoverHistory = configuration.recover as? Recover.History ?: return
    val value = UpdateOtherQueryValue(param, useCase)
    // Only the HistoryFromHead and HistoryFromMiddle subtypes reach dealWithRemoteRawData. Both
    // make the same call, and each reads nextCount from its own subtype, so any other use case
    // drops the rows.
    webImpl.getOtherQuery(
        requestType = recoverHistory.requestType,
        responseType = recoverHistory.responseType,
        columnNames = recoverHistory.columns,
        value = value
    ).onSuccess { rawData ->
        when (useCase) {
            is UpdateUseCase.HistoryFromHead -> dealWithRemoteRawData(
                configuration = configuration,
                param = param,
                historyDataList = rawData,
                requireCount = useCase.nextCount
            )
            is UpdateUseCase.HistoryFromMiddle -> dealWithRemoteRawData(
                configuration = configuration,
                param = param,
                historyDataList = rawData,
                requireCount = useCase.nextCount
            )
        }

    }
        .onFailure {
            // Failures are emitted on historyEventProcessor and tagged with configuration.kClass,
            // the same as for the history query.
            historyEventProcessor.onNext(
                ChannelEvent.Error(configuration.kClass, it)
            )
        }
}
