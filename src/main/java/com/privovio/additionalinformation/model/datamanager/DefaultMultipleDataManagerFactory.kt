/*
 * Fallback factory: it declares support for Any::class and returns a new
 * NonCacheMultipleDataManager on each call, ignoring the configuration.
 */
package com.privovio.additionalinformation.model.datamanager

import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import kotlin.reflect.KClass

class DefaultMultipleDataManagerFactory : MultipleDataManager.Factory {

    override fun supportKClass(): List<KClass<*>> {
        return listOf(Any::class)
    }

    override fun getManager(configuration: SubscriptionConfiguration): MultipleDataManager {
        return NonCacheMultipleDataManager()
    }
}
