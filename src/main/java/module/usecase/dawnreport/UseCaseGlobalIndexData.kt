/*
 * One index quote ready for display, with its region already assigned, prices already parsed, and
 * NaN marking unparseable values.
 */
package module.usecase.dawnreport

data class UseCaseGlobalIndexData(
    val type: DawnReportEnum,
    val stockId: String,
    val stockName: String,
    val closePrice: Double,
    val priceChanged: Double,
    val priceChangedPercentage: Double,
    val date: String
)
