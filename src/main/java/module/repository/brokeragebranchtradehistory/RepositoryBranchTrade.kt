/*
 * One date's bought and sold volumes for a brokerage branch.
 */
package module.repository.brokeragebranchtradehistory

data class RepositoryBranchTrade(
    val date:String,
    val boughtVolume:Int,
    val soldVolume:Int
)
