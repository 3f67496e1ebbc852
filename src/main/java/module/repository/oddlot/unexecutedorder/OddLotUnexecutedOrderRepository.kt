/*
 * Declares a stream of odd-lot order-book snapshots for the given stock ids.
 */
package module.repository.oddlot.unexecutedorder

import io.reactivex.Flowable

/**
 * 盤中零股試搓資訊
 */
interface OddLotUnexecutedOrderRepository {

    fun getData(vararg stockIds: String): Flowable<List<OddLotUnexecutedOrder>>
}
