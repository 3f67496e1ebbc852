/*
 * Base for managers that cache several messages per target. isLatestData sends each message, by
 * runtime type, to one of the abstract checks that subclasses implement, and each returns whether
 * the message is latest with the message to pass on. A Factory builds one manager from a
 * subscription configuration and lists the classes it supports.
 */
package com.privovio.additionalinformation.model.datamanager

import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import com.privovio.additionalinformation.model.vo.ChannelEvent
import kotlin.reflect.KClass

abstract class MultipleDataManager : BaseDataManager {

    interface Factory {

        fun getManager(configuration: SubscriptionConfiguration): MultipleDataManager

        fun supportKClass(): List<KClass<*>>
    }

    abstract fun checkLatestData(event: ChannelEvent.Message.History.Addition): Pair<Boolean, ChannelEvent.Message>

    abstract fun checkLatestData(event: ChannelEvent.Message.History.RealTime): Pair<Boolean, ChannelEvent.Message>

    abstract fun checkLatestData(event: ChannelEvent.Message.RealTime): Pair<Boolean, ChannelEvent.Message>

    abstract fun onReceiveReference(event: ChannelEvent.Message.Base): Pair<Boolean, ChannelEvent.Message>

    @Deprecated(
        message = "must replace to use getLatestCache",
        replaceWith = ReplaceWith(expression = "getLatestCache")
    )
    /**
     * Only a Multiple cache yields data; None or Single give an empty list, and typeName is not
     * used.
     */
    fun getLatestData(typeName: String, param: IHistoryParam): List<ChannelEvent.Message.Base> {
        return (getLatestCache(target = param.target) as? Cache.Multiple)?.bases ?: emptyList()
    }

    override fun isLatestData(event: ChannelEvent.Message): Pair<Boolean, ChannelEvent.Message> {
        // The first matching arm wins, so Base is reached only by messages that fail the three
        // specific checks; any other message is reported as latest and returned unchanged.
        return when (event) {
            is ChannelEvent.Message.RealTime -> checkLatestData(event = event)
            is ChannelEvent.Message.History.RealTime -> checkLatestData(event = event)
            is ChannelEvent.Message.History.Addition -> checkLatestData(event = event)
            is ChannelEvent.Message.Base -> onReceiveReference(event = event)
            else -> true to event
        }
    }
}
