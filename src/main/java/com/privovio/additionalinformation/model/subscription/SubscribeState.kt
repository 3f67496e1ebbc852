/*
 * Models three subscription stages as a sealed hierarchy, each carrying a string value; only the
 * subscribed stage also holds a provider id.
 */
package com.privovio.additionalinformation.model.subscription

sealed class SubscribeState(open val value: String) {

    /**
     * 未訂閱
     */
    data class Unsubscribe(override val value: String) : SubscribeState(value = value)

    /**
     * 訂閱中
     */
    data class DoingSubscribe(override val value: String) : SubscribeState(value = value)

    /**
     * 渠道訂閱成功狀態，帶有 providerId
     */
    data class Subscribed(override val value: String, val providerId: Long) : SubscribeState(value = value)
}
