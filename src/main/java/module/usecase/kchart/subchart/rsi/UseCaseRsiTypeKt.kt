/*
 * Maps each RSI period one-to-one onto the repository period of the same name.
 */
@file:JvmName("UseCaseRsiTypeKt")

package module.usecase.kchart.subchart.rsi

import module.repository.kchart.subchart.rsi.RepositoryRsiType

fun UseCaseRsiType.toRepositoryRsiType(): RepositoryRsiType {
  // The when has no else branch, so adding an enum value requires a branch here.
  return when (this) {
    UseCaseRsiType.DAY -> RepositoryRsiType.DAY
    UseCaseRsiType.WEEK -> RepositoryRsiType.WEEK
    UseCaseRsiType.MONTH -> RepositoryRsiType.MONTH
  }
}
