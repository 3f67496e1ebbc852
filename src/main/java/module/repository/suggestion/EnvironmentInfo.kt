package module.repository.suggestion

/**
 * 使用者操作環境資訊
 *
 * @property appVersion app版本
 * @property appVersionCode app version code
 * @property androidVersion android 底層版本
 * @property androidVersionCode android version code
 * @property deviceModel 裝置型號
 */
data class EnvironmentInfo(
    val appVersion: String,
    val appVersionCode: Int,
    val androidVersion: String,
    val androidVersionCode: Int,
    val deviceModel: String
)
