/*
 * Invokable contract that emits a stock's legal-person records as one list.
 */
package module.usecase.legalperson

import io.reactivex.Single

interface LegalPersonUseCase {
  operator fun invoke(stockId: String): Single<List<LegalPerson>>
}
