/*
 * Loads futures rows on the io scheduler and converts each into a ProductKDatumUseCase, with null
 * fields set to zero or an empty date. It then delivers the rows sorted by date on the Android
 * main thread.
 */
package module.usecase.productk

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import module.repository.productk.FuturesRepository

class FuturesKDataUseCase(private val futuresRepository: FuturesRepository) : ProductKDataUseCase {

    /**
     * Sorting compares the date strings, and takeLast then keeps the latest rows: 100 rows with
     * fetchCount 30 leave the last 30, while a null fetchCount keeps them all.
     */
    override fun invoke(productId: String, fetchCount: Int?): Single<List<ProductKDatumUseCase>> =
        futuresRepository.getFuturesData(productId)
            .subscribeOn(Schedulers.io())
            .map { it.futuresData }
            .toObservable()
            .flatMapIterable { it }
            .map {
                ProductKDatumUseCase(
                    date = it.date ?: "",
                    openPrice = it.openPrice ?: 0f,
                    highestPrice = it.highestPrice ?: 0f,
                    lowestPrice = it.lowestPrice ?: 0f,
                    closingPrice = it.closingPrice ?: 0f,
                    totalVolume = (it.totalVolume ?: 0L).toFloat(),
                    priceChange = it.priceChange ?: 0f,
                    quoteChange = it.quoteChange ?: 0f
                )
            }
            .sorted { o1, o2 -> o1.date.compareTo(o2.date) }
            .takeLast(fetchCount ?: Int.MAX_VALUE)
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
}
