/*
 * Defines a callable that streams unexecuted orders for the given stock ids.
 */
package module.usecase.oddlot.unexecutedorder

import io.reactivex.Flowable

interface OddLotUnexecutedOrderUseCase {
  operator fun invoke(stockIds: List<String>): Flowable<List<UnexecutedOrder>>
}
