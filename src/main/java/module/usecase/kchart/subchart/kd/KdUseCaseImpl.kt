/*
 * Fetches KD records for the period implied by the type, then keeps either the original or the
 * regular K and D values for each record.
 */
package module.usecase.kchart.subchart.kd

import io.reactivex.Single

import module.repository.kchart.subchart.kd.KdRepository

class KdUseCaseImpl(repository: KdRepository) : KdUseCase {

  private val KdRepository = repository
  
  override fun getData(stockId: String, fetchCount: Int, kdType: UseCaseKdType): Single<List<UseCaseKd>> {
    // For example, ORIGINAL_WEEK and WEEK both request RepositoryKdType.WEEK, and only isOriginal
    // decides which fields are copied.
    return KdRepository.getData(stockId, fetchCount, kdType.toRepositoryKdType()).map { kdList ->
      kdList.map { kd ->
        UseCaseKd(kd.date,
            if (kdType.isOriginal()) {
              kd.originalKValue
            } else {
              kd.kValue
            },
            if (kdType.isOriginal()) {
              kd.originalDValue
            } else {
              kd.dValue
            })
      }
    }
  }
}
