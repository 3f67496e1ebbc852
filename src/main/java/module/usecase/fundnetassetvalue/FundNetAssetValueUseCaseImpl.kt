/*
 * Fetches one fund's net asset values from the repository and maps each entry to a use-case model,
 * keeping the repository's order. An empty id returns an empty list at once.
 */
package module.usecase.fundnetassetvalue

import io.reactivex.Single

import module.repository.fundnetassetvalue.FundNetAssetValueRepository

class FundNetAssetValueUseCaseImpl(
        private val fundNetAssetValueRepository: FundNetAssetValueRepository
) : FundNetAssetValueUseCase {

    override operator fun invoke(fundId: String): Single<List<FundNetAssetValue>> {
        // An empty fund id yields an empty list without querying the repository.
        return if (fundId == "") {
            Single.just(emptyList())
        } else {
            fundNetAssetValueRepository.getData(fundId).map { repositoryNetAssetValues ->
                repositoryNetAssetValues.map {
                    FundNetAssetValue(
                            date = it.date,
                            netAssetValue = it.netAssetValue
                    )
                }
            }
        }
    }
}
