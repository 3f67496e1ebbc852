package com.privovio.chipk.screen.forum.v3.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.screen.forum.v3.getForumErrorCode
import com.privovio.chipk.screen.forum.v3.list.viewstate.ForumEvent
import com.privovio.chipk.screen.forum.v3.list.viewstate.ForumViewState
import com.privovio.chipk.screen.forum.v3.post.OpenAction
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.WorkingState
import module.event.Event
import module.usecase.channel.ChannelOperationUseCase
import module.usecase.forum.Article
import module.usecase.forum.createarticle.CreateArticleUseCase
import module.usecase.forum.createarticle.UseCaseCreateArticleParam
import module.usecase.forum.forumlist.ForumListUseCase
import module.usecase.forum.forumlist.ForumRequest
import module.usecase.forum.operation.ArticleOperationUseCase
import module.usecase.forum.postability.PostAbilityUseCase

/**
 * The forum list of [Forum3Fragment]: loads the articles of its [ForumListType] page by page,
 * sends quick comments, applies likes, bookmarks, deletes, reports and blocks to the list, and
 * asks [PostAbilityUseCase] whether the user may post before any posting screen opens.
 *
 * [admobId] names the ad unit of the hosting screen; ads are not mixed into the list here.
 */
class Forum3ViewModel(
    @Suppress("unused") private val admobId: String,
    private val forumListUseCase: ForumListUseCase,
    private val articleOperationUseCase: ArticleOperationUseCase,
    private val channelOperationUseCase: ChannelOperationUseCase,
    private val createArticleUseCase: CreateArticleUseCase,
    private val postAbilityUseCase: PostAbilityUseCase
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private var fetchDisposable: Disposable? = null

    /** False once a page came back shorter than asked, so loadMore stops asking. */
    private var hasMore = true

    private val _state = MutableLiveData(ForumViewState())
    val state: LiveData<ForumViewState>
        get() = _state

    private val currentState: ForumViewState
        get() = _state.value!!

    private val _event = MutableLiveData<Event<ForumEvent>>()
    val event: LiveData<Event<ForumEvent>>
        get() = _event

    private val articles: List<Article>
        get() = currentState.forumList.mapNotNull { (it as? ForumListItem.Article)?.article }

    fun setForumListType(forumListType: ForumListType) {
        if (forumListType == currentState.forumListType) return
        _state.value = currentState.copy(forumListType = forumListType, forumList = emptyList())
        fetch(FetchEvent.LoadNew(skipCache = false))
    }

    /** A refresh (the list pulled down, the retry button, a post sent) asks the server, past the minute's cache. */
    fun refreshContent(forceRefresh: Boolean = true) {
        fetch(FetchEvent.LoadNew(skipCache = forceRefresh))
    }

    fun loadMore() {
        // A page is still loading or the last one was short: nothing more to ask for.
        if (currentState.workingState is WorkingState.Loading || !hasMore) return
        fetch(FetchEvent.LoadMore)
    }

    private fun fetch(fetchEvent: FetchEvent) {
        val request = toRequest(currentState.forumListType, fetchEvent)
        if (request == null) {
            fetchDisposable?.dispose()
            _state.value = currentState.copy(forumList = emptyList(), workingState = WorkingState.Finished)
            return
        }
        fetchDisposable?.dispose()
        _state.value = currentState.copy(workingState = WorkingState.Loading)
        fetchDisposable = forumListUseCase(request)
            .map<FetchResult> { list -> FetchResult.Success(list.map { ForumListItem.Article(it) }) }
            .onErrorReturn { FetchResult.Error(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { result ->
                when (result) {
                    is FetchResult.Success -> {
                        hasMore = result.response.size >= fetchEvent.fetchCount
                        val list = when (fetchEvent) {
                            is FetchEvent.LoadNew -> result.response
                            // Latest pages start at the last article, which the server sends again.
                            FetchEvent.LoadMore -> (currentState.forumList + result.response)
                                .distinctBy { (it as? ForumListItem.Article)?.article?.articleId ?: it }
                        }
                        _state.value = currentState.copy(forumList = list, workingState = WorkingState.Finished)
                    }
                    is FetchResult.Error -> _state.value = currentState.copy(
                        workingState = WorkingState.Error(result.throwable.message.orEmpty(), result.throwable)
                    )
                }
            }
            .addTo(disposables)
    }

    /**
     * The use-case request of a list type: latest lists page from the last article shown (0 asks
     * for the newest), popular lists and bookmarks by how many are shown. Empty gives null.
     */
    private fun toRequest(forumListType: ForumListType, fetchEvent: FetchEvent): ForumRequest? {
        val loadMore = fetchEvent is FetchEvent.LoadMore
        val skipCache = (fetchEvent as? FetchEvent.LoadNew)?.skipCache ?: false
        val baseArticleId = if (loadMore) articles.lastOrNull()?.articleId ?: 0L else 0L
        val skipCount = if (loadMore) articles.size else 0
        val count = fetchEvent.fetchCount
        return when (forumListType) {
            is ForumListType.Latest.Stock ->
                ForumRequest.Stock.LatestArticle(forumListType.stocks.map { it.id }, baseArticleId, count, skipCache)
            is ForumListType.Latest.Channel ->
                ForumRequest.Channel.LatestArticle(forumListType.channelIds, baseArticleId, count, skipCache)
            ForumListType.Latest.FollowedChannel ->
                ForumRequest.FollowedChannel.LatestArticle(baseArticleId, count, skipCache)
            ForumListType.Latest.Bookmark -> ForumRequest.Bookmark(skipCount, count, skipCache)
            is ForumListType.Popular.Stock ->
                ForumRequest.Stock.PopularArticle(forumListType.stocks.map { it.id }, skipCount, count, skipCache)
            is ForumListType.Popular.Channel ->
                ForumRequest.Channel.PopularArticle(forumListType.channelIds, skipCount, count, skipCache)
            ForumListType.Empty -> null
        }
    }

    /** Sends a quick comment to the one stock of the list, then reloads it from the top. */
    fun createArticle(content: String) {
        val stockId = currentState.forumListType.stocks.singleOrNull()?.id
        val param = UseCaseCreateArticleParam.UseCaseCreateRegularArticleParam(
            content = content,
            stockId = stockId,
            mentionTags = emptyList(),
            images = emptyList(),
            videoUrl = null
        )
        sendEvent(ForumEvent.CreatingArticle)
        createArticleUseCase.createArticle(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { sendEvent(ForumEvent.CreateArticleFailed(getForumErrorCode(it))) },
                onSuccess = {
                    sendEvent(ForumEvent.CreateArticleSuccess)
                    refreshContent(forceRefresh = true)
                }
            )
            .addTo(disposables)
    }

    fun tryInputText() = tryPost(PostAction.InputText())

    fun tryAskQuestion() = tryPost(PostAction.AskQuestion())

    fun tryPostFromOpenAction(openAction: OpenAction) = tryPost(PostAction.PostFromOpenAction(openAction))

    /** The posting check comes first: the screen opens the input only when the group may post. */
    private fun tryPost(postAction: PostAction) {
        postAbilityUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { sendEvent(ForumEvent.Toast("無法取得發文權限")) },
                onSuccess = { sendEvent(ForumEvent.TryPostActionResult(postAction, it)) }
            )
            .addTo(disposables)
    }

    fun bookmark(articleId: Long) = operate(articleOperationUseCase.bookmarkArticle(articleId), "收藏失敗") {
        updateArticle(articleId) { it.copyBookmarkState(it.bookmarkCount + 1, true) }
    }

    fun cancelBookmark(articleId: Long) =
        operate(articleOperationUseCase.cancelBookmarkArticle(articleId), "取消收藏失敗") {
            updateArticle(articleId) { it.copyBookmarkState(maxOf(0, it.bookmarkCount - 1), false) }
        }

    /** A like is sent once; an article already liked keeps its count. */
    fun clickLike(articleId: Long) {
        val article = articles.firstOrNull { it.articleId == articleId } ?: return
        if (article.isLiked) return
        operate(articleOperationUseCase.likeArticle(articleId), "按讚失敗") {
            updateArticle(articleId) { it.copyLikeState(it.likeCount + 1, true) }
        }
    }

    fun deleteArticle(articleId: Long) = operate(articleOperationUseCase.deleteArticle(articleId), "刪除失敗") {
        removeArticles { it.articleId == articleId }
    }

    fun reportArticle(articleId: Long, reason: String) =
        operate(articleOperationUseCase.reportArticle(articleId, reason), "檢舉失敗") {
            sendEvent(ForumEvent.Toast("已送出檢舉"))
        }

    /** The blocked author's articles leave the list at once. */
    fun blockUser(channelId: Long) = operate(channelOperationUseCase.blockChannel(channelId), "封鎖失敗") {
        removeArticles { it.author.channelId == channelId }
    }

    private fun operate(completable: Completable, failedMessage: String, onDone: () -> Unit) {
        completable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { sendEvent(ForumEvent.Toast(failedMessage)) }, onComplete = onDone)
            .addTo(disposables)
    }

    private fun updateArticle(articleId: Long, update: (Article) -> Article) {
        _state.value = currentState.copy(forumList = currentState.forumList.map { item ->
            if (item is ForumListItem.Article && item.article.articleId == articleId) {
                ForumListItem.Article(update(item.article))
            } else {
                item
            }
        })
    }

    private fun removeArticles(predicate: (Article) -> Boolean) {
        _state.value = currentState.copy(forumList = currentState.forumList.filterNot {
            it is ForumListItem.Article && predicate(it.article)
        })
    }

    private fun sendEvent(forumEvent: ForumEvent) {
        _event.value = Event(forumEvent)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
