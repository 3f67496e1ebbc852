/*
 * Each period appears twice, plain and original, and the UseCaseKdTypeKt functions tell them
 * apart.
 */
package module.usecase.kchart.subchart.kd

enum class UseCaseKdType {
  DAY,
  ORIGINAL_DAY,
  WEEK,
  ORIGINAL_WEEK,
  MONTH,
  ORIGINAL_MONTH
}
