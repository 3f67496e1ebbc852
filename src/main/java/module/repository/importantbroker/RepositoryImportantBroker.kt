/*
 * Holds one broker's id, name, category, and 5-day and 20-day profit and loss; the repository
 * stores NaN for non-numeric text.
 */
package module.repository.importantbroker

data class RepositoryImportantBroker(val brokerId: String,
                                     val brokerName: String,
                                     val brokerType: RepositoryImportantBrokerType,
                                     val profitAndLoss5Day: Double,
                                     val profitAndLoss20Day: Double
)
