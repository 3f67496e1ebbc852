/*
 * Selects monthly or quarterly history; its name also forms part of the cache key.
 */
package module.repository.fundheldstockhistory

enum class RepositoryPeriod {
    Month,
    Quarter,
}
