/*
 * Three access choices for getCustomGroups, whose default is DEFAULT.
 */
package module.repository.customgroup

enum class AccessOfGetCustomGroup {
    DEFAULT,
    SERVICE,
    CACHE
}
