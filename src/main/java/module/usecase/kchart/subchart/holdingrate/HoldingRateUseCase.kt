/*
 * A common contract that lets callers swap which holding-rate series a chart reads.
 */
package module.usecase.kchart.subchart.holdingrate

import io.reactivex.Single

interface HoldingRateUseCase {
  fun getData(stockId: String, fetchCount: Int): Single<List<UseCaseHoldingRate>>
}
