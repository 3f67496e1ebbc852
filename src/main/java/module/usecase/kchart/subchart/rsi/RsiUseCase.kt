/*
 * Declares the contract for loading RSI points for one stock asynchronously.
 */
package module.usecase.kchart.subchart.rsi

import io.reactivex.Single

interface RsiUseCase {
  fun getData(
    stockId: String,
    fetchCount: Int,
    rsiType: UseCaseRsiType
  ): Single<List<UseCaseRsi>>
}
