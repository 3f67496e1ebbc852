package module.repository.income

/**
 * Tells how the values of a RepoIncome column should be shown.
 */
enum class RepoIncomeType {
    //未分類
    UNDEFINED,
    //日期
    DATE,
    //百萬為單位
    FORMAT_MILLION,
    //元為單位
    FORMAT_DOLLAR
}
