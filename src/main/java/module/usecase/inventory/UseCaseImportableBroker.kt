/*
 * Immutable value holder for a broker's id, names, color and display order.
 */
package module.usecase.inventory

data class UseCaseImportableBroker(
    val displayOrder:Int,
    val brokerId: String,
    val brokerName: String,
    val shortName: String,
    val color: Int,
)
