/*
 * Factory that reports SporadicStockTick as its only supported class and builds a new
 * SporadicStockTickDataManager for each configuration passed to getManager.
 */
package module.repository.websocket2

import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import kotlin.reflect.KClass

internal class SporadicStockTickDataManagerFactory : MultipleDataManager.Factory {
    override fun supportKClass(): List<KClass<*>> {
        return listOf(SporadicStockTick::class)
    }

    override fun getManager(configuration: SubscriptionConfiguration): MultipleDataManager {
        return SporadicStockTickDataManager(configuration)
    }
}
