/*
 * Delegates the date list to the repository and derives the latest date from it.
 */
package module.usecase.tradedate

import io.reactivex.Single
import module.repository.tradedate.TradeDateRepository

class TradeDateUseCaseImpl(
    private val tradeDateRepository: TradeDateRepository
) : TradeDateUseCase {

    override fun invoke(): Single<List<String>> {
        return tradeDateRepository.getData()
    }

    /**
     * Takes the last element in repository order; an empty list makes last() throw, and the Single
     * then emits that error.
     */
    override fun getLatestTradeDate(): Single<String> {
        return invoke()
            .map { it.last() }
    }
}
