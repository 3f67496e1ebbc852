package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent

import java.util.Calendar

import kotlinx.coroutines.withContext

/**
 * 從本地找資料
 */
internal suspend fun TargetSubscriptionHandler.fetchFromLocalWork(
    configuration: SubscriptionConfiguration.RealTime,
    nowTime: Calendar,
    param: String
) {
    // Read under the save type fetchFromRemoteWork wrote: the channel class's simple name and param.
    val additionCaches = additionDao.getAll(
        type = configuration.kClass.getSaveType(configuration.subscribeChannel::class.simpleName + param),
        timeStamp = nowTime.timeInMillis,
        version = configuration.version
    )

    // Takes every cached entry whose parsed target equals param. If nothing matches, the list is
    // empty.
    val sortedList = withContext(operatorDispatcher) {
        val targetFinder = configuration.targetFinder
        val parser = configuration.parser
        additionCaches.filter {
            val currentTarget = parser.parse(it.value)?.let(targetFinder::getTarget)
            currentTarget == param
        }.map { it.value }
    }

    // The result is still emitted when empty, as an empty history, so subscribers
    // always get one event.
    historyEventProcessor.onNext(
        ChannelEvent.Message.History.RealTime(
            kClass = configuration.kClass,
            dataCollection = sortedList
        )
    )
}
