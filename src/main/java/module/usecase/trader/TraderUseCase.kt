/*
 * Contract for loading per-date holding-rate records for one stock.
 */
package module.usecase.trader

import io.reactivex.Single

interface TraderUseCase {
    fun getUseCaseTraders(stockId: String, fetchCount: Int):
            Single<List<UseCaseTrader>>
}
