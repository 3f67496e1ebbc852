/*
 * Keeps each repository record's date and retail holding rate, emitting one entry per record in
 * repository order.
 */
package module.usecase.kchart.subchart.holdingrate

import io.reactivex.Single

import module.repository.kchart.subchart.holdingrate.HoldingRateRepository

class RetailHoldingRateUseCase(private val holdingRateRepository: HoldingRateRepository) : HoldingRateUseCase {
  override fun getData(stockId: String, fetchCount: Int): Single<List<UseCaseHoldingRate>> {
    return holdingRateRepository.getData(stockId, fetchCount)
        .map { it.map { UseCaseHoldingRate(it.date, it.retailHoldingRate) } }
  }
}
