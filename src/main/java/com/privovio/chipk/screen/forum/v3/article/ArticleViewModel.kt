/*
 * Holds the article page's state as one immutable ArticleViewState in LiveData, replaced through
 * copy on every change, plus one-shot events wrapped in Event. Loading starts in init and again on
 * each refresh. The result becomes a list of the main article, a reply header, and either the
 * replies or an empty marker. User actions run on the io scheduler and deliver their results on
 * the main thread, where they update the state or send an event. All subscriptions share one
 * container, which is disposed in onCleared.
 */
package com.privovio.chipk.screen.forum.v3.article

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.chipk.screen.forum.v3.article.viewitem.ArticleListItem
import com.privovio.chipk.screen.forum.v3.article.viewitem.EmptyReply
import com.privovio.chipk.screen.forum.v3.article.viewitem.MainArticle
import com.privovio.chipk.screen.forum.v3.article.viewitem.Reply
import com.privovio.chipk.screen.forum.v3.article.viewitem.ReplyHeader
import com.privovio.chipk.screen.forum.v3.article.viewstate.ArticleViewEvent
import com.privovio.chipk.screen.forum.v3.article.viewstate.ArticleViewState
import com.privovio.chipk.screen.forum.v3.cleanupTemporaryImage
import com.privovio.chipk.screen.forum.v3.getForumErrorCode
import com.privovio.chipk.screen.forum.v3.getImage
import com.privovio.chipk.screen.forum.v3.getTransportableImage
import com.privovio.chipk.screen.forum.v3.isImageTransportable
import com.privovio.mobilebackend.interceptor.CmoneyErrorException
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.WorkingState
import module.event.Event
import module.usecase.channel.ChannelOperationUseCase
import module.usecase.forum.Article
import module.usecase.forum.operation.ArticleOperationUseCase
import module.usecase.forum.postability.PostAbilityUseCase
import module.usecase.forum.replyarticle.ReplyArticleUseCase
import module.usecase.forum.replyarticle.UseCaseReplyArticleParam
import module.usecase.forum.singlearticle.SingleArticleUseCase

/**
 * One forum article with its replies for [ArticleActivity]: loads them, sends a reply (with an
 * optional picture), and applies likes, bookmarks, follows, deletes and reports. Before the reply
 * input opens, [PostAbilityUseCase] decides whether the user may post.
 */
