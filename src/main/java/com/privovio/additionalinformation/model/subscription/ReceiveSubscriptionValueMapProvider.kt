/*
 * Supplies a new, empty concurrent map keyed by MultipleReceiveKey on every call, and it is
 * visible only in this file.
 */
package com.privovio.additionalinformation.model.subscription

import java.util.concurrent.ConcurrentHashMap

private object ReceiveSubscriptionValueMapProvider : () -> ConcurrentHashMap<MultipleReceiveKey, Any> {

    override fun invoke(): ConcurrentHashMap<MultipleReceiveKey, Any> {
        return ConcurrentHashMap()
    }
}
