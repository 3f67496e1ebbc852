/*
 * Looks up the latest trade date first, then queries relations for the stock on that date, and
 * turns each returned row into a BrokerageRelation.
 */
package module.usecase.brokeragerelation

import io.reactivex.Single
import module.repository.brokeragerelation.BrokerageRelationRepository
import module.usecase.tradedate.TradeDateUseCase

class BrokerageRelationUseCaseImpl(
    private val brokerageRelationRepository: BrokerageRelationRepository,
    private val tradeDateUseCase: TradeDateUseCase
) : BrokerageRelationUseCase {
    /**
     * flatMap chains the two Singles, so the repository call waits for the date; if the date
     * lookup fails, the error passes through and the repository is never queried.
     */
    override fun invoke(stockId: String): Single<List<BrokerageRelation>> = tradeDateUseCase.getLatestTradeDate().flatMap { tradeDate ->
        brokerageRelationRepository.getData(stockId, tradeDate).map { response ->
            response.map {
                // Arguments are positional and all twelve flags share one type, so a reordering
                // here or in the data class would swap values without a compile error.
                BrokerageRelation(
                    it.brokerageId,
                    it.brokerageName,
                    it.stockpile,
                    it.selling,
                    it.related,
                    it.geography,
                    it.winner,
                    it.loser,
                    it.intraday,
                    it.bedAndBreakfast,
                    it.shortTerm,
                    it.bandTrade,
                    it.warrantBedAndBreakfast,
                    it.warrantBandTrade
                )
            }
        }
    }
}
