/*
 * Adapts repository cost data to use-case types. It converts the requested type enum, hands the
 * fetch to the repository, and copies each returned datum field by field into a UseCaseCostDatum,
 * keeping list order.
 */
package module.usecase.kchart.cost

import io.reactivex.Single

import module.repository.kchart.cost.CostDataRepository

class CostDataUseCaseImpl(
    private val costDataRepository: CostDataRepository
) : CostDataUseCase {
    override fun getData(
        stockId: String,
        fetchCount: Int,
        costDataType: UseCaseCostDataType
    ): Single<List<UseCaseCostDatum>> {
        // The stock id and fetch count pass through unchanged. The mapping runs only when the
        // repository's Single succeeds, so its errors reach the caller as they are, and an empty
        // list maps to an empty list.
        return costDataRepository.getData(
            stockId,
            fetchCount,
            costDataType.toRepositoryCostDataType()
        )
            .map { repositoryCostData ->
                repositoryCostData.map { repositoryCostDatum ->
                    UseCaseCostDatum(
                        date = repositoryCostDatum.date,
                        mainForce = repositoryCostDatum.mainForce,
                        foreignInvestors = repositoryCostDatum.foreignInvestors,
                        investmentTrust = repositoryCostDatum.investmentTrust,
                        financing = repositoryCostDatum.financing,
                        bollingerBandTop = repositoryCostDatum.bollingerBandTop,
                        bollingerBandAverage = repositoryCostDatum.bollingerBandAverage,
                        bollingerBandBottom = repositoryCostDatum.bollingerBandBottom
                    )

                }

            }
    }
}
