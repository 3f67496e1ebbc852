/*
 * Keeps a per-stock snapshot of unexecuted odd-lot orders, sorted by stock id. The seed list of
 * empty entries is emitted first, and then each repository emission overwrites the matching
 * entries.
 */
package module.usecase.oddlot.unexecutedorder

import io.reactivex.Flowable
import module.repository.oddlot.unexecutedorder.OddLotUnexecutedOrderRepository

class OddLotUnexecutedOrderUseCaseImpl(
  private val oddLotUnexecutedOrderRepository: OddLotUnexecutedOrderRepository
) : OddLotUnexecutedOrderUseCase {

  override fun invoke(stockIds: List<String>): Flowable<List<UnexecutedOrder>> {
    // Sorting is what lets binarySearchBy in scan find each slot, and distinct gives each id
    // exactly one slot.
    val sortedIds = stockIds.distinct().sorted()
    val default = sortedIds.map { UnexecutedOrder(it) }

    return oddLotUnexecutedOrderRepository
        .getData(*sortedIds.toTypedArray())
        .map {
          it.map { order ->
            UnexecutedOrder(
                order.stockId,
                order.bidOrder.map { bid -> UnexecutedOrder.Order(bid.price, bid.volume) },
                order.askOrder.map { ask -> UnexecutedOrder.Order(ask.price, ask.volume) },
                order.updateMillis
            )
          }
        }
        // Replace entries of the sorted list whose stock id appears in the update
        .scan(default) { old, new ->
          val newData = old.toMutableList()
          new.forEach { n ->
            old.binarySearchBy(n.stockId) { it.stockId }.takeIf { it >= 0 }?.let {
              newData[it] = n
            }
          }
          newData.toList()
        }
  }
}
