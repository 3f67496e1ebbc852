/*
 * Streams one tick per requested product. The ids are deduplicated and sorted. A placeholder list
 * is emitted first. Each repository batch is then filtered to the requested ids and merged into
 * the previous list by product id.
 */
package module.usecase.foreignexchange

import io.reactivex.Flowable
import module.repository.foreignexchange.ForeignExchangeInstantTickRepository
import module.repository.foreignexchange.ForeignExchangeTick

class ForeignExchangeInstantTickUseCaseImpl constructor(
  private val foreignExchangeInstantTickRepository: ForeignExchangeInstantTickRepository
) : ForeignExchangeInstantTickUseCase {
  override operator fun invoke(
    productIds: List<String>
  ): Flowable<List<ForeignExchangeTick>> {

    // An empty id list yields a stream that never emits, completes or fails.
    if (productIds.isEmpty()) {
      return Flowable.never()
    }

    // Sorting is required for the binarySearch filter below; for example, [B, A, B] becomes [A,
    // B].
    val targetRatesDistinct = productIds.distinct().sorted()

    return foreignExchangeInstantTickRepository
      .getInstantTick(targetRatesDistinct)
      .map { foreignExchangeInstantTicks ->
        foreignExchangeInstantTicks.filter { exchangeInstantTick ->
          targetRatesDistinct.binarySearch(exchangeInstantTick.productId) >= 0
        }
      }
      .filter { foreignExchangeInstantTicks ->
        foreignExchangeInstantTicks.isNotEmpty()
      }
      .startWith(
        Flowable.fromCallable {
          // This seed for scan holds one tick per id, built from the id alone, and fixes the order
          // and length of every later list.
          targetRatesDistinct.map { productId ->
            ForeignExchangeTick(
              productId = productId
            )
          }
        }
      )
      // Replace each known tick with the newest one for the same product, if any.
      .scan { oldTicks, newTicks ->
        oldTicks.map { foreignExchangeInstantTick ->
          val firstOrNull = newTicks.firstOrNull { newTick ->
            newTick.productId == foreignExchangeInstantTick.productId
          }
          // A tick with no newer match keeps its old value; among duplicates in a batch, the first
          // one wins.
          firstOrNull ?: foreignExchangeInstantTick
        }
      }
  }
}
