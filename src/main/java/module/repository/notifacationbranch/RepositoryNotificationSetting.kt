package module.repository.notifacationbranch

/**
 * Discription 資料層 data class
 */
data class RepositoryNotificationSetting(
    val settingName: String,
    val pushSettingId: Int,
    val isNeedPush: Boolean
)
