/*
 * Turns repository records into IndexGovernmentInvest values, keeping the list's order and element
 * count.
 */
package module.usecase.government

import io.reactivex.Single
import module.repository.government.IndexGovernmentInvestRepository

class IndexGovernmentInvestUseCaseImpl(private val indexGovernmentInvestRepository: IndexGovernmentInvestRepository) : IndexGovernmentInvestUseCase {

    override fun invoke(): Single<List<IndexGovernmentInvest>> {
        // The outer map transforms only the Single's success value, so errors from getData()
        // bypass it unchanged.
        return indexGovernmentInvestRepository.getData().map {
            it.map {
                // Positional arguments must follow the constructor order, and swapped Double
                // fields would still compile.
                IndexGovernmentInvest(
                    it.date,
                    it.boughtProportion,
                    it.soldProportion,
                    it.boughtSoldProportion,
                    it.boughtAmount,
                    it.soldAmount,
                    it.boughtSoldAmount
                )
            }
        }
    }
}
