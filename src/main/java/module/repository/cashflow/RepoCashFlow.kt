/*
 * Holds one column of the cash-flow table: its display type, title and row values.
 */
package module.repository.cashflow

data class RepoCashFlow(
    val repoCashFlowType: RepoCashFlowType = RepoCashFlowType.UNDEFINED,
    val itemTitle: String,
    val items: List<String>
)
