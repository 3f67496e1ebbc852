/*
 * Holds one broker row for a stock, plus a shared placeholder for when a lookup finds no row.
 */
package module.usecase.mysterybroker

data class MysteryBroker(
    val stockId: String,
    val stockName: String,
    val brokerName: String,
    val brokerId: String,
    val price: Double,
    val overTrade: Double,
    val isNewOnChart: Boolean
) {
    companion object {
        /**
         * Placeholder with blank ids and NaN numbers, built once on first access.
         */
        val EMPTY: MysteryBroker by lazy {
            MysteryBroker(
                stockId = "",
                stockName = "",
                brokerName = "",
                brokerId = "",
                price = Double.NaN,
                overTrade = Double.NaN,
                isNewOnChart = false,
            )
        }
    }
}
