/*
 * Contract for looking up previous prices for a list of stock ids, delivered as one Single.
 */
package module.usecase.usa

import io.reactivex.Single

import java.security.NoSuchAlgorithmException

interface UsaPreviousPriceUseCase {
    @Throws(NoSuchAlgorithmException::class)
    operator fun invoke(stockIds: List<String>): Single<List<UsaPreviousPrice>>
}
