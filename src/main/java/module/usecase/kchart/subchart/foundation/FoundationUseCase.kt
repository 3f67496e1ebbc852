/*
 * Contract for loading a dated holdings, holding-rate and volume series for a stock.
 */
package module.usecase.kchart.subchart.foundation

import io.reactivex.Single

interface FoundationUseCase {

    fun getData(stockId: String, fetchCount: Int): Single<List<UseCaseFoundation>>

}
