/*
 * Contract for loading a stock's return-on-equity list, invoked as a function.
 */
package module.usecase.roe

import io.reactivex.Single

interface ReturnOnEquityUseCase {

    operator fun invoke(stockId: String): Single<List<ReturnOnEquity>>

}
