/*
 * Fetches a stock's records from the repository and copies each one field for field into a
 * LegalPerson, keeping the order and values unchanged. Repository errors pass through the returned
 * Single untouched.
 */
package module.usecase.legalperson

import io.reactivex.Single
import module.repository.legalperson.LegalPersonRepository

class LegalPersonUseCaseImpl(private val legalPersonRepository: LegalPersonRepository) : LegalPersonUseCase {

  override operator fun invoke(stockId: String): Single<List<LegalPerson>> {
    return legalPersonRepository.getData(stockId)
      .map { response ->
        return@map response.map {
          LegalPerson(
            date = it.date,
            foreignBoughtSold = it.foreignBoughtSold,
            entrustBoughtSold = it.entrustBoughtSold,
            dealerBoughtSold = it.dealerBoughtSold,
            institutionalInvestorsBoughtSold = it.institutionalInvestorsBoughtSold,
            closePrice = it.closePrice
          )
        }
      }
  }
}
