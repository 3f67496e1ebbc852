package module.repository.notification

import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.backend2.ocean.service.api.notify.NotifyList
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import module.SharedPreferencesManager
import module.badge.BadgeManager

/**
 * The member's forum notifications from the ocean server. The unread count is also shown on the
 * launcher icon; loading the newest page records its time as the last one seen and clears the
 * icon's count.
 */
class NotificationRepositoryImpl(
    private val oceanWeb: OceanWeb,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val badgeManager: BadgeManager
) : NotificationRepository {

    override fun getUnreadCount(): Single<Int> =
        rxSingle { oceanWeb.getUnreadNotifyCount().getOrThrow().count ?: 0 }
            .doOnSuccess { count -> if (count > 0) badgeManager.applyCount(count) else badgeManager.removeCount() }

    override fun readNotify(notifyId: Long, isSpecific: Boolean): Completable =
        rxCompletable { oceanWeb.readNotify(notifyId, isSpecific).getOrThrow() }

    override fun getNotifies(fetchSize: Int, baseNotifyTime: Long): Single<MutableList<RepositoryNotify>> =
        rxSingle { oceanWeb.getNotifyList(baseNotifyTime, fetchSize).getOrThrow() }
            .map { list -> list.notifies.orEmpty().filterNotNull().map { it.toRepositoryNotify() }.toMutableList() }
            .doOnSuccess { notifies ->
                // Only the first page (base time 0) holds the newest notification.
                if (baseNotifyTime == 0L) {
                    notifies.firstOrNull()?.let { sharedPreferencesManager.setLatestSeenNotifyTime(it.timeInSecond) }
                    badgeManager.removeCount()
                }
            }

    private fun NotifyList.NotifyInfo.toRepositoryNotify() = RepositoryNotify(
        notifyId = notifyId ?: 0L,
        channelId = channelId ?: 0L,
        isNew = isNew ?: false,
        title = title.orEmpty(),
        content = content.orEmpty(),
        articleId = articleId ?: 0L,
        imageUrl = imageUrl.orEmpty(),
        isRead = isRead ?: false,
        isSpecific = isSpecific ?: false,
        timeInSecond = time ?: 0L,
        // The server numbers the kinds from 1 in the order of NotifyType after Unknown.
        type = RepositoryNotify.NotifyType.values().getOrNull(type ?: 0) ?: RepositoryNotify.NotifyType.Unknown
    )
}
