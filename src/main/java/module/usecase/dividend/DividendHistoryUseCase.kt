/*
 * Contract that loads a stock's dividend history as one asynchronous emission.
 */
package module.usecase.dividend

import io.reactivex.Single

interface DividendHistoryUseCase {
    operator fun invoke(stockId: String): Single<List<DividendHistory>>
}
