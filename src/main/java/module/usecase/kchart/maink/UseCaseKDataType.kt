/*
 * Lists the plain and original K-line periods; isDay counts both daily kinds as daily.
 */
package module.usecase.kchart.maink

enum class UseCaseKDataType {
    DAY,
    WEEK,
    MONTH,
    ORIGINAL_DAY,
    ORIGINAL_WEEK,
    ORIGINAL_MONTH;

    companion object {
        fun UseCaseKDataType.isDay(): Boolean {
            return this == DAY || this == ORIGINAL_DAY
        }
    }
}
