/*
 * Decides whether a ChannelEvent belongs to one subscriber, described by a RedirectParam. Each
 * private overload is an exhaustive `when` over the event type. Addition subscribers reject raw
 * data, clean signs, subscription events and real-time history, and match the rest by class.
 * Real-time subscribers match raw data and unsubscribe by providerId, and subscribe by channel
 * fields plus checkValue. The class holds no fields, so a result depends only on its two
 * arguments.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * 判斷訂閱訊息是否歸屬於此訊息
 */
internal class ChannelEventRedirectionHandler {

    fun belongsTo(
        channelEvent: ChannelEvent,
        redirectParam: RedirectParam
    ): Boolean {
        // The subtype of redirectParam picks the rule set, so the same event can route differently
        // for real-time and addition.
        return when (redirectParam) {
            is RedirectParam.RealTime -> belongsTo(channelEvent, redirectParam)
            is RedirectParam.Addition -> belongsTo(channelEvent, redirectParam)
        }
    }

    /**
     * 有無歸屬於增補資料
     *
     * @param channelEvent 來自server資料
     */
    private fun belongsTo(
        channelEvent: ChannelEvent,
        param: RedirectParam.Addition
    ): Boolean {
        return when (channelEvent) {
            is ChannelEvent.Message.RealTime.CleanSign,
            is ChannelEvent.Message.RealTime.RawData,
            is ChannelEvent.Subscription.Subscribe,
            is ChannelEvent.Subscription.Unsubscribe,
            is ChannelEvent.Message.History.RealTime -> {
                // Real-time traffic and subscription bookkeeping are never routed to an addition
                // subscriber.
                false
            }
            is ChannelEvent.Message.History.Addition -> {
                channelEvent.kClass == param.configuration.kClass
            }
            is ChannelEvent.Error -> {
                channelEvent.kClass == param.configuration.kClass
            }
            is ChannelEvent.Message.RealTime.CleanData -> {
                // `dealResult` is keyed by class, so one CleanData event matches every subscriber
                // whose configured class is among its keys.
                channelEvent.dealResult.containsKey(param.configuration.kClass)
            }
            is ChannelEvent.Message.Output -> {
                channelEvent.kClass == param.configuration.kClass
            }
            is ChannelEvent.Message.Base -> {
                // Here the event's own runtime class is compared, not a carried kClass field.
                channelEvent::class == param.configuration.kClass
            }
        }
    }

    /**
     * 有無歸屬於即時資料
     *
     * @param channelEvent 來自server資料
     */
    private fun belongsTo(channelEvent: ChannelEvent, param: RedirectParam.RealTime): Boolean {
        return when (channelEvent) {
            is ChannelEvent.Message.RealTime.RawData -> {
                channelEvent.providerId == param.providerId
            }
            is ChannelEvent.Subscription.Subscribe -> {
                // All four channel fields must equal this subscriber's configuration, and the
                // value must pass checkValue.
                channelEvent.dataType == param.configuration.dataType &&
                        channelEvent.keyNamePath == param.configuration.subscribeChannel.keyNamePath &&
                        channelEvent.columnNames == param.configuration.subscribeChannel.columnNames &&
                        channelEvent.providerType == param.configuration.subscribeChannel.providerType &&
                        checkValue(channelEvent, param.valueSet)
            }
            is ChannelEvent.Subscription.Unsubscribe -> {
                channelEvent.providerId == param.providerId
            }
            is ChannelEvent.Message.History.RealTime -> {
                channelEvent.kClass == param.configuration.kClass
            }
            is ChannelEvent.Message.RealTime.CleanSign -> {
                // CleanSign is rejected by this overload as well, so neither kind of subscriber
                // receives it.
                false
            }
            is ChannelEvent.Message.RealTime.CleanData -> {
                channelEvent.dealResult.containsKey(param.configuration.kClass)
            }
            is ChannelEvent.Error -> {
                // Errors tagged with the Subscription class reach every real-time subscriber, as
                // well as errors tagged with its own class.
                channelEvent.kClass == param.configuration.kClass ||
                        channelEvent.kClass == ChannelEvent.Subscription::class
            }
            is ChannelEvent.Message.Output -> {
                channelEvent.kClass == param.configuration.kClass
            }
            is ChannelEvent.Message.History.Addition -> {
                channelEvent.kClass == param.configuration.kClass
            }
            is ChannelEvent.Message.Base -> {
                channelEvent::class == param.configuration.kClass
            }
        }
    }

    /**
     * 檢查value
     */
    private fun checkValue(
        otherValue: ChannelEvent.Subscription.Subscribe,
        valueSet: Set<String>?
    ): Boolean {
        return if (otherValue.value.isNotBlank()) {
            // A non-blank value must be in `valueSet`. A null set accepts any value. For example,
            // "A" with {"A","B"} gives true, with {"B"} gives false, and with null gives true.
            valueSet?.contains(otherValue.value) ?: true
        } else {
            // A blank value matches only a subscriber without a value filter: a null or empty set
            // gives true, and {"A"} gives false.
            valueSet?.isEmpty() ?: true
        }
    }
}
