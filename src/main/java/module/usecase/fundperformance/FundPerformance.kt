/*
 * Holds one fund's id, name and performance figure as a value.
 */
package module.usecase.fundperformance

data class FundPerformance(
    val fundId: String,
    val fundName: String,
    val performance: Double
)
