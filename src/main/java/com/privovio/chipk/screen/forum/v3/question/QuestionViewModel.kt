/*
 * Drives a forum question screen by keeping one QuestionViewState in LiveData and sending one-shot
 * QuestionViewEvent values wrapped in Event. On construction it loads the thread for articleId and
 * turns it into view rows: the question, an answer header, then either a hint row or the ordered
 * answers. Every state change copies the current state and writes it back on the main thread. User
 * actions (reply, like, bookmark, follow, interest, delete, block, report) call use cases through
 * RxJava and then either patch the row list directly or call refreshContent to reload from the
 * server. Request subscriptions are collected in disposables; the rating stream is held and
 * disposed separately.
 */
package com.privovio.chipk.screen.forum.v3.question

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.chipk.screen.forum.v3.cleanupTemporaryImage
import com.privovio.chipk.screen.forum.v3.getForumErrorCode
import com.privovio.chipk.screen.forum.v3.getImage
import com.privovio.chipk.screen.forum.v3.getTransportableImage
import com.privovio.chipk.screen.forum.v3.isImageTransportable
import com.privovio.chipk.screen.forum.v3.question.viewitem.AnswerArticle
import com.privovio.chipk.screen.forum.v3.question.viewitem.AnswerHeader
import com.privovio.chipk.screen.forum.v3.question.viewitem.Article
import com.privovio.chipk.screen.forum.v3.question.viewitem.NotifyUser
import com.privovio.chipk.screen.forum.v3.question.viewitem.QuestionArticle
import com.privovio.chipk.screen.forum.v3.question.viewitem.QuestionListItem
import com.privovio.chipk.screen.forum.v3.question.viewstate.QuestionViewEvent
import com.privovio.chipk.screen.forum.v3.question.viewstate.QuestionViewState
import com.privovio.mobilebackend.interceptor.CmoneyErrorException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle
import module.WorkingState
import module.chipk.FlurryModule
import module.event.Event
import module.usecase.channel.ChannelOperationUseCase
import module.usecase.forum.operation.ArticleOperationUseCase
import module.usecase.forum.postability.PostAbilityUseCase
import module.usecase.forum.replyarticle.ReplyArticleUseCase
import module.usecase.forum.replyarticle.UseCaseReplyArticleParam
import module.usecase.forum.singlearticle.SingleArticleUseCase
import module.usecase.rating.AppRatingUseCase
import module.usecase.rating.TriggerFrom
import module.usecase.suggestion.SendUsSuggestionUseCase

