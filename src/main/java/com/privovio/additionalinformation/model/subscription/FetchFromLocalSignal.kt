/*
 * Loads this real-time subscription's cached values from the addition DAO and publishes them as
 * one history event. The read uses the configuration's save type for the params' suffix, the given
 * time in milliseconds and the configuration version. Each cached value is parsed on the operator
 * dispatcher. A value is kept only when its target is one of the params.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import java.util.Calendar
import kotlinx.coroutines.withContext

internal class FetchFromLocalSignal(
    private val handler: SignalSubscriptionHandler,
    private val params: Array<String>,
    private val configuration: SubscriptionConfiguration.RealTime,
    private val nowTime: Calendar
) {

    suspend operator fun invoke() {
        // A set gives quick membership checks in the filter below; duplicate params collapse into
        // one key.
        val keySet = params.toSet()
        // Read under the save type FetchFromRemoteSignal wrote: the class with the params' suffix.
        val cacheList = handler.additionDao.getAll(
            with(handler) { configuration.kClass.getSaveType(getSuffix(configuration, params)) },
            nowTime.timeInMillis,
            configuration.version
        )
        // The DAO read above runs in the caller's context; only parsing and filtering move to the
        // operator dispatcher.
        val data =
            withContext(handler.operatorDispatcher) {
                    val targetFinder = configuration.targetFinder
                    val parser = configuration.parser
                    cacheList.asSequence()
                        .filter {
                            // A row that no longer parses is skipped.
                            val base = parser.parse(it.value) ?: return@filter false
                            val target = targetFinder.getTarget(base)
                            keySet.contains(target)
                        }
                        .map { it.value }
                        .toList()
                }

        // This is emitted even when nothing matched, so subscribers always get a history event,
        // possibly with an empty list.
        handler.historyEventProcessor.onNext(
            ChannelEvent.Message.History.RealTime(configuration.kClass, data)
        )
    }
}
