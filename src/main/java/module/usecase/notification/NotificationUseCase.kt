/*
 * Exposes the unread count and the notify list as Flowable state streams, with Completable actions
 * to refresh, load more, or mark read.
 */
package module.usecase.notification

import io.reactivex.Completable
import io.reactivex.Flowable

interface NotificationUseCase {
    fun getUnreadCount(): Flowable<UnreadCountState>

    fun refreshUnreadCount(): Completable

    fun loadMoreNotifies(): Completable

    fun getNotifies(): Flowable<NotifyState>

    fun refreshNotifies(): Completable

    fun readNotify(notifyId: Long, isSpecific: Boolean): Completable
}
