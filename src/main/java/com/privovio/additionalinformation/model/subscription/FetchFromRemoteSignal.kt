/*
 * Requests signals for the params from the web layer and publishes them as a real-time history
 * event. A failure is published as an error event instead. On success, unless the cache strategy
 * is Non, it first computes an expiry time and stores the strategy and the response under the
 * params' suffix. Those writes finish before the history event is sent.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.local.CacheStrategy
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.util.CalendarUtil
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal class FetchFromRemoteSignal(
    private val handler: SignalSubscriptionHandler,
    private val params: Array<String>,
    private val configuration: SubscriptionConfiguration.RealTime
) {

    suspend operator fun invoke() {
        val paramList = params.toList()
        // onFailure is inline, so this return leaves invoke itself.
        handler.webImpl.getSignal(paramList).onFailure {
            handler.historyEventProcessor.onNext(
                ChannelEvent.Error(configuration.kClass, it)
            )
            return
        }.onSuccess { ruleResponse ->
            withContext(handler.ioDispatcher + NonCancellable) {
                if (configuration.cacheStrategy != CacheStrategy.Non) {
                    val calendar = withContext(handler.operatorDispatcher) {
                        handler.cacheTimeCalculator.getExpiredTime( // 計算過期時間
                            CalendarUtil.taiwanTime,
                            configuration.cacheStrategy
                        )
                    }

                    val suffix = handler.getSuffix(
                        configuration,
                        params
                    )

                    with(handler) { calendar.saveToLocalStrategy(  // 存到local
                        suffix,
                        configuration.kClass,
                        configuration.version
                    ) }
                    with(handler) { ruleResponse.saveToAdditionCache(
                        suffix,
                        configuration.kClass,
                        calendar.timeInMillis,
                        configuration.version
                    ) }
                }

            }
            // With no parser for the class, each param contributes the whole row unchanged.
            val parser = handler.getSignalParserMap()[configuration.kClass]

            val data = ruleResponse.map {
                // Row column 0 and column 1 are shared by every param; param i reads column i + 2.
                // For example, params [A, B] and row [x, y, True] give A "True" and B the default
                // "False".
                params.mapIndexed { index, param ->
                    parser?.generateSignalRawValue(
                        param,
                        it[0],
                        it.getOrNull(index + 2) ?: "False",
                        it[1]
                    ) ?: it
                }
            }.flatten()

            // Output is row-major: rows times params values, in response order.
            handler.historyEventProcessor.onNext( // 產出歷史資料
                ChannelEvent.Message.History.RealTime(
                    configuration.kClass,
                    data
                )
            )
        }
    }

}