class ArticleViewModel(
    private val articleId: Long,
    application: Application,
    private val singleArticleUseCase: SingleArticleUseCase,
    private val replyArticleUseCase: ReplyArticleUseCase,
    private val channelOperationUseCase: ChannelOperationUseCase,
    private val articleOperationUseCase: ArticleOperationUseCase,
    private val postAbilityUseCase: PostAbilityUseCase
) : AndroidViewModel(application) {

    companion object {
        /** The server's code for an article that no longer exists. */
        private const val GET_ARTICLE_FAILED_ERROR_CODE = 701035
    }

    private val disposables = CompositeDisposable()

    private val _state = MutableLiveData(ArticleViewState())
    val state: LiveData<ArticleViewState>
        get() = _state

    /**
     * The non-null assertion holds because _state starts with a default ArticleViewState and every
     * assignment in this class sets a non-null state.
     */
    private val currentState: ArticleViewState
        get() = _state.value!!

    private val _event = MutableLiveData<Event<ArticleViewEvent>>()
    val event: LiveData<Event<ArticleViewEvent>>
        get() = _event

    /** The article as the use case gave it, for the follow state and the author's channel. */
    private var mainArticle: Article? = null

    init {
        // The first load passes forceFromNetwork as false, while refreshContent passes true.
        fetchArticle(false)
    }

    fun refreshContent() = fetchArticle(true)

    private fun fetchArticle(forceFromNetwork: Boolean) {
        // Loading keeps the current list, so the old content stays visible while the spinner
        // shows.
        _state.value = currentState.copy(workingState = WorkingState.Loading)
        singleArticleUseCase(articleId, forceFromNetwork)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { throwable ->
                    if (throwable is CmoneyErrorException && throwable.error.code == GET_ARTICLE_FAILED_ERROR_CODE) {
                        // A missing article replaces the whole state, which drops the list and any
                        // picked image.
                        _state.value = ArticleViewState(workingState = WorkingState.Finished)
                        sendEvent(ArticleViewEvent.ArticleNotFound)
                    } else {
                        // Other failures keep the list and the picked image and record the error;
                        // the message is empty when the throwable has none.
                        _state.value = currentState.copy(
                            workingState = WorkingState.Error(throwable.message.orEmpty(), throwable)
                        )
                    }
                },
                onSuccess = { articles -> onArticlesLoaded(articles) }
            )
            .addTo(disposables)
    }

    /**
     * The first article is the main one and the rest are its replies. A question has its own
     * page, so the screen is told to go there instead.
     */
    private fun onArticlesLoaded(articles: List<Article>) {
        // An empty result leaves main null, which falls to the else branch and is reported as not
        // found.
        val main = articles.firstOrNull()
        mainArticle = main
        val mainItem = when (main) {
            is Article.Regular -> MainArticle(main)
            is Article.Retweet -> MainArticle(main)
            is Article.Reply -> MainArticle(main)
            is Article.Question -> {
                sendEvent(ArticleViewEvent.RedirectQuestion)
                return
            }
            else -> {
                _state.value = ArticleViewState(workingState = WorkingState.Finished)
                sendEvent(ArticleViewEvent.ArticleNotFound)
                return
            }
        }
        // Items after the first that are not replies are dropped. For example, a main article with
        // 3 replies gives [main, header(3), r1, r2, r3], and a main article alone gives [main,
        // header(0), EmptyReply].
        val replies = articles.drop(1).filterIsInstance<Article.Reply>().map { Reply(it) }
        val items = mutableListOf<ArticleListItem>(mainItem, ReplyHeader(replies.size))
        if (replies.isEmpty()) items.add(EmptyReply) else items.addAll(replies)
        _state.value = currentState.copy(workingState = WorkingState.Finished, articleList = items)
    }

    fun selectImage(imagePath: String) {
        _state.value = currentState.copy(selectedImagePath = imagePath)
    }

    /** Sends a reply; a picture too big or turned on its side is shrunk and turned upright first. */
    fun replyArticle(content: String) {
        sendEvent(ArticleViewEvent.ReplyingArticle)
        // image is null when getImage returns nothing for the stored path, and the reply is then
        // sent without a picture.
        val image = getImage(getApplication(), currentState.selectedImagePath)
        // Only an image that fails isImageTransportable gets a converted copy; otherwise the
        // original image is sent.
        val transportImage = if (image != null && !isImageTransportable(image)) {
            getTransportableImage(getApplication(), image)
        } else {
            null
        }
        // The reply is tagged with the first stock tag of the loaded main article, or null when
        // the article has no tags or has not loaded.
        val stockId = mainArticle?.stockTags?.firstOrNull()?.commKey
        // doOnEvent runs on both success and error, so the converted copy is cleaned up however
        // the request ends.
        replyArticleUseCase.replyArticle(
            UseCaseReplyArticleParam(
                stockId = stockId,
                articleId = articleId,
                content = content,
                images = listOfNotNull(transportImage ?: image),
                isUseClubToReply = null
            )
        )
            .doOnEvent { _, _ -> transportImage?.let { cleanupTemporaryImage(it) } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { sendEvent(ArticleViewEvent.ReplyArticleFailed(getForumErrorCode(it))) },
                onSuccess = {
                    sendEvent(ArticleViewEvent.ReplyArticleSuccess)
                    _state.value = currentState.copy(selectedImagePath = "")
                    refreshContent()
                }
            )
            .addTo(disposables)
    }

    /** A like is sent once; the count goes up at once and is not taken back. */
    fun likeArticle(likedArticleId: Long) {
        // changed stays false when no item matches the id or the matching item is already liked,
        // and then no request is sent.
        var changed = false
        val list = currentState.articleList.map { item ->
            when {
                item is MainArticle && item.articleId == likedArticleId && !item.isLiked -> {
                    changed = true
                    // For example, 12 likes become 13 and isLiked becomes true, before the server
                    // has answered.
                    item.copy(likeCount = item.likeCount + 1, isLiked = true)
                }
                item is Reply && item.articleId == likedArticleId && !item.isLiked -> {
                    changed = true
                    item.copy(likeCount = item.likeCount + 1, isLiked = true)
                }
                else -> item
            }
        }
        if (!changed) return
        _state.value = currentState.copy(articleList = list)
        // The request goes out after the state has already been updated; its result is not read.
        articleOperationUseCase.likeArticle(likedArticleId)
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = {})
            .addTo(disposables)
    }

    fun toggleBookmark() {
        val main = currentState.articleList.filterIsInstance<MainArticle>().firstOrNull() ?: return
        // The new bookmark state is the opposite of what the main item currently shows.
        val bookmark = !main.isBookmark
        val completable = if (bookmark) {
            articleOperationUseCase.bookmarkArticle(articleId)
        } else {
            articleOperationUseCase.cancelBookmarkArticle(articleId)
        }
        run(completable, if (bookmark) "收藏文章失敗" else "取消收藏失敗") {
            updateMain {
                // Unlike a like, this change is applied only after the call completes. The count
                // never goes below 0, so removing a bookmark from a count of 0 leaves it at 0.
                it.copy(isBookmark = bookmark, bookmarkCount = maxOf(0, it.bookmarkCount + if (bookmark) 1 else -1))
            }
        }
    }

    fun toggleFollow() {
        val main = currentState.articleList.filterIsInstance<MainArticle>().firstOrNull() ?: return
        // The follow state is also updated only on completion. A failure sends an event and leaves
        // the state as it was.
        if (main.isFollowing) {
            channelOperationUseCase.unfollowChannel(main.authorChannelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { sendEvent(ArticleViewEvent.UnfollowFailed) },
                    onComplete = { updateMain { it.copy(isFollowing = false) } }
                )
                .addTo(disposables)
        } else {
            channelOperationUseCase.followChannel(main.authorChannelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { sendEvent(ArticleViewEvent.FollowFailed) },
                    onComplete = { updateMain { it.copy(isFollowing = true) } }
                )
                .addTo(disposables)
        }
    }

    /**
     * After a successful delete, the page reloads from the network.
     */
    fun deleteArticle(deletedArticleId: Long) =
        run(articleOperationUseCase.deleteArticle(deletedArticleId), "刪除文章失敗") {
            sendEvent(ArticleViewEvent.Toast("刪除文章成功"))
            refreshContent()
        }

    fun reportArticle(reportedArticleId: Long, reason: String) =
        run(articleOperationUseCase.reportArticle(reportedArticleId, reason), "檢舉失敗") {
            sendEvent(ArticleViewEvent.Toast("已送出檢舉"))
        }

    /**
     * After a successful block, the page reloads from the network.
     */
    fun blockUser(channelId: Long) = run(channelOperationUseCase.blockChannel(channelId), "封鎖失敗") {
        refreshContent()
    }

    /** The posting check comes before any input: the screen acts on the group it gets back. */
    fun tryPostAction(postAction: PostAction) {
        // Each call runs a fresh check. The action is sent along with the result so the screen
        // knows whether to enable typing or open the picker.
        postAbilityUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { sendEvent(ArticleViewEvent.Toast("無法取得發文權限")) },
                onSuccess = { sendEvent(ArticleViewEvent.TryPostArticleResult(postAction, it)) }
            )
            .addTo(disposables)
    }

    /**
     * This is the shared path for calls that only succeed or fail. A failure sends failedMessage
     * as a toast event, and success runs onDone on the main thread.
     */
    private fun run(completable: Completable, failedMessage: String, onDone: () -> Unit) {
        completable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { sendEvent(ArticleViewEvent.Toast(failedMessage)) }, onComplete = onDone)
            .addTo(disposables)
    }

    /**
     * update is applied to every MainArticle in the list; onArticlesLoaded builds lists with
     * exactly one.
     */
    private fun updateMain(update: (MainArticle) -> MainArticle) {
        _state.value = currentState.copy(articleList = currentState.articleList.map {
            if (it is MainArticle) update(it) else it
        })
    }

    private fun sendEvent(articleViewEvent: ArticleViewEvent) {
        // LiveData's value setter must run on the main thread; the callers here run either from UI
        // calls or after observeOn the main thread.
        _event.value = Event(articleViewEvent)
    }

    override fun onCleared() {
        // Disposing cancels every pending call, so no callback writes to the state after the view
        // model is cleared.
        disposables.dispose()
        super.onCleared()
    }
}
