/*
 * Contract for loading a stock's revenue list, callable as revenueUseCase(stockId).
 */
package module.usecase.revenue

import io.reactivex.Single

interface RevenueUseCase {

    operator fun invoke(stockId: String): Single<List<Revenue>>

}
