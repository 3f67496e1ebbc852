/*
 * Builds the list of held stock positions for the inventory screen by pairing inventory records
 * read through inventoryEncryption with current stock profiles. getAssetStocks zips two Singles.
 * One comes from stockProfileUseCase. The other turns stored inventory details into AssetStock
 * rows, scoped by the last seen broker name in shared preferences. filterStock then drops rows
 * that are not NOW, LOAN or STOCK trades or that have no matching profile, and fills in name,
 * price and profit on the rest. Both sources must succeed: if either one errors, the zipped Single
 * errors too.
 */
package module.usecase.inventory

import com.privovio.chipk.screen.mainpage.inventory.asset.AssetStock
import com.privovio.chipk.screen.mainpage.inventory.asset.TradeType
import com.privovio.mobilebackend.chipk.variable.inventory.websocket.response.InventoryInfo
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import module.SharedPreferencesManager
import module.usecase.stockprofile.StockProfile
import module.usecase.stockprofile.StockProfileUseCase

class InventoryAssetUseCase(
    private val stockProfileUseCase: StockProfileUseCase,
    private val inventoryEncryption: InventoryEncryption
) {

    /**
     * Get un-clear asset stocks
     */
    fun getAssetStocks(): Single<List<AssetStock>> {
        // zip emits only after both sources have produced a value, so the filtering always sees
        // the full profile list and the full asset list together.
        return Single.zip(
            getStockProfile(),
            getAssetStocksFromSp(),
            BiFunction { stockProfileList, assetStockList ->
                filterStock(stockProfileList, assetStockList)
            }
        )
    }

    private fun getStockProfile(): Single<List<StockProfile>> {
        return stockProfileUseCase.getStockProfile(false)
    }

    private fun getAssetStocksFromSp(): Single<List<AssetStock>> {
        // fromCallable defers the preference read and the inventory load until subscription, so
        // that work runs on whichever scheduler the caller subscribes on.
        return Single.fromCallable {
            var inventoryList: MutableList<InventoryInfo.Inventory> = mutableListOf()
            val manager = SharedPreferencesManager.getInstance()
            val brokerName = manager.lastSeenBrokerName

            // With a known broker, only the first status whose brokerName matches is used. Without
            // one, the inventories of every status with importStatus set are merged.
            if (!brokerName.isNullOrEmpty()) {
                val status = inventoryEncryption.getCurrentInventory().firstOrNull {
                    it.brokerName == brokerName
                }
                val inventoriesFromSp = status?.inventories

                // A missing matching status, or one with no inventories, yields an empty list;
                // this branch never falls back to the imported statuses.
                if (inventoriesFromSp.isNullOrEmpty()) return@fromCallable listOf<AssetStock>()
                var assetStocks = mutableListOf<AssetStock>()
                for (inventory in inventoriesFromSp) {
                    // Each detail with a non-null tradeCost becomes its own AssetStock, so one
                    // stockId can give several rows. The `?: 0.0` below never applies after this
                    // filter.
                    inventory.inventoryDetails?.filter { it.tradeCost != null }
                        ?.forEach { detail ->
                            assetStocks.add(
                                AssetStock(
                                    stockId = inventory.stockId,
                                    amount = detail.share,
                                    avgCost = detail.avgCost,
                                    avgPrice = detail.avgPrice,
                                    tradeType = detail.tradingType,
                                    tradeTotalCost = detail.tradeCost ?: 0.0,
                                    fee = detail.fee,
                                    estimatedFee = detail.estimatedFee
                                )
                            )
                        }
                }
                return@fromCallable assetStocks
            } else {
                // Statuses are merged in iteration order, and inventories repeated across statuses
                // are all kept.
                inventoryEncryption.getCurrentInventory().filter {
                    it.importStatus
                }.forEach {
                    val inventories = it.inventories
                    if (inventories != null) {
                        inventoryList.addAll(inventories)
                    }
                }

                // This if/else is the lambda's last expression, so the empty list here is the
                // callable's result.
                if (inventoryList.isEmpty()) listOf<AssetStock>()
                else {
                    var assetStocks = mutableListOf<AssetStock>()
                    for (inventory in inventoryList) {
                        inventory.inventoryDetails?.filter { it.tradeCost != null }
                            ?.forEach { detail ->
                                assetStocks.add(
                                    AssetStock(
                                        stockId = inventory.stockId,
                                        amount = detail.share,
                                        avgCost = detail.avgCost,
                                        avgPrice = detail.avgPrice,
                                        tradeType = detail.tradingType,
                                        tradeTotalCost = detail.tradeCost ?: 0.0,
                                        fee = detail.fee,
                                        estimatedFee = detail.estimatedFee
                                    )
                                )
                            }
                    }
                    return@fromCallable assetStocks
                }
            }
        }
    }

    // refill un-fill information(title/closingPrice/profit/etc...)
    private fun filterStock(
        stockProfileList: List<StockProfile>,
        assetStockList: List<AssetStock>
    ): List<AssetStock> {
        // stockIdList lines up index by index with stockProfileList, so indexOf finds the matching
        // profile. If a stockId appears twice, the first profile wins.
        val stockIdList = stockProfileList.map { it.stockId }
        val filteredAssetStocks = assetStockList.filter {
            (it.tradeType == TradeType.NOW.tag) or (it.tradeType == TradeType.LOAN.tag) or (it.tradeType == TradeType.STOCK.tag)
        }.toMutableList()

        // Assets with no profile are dropped. apply changes each kept AssetStock in place, so the
        // incoming objects themselves are filled in and returned.
        return filteredAssetStocks.mapNotNull { assetStock ->
            if (!stockIdList.contains(assetStock.stockId)) null
            else stockProfileList[stockIdList.indexOf(assetStock.stockId)].run {
                assetStock.apply {
                    stockName = this@run.stockName
                    closingPrice = this@run.closePrice
                    priceChanged = this@run.priceChanged
                    quoteChanged = this@run.priceChangedPercentage
                    if ((tradeType == TradeType.NOW.tag) or (tradeType == TradeType.LOAN.tag)) {
                        // Long side: the position gains when the price rises. Example: closePrice
                        // 50, amount 100 and cost 4000 give (5000 − 4000) × 100 / 4000 = 25.0. A
                        // zero cost gives 0.0 instead of dividing by zero.
                        profitRate = if (tradeTotalCost == 0.0) 0.0
                        else {
                            (((this@run.closePrice * (amount?.toInt() ?: 0)) - (tradeTotalCost ?: 0.0)) * 100) / (tradeTotalCost
                                ?: 1.0)
                        }
                        // Uses amount as a Double while profitRate uses it as an Int. toLong
                        // truncates toward zero, so 1000.9 becomes 1000.
                        profit =
                            (((this@run.closePrice * (amount?.toDouble() ?: 0.0)) - (tradeTotalCost
                                ?: 0.0)).toLong())
                    } else if (tradeType == TradeType.STOCK.tag) {
                        // Short side: the position gains when the price falls below the cost.
                        // Example: cost 6000, closePrice 50 and amount 100 give (6000 − 5000) ×
                        // 100 / 6000 ≈ 16.67.
                        profitRate = if (tradeTotalCost == 0.0) 0.0
                        else {
                            (((tradeTotalCost ?: 0.0) - (this@run.closePrice * (amount?.toInt()
                                ?: 0))) * 100) / (tradeTotalCost ?: 1.0)
                        }
                        // With the numbers above, the profit is 6000 − 5000 = 1000. Any fraction
                        // is truncated toward zero by toLong.
                        profit = (((tradeTotalCost ?: 0.0) - (this@run.closePrice * (amount
                            ?: 0))).toLong())
                    }
                }
            }
        }
    }
}
