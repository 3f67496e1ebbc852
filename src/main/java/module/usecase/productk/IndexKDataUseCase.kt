/*
 * Loads index rows on the io scheduler and converts each into a ProductKDatumUseCase. It then
 * delivers them sorted by date and trimmed to the newest fetchCount rows on the Android main
 * thread.
 */
package module.usecase.productk

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import module.repository.productk.IndexRepository

class IndexKDataUseCase(private val indexRepository: IndexRepository) : ProductKDataUseCase {

    override fun invoke(productId: String, fetchCount: Int?): Single<List<ProductKDatumUseCase>> =
        indexRepository.getIndexData(productId)
            .subscribeOn(Schedulers.io())
            .map { it.indexData }
            .flattenAsObservable { it }
            .map {
                // Nulls fall back to zero or an empty date. Volume is always 0 here, and
                // totalPrice is scaled by 1000, so a raw 52 becomes 52000.
                ProductKDatumUseCase(
                    date = it.date ?: "",
                    openPrice = it.openPrice ?: 0f,
                    highestPrice = it.highestPrice ?: 0f,
                    lowestPrice = it.lowestPrice ?: 0f,
                    closingPrice = it.closingPrice ?: 0f,
                    totalVolume = 0f,
                    totalPrice = 1000 * (it.totalPrice ?: 0L).toFloat(),
                    priceChange = it.priceChange ?: 0f,
                    quoteChange = it.quoteChange ?: 0f
                )
            }
            .sorted { o1, o2 -> o1.date.compareTo(o2.date) }
            .takeLast(fetchCount ?: Int.MAX_VALUE)
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
}
