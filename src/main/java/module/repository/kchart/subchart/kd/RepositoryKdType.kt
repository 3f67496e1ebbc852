/*
 * Period of a KD series, with a suffix separating its cache keys.
 */
package module.repository.kchart.subchart.kd

enum class RepositoryKdType(val cacheKey: String) {
    DAY("_d"),
    WEEK("_w"),
    MONTH("_m"),
}
