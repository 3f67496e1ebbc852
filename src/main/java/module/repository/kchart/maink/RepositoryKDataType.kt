/*
 * Six K-bar types, each with a suffix that separates their cache keys.
 */
package module.repository.kchart.maink

enum class RepositoryKDataType(val cacheKey: String) {
    DAY("_d"),
    WEEK("_w"),
    MONTH("_m"),
    ORIGINAL_DAY("_od"),
    ORIGINAL_WEEK("_ow"),
    ORIGINAL_MONTH("_om");
}
