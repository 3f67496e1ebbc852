/*
 * Projects each repository record onto its date and employee holding rate, serving one rate series
 * through the shared interface.
 */
package module.usecase.kchart.subchart.holdingrate

import io.reactivex.Single

import module.repository.kchart.subchart.holdingrate.HoldingRateRepository

class EmployeeHoldingRateUseCase(private val holdingRateRepository: HoldingRateRepository) : HoldingRateUseCase {

  override fun getData(stockId: String, fetchCount: Int): Single<List<UseCaseHoldingRate>> {
    // The order and count follow the repository list unchanged.
    return holdingRateRepository.getData(stockId, fetchCount)
        .map { it.map { UseCaseHoldingRate(it.date, it.employeeHoldingRate) } }
  }
}
