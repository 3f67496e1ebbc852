/*
 * Classifies a stock's moving-average trend, which the service sends as a tag string that
 * toRepositoryMaStatus turns into one of these values.
 */
package module.repository.basicinformation

enum class RepositoryMaStatus {
    UNKNOWN, BEAR_MA_TYPE, // 空頭
    MEDIUM_MA_TYPE, // 中期
    BULL_MA_TYPE; // 多頭

    companion object {
        fun toRepositoryMaStatus(tag: String): RepositoryMaStatus {
            // Matching is on the exact string, so "+1" or " 1" yields UNKNOWN.
            return when (tag) {
                "-1" -> {
                    BEAR_MA_TYPE
                }
                "0" -> {
                    MEDIUM_MA_TYPE
                }
                "1" -> {
                    BULL_MA_TYPE
                }
                else -> {
                    UNKNOWN
                }
            }
        }
    }
}
