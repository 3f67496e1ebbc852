/*
 * Mapper that strips items from an Output event when an item's target matches none of the given
 * distinct params. Every other event type passes through unchanged.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Function

internal class GetHandlerEventMapper(
    private val configuration: SubscriptionConfiguration.Additional,
    private val distinctParams: List<IHistoryParam>
) : Function<ChannelEvent, ChannelEvent> {

    override fun apply(t: ChannelEvent): ChannelEvent {
        return when (t) {
            is ChannelEvent.Message.Output -> {
                // Set as soon as one item is dropped, so a new Output is built only when the
                // collection actually shrank.
                var needToReFire = false
                val validatedOutput = t.collection.filter { base ->
                    val target = configuration.targetFinder.getTarget(base)
                    // An item is kept when any param shares its target, so an empty distinctParams
                    // list drops every item.
                    val hasValidParam = distinctParams.any { param ->
                        param.target == target
                    }
                    /**
                     * 有不符合參數的資料時，標記需要改發過濾後的Output
                     */
                    if (!hasValidParam) {
                        needToReFire = true
                    }

                    hasValidParam
                }
                // Example: with three items and one unmatched target, the result is a copy holding
                // two items. When all items match, the original event instance is returned as is.
                if (needToReFire) {
                    t.copy(collection = validatedOutput)
                } else {
                    t
                }
            }

            else -> t
        }
    }
}
