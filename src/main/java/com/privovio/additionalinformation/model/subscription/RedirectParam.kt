/*
 * Sealed redirect parameters, each variant narrowing the shared configuration to its own
 * subscription configuration kind.
 */
package com.privovio.additionalinformation.model.subscription

/**
 * Param for redirect process.
 */
sealed class RedirectParam(
    open val configuration: SubscriptionConfiguration
){

    /**
     * The optional valueSet and providerId default to null when omitted.
     */
    data class RealTime(
        override val configuration: SubscriptionConfiguration.RealTime,
        val valueSet: Set<String>? = null,
        val providerId: Long? = null
    ): RedirectParam(configuration)

    data class Addition(
        override val configuration: SubscriptionConfiguration.Additional,
    ): RedirectParam(configuration)
}
