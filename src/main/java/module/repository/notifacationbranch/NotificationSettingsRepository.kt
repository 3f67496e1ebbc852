package module.repository.notifacationbranch

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Discription  推播設定資料層
 */
interface NotificationSettingsRepository {
    /**
     * 取得推播設定
     */
    fun getNotificationUserSetting(type: NotifyType): Single<RepositoryNotificationSetting>

    /**
     * 更新推播設定
     */
    fun updateNotificationSetting(type: NotifyType, isNeedPush: Boolean): Completable
}
