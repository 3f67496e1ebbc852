package module.usecase.oddlot.instant

import io.reactivex.Flowable

/**
 * Odd-lot real-time figures of the given stocks, one tick a stock, updated as trades come in.
 */
interface OddLotInstantUseCase {
    operator fun invoke(stockIds: List<String>): Flowable<List<OddLotTick>>
}
