/*
 * Mapper on the reference stream. It asks the data manager for the kClass whether a message is the
 * latest and returns that verdict paired with a message. When caching is enabled, latest Base
 * messages are also saved to cache in the background on ioScope.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Function
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

/**
 * 判斷參考資料是否為最新，需要時存到快取
 */
internal class GetReferenceChannelEventMapper(
    private val isNeedToCache: Boolean,
    private val handler: MultipleCacheHandler,
    private val configuration: SubscriptionConfiguration,
    private val typeToParamMap: Map<String, IHistoryParam>
) : Function<ChannelEvent.Message, Pair<Boolean, ChannelEvent.Message>> {

    override fun apply(t: ChannelEvent.Message): Pair<Boolean, ChannelEvent.Message> {
        val dataManager = handler.eventDataManagerMap[configuration.kClass]
        // With no data manager for the kClass, the result is false with Output.DEFAULT, so a
        // filter on the flag, such as ReferenceLatestPredicate, drops it.
        val pair = dataManager?.isLatestData(t) ?: (false to ChannelEvent.Message.Output.DEFAULT)

        if (pair.first) {
            /**
             * 最新的資料存進快取
             */
            if (isNeedToCache && t is ChannelEvent.Message.Base) {
                // The cache write is launched without waiting, so the pair is returned before
                // saving completes, and save errors do not come back into this mapper.
                handler.ioScope.launch {
                    handler.saveReferenceDataToCache(
                        targetKClass = configuration.kClass,
                        configuration = configuration,
                        event = t,
                        typeParamMap = typeToParamMap
                    )
                }
            }
        }

        // The returned message is whatever isLatestData paired with the verdict, which may differ
        // from the input t.
        return pair
    }
}
