package module.repository.balance

/**
 * Tells how the values of a RepoBalance column should be shown.
 */
enum class RepoBalanceType {
    //未分類
    UNDEFINED,
    //日期
    DATE,
    //百萬為單位
    FORMAT_MILLION,
    //元為單位
    FORMAT_DOLLAR
}
