/*
 * Reports TickAveragePriceSporadicStockTick as its only supported class. getManager builds a new
 * TickAveragePriceSporadicStockTickDataManager for every configuration passed in, without sharing
 * instances.
 */
package module.repository.websocket2

import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import kotlin.reflect.KClass

class TickAveragePriceSporadicStockTickDataManagerFactory : MultipleDataManager.Factory {
    override fun supportKClass(): List<KClass<*>> {
        return listOf(TickAveragePriceSporadicStockTick::class)
    }

    override fun getManager(configuration: SubscriptionConfiguration): MultipleDataManager {
        return TickAveragePriceSporadicStockTickDataManager(configuration)
    }
}
