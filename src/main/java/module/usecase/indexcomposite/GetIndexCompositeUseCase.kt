/*
 * Contract for fetching the Stock list belonging to a given commKey.
 */
package module.usecase.indexcomposite

import com.privovio.mobilebackend.mobileService.model.Stock

import io.reactivex.Single

interface GetIndexCompositeUseCase {
    operator fun invoke(commKey: String): Single<List<Stock>>
}
