/*
 * Holds one brokerage's id, name and relation flags as booleans, in the form the repository
 * returns and stores in its disk cache.
 */
package module.repository.brokeragerelation

data class RepositoryBrokerageRelation(
    val brokerageId: String,
    val brokerageName: String,
    val stockpile: Boolean,
    val selling: Boolean,
    val related: Boolean,
    val geography: Boolean,
    val winner: Boolean,
    val loser: Boolean,
    val intraday: Boolean,
    val bedAndBreakfast: Boolean,
    val shortTerm: Boolean,
    val bandTrade: Boolean,
    val warrantBedAndBreakfast: Boolean,
    val warrantBandTrade: Boolean
)