class QuestionViewModel(
    private val articleId: Long,
    application: Application,
    private val singleArticleUseCase: SingleArticleUseCase,
    private val replyArticleUseCase: ReplyArticleUseCase,
    private val channelOperationUseCase: ChannelOperationUseCase,
    private val articleOperationUseCase: ArticleOperationUseCase,
    private val appRatingUseCase: AppRatingUseCase,
    private val sendUsSuggestionUseCase: SendUsSuggestionUseCase,
    private val postAbilityUseCase: PostAbilityUseCase,
    private val mobileOceanWeb: MobileOceanWeb,
) : AndroidViewModel(application) {

    companion object {
        /**
         * When a fetch fails with a CmoneyErrorException carrying this code, setError resets the
         * screen and sends ArticleNotFound instead of showing an error state.
         */
        private const val GET_ARTICLE_FAILED_ERROR_CODE = 701035
        /**
         * interestedInQuestion turns this code into NotEnoughPoint; any other failure becomes
         * InterestedInFailed.
         */
        private const val ERROR_CODE_NOT_ENOUGH_POINTS = 106
    }

    /**
     * Holds every request subscription, including the current fetch, so that onCleared can cancel
     * them all at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * Handle of the latest fetchArticle subscription, kept so the next fetch can remove it from
     * disposables before starting.
     */
    private var fetchDisposable: Disposable? = null

    /**
     * Starts with a default QuestionViewState, so the value is never null. This is what lets
     * currentState use !! safely.
     */
    private val _state: MutableLiveData<QuestionViewState> by lazy {
        MutableLiveData(QuestionViewState())
    }

    private val _event: MutableLiveData<Event<QuestionViewEvent>> by lazy {
        MutableLiveData()
    }

    /**
     *  監聽 [AppRatingUseCase.getIsNeedTrigger] 來決定是否要顯示彈窗
     */
    private val appRatingDisposable = appRatingUseCase.isNeedTrigger
        .distinctUntilChanged()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(
            onNext = { isNeedAppRating ->
                _state.value = currentState.copy(isNeedAppRating = isNeedAppRating)
            }
        )

    /**
     * Property initializers and init run in textual order, so this block must stay below
     * disposables, fetchDisposable and _state. If fetchDisposable were declared later, its "=
     * null" would overwrite the handle of this first fetch. Because LiveData.setValue requires the
     * main thread, the ViewModel must also be constructed there.
     */
    init {
        fetchArticle(false)
    }

    /**
     *  頁面狀態
     */
    val state: LiveData<QuestionViewState> get() = _state

    /**
     * The !! holds because _state starts non-null and every write in this class stores a full,
     * non-null state.
     */
    private val currentState: QuestionViewState get() = _state.value!!

    /**
     *  頁面事件
     */
    val event: LiveData<Event<QuestionViewEvent>> get() = _event

    /**
     *  強制取得最新一筆資料
     */
    fun refreshContent() {
        // clearContent first empties the list and sets Pending; fetchArticle then immediately
        // switches to Loading and asks for server data.
        clearContent()
        fetchArticle(true)
    }

    /**
     *  送出留言
     */
    fun answerQuestion(content: String) {
        // ReplyingArticle is sent before the image is read and converted, and that work happens
        // synchronously on the calling thread.
        sendEvent(QuestionViewEvent.ReplyingArticle)
        val image = getImage(getApplication(), currentState.selectedImagePath)

        // transportImage is non-null only when a converted copy was made. An image that is already
        // transportable is sent as is, and no image yields an empty images list.
        val transportImage = if (image != null && !isImageTransportable(image)) {
            getTransportableImage(getApplication(), image)
        } else {
            null
        }

        val selectedImage = transportImage ?: image

        // doOnEvent runs on both success and error, so the converted copy is deleted either way.
        // The user's original image is never passed to cleanup.
        replyArticleUseCase.replyArticle(
            UseCaseReplyArticleParam(
                stockId = null,
                articleId = articleId,
                content = content,
                images = listOfNotNull(selectedImage),
                isUseClubToReply = null
            )
        ).doOnEvent { _, _ ->
            // 刪除暫存圖片
            transportImage?.let { cleanupTemporaryImage(it) }
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Clearing selectedImagePath keeps the same image from being attached to the next
                // reply. The reload then shows the new answer.
                sendEvent(QuestionViewEvent.ReplyArticleSuccess)
                _state.value = currentState.copy(
                    selectedImagePath = ""
                )
                refreshContent()
            }, { throwable ->
                val errorResultCode = getForumErrorCode(throwable)
                sendEvent(QuestionViewEvent.ReplyArticleFailed(errorResultCode))
            }).addTo(disposables)
    }

    /**
     *  對文章按讚
     */
    fun likeAnswer(articleId: Long) {
        // This is an optimistic like. It returns early if the article is not in the list or is
        // already liked, so no duplicate request is sent.
        val currentList = currentState.questionList
        val targetItem =
            currentList.filterIsInstance<Article>().find { it.articleId == articleId } ?: return

        if (targetItem.isLiked) return

        // Only QuestionArticle and AnswerArticle rows are changed, for example likeCount 4 becomes
        // 5 with isLiked true. Any other Article type leaves the list alone, but the request at
        // the end is still sent.
        val newItem = when (targetItem) {
            is QuestionArticle -> {
                val newCount = targetItem.likeCount.plus(1)
                targetItem.copy(likeCount = newCount, isLiked = true)
            }
            is AnswerArticle -> {
                val newCount = targetItem.likeCount.plus(1)
                targetItem.copy(likeCount = newCount, isLiked = true)
            }
            else -> null
        }

        if (newItem != null) {
            // Rows are matched by equals, and every row keeps its position.
            val newList = currentList.map {
                if (it == targetItem) {
                    newItem
                } else {
                    it
                }
            }
            _state.value = currentState.copy(
                questionList = newList
            )
        }
        // The result of the request is not observed, so the locally raised count stays as it is
        // whatever the server replies.
        sendLikeArticle(articleId)
    }

    /**
     *  選擇要傳送的圖片
     */
    fun selectImage(imagePath: String) {
        _state.value = currentState.copy(selectedImagePath = imagePath)
    }

    /**
     *  刪除文章
     */
    fun deleteArticle(articleId: Long) {
        // The parameter shadows the articleId property, so any listed article, including an
        // answer, can be deleted. On success the thread reloads before the toast is sent.
        articleOperationUseCase.deleteArticle(articleId = articleId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    sendEvent(QuestionViewEvent.Toast("刪除文章失敗"))
                },
                onComplete = {
                    refreshContent()
                    sendEvent(QuestionViewEvent.Toast("刪除文章成功"))
                }
            ).addTo(disposables)
    }

    /**
     *  檢舉文章
     */
    fun reportArticle(articleId: Long, reason: String) {
        // The report is logged before the request is made, whatever its outcome, and the request
        // result is not observed.
        FlurryModule.logReportArticle(reason, articleId)
        articleOperationUseCase.reportArticle(articleId, reason = reason)
            .subscribe()
            .addTo(disposables)
    }

    /**
     *  記錄提示文字
     */
    fun logHint(hint: String) {
        FlurryModule.logForumwords(hint)
    }

    /**
     *  透過 useCase 收藏文章
     */
    fun bookmark(articleId: Long) {
        changeBookmarkState(articleId, true)
    }

    /**
     *  透過 useCase 取消收藏文章
     */
    fun cancelBookmark(articleId: Long) {
        changeBookmarkState(articleId, false)
    }

    /**
     *  向後台發送感興趣的請求
     */
    fun interestedInQuestion() {
        // Uses the screen's own articleId property. rxSingle bridges the suspend call, and
        // getOrThrow turns a failed result into onError, so both error paths meet in one handler.
        rxSingle {
            mobileOceanWeb.addInterestedInArticleInfo(articleId, 1).getOrThrow()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { throwable ->
                    if (throwable is CmoneyErrorException &&
                        throwable.error.code == ERROR_CODE_NOT_ENOUGH_POINTS
                    ) {
                        sendEvent(QuestionViewEvent.NotEnoughPoint)
                    } else {
                        sendEvent(QuestionViewEvent.InterestedInFailed)
                    }
                },
                onSuccess = { response ->
                    if (response.isSuccess == true) {
                        refreshContent()
                    } else {
                        sendEvent(QuestionViewEvent.InterestedInFailed)
                    }
                }
            )
            .addTo(disposables)
    }

    /**
     *  封鎖用戶
     */
    fun blockUser(channelId: Long) {
        // Success and failure only produce a toast; the row list is not touched. No subscribeOn is
        // applied, so the request runs on the thread the use case chooses.
        channelOperationUseCase.blockChannel(channelId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    sendEvent(QuestionViewEvent.Toast("封鎖用戶錯誤"))
                },
                onComplete = {
                    sendEvent(QuestionViewEvent.Toast("封鎖用戶成功"))
                }
            ).addTo(disposables)
    }

    /**
     *  取消追蹤
     */
    fun unfollowChannel(channelId: Long) {
        // On success every QuestionArticle row gets isFollowing = false. channelId is used only
        // for the request.
        channelOperationUseCase.unfollowChannel(channelId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    sendEvent(QuestionViewEvent.UnfollowFailed)
                },
                onComplete = {
                    val newList = currentState.questionList.map {
                        if (it is QuestionArticle) {
                            it.copy(isFollowing = false)
                        } else {
                            it
                        }
                    }
                    _state.value = currentState.copy(
                        questionList = newList
                    )
                }
            ).addTo(disposables)
    }

    /**
     *  追蹤
     */
    fun followChannel(channelId: Long) {
        // Works like unfollowChannel but sets isFollowing = true. The rating prompt is checked
        // only after the list is updated.
        channelOperationUseCase.followChannel(channelId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    sendEvent(QuestionViewEvent.FollowFailed)
                },
                onComplete = {
                    val newList = currentState.questionList.map {
                        if (it is QuestionArticle) {
                            it.copy(isFollowing = true)
                        } else {
                            it
                        }
                    }
                    _state.value = currentState.copy(
                        questionList = newList
                    )
                    considerTriggerAppRating(TriggerFrom.Follow)
                }
            )
            .addTo(disposables)
    }

    /**
     *  設定不再提醒用戶進行評分
     */
    fun doNotRemindAppRating(goRating: Boolean) {
        // goRating is passed through unchanged to setDoNotRemindUser.
        appRatingUseCase.setDoNotRemindUser(goRating)
    }

    /**
     *  送出意見回饋
     */
    fun sendSuggestion(suggest: String) {
        // The suggestion is sent without observing its result.
        sendUsSuggestionUseCase.invoke(suggest).subscribe()
            .addTo(disposables)
    }

    /**
     *  檢查是否有資格選擇圖片
     */
    fun tryPickImage() {
        tryPostAction(PostAction.PickImage)
    }

    /**
     *  檢查是否有資格新增文字
     */
    fun tryInputText() {
        tryPostAction(PostAction.InputText)
    }

    /**
     * The returned ability is paired with the requested action so the view knows which check it
     * answers. A failure sends no event.
     */
    private fun tryPostAction(postAction: PostAction) {
        postAbilityUseCase.invoke()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    sendEvent(QuestionViewEvent.TryPostActionResult(postAction, it))
                }
            )
            .addTo(disposables)
    }

    /**
     * appRatingDisposable is not in disposables, so it has to be disposed on its own here.
     * Disposing disposables also cancels any fetch still running.
     */
    override fun onCleared() {
        appRatingDisposable.dispose()
        disposables.dispose()
    }

    /**
     *  收藏/取消收藏
     */
    private fun changeBookmarkState(articleId: Long, isBookmark: Boolean) {
        // Messages are chosen up front so the callbacks only need to pick success or error.
        val successMsg = if (isBookmark) {
            "已收藏至個人頁"
        } else "取消收藏文章成功"
        val errorMsg = if (isBookmark) {
            "收藏文章錯誤"
        } else "取消收藏文章錯誤"

        val single = if (isBookmark) {
            articleOperationUseCase.bookmarkArticle(articleId)
        } else {
            articleOperationUseCase.cancelBookmarkArticle(articleId)
        }

        single.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    sendEvent(QuestionViewEvent.Toast(message = errorMsg))
                },
                onComplete = {
                    val updatedQuestionList = currentState.questionList.map { item ->
                        if (item is QuestionArticle &&
                            item.articleId == articleId
                        ) {
                            item.copy(isBookmark = isBookmark)
                        } else {
                            item
                        }
                    }
                    _state.value = currentState.copy(
                        questionList = updatedQuestionList
                    )
                    sendEvent(QuestionViewEvent.Toast(message = successMsg))
                }
            ).addTo(disposables)
    }

    /**
     * Loading is set synchronously before the request starts. The toQuestionItems mapping sits
     * before observeOn, so it stays off the main thread.
     */
    private fun fetchArticle(forceFromServer: Boolean) {
        _state.value = currentState.copy(
            workingState = WorkingState.Loading
        )
        // Only an earlier fetch is cancelled; other pending requests in disposables (replies,
        // likes, reports, follows, bookmarks) keep running.
        fetchDisposable?.let { disposables.remove(it) }
        // CompositeDisposable.remove also disposes the removed item, so a stale result cannot
        // overwrite the newer state. The new handle returned by addTo is stored for the next call.
        fetchDisposable = singleArticleUseCase.invoke(articleId, forceFromServer)
            .map { it.toQuestionItems() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    setError(it)
                },
                onSuccess = {
                    setFinish(it)
                },
            )
            .addTo(disposables)
    }

    private fun sendLikeArticle(articleId: Long) {
        articleOperationUseCase.likeArticle(articleId)
            .subscribe()
            .addTo(disposables)
    }

    private fun setArticleNotFound() {
        // Replaces the whole state with defaults, which drops the list and selectedImagePath. The
        // rating flag returns to its default and is set again only when the rating stream emits a
        // changed value.
        _state.value = QuestionViewState(
            workingState = WorkingState.Finished,
        )
        sendEvent(QuestionViewEvent.ArticleNotFound)
    }

    /**
     * Any other failure keeps the existing list and stores the message (empty if null) together
     * with the throwable in an Error state.
     */
    private fun setError(throwable: Throwable) {
        if (throwable is CmoneyErrorException &&
            throwable.error.code == GET_ARTICLE_FAILED_ERROR_CODE
        ) {
            setArticleNotFound()
        } else {
            _state.value = currentState.copy(
                workingState = WorkingState.Error(
                    throwable.message.orEmpty(),
                    throwable
                )
            )
        }
    }

    private fun setFinish(items: List<QuestionListItem>) {
        // Only workingState and questionList change; selectedImagePath and the rating flag are
        // kept.
        _state.value = currentState.copy(
            workingState = WorkingState.Finished,
            questionList = items
        )
    }

    private fun clearContent() {
        _state.value = currentState.copy(
            workingState = WorkingState.Pending,
            questionList = emptyList()
        )
    }

    private fun sendEvent(questionViewEvent: QuestionViewEvent) {
        // Each call wraps the event in a new Event, so sending the same event twice still reaches
        // the observer twice.
        _event.value = Event(questionViewEvent)
    }

    /**
     *  判斷是否需要顯示評分彈窗
     */
    private fun considerTriggerAppRating(triggerFrom: TriggerFrom) {
        // The prompt and its log entry happen only when the rating stream last reported true.
        if (currentState.isNeedAppRating) {
            sendEvent(QuestionViewEvent.ShowInviteAppRating(triggerFrom))
            FlurryModule.logTriggerAppRating(triggerFrom.logParam)
        }
    }

    /**
     *  將最原始的文章 list 轉換成 view 所需的 list
     */
    private fun List<module.usecase.forum.Article>.toQuestionItems(): List<QuestionListItem> {
        // The first element is treated as the question. If the list is empty or the first element
        // is not a Question, QuestionArticle is built with null. The question row and the header
        // are always added.
        val questionList = mutableListOf<QuestionListItem>()
        val question = firstOrNull() as? module.usecase.forum.Article.Question
        // 問題標題
        val questionArticle = QuestionArticle(question)
        questionList.add(questionArticle)
        // 回答標題
        val answerList = if (size > 1) {
            subList(1, size)
        } else {
            emptyList()
        }
        val answerSize = answerList.size
        val isUnlock = question?.isUnlock == true
        val answerHeader = AnswerHeader(answerSize, isUnlock)
        questionList.add(answerHeader)
        if (answerList.isEmpty()) {
            // 給用戶的提示文字
            val notifyUser = NotifyUser(isUnlock)
            questionList.add(notifyUser)
        } else {
            // 按照解鎖與否，以及文章 id 排序回答
            val bestAnswerArticleId = question?.questionState?.bestAnswerArticleId ?: 0L
            val sortedAnswerList = answerList.sortAnswerList(bestAnswerArticleId)
            questionList.addAll(sortedAnswerList)
        }
        return questionList.toList()
    }

    /**
     * Orders answers as follows: the best answer first, then unlocked answers by ascending id,
     * then the others by ascending id. Only Answer instances are kept. For best id 7 and answers
     * 5(unlocked), 7, 3, 9(unlocked), 4, the result is 7, 5, 9, 3, 4.
     */
    private fun List<module.usecase.forum.Article>.sortAnswerList(bestAnswerArticleId: Long): List<AnswerArticle> {
        val answerList = mutableListOf<AnswerArticle>()

        val answers = filterIsInstance<module.usecase.forum.Article.Answer>()

        // 最佳解答者
        val bestAnswer = answers.find { it.articleId == bestAnswerArticleId }
        if (bestAnswer != null) {
            // The best answer is always shown unlocked, whatever its own isUnlock value.
            val bestAnswerItem = AnswerArticle(bestAnswer, isLocked = false, isBestAnswer = true)
            answerList.add(bestAnswerItem)
        }

        // When there is no best answer, nothing is removed, because no answer equals null.
        val filterOutBestAnswer = answers.filterNot { it == bestAnswer }
        // 去除最佳解答者後排序
        val sortedAnswer = filterOutBestAnswer.sortedBy {
            it.articleId
        }
        // 將答案以 unlock 分類
        val isUnLockGroup = sortedAnswer.groupBy { it.isUnlock }

        // unlock 過後的答案排序
        val unlockedSortedList = isUnLockGroup[true]
        unlockedSortedList?.forEach { article ->
            answerList.add(AnswerArticle(article, isLocked = false, isBestAnswer = false))
        }

        // 未解鎖的第一篇文章加上特殊顯示
        val canUnlockArticles = isUnLockGroup[false]
        // Only the first answer that is not unlocked gets isLocked = true; later ones get false.
        // In the example, 3 is marked and 4 is not.
        canUnlockArticles?.forEachIndexed { index, article ->
            val isBest = index == 0
            answerList.add(AnswerArticle(article, isLocked = isBest, isBestAnswer = false))
        }
        return answerList.toList()
    }
}
