/*
 * Loads the funds that held a stock over a period, as one Single.
 */
package module.usecase.fundheldstockhistory

import io.reactivex.Single

interface FundHeldStockHistoryUseCase {

    fun invoke(
        stockId: String,
        period: Period
    ): Single<List<FundHeldStockHistory>>
}
