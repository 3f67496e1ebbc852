package module.repository.mysterybroker

/**
 * 分點類別
 */
enum class BrokerType {
    /**
     * Every broker row, unfiltered.
     */
    All, //所有
    /**
     * overTrade strictly above zero; zero counts in neither side.
     */
    NetBuy, //淨買超
    NetSell //淨賣超
}
