/*
 * Selects the stock and brokerage branch; both ids also form the cache key.
 */
package module.repository.brokeragebranchtradehistory

data class Param(
    val stockId:String,
    val brokerBranchId:String
)
