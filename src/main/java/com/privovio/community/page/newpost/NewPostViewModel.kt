/*
 * Holds the state of a compose-new-post screen and the actions that change it. One NewPostPage in
 * _newPostPage is the shared state: text edits, picked images and stock tags each replace it with
 * a rebuilt copy, and sendNewPost hands its current post to the repository. Outcomes reach the
 * screen through separate Event holders for errors, send results, send errors, tag results and
 * closing the tag search, while the page itself is exposed as LiveData. Repository callbacks
 * switch to the main thread before writing any holder, and the camera's cached photos are cleared
 * when the view model is cleared.
 */
package com.privovio.community.page.newpost

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.mobileocean.service.api.createarticle.responsebody.CreateArticleResponse
import com.privovio.community.analytics.AccessType
import com.privovio.community.analytics.CommunityEvent
import com.privovio.community.analytics.LoggerAnalyticsAdapter
import com.privovio.community.model.newpost.NewPostRepository
import com.privovio.community.source.CommunityError
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import com.privovio.community.utils.camara.CameraManager
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.head.PostHeader
import com.privovio.community.variable.forum.post.head.StockTag
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.community.variable.labelstock.LabelStockResult
import com.privovio.community.variable.newpost.NewPostNormal
import com.privovio.community.variable.newpost.NewPostPage
import com.privovio.community.variable.newpost.NewPostType
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewPostViewModel(
    val user: User,
    private val cameraManager: CameraManager,
    private val sharedPreferences: CommunitySharedPreferences,
    internal val repository: NewPostRepository,
) : ViewModel() {

    /**
     * Starts as an empty normal post by the current user, in the channel id read from preferences,
     * with no stock tags, mention tags or images.
     */
    private val _newPostPage: MutableLiveData<NewPostPage> by lazy {
        MutableLiveData<NewPostPage>().apply {
            value = NewPostPage(
                PostHeader(
                    author = user.author,
                    stockTags = null
                ),
                NewPostNormal(
                    clubChannelId = sharedPreferences.communityChannelId,
                    content = "",
                    type = NewPostType.NORMAL,
                    mentionTags = null,
                    images = null
                )
            )
        }
    }
    /**
     * Reading the lazy delegate here runs its initializer during construction, so the starting
     * page exists as soon as the view model does.
     */
    val newPostPage: LiveData<NewPostPage> = _newPostPage

    /**
     * Internal so code outside this class in the module can write it; in this class only failures
     * of type CommunityError are reported here, and other failure types produce no event.
     */
    internal val _error: MutableEvent<CommunityError> by lazy {
        MutableEvent<CommunityError>().apply { value = null }
    }
    val error: Event<CommunityError> = _error

    private val _sendResult: MutableEvent<Boolean> by lazy {
        MutableEvent<Boolean>().apply {
            value = null
        }
    }
    val sendResult: Event<Boolean> = _sendResult

    /**
     * Starts null through the constructor argument; after any failed send it holds a
     * ServerException, since non-server failures are wrapped before being stored.
     */
    private val _sendError: MutableEvent<Throwable> by lazy {
        MutableEvent<Throwable>(null)
    }
    val sendError: Event<Throwable> = _sendError

    private val _closeLabelStock: MutableEvent<Boolean> by lazy {
        MutableEvent<Boolean>().apply {
            value = null
        }
    }
    val closeLabelStock: Event<Boolean> = _closeLabelStock

    private val _labelStockResult: MutableEvent<LabelStockResult> by lazy {
        MutableEvent<LabelStockResult>().apply {
            value = null
        }
    }
    val labelStockResult: Event<LabelStockResult> = _labelStockResult

    fun labelStock(stock: StockTag) {
        // The save time is the current epoch time in milliseconds, taken before the launch so it
        // records when the tag was chosen rather than when the coroutine runs.
        val calendar = Calendar.getInstance(Locale.TAIWAN)
        val saveTime = calendar.timeInMillis

        viewModelScope.launch {
            // The success value shadows the stock parameter, so the tag added to the page is the
            // one the repository hands back, not necessarily the argument.
            repository.saveTagHistory(stock, saveTime) { result ->
                result.onFailure { throwable ->
                    when (throwable) {
                        is CommunityError -> _error.value = throwable
                    }
                }.onSuccess { stock ->
                    dealLabelStock(stock)
                }
            }
        }
    }

    // Adds the stock to both the header tags and the mention tags; returns the page as it was before the update.
    internal suspend fun dealLabelStock(stock: StockTag) = withContext(Dispatchers.Main) {
        _newPostPage.value?.also { page ->
            val stockTags = page.header.stockTags?.toMutableList() ?: mutableListOf()
            // Uses StockTag equality, so tagging an equal stock twice keeps a single entry: with
            // tags [A], adding B gives [A, B], and adding A again leaves [A, B].
            if (!stockTags.contains(stock)) {
                stockTags.add(stock)
            }
            val updateHeader = page.header.copy(stockTags = stockTags)
            // The mention tags are set to the same list as the header tags, keeping both in step
            // after every add.
            val newPost = NewPostNormal(
                clubChannelId = page.newPost.clubChannelId,
                content = page.newPost.content,
                type = page.newPost.type,
                mentionTags = stockTags,
                images = page.newPost.images,
            )
            val newPostPage = page.copy(header = updateHeader, newPost = newPost)
            _newPostPage.value = newPostPage

            // Reported only when a page exists; if the page value were null, neither the page nor
            // this result would change.
            _labelStockResult.value = LabelStockResult(isSuccess = true, stockTag = stock)
        }
    }

    /**
     * Launching on viewModelScope keeps the LiveData writes on the main thread.
     */
    fun uploadImage(result: Result<Any>) {
        viewModelScope.launch {
            result.onFailure { throwable ->
                when (throwable) {
                    is CommunityError -> {
                        _error.value = throwable
                    }
                }
            }.onSuccess { data ->
                val uri = data as Uri
                _newPostPage.value?.also { page ->
                    val images = page.newPost.images?.toMutableList() ?: mutableListOf()
                    // A freshly picked image has only a local file path; both URLs stay null until
                    // something else fills them.
                    val image = Image(imageUrl = null, thumbnailImageUrl = null, filePath = uri)
                    images.add(image)
                    _newPostPage.value = page.copy(
                        newPost = NewPostNormal(
                            clubChannelId = page.newPost.clubChannelId,
                            content = page.newPost.content,
                            type = page.newPost.type,
                            mentionTags = page.newPost.mentionTags,
                            images = images
                        )
                    )
                }
            }
        }
    }

    fun onTextChange(content: String) {
        viewModelScope.launch {
            // Every other field of the post is copied unchanged, so only the text is replaced.
            _newPostPage.value?.also { newPostPage ->
                _newPostPage.value = newPostPage.copy(
                    newPost = NewPostNormal(
                        clubChannelId = newPostPage.newPost.clubChannelId,
                        content = content,
                        type = newPostPage.newPost.type,
                        mentionTags = newPostPage.newPost.mentionTags,
                        images = newPostPage.newPost.images
                    )
                )
            }
        }
    }

    fun sendNewPost() {
        // Does nothing when the page is null; otherwise the post as it stands at this moment is
        // what gets sent.
        newPostPage.value?.newPost?.also { post ->
            viewModelScope.launch {
                // The repository reports back through dealNewPostResult, which posts the outcome
                // to the send holders.
                repository.newPost(post, ::dealNewPostResult)
            }
        }
    }

    /**
     * The explicit Unit type makes the function return Unit, since the block's last expression is
     * a Result chain; switching to Main lets the holders be written whatever thread the repository
     * calls from.
     */
    internal suspend fun dealNewPostResult(result: Result<Any>) = withContext<Unit>(Dispatchers.Main) {
        result.onSuccess { response ->
            response as CreateArticleResponse
            _sendResult.value = true
            LoggerAnalyticsAdapter.logEvent(
                event = CommunityEvent.NewPost.NewPostSuccess(
                    accessType = AccessType.getType(sharedPreferences.isProUser),
                    channelId = user.author.id
                )
            )
        }.onFailure { throwable ->
            _sendResult.value = false
            // sendResult is set to false first, then either the server's own code and message are
            // logged and stored, or the failure is replaced by a ServerException.
            when (throwable) {
                is ServerException -> {
                    LoggerAnalyticsAdapter.logEvent(
                        event = CommunityEvent.NewPost.NewPostFail(
                            accessType = AccessType.getType(sharedPreferences.isProUser),
                            channelId = user.author.id,
                            code = throwable.code,
                            message = throwable.message
                        )
                    )
                    _sendError.value = throwable
                }

                else -> {
                    // A fixed user-facing failure message with code -1 stands in for any failure
                    // that is not a ServerException.
                    val errorMessage = "發佈失敗:請稍後再試！"
                    val serverException = ServerException(-1, errorMessage)
                    LoggerAnalyticsAdapter.logEvent(
                        CommunityEvent.NewPost.NewPostFail(
                            accessType = AccessType.getType(sharedPreferences.isProUser),
                            channelId = user.author.id,
                            code = serverException.code,
                            message = serverException.message
                        )
                    )
                    _sendError.value = serverException
                }
            }
        }
    }

    fun cancelLabelStock(stock: StockTag) {
        viewModelScope.launch {
            // Tags are matched by stockKey, so every mention tag sharing the key is removed, and
            // the filtered list then replaces both the header tags and the mention tags: with
            // [A(key 1), B(key 2)], cancelling key 2 leaves [A] in both.
            _newPostPage.value?.also { newPostPage ->
                val stockTags = newPostPage.newPost.mentionTags
                    ?.filter { it.stockKey != stock.stockKey }
                    ?: mutableListOf()
                val header = newPostPage.header.copy(stockTags = stockTags)
                val newPost = NewPostNormal(
                    clubChannelId = newPostPage.newPost.clubChannelId,
                    content = newPostPage.newPost.content,
                    type = newPostPage.newPost.type,
                    mentionTags = stockTags,
                    images = newPostPage.newPost.images
                )
                _newPostPage.value = newPostPage.copy(header = header, newPost = newPost)
            }
        }
    }

    fun cancelUploadImage(image: Image) {
        viewModelScope.launch {
            // Removes every image equal to the given one; a null image list becomes an empty list.
            _newPostPage.value?.also { newPostPage ->
                val images = newPostPage.newPost.images
                    ?.filter { it != image }
                    ?: mutableListOf()
                _newPostPage.value = newPostPage.copy(
                    newPost = NewPostNormal(
                        clubChannelId = newPostPage.newPost.clubChannelId,
                        content = newPostPage.newPost.content,
                        type = newPostPage.newPost.type,
                        mentionTags = newPostPage.newPost.mentionTags,
                        images = images
                    )
                )
            }
        }
    }

    fun closeLabelStockSearch() {
        viewModelScope.launch {
            // Set to true on every call, so each close request posts a new value.
            _closeLabelStock.value = true
        }
    }

    override fun onCleared() {
        // Cached photos are removed before the base class finishes clearing.
        cameraManager.clearCachePhoto()
        super.onCleared()
    }
}
