/*
 * Registers the odd-lot price-statistics manager. It declares PriceStatisticsSporadicStockTick as
 * its supported class and builds a fresh manager, with its own empty store, for each configuration
 * it receives.
 */
package module.repository.websocket2

import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import kotlin.reflect.KClass

internal class PriceStatisticsSporadicStockTickDataManagerFactory : MultipleDataManager.Factory {

    override fun supportKClass(): List<KClass<*>> {
        return listOf(PriceStatisticsSporadicStockTick::class)
    }

    override fun getManager(configuration: SubscriptionConfiguration): MultipleDataManager {
        return PriceStatisticsSporadicStockTickDataManager(configuration)
    }
}
