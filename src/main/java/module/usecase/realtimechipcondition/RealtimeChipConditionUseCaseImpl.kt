/*
 * Streams the stocks that match the chosen realtime and chip conditions, with names and live
 * prices attached. The full stock list is loaded once. Each repository emission is then filtered
 * against two bit flags, given stock names and converted to use-case data. Each distinct result
 * list starts a new instant-tick stream for its ids, and the output is throttled to the latest
 * list per 250 ms.
 */
package module.usecase.realtimechipcondition

import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import module.repository.realtimechipcondition.RealtimeChipConditionRepository
import module.usecase.instanttick.InstantTickUseCase
import module.usecase.stocknamemap.StockNameMappingUseCase

class RealtimeChipConditionUseCaseImpl(
    private val realtimeChipConditionRepository: RealtimeChipConditionRepository,
    private val instantTickUseCase: InstantTickUseCase,
    private val stockNameMappingUseCase: StockNameMappingUseCase
) : RealtimeChipConditionUseCase {

    override fun invoke(
        realtimeConditions: List<RealtimeCondition>,
        chipConditions: List<ChipCondition>
    ): Flowable<List<RealtimeChipCondition>> {
        // A row passes only when its condition value shares at least one set bit with each of
        // these flags.
        val realtimeConditionFlag = RealtimeCondition.toInt(realtimeConditions)
        val chipConditionFlag = ChipCondition.toInt(chipConditions)

        // The stock list is fetched before the repository stream starts, and an error from either
        // one ends the whole Flowable.
        return stockNameMappingUseCase
            .getAllStocks()
            // 取到 names 再繼續
            .flatMapPublisher { stocks ->
                realtimeChipConditionRepository.getData()
                    // 資料內容映射
                    .map { rtEntities ->
                        rtEntities
                            // Filter condition
                            .filter {
                                (it.realtimeCondition and realtimeConditionFlag) != 0 &&
                                    (it.chipCondition and chipConditionFlag) != 0
                            }
                            // Set stock names from stockNames
                            .map { entity ->
                                // 用 binarySearchBy
                                val index = stocks.binarySearchBy(entity.stockId) { it.id }
                                // binarySearchBy needs stocks sorted by id. A miss gives a
                                // negative index, so getOrNull returns null and the name becomes
                                // empty.
                                val name = stocks.getOrNull(index)?.name ?: ""
                                entity.copy(stockName = name)
                            }
                            // 轉為 UseCase 資料
                            .map { it.toUseCaseData() }
                    }
            }
            // Chained with instant tick
            .distinctUntilChanged()
            .switchMap { data ->
                if (data.isEmpty()) {
                    // Empty results emit an empty list, and switchMap drops the previous tick
                    // stream.
                    return@switchMap Flowable.just(emptyList<RealtimeChipCondition>())
                }

                val ids = data.map { it.stockId }
                // Until this tick stream emits, startWith publishes the list with the repository's
                // own prices.
                instantTickUseCase.invoke(ids)
                    .map {
                        // find scans every tick for each row, so the cost grows with rows times
                        // ticks. Rows with no matching tick keep their repository values.
                        data.map { condition ->
                            val instantTick = it.find { tick -> tick.stockId == condition.stockId }
                            if (instantTick != null) {
                                condition.copy(
                                    price = instantTick.closePrice,
                                    priceChangedPercentage = instantTick.priceChangedPercentage,
                                    tickTimeInSeconds = instantTick.timeInSeconds
                                )
                            } else {
                                condition
                            }
                        }
                    }
                    .startWith(data)
            }
            .throttleLatest(250, TimeUnit.MILLISECONDS)
    }
}
