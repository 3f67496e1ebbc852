/*
 * Broker entry with its ARGB colour already packed into one int.
 */
package module.repository.inventory.importablebrokers

data class RepositoryImportableBroker(
    val displayOrder: Int,
    val brokerId: String,
    val brokerName: String,
    val shortName: String,
    val color: Int
)
