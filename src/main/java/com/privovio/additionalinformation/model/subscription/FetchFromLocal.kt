package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent

import java.util.Calendar

import kotlinx.coroutines.withContext

/**
 * 從本地找資料
 */
private suspend fun TargetSubscriptionHandler.fetchFromLocal(
    configuration: SubscriptionConfiguration.RealTime,
    nowTime: Calendar,
    param: String
) {
    val additionCaches = additionDao.getAll(
        dataType = configuration.dataType,
        taiwanCalenderTime = nowTime.timeInMillis,
        version = configuration.version
    )

    // Takes the first cached entry whose parsed target equals param. If nothing matches, an empty
    // list is used.
    val sortedList = withContext(operatorDispatcher) {
        val targetFinder = configuration.targetFinder
        val parser = configuration.parser
        additionCaches.find {
            val currentTarget = targetFinder.getTarget(parser.parse(it.value))
            currentTarget == param
        }?.value ?: emptyList()
    }

    // The empty result is still emitted, wrapped as a single-element history, so subscribers
    // always get one event.
    historyEventProcessor.onNext(
        ChannelEvent.Message.History.RealTime(
            classType = configuration.kClass,
            history = listOf(sortedList)
        )
    )
}
