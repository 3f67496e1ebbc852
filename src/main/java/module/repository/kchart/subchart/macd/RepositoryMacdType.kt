/*
 * Chart period whose suffix is appended to stockId to build the cache key.
 */
package module.repository.kchart.subchart.macd

enum class RepositoryMacdType(val cacheKey: String) {
    DAY("_d"),
    WEEK("_w"),
    MONTH("_m")
}
