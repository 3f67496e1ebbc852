/*
 * Declares fetching a stock's K-line data asynchronously as use-case models.
 */
package module.usecase.kchart.maink

import io.reactivex.Single

interface KDataUseCase {

    fun getData(
        stockId: String,
        fetchCount: Int,
        kDataType: UseCaseKDataType
    ): Single<List<UseCaseKDatum>>
}
