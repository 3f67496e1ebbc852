/*
 * Turns a stock id list into a stream of tick lists, with one entry per distinct requested id in
 * sorted order. An empty list gives a stream that never emits. Otherwise, repository batches are
 * narrowed to the requested ids and empty batches are dropped. Each remaining batch is merged into
 * a running list that starts as placeholder ticks.
 */
package module.usecase.instanttick

import io.reactivex.Flowable
import module.repository.instanttick.InstantTickRepository
import module.repository.instanttick.Tick

/**
 * @param instantTickRepository API相關的實作,應該由DI產生
 */
internal class InstantTickUseCaseImpl(private val instantTickRepository: InstantTickRepository):InstantTickUseCase {
    override fun invoke(stockId: StockIdList): Flowable<List<Tick>> {
        return if(stockId.isEmpty()){
            Flowable.never()
        }else {
            // The binarySearch filter below needs this list sorted; for example, [2330, 2317,
            // 2330] becomes [2317, 2330].
            val sortList = stockId.distinct().sorted()

            instantTickRepository.getInstantTick(sortList)
                .map {
                        ticks->
                    ticks.filter {
                        //keep only ticks of the requested stocks
                        sortList.binarySearch(it.stockId) >= 0
                    }
                }
                .filter {
                    it.isNotEmpty()
                }
                .startWith(Flowable.fromCallable { sortList.map { Tick(it) } })
                .scan { oldTicks, newTicks ->
                    oldTicks.map {
                        newTicks.firstOrNull { newTick ->
                            newTick.stockId == it.stockId
                        }
                            ?.copyStaticField(it)
                            ?: it
                    }
                }
        }
    }
}
