package module.usecase.notification

import io.reactivex.Completable
import io.reactivex.Single
import module.WorkingState
import module.repository.notification.NotificationRepository
import module.repository.notification.RepositoryNotify
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The notification center's state: refresh loads the newest page, loading more asks for the page
 * older than the last one held and appends it, and reading an unread notification marks it and
 * lowers the unread count.
 */
class NotificationUseCaseImplTest {

    private class Repository : NotificationRepository {
        val askedBaseTimes = mutableListOf<Long>()
        val read = mutableListOf<Long>()

        override fun getUnreadCount(): Single<Int> = Single.just(2)

        override fun readNotify(notifyId: Long, isSpecific: Boolean): Completable =
            Completable.fromAction { read += notifyId }

        override fun getNotifies(fetchSize: Int, baseNotifyTime: Long): Single<MutableList<RepositoryNotify>> {
            askedBaseTimes += baseNotifyTime
            val times = if (baseNotifyTime == 0L) listOf(300L, 200L) else listOf(200L, 100L)
            return Single.just(times.map { notify(it) }.toMutableList())
        }

        private fun notify(time: Long) = RepositoryNotify(
            notifyId = time, channelId = 1, isNew = true, title = "t$time", content = "", articleId = time,
            imageUrl = "", isRead = time == 100L, isSpecific = false, timeInSecond = time,
            type = RepositoryNotify.NotifyType.LikeArticle
        )
    }

    private val repository = Repository()
    private val useCase = NotificationUseCaseImpl(repository)

    @Test
    fun pagesAppendOlderNotificationsAndReadingLowersTheUnreadCount() {
        useCase.refreshNotifies().blockingAwait()
        useCase.loadMoreNotifies().blockingAwait()

        assertEquals(listOf(0L, 200L), repository.askedBaseTimes)
        val state = useCase.getNotifies().blockingFirst()
        assertEquals(WorkingState.Finished, state.workingState)
        // The page boundary item (200) is held once.
        assertEquals(listOf(300L, 200L, 100L), state.notifies.map { it.id })
        assertEquals(Notify.NotifyType.LikeArticle, state.notifies.first().type)

        useCase.refreshUnreadCount().blockingAwait()
        useCase.readNotify(300L, false).blockingAwait()
        // An already read notification does not lower the count again.
        useCase.readNotify(100L, false).blockingAwait()

        assertEquals(listOf(300L, 100L), repository.read)
        assertEquals(1, useCase.getUnreadCount().blockingFirst().unreadCount)
        assertEquals(true, useCase.getNotifies().blockingFirst().notifies.first().isRead)
    }
}
