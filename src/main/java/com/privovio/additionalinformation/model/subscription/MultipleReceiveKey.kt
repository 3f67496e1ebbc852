package com.privovio.additionalinformation.model.subscription

import kotlin.reflect.KClass

/**
 * @property needKClass 歷史資料種類
 * @property sourceKClass 即時資料種類
 * @property value 即時資料的值
 */
data class MultipleReceiveKey(
    val needKClass: KClass<*>,
    val sourceKClass: KClass<*>,
    val value: String
)
