/*
 * Declares fetching a stock's minute K-line data at an interval asynchronously.
 */
package module.usecase.kchart.minutek

import io.reactivex.Single

interface MinuteKDataUseCase {
    fun getData(
        stockId: String,
        fetchCount: Int,
        interval: Int
    ): Single<List<UseCaseMinuteKDatum>>
}
