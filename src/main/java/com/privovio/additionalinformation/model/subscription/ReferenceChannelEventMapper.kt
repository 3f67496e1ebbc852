/*
 * Asks the data manager for configuration.kClass whether a message is latest and returns that
 * verdict pair. When the verdict is true and the message is a Base message, it also starts caching
 * it as reference data.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Function
import kotlinx.coroutines.launch
import com.privovio.additionalinformation.model.remote.IHistoryParam
import kotlin.reflect.KClass

/**
 * 將參考資料儲存在儲存裝置中
 */
internal class ReferenceChannelEventMapper(
    private val handler: HistoryCacheHandler,
    private val configuration: SubscriptionConfiguration.Additional.History,
    private val typeToParamMap: Map<String, IHistoryParam>
) : Function<ChannelEvent.Message, Pair<Boolean, ChannelEvent.Message>> {
    override fun apply(event: ChannelEvent.Message): Pair<Boolean, ChannelEvent.Message> {
        // With no manager for kClass the result is false paired with Output.DEFAULT, so a filter
        // on the flag, such as ReferenceMessagePassPredicate, drops it.
        return (handler.eventDataManagerMap[configuration.kClass]?.isLatestData(event)
            ?: (false to ChannelEvent.Message.Output.DEFAULT)).also {
                if (it.first && event is ChannelEvent.Message.Base) {
                    // The save is launched on handler.ioScope and not awaited, so the pair is
                    // returned before caching finishes.
                    handler.ioScope.launch {
                        handler.saveReferenceDataToCache(
                            configuration.kClass,
                            configuration,
                            event,
                            typeToParamMap
                        )
                    }
                }
            }
    }
}
