/*
 * Selects which cost series is requested; each value mirrors a repository type.
 */
package module.usecase.kchart.cost

enum class UseCaseCostDataType {
    DAY,
    WEEK,
    ORIGINAL_DAY
}
