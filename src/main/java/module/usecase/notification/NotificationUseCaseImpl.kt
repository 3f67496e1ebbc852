/*
 * Holds the notifications and the unread count in two BehaviorProcessors that start with default
 * states, so the value!! reads find a value, and exposes them with onBackpressureLatest. Every
 * load marks its state Loading on subscribe, then writes Finished with the result or Error with
 * the throwable. The error is then swallowed, so the returned Completable completes and callers
 * read failures from the state stream. Each further page uses the time of the oldest notification
 * held as its base.
 */
package module.usecase.notification

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import module.WorkingState
import module.repository.notification.NotificationRepository
import module.repository.notification.RepositoryNotify

/**
 * Keeps the member's forum notifications and unread count as state streams: a refresh reloads
 * the first page, loading more appends the page older than the last one held, and reading a
 * notification marks it read in place and lowers the unread count.
 */
class NotificationUseCaseImpl(
    private val notificationRepository: NotificationRepository
) : NotificationUseCase {

    companion object {
        /**
         * This is the page size passed to the repository on every notification request.
         */
        const val FETCH_SIZE = 20
    }

    private val unreadCountState = BehaviorProcessor.createDefault(UnreadCountState())
    private val notifyState = BehaviorProcessor.createDefault(NotifyState())

    override fun getUnreadCount(): Flowable<UnreadCountState> = unreadCountState.onBackpressureLatest()

    override fun refreshUnreadCount(): Completable =
        notificationRepository.getUnreadCount()
            .doOnSubscribe { unreadCountState.offer(unreadCountState.value!!.copy(workingState = WorkingState.Loading)) }
            .doOnSuccess { unreadCountState.offer(UnreadCountState(WorkingState.Finished, it)) }
            .doOnError {
                // On failure the last known count is kept; only the working state changes.
                unreadCountState.offer(unreadCountState.value!!.copy(workingState = WorkingState.Error(throwable = it)))
            }
            .ignoreElement()
            .onErrorComplete()

    override fun getNotifies(): Flowable<NotifyState> = notifyState.onBackpressureLatest()

    override fun refreshNotifies(): Completable = loadNotifies(baseNotifyTime = 0L, append = false)

    override fun loadMoreNotifies(): Completable {
        val current = notifyState.value!!
        // One page at a time: a load already running is not started twice.
        if (current.workingState == WorkingState.Loading) return Completable.complete()
        // With nothing held there is no base time, so the first page is loaded instead.
        val oldest = current.notifies.lastOrNull() ?: return refreshNotifies()
        return loadNotifies(baseNotifyTime = oldest.timeInSecond, append = true)
    }

    private fun loadNotifies(baseNotifyTime: Long, append: Boolean): Completable =
        notificationRepository.getNotifies(FETCH_SIZE, baseNotifyTime)
            .doOnSubscribe { notifyState.offer(notifyState.value!!.copy(workingState = WorkingState.Loading)) }
            .doOnSuccess { page ->
                val loaded = page.map { it.toNotify() }
                // A refresh starts from an empty list, so the loaded page replaces what was held.
                // distinctBy keeps the first occurrence, so a held item wins over a reloaded
                // duplicate.
                val held = if (append) notifyState.value!!.notifies else emptyList()
                // The page starts at the base time, so a notification already held is not repeated.
                val merged = (held + loaded).distinctBy { it.id }
                notifyState.offer(NotifyState(WorkingState.Finished, merged))
            }
            .doOnError {
                notifyState.offer(notifyState.value!!.copy(workingState = WorkingState.Error(throwable = it)))
            }
            .ignoreElement()
            .onErrorComplete()

    override fun readNotify(notifyId: Long, isSpecific: Boolean): Completable =
        notificationRepository.readNotify(notifyId, isSpecific)
            .doOnComplete {
                val current = notifyState.value!!
                // This is checked before the list is rewritten, so the unread count drops at most
                // once per notification, however often it is read.
                val wasUnread = current.notifies.any { it.id == notifyId && !it.isRead }
                notifyState.offer(current.copy(notifies = current.notifies.map {
                    if (it.id == notifyId) it.copy(isRead = true, isNew = false) else it
                }))
                if (wasUnread) {
                    val count = unreadCountState.value!!
                    // The count is clamped at zero, so reading with a count of 0 leaves it at 0.
                    unreadCountState.offer(count.copy(unreadCount = (count.unreadCount - 1).coerceAtLeast(0)))
                }
            }

    /**
     * This copies field for field, and the type is matched by enum constant name.
     */
    private fun RepositoryNotify.toNotify() = Notify(
        id = notifyId,
        channelId = channelId,
        isNew = isNew,
        title = title,
        content = content,
        articleId = articleId,
        imageUrl = imageUrl,
        isRead = isRead,
        isSpecific = isSpecific,
        timeInSecond = timeInSecond,
        type = Notify.NotifyType.valueOf(type.name)
    )
}
