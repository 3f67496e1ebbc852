/*
 * Data-class key pairing two KClass references with a string, compared by value.
 */
package com.privovio.additionalinformation.model.subscription

import kotlin.reflect.KClass

data class HistoryReceiveKey(
    val needKClass: KClass<*>,
    val sourceKClass: KClass<*>,
    val value: String
)
