package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.Information
import com.privovio.additionalinformation.model.datamanager.ComparisonProvider
import com.privovio.additionalinformation.model.datamanager.ContinuityDefinition
import com.privovio.additionalinformation.model.datamanager.IDataParser
import com.privovio.additionalinformation.model.datamanager.IGetTarget
import com.privovio.additionalinformation.model.local.CacheStrategy
import com.privovio.additionalinformation.model.remote.ISubscribeChannel
import com.privovio.additionalinformation.model.remote.Recover
import com.privovio.additionalinformation.model.vo.LiquidationSignal
import kotlin.reflect.KClass

/**
 * This [SubscriptionConfiguration] is the configuration for a subscription.
 *
 * @property dataType The type described by a notification.
 * @property kClass The kotlin class of delivering data type. For example, Candlestick.kClass for Candlestick model.
 * @property liquidationSignals The way to liquidate subscription.
 * @property parser The way to change incoming data to item to be handled by recover process.
 * @property targetFinder The way to gather data by providing condition to search them.
 * @property recoverType The type of recover.
 * @property cacheStrategy The behavior of caching data.
 * @property version The version of data
 *
 * */
sealed class SubscriptionConfiguration(
    open val dataType: String,
    open val kClass: KClass<*>,
    open val liquidationSignals: List<LiquidationSignal>,
    open val parser: IDataParser,
    open val targetFinder: IGetTarget,
    open val recoverType: Information.Recover,
    open val cacheStrategy: CacheStrategy,
    open val version: Int
) {
    /**
     * This [SubscriptionConfiguration] is the configuration for additional subscription.
     *
     * @property recover The way of calling request api to get paging data.
     *
     * */
    sealed class Additional(
        dataType: String,
        kClass: KClass<*>,
        liquidationSignals: List<LiquidationSignal>,
        parser: IDataParser,
        targetFinder: IGetTarget,
        recoverType: Information.Recover,
        cacheStrategy: CacheStrategy,
        version: Int,
        open val recover: Recover
    ) : SubscriptionConfiguration(
        dataType,
        kClass,
        liquidationSignals,
        parser,
        targetFinder,
        recoverType,
        cacheStrategy,
        version
    ) {

        /**
         * This [SubscriptionConfiguration] is the configuration for additional subscription.
         *
         * @property dataType @see [SubscriptionConfiguration]
         * @property kClass @see [SubscriptionConfiguration]
         * @property liquidationSignals @see [SubscriptionConfiguration]
         * @property parser @see [SubscriptionConfiguration]
         * @property targetFinder @see [SubscriptionConfiguration]
         * @property recoverType @see [SubscriptionConfiguration]
         * @property cacheStrategy @see [SubscriptionConfiguration]
         * @property version @see [SubscriptionConfiguration]
         * @property comparisonProvider The way to compare two data with same type.
         * @property continuityDefinition The way to define if data continuity failed.
         *
         * */
        data class History(
            override val dataType: String,
            override val kClass: KClass<*>,
            override val liquidationSignals: List<LiquidationSignal>,
            override val parser: IDataParser,
            override val targetFinder: IGetTarget,
            override val recoverType: Information.Recover,
            override val cacheStrategy: CacheStrategy,
            override val version: Int,
            override val recover: Recover,
            val comparisonProvider: ComparisonProvider,
            val continuityDefinition: ContinuityDefinition
        ) : Additional(
            dataType,
            kClass,
            liquidationSignals,
            parser,
            targetFinder,
            recoverType,
            cacheStrategy,
            version,
            recover
        )

        /**
         * This [SubscriptionConfiguration] is the configuration for additional subscription.
         *
         * @property dataType @see [SubscriptionConfiguration]
         * @property kClass @see [SubscriptionConfiguration]
         * @property liquidationSignals @see [SubscriptionConfiguration]
         * @property parser @see [SubscriptionConfiguration]
         * @property targetFinder @see [SubscriptionConfiguration]
         * @property recoverType @see [SubscriptionConfiguration]
         * @property cacheStrategy @see [SubscriptionConfiguration]
         * @property version @see [SubscriptionConfiguration]
         *
         * */
        data class Normal(
            override val dataType: String,
            override val kClass: KClass<*>,
            override val liquidationSignals: List<LiquidationSignal>,
            override val parser: IDataParser,
            override val targetFinder: IGetTarget,
            override val recoverType: Information.Recover,
            override val cacheStrategy: CacheStrategy,
            override val version: Int,
            override val recover: Recover
        ) : Additional(
            dataType,
            kClass,
            liquidationSignals,
            parser,
            targetFinder,
            recoverType,
            cacheStrategy,
            version,
            recover
        )
    }

    /**
     * This [SubscriptionConfiguration] is the configuration for real time subscription.
     *
     * @property dataType @see [SubscriptionConfiguration]
     * @property kClass @see [SubscriptionConfiguration]
     * @property liquidationSignals @see [SubscriptionConfiguration]
     * @property parser @see [SubscriptionConfiguration]
     * @property targetFinder @see [SubscriptionConfiguration]
     * @property recoverType @see [SubscriptionConfiguration]
     * @property cacheStrategy @see [SubscriptionConfiguration]
     * @property version @see [SubscriptionConfiguration]
     * @property subscribeChannel The way to generate unique channel name for socket subscription for every [SubscriptionRequest].
     *
     * */
    data class RealTime(
        override val dataType: String,
        override val kClass: KClass<*>,
        override val liquidationSignals: List<LiquidationSignal>,
        override val parser: IDataParser,
        override val targetFinder: IGetTarget,
        override val recoverType: Information.Recover,
        override val cacheStrategy: CacheStrategy,
        override val version: Int,
        val subscribeChannel: ISubscribeChannel
    ) : SubscriptionConfiguration(
        dataType,
        kClass,
        liquidationSignals,
        parser,
        targetFinder,
        recoverType,
        cacheStrategy,
        version
    )
}
