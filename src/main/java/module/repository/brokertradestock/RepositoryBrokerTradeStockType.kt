/*
 * Selects net-bought or net-sold lists; each tag keeps their cache keys apart.
 */
package module.repository.brokertradestock

enum class RepositoryBrokerTradeStockType(val tag: String) {
    /**
     * 券商買超
     */
    BOUGHT("bt"),

    /**
     * 券商賣超
     */
    SOLD("sd")
}
