/*
 * One stock's index quote for the dawn report, all fields Strings.
 */
package module.repository.dawnreport.data

data class RepositoryDawnReportData(
    val stockId: String,
    val stockName: String,
    val closePrice: String,
    val priceChanged: String,
    val priceChangedPercentage: String,
    val date: String
)
