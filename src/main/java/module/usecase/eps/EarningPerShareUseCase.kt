/*
 * Contract that loads a stock's earnings-per-share history as one asynchronous emission.
 */
package module.usecase.eps

import io.reactivex.Single

interface EarningPerShareUseCase {
    operator fun invoke(stockId: String): Single<List<EarningPerShare>>
}
