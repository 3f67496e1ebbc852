/*
 * Contract for fetching previous-day prices for several stocks in a single request.
 */
package module.repository.usa

import io.reactivex.Single
import java.security.NoSuchAlgorithmException

interface UsaPreviousPriceRepository {
    @Throws(NoSuchAlgorithmException::class)
    fun getPreviousPrice(stockIds: List<String>): Single<List<RepositoryPreviousPrice>>
}
