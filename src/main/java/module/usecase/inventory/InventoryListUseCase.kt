/*
 * Turns the stored broker import statuses into per-stock holding totals and into a list of held
 * stock profiles. Each public result starts from getBrokersFromSharedPreferences, which reads
 * InventoryEncryption inside a Single. getInventories then flattens the chosen brokers' inventory
 * lists. getStockHoldingMap groups those inventories by stock id and by holding type and sums the
 * shares. getShareHoldingStates flattens that map into ShareHoldingState rows.
 */
package module.usecase.inventory

import com.privovio.mobilebackend.chipk.variable.inventory.websocket.response.InventoryInfo
import io.reactivex.Single
import module.SharedPreferencesManager
import module.usecase.stockprofile.StockProfile
import module.usecase.stockprofile.StockProfileUseCase

/**
 * The share holding use case.
 */
class InventoryListUseCase(
    private val stockProfileUseCase: StockProfileUseCase,
    private val inventoryEncryption: InventoryEncryption,
) {

    /**
     * Get latest share holding state.
     */
    fun getShareHoldingStates(): Single<List<ShareHoldingState>> {
        // Example: inventories for stock A with details (tradingType 0, share 100), (0, 50) and
        // (1, 20) give the rows (A, Spot, 150) and (A, MarginTrading, 20). Rows keep the order in
        // which stocks and types first appear, because groupBy and toMap preserve insertion order.
        return getInventories()
            .map { inventories ->
                inventories
                    .let {
                        getStockHoldingMap(it)
                    }
                    .map {
                        it.key to it.value.map { data ->
                            ShareHoldingState(
                                stockId = it.key,
                                holdingType = data.key,
                                holdingVolume = data.value
                            )
                        }
                    }
                    .map { it.second }
                    .flatten()
            }
    }

    /**
     * Get latest inventory from the stored brokerages.
     */
    private fun getInventories(): Single<List<InventoryInfo.Inventory>> {
        // Brokers whose inventories are null are skipped instead of causing a failure.
        return getBrokersFromSharedPreferences()
            .map { brokerInfoList ->
                brokerInfoList
                    .mapNotNull { it.inventories }
                    .flatten()
            }
    }

    /**
     * Get inventory stocks.
     */
    fun getInventoryStocks(): Single<List<StockProfile>> {
        return getInventories()
            .flatMap { inventories ->
                stockProfileUseCase
                    .filterStock(
                        inventories.map {
                            // Duplicate stock ids across brokers or entries are removed before the
                            // lookup, so each id is passed once.
                            it.stockId
                        }.distinct(),
                        false
                    )
            }
    }

    /**
     * Get latest brokerage from shared preferences.
     */
    private fun getBrokersFromSharedPreferences(): Single<List<BrokerImportedStatus>> {
        return Single.fromCallable {
            // If a broker matches lastSeenBrokerName, only that broker is used. If none matches,
            // all stored brokers are used. The fallback calls getCurrentInventory a second time,
            // which returns the cached list when one is set.
            SharedPreferencesManager.getInstance()
                .lastSeenBrokerName
                .let { lastSeenBrokerName ->
                    inventoryEncryption.getCurrentInventory().firstOrNull {
                        it.brokerName == lastSeenBrokerName
                    }?.let {
                        listOf(it)
                    }
                } ?: inventoryEncryption.getCurrentInventory()
        }
    }

    /**
     * The map of stock to its holding volume per holding type.
     */
    private fun getStockHoldingMap(
        inventories: List<InventoryInfo.Inventory>
    ): Map<String, Map<HoldingType, Int>> {

        return inventories
            .groupBy {
                it.stockId
            }
            .map { (key, inventories) ->
                key to inventories
                    .mapNotNull {
                        it.inventoryDetails
                    }.flatten()
                    .groupBy {
                        // Codes other than 0 to 3 fall into HoldingType.Unknown and are summed
                        // there.
                        when (it.tradingType) {
                            0 -> HoldingType.Spot
                            1 -> HoldingType.MarginTrading
                            2 -> HoldingType.ShortSelling
                            3 -> HoldingType.Esb
                            else -> HoldingType.Unknown
                        }
                    }
                    .map {
                        // A null share counts as 0. The running total is an Int, so a sum beyond
                        // Int range wraps around.
                        it.key to it.value.fold(0) { acc, inventoryDetail ->
                            acc + (inventoryDetail.share ?: 0)
                        }
                    }.toMap()
            }.toMap()
    }
}
