/*
 * Fetches RSI rows for the period mapped from the type and copies date, rsi5 and rsi10 into
 * UseCaseRsi, keeping the row order.
 */
package module.usecase.kchart.subchart.rsi

import io.reactivex.Single

import module.repository.kchart.subchart.rsi.RsiRepository

class RsiUseCaseImpl(
  private val rsiRepository: RsiRepository
) : RsiUseCase {

  override fun getData(
    stockId: String,
    fetchCount: Int,
    rsiType: UseCaseRsiType
  ): Single<List<UseCaseRsi>> {
    return rsiRepository.getData(stockId, fetchCount, rsiType.toRepositoryRsiType())
        .map { data ->
          data.map { rsi ->
            UseCaseRsi(rsi.date, rsi.rsi5, rsi.rsi10)
          }
        }
  }
}
