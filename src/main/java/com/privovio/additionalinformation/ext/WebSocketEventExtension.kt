/*
 * Turns a comma-separated WebSocket text message into a ChannelEvent. The first token picks the
 * branch: a subscribe or unsubscribe result is rejoined into JSON and parsed, a failed parse
 * becomes an Error event, and any other token makes real-time raw data.
 */
package com.privovio.additionalinformation.ext

import com.privovio.additionalinformation.model.json.JsonParser
import com.privovio.additionalinformation.model.remote.WebSocketEvent
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.model.vo.WebSocketSubscribeResponse
import com.privovio.additionalinformation.model.vo.WebSocketUnSubscribeResponse

private const val DATA_SPLIT_CHAR = ','

fun WebSocketEvent.Message.toChannelEvent(parser: JsonParser): ChannelEvent {
    val dataParts = this.data.split(DATA_SPLIT_CHAR)
    val action = dataParts.firstOrNull().orEmpty()
    return when (action) {
        "SubscribeChooseColumnsResult" -> {
            // Splitting also cut the JSON at its own commas, so the remaining parts must be joined
            // back before parsing.
            val rawData = getSubscriptionEventRawJson(dataParts, action)
            // A null result falls back to an Error event that carries the whole original data
            // string.
            parser.fromJson<WebSocketSubscribeResponse>(rawData, WebSocketSubscribeResponse::class.java)
                ?.getSubscribe(webSocket = this.webSocket)
                ?: subscriptionError(this.data)
        }
        "UnsubscribeChooseColumnsResult" -> {
            val rawData = getSubscriptionEventRawJson(dataParts, action)
            parser.fromJson<WebSocketUnSubscribeResponse>(rawData, WebSocketUnSubscribeResponse::class.java)
                ?.getUnSubscribe(webSocket = this.webSocket)
                ?: subscriptionError(this.data)
        }
        else -> {
            // dataCollection holds one row made of every part after the first: "x,a,b" gives [[a,
            // b]], and a message with no comma gives an empty list.
            ChannelEvent.Message.RealTime.RawData(
                providerId = dataParts.getProviderId(),
                dataCollection = if (dataParts.size < 2) emptyList() else listOf(dataParts.subList(1, dataParts.size))
            )
        }
    }
}

/**
 * List minus an element removes every part equal to action, not only the first, then rejoins the
 * rest with commas.
 */
private fun getSubscriptionEventRawJson(
    dataParts: List<String>,
    action: String
): String = (dataParts - action).joinToString(DATA_SPLIT_CHAR.toString())

/**
 * The Error is tagged with the Subscription class and its message embeds the raw data.
 */
private fun subscriptionError(rawData: String): ChannelEvent.Error =
    ChannelEvent.Error(
        kClass = ChannelEvent.Subscription::class,
        throwable = IllegalArgumentException("SubscriptionResult not success parse. Error rawData: $rawData")
    )
