/*
 * Loads one stock's basic information from the repository and copies it into the use-case model.
 * The conversion runs in the repository Single's map, so a failed fetch reaches the caller as the
 * same error and no model is built. Every field is copied as it is, and only maStatus is
 * translated between enums.
 */
package module.usecase.basicinformation

import io.reactivex.Single
import module.repository.basicinformation.BasicInformationRepository
import module.repository.basicinformation.RepositoryMaStatus

class BasicInformationUseCaseImpl(
    private val basicInformationRepository: BasicInformationRepository
) : BasicInformationUseCase {
    override fun getData(stockId: String): Single<UseCaseBasicInformation> =
        basicInformationRepository.getData(stockId)
            .map {
                // subsistingYear stays nullable from end to end. Numeric values pass through
                // without rounding or any change of unit.
                UseCaseBasicInformation(
                    stockId = it.stockId,
                    stockName = it.stockName,
                    industryDescription = it.industryDescription,
                    businessDescription = it.businessDescription,
                    capitalStockFor100Million = it.capitalStockFor100Million,
                    marketValueFor100Million = it.marketValueFor100Million,
                    subsistingYear = it.subsistingYear,
                    highestPriceIn1Year = it.highestPriceIn1Year,
                    highestPriceIn3Years = it.highestPriceIn3Years,
                    lowestPriceIn1Year = it.lowestPriceIn1Year,
                    lowestPriceIn3Years = it.lowestPriceIn3Years,
                    maStatus = when (it.maStatus) {
                        // There is no else branch, so a new repository status fails compilation
                        // until it is mapped here.
                        RepositoryMaStatus.UNKNOWN -> UseCaseMaStatus.UNKNOWN
                        RepositoryMaStatus.BEAR_MA_TYPE -> UseCaseMaStatus.BEAR_MA_TYPE
                        RepositoryMaStatus.MEDIUM_MA_TYPE -> UseCaseMaStatus.MEDIUM_MA_TYPE
                        RepositoryMaStatus.BULL_MA_TYPE -> UseCaseMaStatus.BULL_MA_TYPE
                    },
                    peRate = it.peRate,
                    estimatePeRate = it.estimatePeRate,
                    priceNetRate = it.priceNetRate,
                    roeIn4Quarters = it.roeIn4Quarters,
                    yieldRate = it.yieldRate
                )
            }
}
