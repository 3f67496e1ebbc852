/*
 * Reads and updates one push setting per type through the branch notification service, sending the
 * current user's guid, token and app id with each call. A fetch loads the user's settings, picks
 * the entry matching the type's id, and maps it to the repository model. For the login reward
 * type, it also stores the flag in shared preferences. An update sends the type's id and the new
 * flag, with the token passed separately.
 */
package module.repository.notifacationbranch

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.notification.NotificationBranchService
import com.privovio.mobilebackend.notification.model.RequestUpdateBranchIsNeedPush
import com.privovio.mobilebackend.notification.model.ResponseGetNotificationUserSetting
import io.reactivex.Completable
import io.reactivex.Single
import module.sharedpreferences.ChipKSharedPreferences

class NotificationSettingsRepositoryImpl(
    private val notificationBranch: NotificationBranchService,
    private val user: User,
    private val sharedPreferenceManager: ChipKSharedPreferences
) :
    NotificationSettingsRepository {
    /**
     * 取得推播設定
     */
    override fun getNotificationUserSetting(type: NotifyType): Single<RepositoryNotificationSetting> {
        // The service returns a list of settings, so the match is made here; when no entry has the
        // type's settingId, a default-constructed response is mapped instead of failing.
        return notificationBranch.getNotificationUserSettingFromBranch(
            user.guid,
            user.authToken,
            user.appId
        )
            .map { result ->
                val response: ResponseGetNotificationUserSetting =
                    result.find { notificationSetting -> notificationSetting.pushSettingId == type.settingId }
                        ?: ResponseGetNotificationUserSetting()

                // The local reward flag is written from whatever the lookup resolved, including
                // the default object when no entry matched, so it mirrors the server on every
                // successful fetch of the login reward setting.
                if (type == NotifyType.LOGIN_REWARD) sharedPreferenceManager.isRewardActivityNeedNotify = response.isNeedPush
                RepositoryNotificationSetting(
                    settingName = response.settingName,
                    pushSettingId = response.pushSettingId,
                    isNeedPush = response.isNeedPush
                )
            }
    }

    override fun updateNotificationSetting(type: NotifyType, isNeedPush: Boolean): Completable {
        // The service's Completable is returned unchanged and nothing local is written, so the
        // stored reward flag only changes on the next LOGIN_REWARD fetch.
        return notificationBranch.updateIsNeedPushNotification(
            RequestUpdateBranchIsNeedPush(
                pushSettingId = type.settingId,
                isNeedPush = isNeedPush,
                guid = user.guid,
                appId = user.appId
            ),
            authToken = user.authToken
        )
    }
}
