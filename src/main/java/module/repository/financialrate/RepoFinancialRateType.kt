/*
 * Column types; the service parser never assigns UNDEFINED, the model's default.
 */
package module.repository.financialrate

enum class RepoFinancialRateType {
    UNDEFINED,
    DATE,
    FORMAT_RATE,
    NORMAL
}
