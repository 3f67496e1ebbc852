/*
 * Holds the state of a community forum screen: most public actions launch a coroutine in
 * viewModelScope that calls ForumRepository. Calls that change the page hand the repository's
 * result back through a callback, and dealResult or dealDeletePostResult applies it on the main
 * thread. The current page lives in forumPage, while errors and the outcomes of reporting and
 * deleting posts are sent as one-off events. The channel id is read from
 * CommunitySharedPreferences on each call, and the user is only used for the delete permission
 * check.
 */
package com.privovio.community.page.forum

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.community.model.forum.ForumRepository
import com.privovio.community.source.CommunityError
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import com.privovio.community.variable.Community
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.ImpeachReason
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author
import com.orhanobut.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ForumViewModel(
    val user: User,
    internal val repository: ForumRepository,
    internal val sharedPreferences: CommunitySharedPreferences
) : ViewModel() {
    companion object {
        /**
         * Page size for fetchOldPosts; promotions use their own count of 6.
         */
        private const val DEFAULT_FETCH_COUNT = 20
    }

    private val _forumPage: MutableLiveData<CommunityForumPage> by lazy {
        MutableLiveData()
    }
    /**
     * Assigning the public view reads the lazy property during construction, so the
     * MutableLiveData exists as soon as the ViewModel does.
     */
    val forumPage: LiveData<CommunityForumPage> = _forumPage

    private val _error: MutableEvent<CommunityError> by lazy {
        MutableEvent()
    }
    val error: Event<CommunityError> = _error

    internal val _isLoading: MutableLiveData<Boolean> by lazy {
        // Starts as true, so a screen that observes before any fetch shows the loading state.
        MutableLiveData(true)
    }
    val isLoading: LiveData<Boolean> = _isLoading

    private val _impeachError: MutableEvent<Throwable> by lazy {
        MutableEvent()
    }
    val impeachError: Event<Throwable> = _impeachError

    private val _deletePostError: MutableEvent<Throwable> by lazy {
        MutableEvent()
    }
    val deletePostError: Event<Throwable> = _deletePostError

    private val _impeachSuccess: MutableEvent<Unit> by lazy {
        MutableEvent()
    }
    val impeachSuccess: Event<Unit> = _impeachSuccess

    private val _deletePostSuccess: MutableEvent<Unit> by lazy {
        MutableEvent()
    }
    val deletePostSuccess: Event<Unit> = _deletePostSuccess

    internal val _isJoin: MutableEvent<Boolean> = MutableEvent()
    val isJoin: Event<Boolean> = _isJoin

    /**
     * Membership is checked once per ViewModel, as soon as it is created. The check starts on the main thread's next
     * turn, after the page that made the ViewModel observes it: an event set before that is never delivered.
     */
    init {
        isJoinClub()
    }

    private fun isJoinClub() {
        viewModelScope.launch(Dispatchers.Main) {
            checkJoinClub()
        }
    }

    fun fetchLatestForumPage() {
        // Set synchronously before the coroutine starts, so observers see loading as soon as this
        // call returns.
        _isLoading.value = true
        viewModelScope.launch {
            fetchLatestForumPage(initId = 0L)
        }
    }

    fun fetchOldPosts(baseArticleId: Long) {
        viewModelScope.launch {
            val clubId = sharedPreferences.communityChannelId
            // Each call builds a fresh request for content, author, viewer and interaction
            // details; the page holds DEFAULT_FETCH_COUNT posts counted from baseArticleId.
            val needInfo = ArticleNeedInfo().apply {
                addArticleContentAppendInfo()
                addAuthorInfo()
                addArticleViewerInfo()
                addArticleInteractAppendInfo()
            }

            repository.getOldForumPosts(
                channelId = clubId,
                baseArticleId = baseArticleId,
                fetchCount = DEFAULT_FETCH_COUNT,
                needInfo = needInfo,
                block = { dealResult(it) }
            )
        }
    }

    fun expandPost(data: ForumPost) {
        viewModelScope.launch {
            repository.expandForumPost(
                post = data,
                block = { dealResult(it) }
            )
        }
    }

    fun likePost(data: ForumPost) {
        viewModelScope.launch {
            repository.likePost(
                post = data,
                block = { dealResult(it) }
            )
        }
    }

    fun fetchLatestPromotion() {
        viewModelScope.launch {
            val clubId = sharedPreferences.communityChannelId
            // Promotions always start from base article 0 and ask for 6 items, and their result
            // goes through dealResult like forum pages.
            repository.getPromotion(
                channelId = clubId,
                baseArticleId = 0,
                fetchCount = 6,
                block = { dealResult(it) }
            )
        }
    }

    /**
     * Switches to Main because LiveData.value may only be set there. On success the whole
     * forumPage is replaced; a CommunityError becomes an error event; any other failure changes
     * neither.
     */
    internal suspend fun dealResult(result: Result<CommunityForumPage>) {
        withContext(Dispatchers.Main) {
            result.exceptionOrNull()
                .also {
                    if (it == null) {
                        _forumPage.value = result.getOrNull()
                    }
                    else if (it is CommunityError) {
                        this@ForumViewModel._error.value = it
                    }
                }
        }
    }

    fun refreshUserRanking(community: Community) {
        viewModelScope.launch {
            updateUserRanking(community)
        }
    }

    fun impeach(forumPost: ForumPost, reason: ImpeachReason) {
        Logger.d("Impeach $forumPost, reason: $reason")

        viewModelScope.launch {
            repository.impeachPost(
                articleId = forumPost.id,
                reason = reason
            )
                .also { result ->
                    result.exceptionOrNull()
                        .also {
                            if (it == null)
                                _impeachSuccess.value = Unit
                            else
                                _impeachError.value = it
                        }
                }
        }
    }

    fun deletePost(forumPost: ForumPost) {
        Logger.d("Delete Post $forumPost")

        // A user without a ranking can't delete anything, and the call returns before the action
        // is logged.
        val userRules = user.author.ranking ?: return

        // Normal users may delete only their own posts, while any other ranking may delete any
        // post. For example, a Normal user with author id 5 deleting a post by author 7 returns
        // here, while the same request from a non-Normal user goes on.
        if (userRules == Author.UserRanking.Normal) {
            if (user.author.id != forumPost.header.author.id) {
                return
            }
        }
        Logger.d("Delete Action Happen $forumPost")

        viewModelScope.launch {
            repository.deletePost(
                articleId = forumPost.id,
                block = { dealDeletePostResult(it) }
            )
        }
    }

    internal suspend fun dealDeletePostResult(result: Result<CommunityForumPage>) {
        withContext(Dispatchers.Main) {
            result.exceptionOrNull()
                .also { throwable ->
                    if (throwable == null) {
                        // The page from the delete result is published before the success event,
                        // so observers of deletePostSuccess already see the updated list.
                        _forumPage.value = result.getOrNull()
                        _deletePostSuccess.value = Unit
                    }
                    else
                        _deletePostError.value = throwable
                }
        }
    }

    //在ForumDetail透過API取得更新資料
    fun fetchSingleArticle(postId: Long) {
        viewModelScope.launch {
            repository.fetchDetail(postId) { dealResult(it) }
        }
    }

    //Detail來的Post包成List來更新cache
    fun refreshDataFromDetail(post: ForumPost) {
        viewModelScope.launch {
            // The single post is wrapped in a list because the cache update takes a list; the
            // resulting page replaces forumPage.
            repository.updateCache(listOf(post)) { dealResult(it) }
        }
    }

    //取得cache下來的資料來更新畫面的資料
    fun refreshDataFromCache() {
        viewModelScope.launch {
            repository.getCachePage { dealResult(it) }
        }
    }

    //更新書籤狀態
    fun changePostBookmark(post: ForumPost) {
        viewModelScope.launch {
            // Sends the opposite of the post's current flag: a bookmarked post is sent false, and
            // an unbookmarked one is sent true.
            repository.updateBookmarkPost(
                articleId = post.id,
                isBookmark = post.footer.isBookmark.not(),
                block = { dealResult(it) }
            )
        }
    }
}
