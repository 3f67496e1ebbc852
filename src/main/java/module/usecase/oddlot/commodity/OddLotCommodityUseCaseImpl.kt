/*
 * Streams commodity details for the requested ids. It emits placeholders first, then folds each
 * repository update into a list that keeps the caller's order and length.
 */
package module.usecase.oddlot.commodity

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import module.repository.oddlot.commodity.OddLotCommodityRepository

class OddLotCommodityUseCaseImpl(private val oddLotCommodityRepository: OddLotCommodityRepository) :
    OddLotCommodityUseCase {
    override fun invoke(stockIds: List<String>): Flowable<List<OddLotCommodity>> {
        // The repository is queried once per distinct id, in sorted order; e.g. [B, A, B] requests
        // A and B.
        val sortedStockId = stockIds.distinct().sorted()
        // Keeps caller order, so the scan lookup matches by stockId at each position.
        val initCommodities = stockIds.map { OddLotCommodity(it) }
        return oddLotCommodityRepository.getData(*sortedStockId.toTypedArray()).map {
            it.map {
                OddLotCommodity(
                    it.stockId,
                    it.stockName,
                    it.referencePrice,
                    it.limitUp,
                    it.limitDown
                )
            }
        }.scan(initCommodities, BiFunction<List<OddLotCommodity>, List<OddLotCommodity>, List<OddLotCommodity>> { oldCommodities, updateCommodities ->
            val copyOld = oldCommodities.toMutableList()
            // Every position with a matching id is replaced, so with [B, A, B] an update for B
            // fills positions 0 and 2; ids that were not requested are ignored.
            updateCommodities.forEach { updateCommodity ->
                oldCommodities.forEachIndexed { index, oldCommodity ->
                    if (oldCommodity.stockId == updateCommodity.stockId) {
                        copyOld[index] = updateCommodity
                    }
                }
            }
            copyOld.toList()
        })
    }
}
