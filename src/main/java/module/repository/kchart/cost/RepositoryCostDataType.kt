/*
 * Cost data granularities, each carrying the suffix added to its disk cache key.
 */
package module.repository.kchart.cost

enum class RepositoryCostDataType(val cacheKey: String) {
    DAY("_d"), WEEK("_w"), ORIGINAL_DAY("_od");
}
