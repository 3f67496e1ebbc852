/*
 * Chooses which side of a broker's trades to fetch: purchases or sales.
 */
package module.usecase.brokertradestock

enum class UseCaseBrokerTradeStockType {
    BOUGHT, SOLD
}
