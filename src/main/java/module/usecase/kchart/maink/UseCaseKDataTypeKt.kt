/*
 * Maps each use-case K-line type one to one onto the same-named repository type; the exhaustive
 * when has no else, so a new constant won't compile until mapped here.
 */
@file:JvmName("UseCaseKDataTypeKt")

package module.usecase.kchart.maink

import module.repository.kchart.maink.RepositoryKDataType

fun UseCaseKDataType.toRepositoryKDataType(): RepositoryKDataType {
    return when (this) {
        UseCaseKDataType.DAY -> RepositoryKDataType.DAY
        UseCaseKDataType.WEEK -> RepositoryKDataType.WEEK
        UseCaseKDataType.MONTH -> RepositoryKDataType.MONTH
        UseCaseKDataType.ORIGINAL_DAY -> RepositoryKDataType.ORIGINAL_DAY
        UseCaseKDataType.ORIGINAL_WEEK -> RepositoryKDataType.ORIGINAL_WEEK
        UseCaseKDataType.ORIGINAL_MONTH -> RepositoryKDataType.ORIGINAL_MONTH
    }
}
