/*
 * Fetches K-line data from the repository as use-case models: the requested type is converted to
 * the repository's type, and each returned datum is copied field by field, keeping order and
 * count.
 */
package module.usecase.kchart.maink

import io.reactivex.Single
import module.repository.kchart.maink.KDataRepository

class KDataUseCaseImpl(private val kDataRepository: KDataRepository) : KDataUseCase {

    override fun getData(
        stockId: String,
        fetchCount: Int,
        kDataType: UseCaseKDataType
    ): Single<List<UseCaseKDatum>> {
        // Only the success value is mapped, so repository errors pass through the Single
        // unchanged.
        return kDataRepository.getData(
            stockId = stockId,
            fetchCount = fetchCount,
            kDataType = kDataType.toRepositoryKDataType()
        ).map { repositoryKData ->
            repositoryKData.map { datum ->
                UseCaseKDatum(
                    date = datum.date,
                    openPrice = datum.openPrice,
                    highestPrice = datum.highestPrice,
                    lowestPrice = datum.lowestPrice,
                    closingPrice = datum.closingPrice,
                    priceChange = datum.priceChange,
                    quoteChange = datum.quoteChange,
                    totalVolume = datum.totalVolume
                )
            }
        }
    }
}
