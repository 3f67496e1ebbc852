/*
 * Splits each KD type into its period, which goes to the repository, and whether original values
 * are wanted, the two axes that KdUseCaseImpl combines.
 */
@file:JvmName("UseCaseKdTypeKt")

package module.usecase.kchart.subchart.kd

import module.repository.kchart.subchart.kd.RepositoryKdType

fun UseCaseKdType.toRepositoryKdType(): RepositoryKdType {
  // This when has no else branch, so adding an enum constant fails compilation until both mappings
  // handle it.
  return when (this) {
    UseCaseKdType.DAY, UseCaseKdType.ORIGINAL_DAY -> RepositoryKdType.DAY
    UseCaseKdType.WEEK, UseCaseKdType.ORIGINAL_WEEK -> RepositoryKdType.WEEK
    UseCaseKdType.MONTH, UseCaseKdType.ORIGINAL_MONTH -> RepositoryKdType.MONTH
  }
}

fun UseCaseKdType.isOriginal(): Boolean {
  return when (this) {
    UseCaseKdType.DAY, UseCaseKdType.WEEK, UseCaseKdType.MONTH -> {
      false
    }
    UseCaseKdType.ORIGINAL_DAY, UseCaseKdType.ORIGINAL_WEEK, UseCaseKdType.ORIGINAL_MONTH -> {
      true
    }
  }
}
