/*
 * Fetches K and D series, with the type choosing both the period and the variant.
 */
package module.usecase.kchart.subchart.kd

import io.reactivex.Single

interface KdUseCase {
  fun getData(stockId: String, fetchCount: Int, kdType: UseCaseKdType): Single<List<UseCaseKd>>
}
