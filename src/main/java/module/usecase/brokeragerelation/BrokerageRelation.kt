/*
 * Pairs a brokerage id and name with twelve boolean flags, filled positionally from repository
 * rows by the use case.
 */
package module.usecase.brokeragerelation

data class BrokerageRelation(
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
