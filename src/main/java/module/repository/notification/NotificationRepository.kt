package module.repository.notification

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Discription 通知資料層
 */
interface NotificationRepository {
    /**
     * 取得未讀通知數量
     */
    fun getUnreadCount(): Single<Int>

    /**
     * 將通知設為已讀
     */
    fun readNotify(notifyId: Long, isSpecific: Boolean): Completable

    /**
     * 取得通知資料列表
     */
    fun getNotifies(fetchSize: Int, baseNotifyTime: Long):    Single<MutableList<RepositoryNotify>>
}
