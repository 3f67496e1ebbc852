/*
 * Holds one stock in a broker's trade list, with rank and net amounts stored as absolute values.
 */
package module.repository.brokertradestock

data class RepositoryBrokerTradeStock(val stockId: String,
                                      val stockName: String,
                                      val rank: Int,
                                      val tradeShare: Long?,
                                      val tradeVolumeForThousand: Long?)
