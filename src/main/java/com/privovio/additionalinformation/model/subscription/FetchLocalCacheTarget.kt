/*
 * Loads cached addition records for the requested targets and publishes them as one history
 * addition event on historyEventProcessor.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.vo.ChannelEvent
import kotlinx.coroutines.withContext
import java.util.Calendar

@Suppress("UNCHECKED_CAST")
internal suspend fun TargetCacheHandler.fetchLocalCacheTargetBlock(
    params: Array<out IHistoryParam>,
    configuration: SubscriptionConfiguration.Additional,
    nowTime: Calendar
) {
    // The targets go into a set, so repeated params select each target only once.
    val target =
        params.map { param -> param.getParam(Api.Target) }.toSet()
    val saveSuffix = configuration.getSaveSuffix(params)
    // Rows are looked up by a save type built from the class and the params' suffix, by the
    // current time in milliseconds, and by the configuration version.
    val list = additionDao.getAll(
        type = configuration.kClass.getSaveType(saveSuffix),
        timeStamp = nowTime.timeInMillis,
        version = configuration.version
    )
    // Parsing and target filtering run on operatorDispatcher rather than on the caller's
    // dispatcher.
    val outputData = withContext(
        operatorDispatcher
    ) {
        outputData(configuration.parser, configuration.targetFinder, list, target)
    }
    // The event is sent even when outputData is empty. AdditionHistoryEventMapper later drops
    // empty additions.
    historyEventProcessor.onNext(
        ChannelEvent.Message.History.Addition(
            kClass = configuration.kClass,
            dataCollection = outputData
        )
    )
}
