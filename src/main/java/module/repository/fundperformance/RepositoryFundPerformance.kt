/*
 * One fund's identifier, name and performance figure, as stored in the disk cache.
 */
package module.repository.fundperformance

data class RepositoryFundPerformance(
  val fundId: String,
  val fundName: String,
  val performance: Double,
)
