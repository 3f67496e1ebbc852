package module.usecase.basicinformation

/**
 * 表示用[RepositoryBasicInformation]
 */
data class UseCaseBasicInformation(
    val stockId: String,
    val stockName: String,
    val industryDescription: String,
    val businessDescription: String,
    val capitalStockFor100Million: Double,
    val marketValueFor100Million: Double,
    val subsistingYear: Int?,
    val highestPriceIn1Year: Double,
    val highestPriceIn3Years: Double,
    val lowestPriceIn1Year: Double,
    val lowestPriceIn3Years: Double,
    val maStatus: UseCaseMaStatus,
    val peRate: Double,
    val estimatePeRate: Double,
    val priceNetRate: Double,
    val roeIn4Quarters: Double,
    val yieldRate: Double
)
