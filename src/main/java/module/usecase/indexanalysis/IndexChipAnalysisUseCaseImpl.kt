/*
 * Turns the repository's index chip data into an IndexAnalysis by copying each of its twelve
 * fields by name, with no value changed or computed. Callers receive the result only through the
 * returned Single.
 */
package module.usecase.indexanalysis

import io.reactivex.Single

import module.repository.indexanalysis.IndexChipAnalysisRepository

class IndexChipAnalysisUseCaseImpl(
    private val indexChipAnalysisRepository: IndexChipAnalysisRepository
) : IndexChipAnalysisUseCase {

    /**
     * Each call asks the repository for a fresh Single; a repository error reaches subscribers
     * unchanged, since map only runs on a success value.
     */
    override fun invoke(): Single<IndexAnalysis> {
        return indexChipAnalysisRepository.getData()
            .map {
                // Fields are copied one to one by name, so a field added to IndexAnalysis must
                // also be set here.
                IndexAnalysis(
                    foreignInvestmentNetOpen = it.foreignInvestmentNetOpen,
                    foreignInvestmentNetOpenDifference = it.foreignInvestmentNetOpenDifference,
                    retailPlayersNetOpen = it.retailPlayersNetOpen,
                    retailPlayersNetOpenDifference = it.retailPlayersNetOpenDifference,
                    institutionalInvestorsBoughtSold = it.institutionalInvestorsBoughtSold,
                    foreignInvestmentBoughtSold = it.foreignInvestmentBoughtSold,
                    investmentTrustBoughtSold = it.investmentTrustBoughtSold,
                    dealerBoughtSold = it.dealerBoughtSold,
                    governmentOwnedStockBoughtSold = it.governmentOwnedStockBoughtSold,
                    financingChange = it.financingChange,
                    loanChange = it.loanChange,
                    indexTendency = it.indexTendency
                )
            }
    }
}
