/*
 * Fetches MACD rows from the repository and copies each into a UseCaseMacd, taking either the
 * original or the plain values depending on the type.
 */
package module.usecase.kchart.subchart.macd

import io.reactivex.Single

import module.repository.kchart.subchart.macd.MacdRepository

class MacdUseCaseImpl(
  private val macdRepository: MacdRepository
) : MacdUseCase {

  override fun getData(
    stockId: String,
    fetchCount: Int,
    macdType: UseCaseMacdType
  ): Single<List<UseCaseMacd>> {
    return macdRepository.getData(stockId, fetchCount, macdType.toRepositoryMacdType())
        .map { data ->
          data.map { macd ->
            UseCaseMacd(
                macd.date,
                if (macdType.isOriginal()) macd.originalDif else macd.dif,
                if (macdType.isOriginal()) macd.originalMacd else macd.macd,
                if (macdType.isOriginal()) macd.originalDifMinusMacd else macd.difMinusMacd
            )
          }
        }
  }
}
