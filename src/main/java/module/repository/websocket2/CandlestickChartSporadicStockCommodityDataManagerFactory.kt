/*
 * Registers CandlestickChartSporadicStockCommodity as the only supported class and builds a new
 * CandlestickChartSporadicStockCommodityDataManager for each configuration it is given.
 */
package module.repository.websocket2

import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import kotlin.reflect.KClass

class CandlestickChartSporadicStockCommodityDataManagerFactory : MultipleDataManager.Factory{
    override fun supportKClass(): List<KClass<*>> {
        return listOf(CandlestickChartSporadicStockCommodity::class)
    }

    /**
     * No instance is reused, so each manager keeps its own cache.
     */
    override fun getManager(configuration: SubscriptionConfiguration): MultipleDataManager {
        return CandlestickChartSporadicStockCommodityDataManager(configuration)
    }
}
