/*
 * Holds one cash flow entry: its type, a title and its string items.
 */
package module.usecase.cashflow

data class UseCaseCashFlow (val useCaseCashFlowType: UseCaseCashFlowType, val itemTitle:String, val items:List<String>)
