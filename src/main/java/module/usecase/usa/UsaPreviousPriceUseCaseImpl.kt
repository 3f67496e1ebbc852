/*
 * Implements the previous-price use case by asking the repository for all ids in one call and
 * copying each returned record, field by field, into a UsaPreviousPrice inside the Single's map.
 */
package module.usecase.usa

import io.reactivex.Single

import java.security.NoSuchAlgorithmException

import module.repository.usa.UsaPreviousPriceRepository

class UsaPreviousPriceUseCaseImpl(
        private val usaPreviousPriceRepository: UsaPreviousPriceRepository
) : UsaPreviousPriceUseCase {

    @Throws(NoSuchAlgorithmException::class)
    override fun invoke(stockIds: List<String>): Single<List<UsaPreviousPrice>> {
        // An empty id list yields an immediate empty list, so the repository is never called.
        return if (stockIds.isEmpty()) {
            Single.just(listOf())
        } else {
            usaPreviousPriceRepository.getPreviousPrice(stockIds).map {
                it.map {
                    // Arguments are positional, so they must stay in constructor parameter order.
                    UsaPreviousPrice(
                            it.stockId,
                            it.stockName,
                            it.date,
                            it.closePrice,
                            it.priceChanged,
                            it.priceChangedPercentage
                    )
                }
            }
        }
    }
}
