/*
 * Maps MACD types to repository periods and tells the original variants apart; together these two
 * helpers decide what MacdUseCaseImpl fetches and which fields it reads.
 */
@file:JvmName("UseCaseMacdTypeKt")

package module.usecase.kchart.subchart.macd

import module.repository.kchart.subchart.macd.RepositoryMacdType

fun UseCaseMacdType.toRepositoryMacdType(): RepositoryMacdType {
  return when (this) {
    // The when has no else branch, so every enum value must be covered here, and a new constant
    // needs its own branch.
    UseCaseMacdType.DAY, UseCaseMacdType.ORIGINAL_DAY -> RepositoryMacdType.DAY
    UseCaseMacdType.WEEK, UseCaseMacdType.ORIGINAL_WEEK -> RepositoryMacdType.WEEK
    UseCaseMacdType.MONTH, UseCaseMacdType.ORIGINAL_MONTH -> RepositoryMacdType.MONTH
  }
}

fun UseCaseMacdType.isOriginal(): Boolean {
  return this == UseCaseMacdType.ORIGINAL_DAY
      || this == UseCaseMacdType.ORIGINAL_WEEK
      || this == UseCaseMacdType.ORIGINAL_MONTH
}
