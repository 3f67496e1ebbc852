package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.ISubscribeChannel
import kotlin.reflect.KClass

/**
 * 訂閱渠道的 服務的 id 值
 * 可以用於識別同為一個渠道，但對應到資料不同的同一個 class
 */
data class SubscriberInfo(val kClass: KClass<*>, val base: ISubscribeChannel, val value: String)
