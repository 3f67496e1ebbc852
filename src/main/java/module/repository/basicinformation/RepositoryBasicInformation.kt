/*
 * Holds one stock's basic information as mapped from the service response and stored in the disk
 * cache; subsistingYear is the only nullable number, null when its source text was not an integer.
 */
package module.repository.basicinformation

data class RepositoryBasicInformation(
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
    val maStatus: RepositoryMaStatus,
    val peRate: Double,
    val estimatePeRate: Double,
    val priceNetRate: Double,
    val roeIn4Quarters: Double,
    val yieldRate: Double
)
