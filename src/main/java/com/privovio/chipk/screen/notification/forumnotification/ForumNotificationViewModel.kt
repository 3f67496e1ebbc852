/*
 * Maintains the forum notification screen state by mapping the notification stream from the use
 * case into LiveData that the UI observes. The init block subscribes to getNotifies and then calls
 * refresh. refresh, loadMore and readNotify start use case calls but ignore what they emit, so the
 * screen changes only through the getNotifies subscription. getUpdateState converts each domain
 * notify into a UI item and inserts section headers. Every subscription goes into one
 * CompositeDisposable, which onCleared disposes.
 */
package com.privovio.chipk.screen.notification.forumnotification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.usecase.notification.Notify
import module.usecase.notification.NotificationUseCase
import module.usecase.notification.NotifyState

/**
 * 看板通知畫面ViewModel
 */
class ForumNotificationViewModel(
    private val notificationUseCase: NotificationUseCase
) : ViewModel() {

    /**
     * Holds every subscription started here, so one dispose call in onCleared cancels them all.
     */
    private val disposables by lazy { CompositeDisposable() }

    /**
     * Starts with a default state rather than null, so the non-null read in currentState works
     * before the first emission arrives.
     */
    private val _state by lazy { MutableLiveData<ForumNotificationViewState>(ForumNotificationViewState()) }
    val state: LiveData<ForumNotificationViewState>
        get() = _state

    /**
     * Safe to dereference because the LiveData has an initial value and only non-null states are
     * ever assigned to it.
     */
    private val currentState: ForumNotificationViewState
        get() = _state.value!!

    init {
        // Fetching runs on io and mapping on computation. distinctUntilChanged compares the data
        // class states, so an emission that maps to an equal state never reaches the LiveData. The
        // value is set on the main thread because LiveData.value requires it.
        notificationUseCase.getNotifies()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map { getUpdateState(notifyState = it) }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { _state.value = it })
            .addTo(disposables)

        // Runs after the subscription above is set up, so whatever refresh makes the stream emit
        // is received.
        refresh()
    }

    /**
     * First time refresh notify
     */
    fun refresh() {
        notificationUseCase
            .refreshNotifies()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Load more notify
     */
    fun loadMore() {
        notificationUseCase
            .loadMoreNotifies()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Convert to ui data
     */
    private fun getUpdateState(notifyState: NotifyState): ForumNotificationViewState {
        // The type conversion is a one-to-one when expression used as a value, so adding a domain
        // NotifyType stops compilation until it is mapped here.
        val notifyItems
                : List<ForumNotificationItem.Notify> =
            notifyState.notifies.map {
                ForumNotificationItem.Notify(
                    id = it.id,
                    channelId = it.channelId,
                    isNew = it.isNew,
                    title = it.title,
                    content = it.content,
                    articleId = it.articleId,
                    pictureUrl = it.imageUrl,
                    isRead = it.isRead,
                    isSpecific = it.isSpecific,
                    timeInSecond = it.timeInSecond,
                    type = when (it.type) {
                        Notify.NotifyType.Unknown ->
                            ForumNotificationItem.Notify.NotifyType.Unknown
                        Notify.NotifyType.ReplyArticleNotify ->
                            ForumNotificationItem.Notify.NotifyType.ReplyArticleNotify
                        Notify.NotifyType.LikeArticle ->
                            ForumNotificationItem.Notify.NotifyType.LikeArticle
                        Notify.NotifyType.FollowMemberArticle ->
                            ForumNotificationItem.Notify.NotifyType.FollowMemberArticle
                        Notify.NotifyType.Follow ->
                            ForumNotificationItem.Notify.NotifyType.Follow
                        Notify.NotifyType.NotifyQuestionAsker ->
                            ForumNotificationItem.Notify.NotifyType.NotifyQuestionAsker
                        Notify.NotifyType.NotifyMemberInterestedInQuestion ->
                            ForumNotificationItem.Notify.NotifyType.NotifyMemberInterestedInQuestion
                        Notify.NotifyType.BestAnswerForAsker ->
                            ForumNotificationItem.Notify.NotifyType.BestAnswerForAsker
                        Notify.NotifyType.FollowMemberAskArticle ->
                            ForumNotificationItem.Notify.NotifyType.FollowMemberAskArticle
                        Notify.NotifyType.ReplySuggest ->
                            ForumNotificationItem.Notify.NotifyType.ReplySuggest
                    }
                )
            }

        // 把通知區分為新通知, 先前的通知
        val listContainHeaderItem = notifyItems.toMutableList<ForumNotificationItem>()

        // 開頭
        val newPosition = listContainHeaderItem.indexOfFirst { it is ForumNotificationItem.Notify && it.isNew }
        // For example, given [newA, newB, oldC], a header goes in at index 0. The old-item search
        // then runs on the shifted list and finds index 3, giving [新通知, newA, newB, 先前的通知, oldC].
        // Only the first new item and the first old item get a header, so the layout depends on
        // new items coming before old ones.
        if (newPosition != -1) listContainHeaderItem.add(newPosition, ForumNotificationItem.Header(header = "新通知"))

        // 新通知與先前的通知之間
        val oldPosition = listContainHeaderItem.indexOfFirst { it is ForumNotificationItem.Notify && !it.isNew }
        if (oldPosition != -1) listContainHeaderItem.add(oldPosition, ForumNotificationItem.Header(header = "先前的通知"))

        // copy keeps any other fields of the current state and replaces only the list and the
        // working state.
        return currentState.copy(
            forumNotificationItems = listContainHeaderItem.toList(),
            workingState = notifyState.workingState
        )
    }

    /**
     * read notify
     */
    fun readNotify(notify: ForumNotificationItem.Notify) {
        // Items already marked as read trigger no use case call.
        if (!notify.isRead) {
            notificationUseCase
                .readNotify(notifyId = notify.id, isSpecific = notify.isSpecific)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
                .addTo(disposables)
        }
    }

    /**
     * Disposing stops pending callbacks from writing to _state after the ViewModel is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
