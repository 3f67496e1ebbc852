/*
 * Day, week and month RSI choices, each carrying a short cacheKey string.
 */
package module.repository.kchart.subchart.rsi

enum class RepositoryRsiType(val cacheKey: String) {
    DAY("_d"),
    WEEK("_w"),
    MONTH("_m")
}
