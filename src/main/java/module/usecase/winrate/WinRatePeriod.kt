/*
 * Holding periods for win rates, each with a display name and range.
 */
package module.usecase.winrate

enum class WinRatePeriod(val displayName: String, val displayRange: String) {
    INTRADAY("當沖", "0"),
    WEEK("週", "1-19"),
    MONTH("月", "20-59"),
    QUARTER("季", "60-119"),
    HALF_YEAR("半年", "120-239"),
    YEAR("年", ">240")
}
