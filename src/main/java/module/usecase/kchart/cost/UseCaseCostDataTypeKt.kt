/*
 * Maps each use-case cost type to the repository type of the same name. Because the when is used
 * as a returned expression, it must be exhaustive, so a new constant without a mapping fails to
 * compile.
 */
@file:JvmName("UseCaseCostDataTypeKt")

package module.usecase.kchart.cost

import module.repository.kchart.cost.RepositoryCostDataType

fun UseCaseCostDataType.toRepositoryCostDataType(): RepositoryCostDataType {
    return when(this) {
        UseCaseCostDataType.DAY -> RepositoryCostDataType.DAY
        UseCaseCostDataType.WEEK -> RepositoryCostDataType.WEEK
        UseCaseCostDataType.ORIGINAL_DAY -> RepositoryCostDataType.ORIGINAL_DAY
    }
}
