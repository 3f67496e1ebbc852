/*
 * Turns the repository's records for a stock into SecuritiesLending values by copying every field
 * one-to-one inside the Single's map. The records keep the repository's order and count.
 */
package module.usecase.securitieslending

import io.reactivex.Single

import module.repository.securitieslending.SecuritiesLendingRepository

class SecuritiesLendingUseCaseImpl(
  private val securitiesLendingRepository: SecuritiesLendingRepository
) : SecuritiesLendingUseCase {
  override operator fun invoke(stockId: String): Single<List<SecuritiesLending>> {
    // Repository errors pass through the Single unchanged, and an empty response maps to an empty
    // list.
    return securitiesLendingRepository.getData(stockId).map { response ->
      response.map { repository ->
        SecuritiesLending(repository.date,
          repository.dayTradingVolume,
          repository.marginTradingDifference,
          repository.marginTradingBalance,
          repository.shortSellingDifference,
          repository.shortSellingBalance,
          repository.shortSellingMarginTradingRatio,
          repository.shortSellingCreditBalance,
          repository.closePrice
        )
      }
    }
  }
}
