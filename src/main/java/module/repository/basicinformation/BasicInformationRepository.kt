/*
 * Declares the contract for loading a stock's basic information asynchronously.
 */
package module.repository.basicinformation

import io.reactivex.Single

interface BasicInformationRepository {
    fun getData(stockId: String): Single<RepositoryBasicInformation>
}
