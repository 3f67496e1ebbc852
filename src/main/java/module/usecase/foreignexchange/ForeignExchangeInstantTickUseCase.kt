/*
 * Contract for streaming the latest foreign exchange ticks for given product ids.
 */
package module.usecase.foreignexchange

import io.reactivex.Flowable
import module.repository.foreignexchange.ForeignExchangeTick

interface ForeignExchangeInstantTickUseCase {

  operator fun invoke(
    productIds: List<String>
  ): Flowable<List<ForeignExchangeTick>>
}
