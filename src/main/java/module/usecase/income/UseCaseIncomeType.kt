/*
 * Tags an income row, mapped one-to-one from the repository's income type.
 */
package module.usecase.income

enum class UseCaseIncomeType {
    UNDEFINED,
    DATE,
    FORMAT_MILLION,
    FORMAT_DOLLAR
}
