/*
 * Holds one broker's identity, its category, and its profit-and-loss figures over 5-day and 20-day
 * windows.
 */
package module.usecase.importantbroker

data class UseCaseImportantBroker(
        val brokerId: String,
        val brokerName: String,

        val brokerType: UseCaseImportantBrokerType,
        val profitAndLoss5Day: Double,
        val profitAndLoss20Day: Double
)
