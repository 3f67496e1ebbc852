/*
 * Types of cash flow entry, each mapped from the same-named repository type.
 */
package module.usecase.cashflow

enum class UseCaseCashFlowType {UNDEFINED, DATE, FORMAT_MILLION}
