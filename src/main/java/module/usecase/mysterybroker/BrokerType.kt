/*
 * Filter values a caller passes to choose which broker rows to fetch.
 */
package module.usecase.mysterybroker

enum class BrokerType {
    All, NetBuy, NetSell
}
