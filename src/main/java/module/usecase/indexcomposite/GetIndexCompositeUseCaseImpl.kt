/*
 * Passes the commKey straight to the repository and returns its Single of stocks as is, with no
 * filtering, sorting or mapping.
 */
package module.usecase.indexcomposite

import com.privovio.mobilebackend.mobileService.model.Stock

import io.reactivex.Single

import module.repository.indexcomposite.IndexCompositeRepository

class GetIndexCompositeUseCaseImpl(
    private val indexCompositeRepository: IndexCompositeRepository
) : GetIndexCompositeUseCase {
    override fun invoke(commKey: String): Single<List<Stock>> {
        return indexCompositeRepository.getStocks(commKey)
    }
}
