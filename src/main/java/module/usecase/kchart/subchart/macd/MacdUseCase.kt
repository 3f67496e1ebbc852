/*
 * Declares the contract for loading MACD points for one stock asynchronously.
 */
package module.usecase.kchart.subchart.macd

import io.reactivex.Single

interface MacdUseCase {
  fun getData(
    stockId: String,
    fetchCount: Int,
    macdType: UseCaseMacdType
  ): Single<List<UseCaseMacd>>
}
