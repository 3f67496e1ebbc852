/*
 * Turns repository records into FundPerformance values by copying id, name and performance field
 * by field.
 */
package module.usecase.fundperformance

import io.reactivex.Single
import module.repository.fundperformance.FundPerformanceRepository

class FundPerformanceUseCaseImpl(private val fundPerformanceRepository: FundPerformanceRepository) : FundPerformanceUseCase {

    override fun invoke(): Single<List<FundPerformance>> {
        // Each invoke calls getData() again, and Single.map converts only the success list, so
        // repository errors pass through unchanged.
        return fundPerformanceRepository.getData().map { response ->
            response.map { performance ->
                FundPerformance(performance.fundId, performance.fundName, performance.performance)
            }
        }
    }
}
