/*
 * Tags each cash-flow column; the repository assigns DATE or FORMAT_MILLION, and UNDEFINED is only
 * the constructor default.
 */
package module.repository.cashflow

enum class RepoCashFlowType {
    UNDEFINED,
    DATE,
    FORMAT_MILLION
}
