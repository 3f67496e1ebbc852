/*
 * Contract for streaming odd-lot commodity details for a list of stock ids.
 */
package module.usecase.oddlot.commodity

import io.reactivex.Flowable

interface OddLotCommodityUseCase {
    operator fun invoke(stockIds: List<String>): Flowable<List<OddLotCommodity>>
}
