/*
 * Backs the post detail screen. Each public action starts a coroutine in viewModelScope and calls
 * the repository, passing one of the deal* methods as the callback. That callback switches to the
 * main thread. On success it publishes the new PostDetail to the shared _postDetail; on failure it
 * sends any error other than DetailDefaultException to that action's own error event. Reply,
 * post-like and bookmark successes also set hasDoSomethingWithPost. The attachment list in _images
 * is kept separately by uploadImage and cancelUploadImage, and onCleared forwards to the
 * repository.
 */
package com.privovio.community.page.postdetail

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.model.postdetail.DetailDefaultException
import com.privovio.community.model.postdetail.PostDetailRepository
import com.privovio.community.source.CommunityError
import com.privovio.community.utils.MutableEvent
import com.privovio.community.variable.Community
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.community.variable.postdetail.PostDetail
import com.privovio.community.variable.postdetail.Reply
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 文章內頁對話中心
 *
 * @param user 使用者
 * @param repository 資料操作層
 */
internal class PostDetailViewModel(
    val user : User,
    private val repository: PostDetailRepository,
    private val forumPost: ForumPost?
) : ViewModel(){

    /**
     * 文章內頁資料
     */
    internal val _postDetail : MutableLiveData<PostDetail> by lazy {
        MutableLiveData<PostDetail>()
    }
    /**
     * Reading _postDetail here runs its lazy initializer while the ViewModel is being built, so
     * the delegate is created at once. The same holds for every lazy field that is paired with a
     * public alias below.
     */
    val postDetail : LiveData<PostDetail> = _postDetail

    /**
     * 取得文章內頁資料時有發生錯誤
     */
    internal val _fetchDetailError : MutableEvent<Throwable> by lazy {
        MutableEvent<Throwable>()
    }
    val fetchDetailError : com.privovio.community.utils.Event<Throwable> = _fetchDetailError

    /**
     * 展開文章產生錯誤
     */
    internal val _expandError : MutableEvent<Throwable> by lazy {
        MutableEvent<Throwable>()
    }
    val expandError : com.privovio.community.utils.Event<Throwable> = _expandError

    /**
     * 對留言按讚時有發生錯誤
     */
    internal val _likeReplyError : MutableEvent<Throwable> by lazy {
        MutableEvent<Throwable>()
    }
    val likeReplyError : com.privovio.community.utils.Event<Throwable> = _likeReplyError

    /**
     * 回覆文章有發生錯誤
     */
    internal val _replyPostError : MutableEvent<Throwable> by lazy {
        MutableEvent<Throwable>()
    }
    val replyPostError : com.privovio.community.utils.Event<Throwable> = _replyPostError

    /**
     * 按讚或是取消按讚有發生錯誤
     */
    internal val _likePostError : MutableEvent<Throwable> by lazy {
        MutableEvent<Throwable>()
    }
    val likePostError : com.privovio.community.utils.Event<Throwable> = _likePostError

    /**
     * 回覆文章結果
     */
    internal val _replyResult : MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    val replyResult : LiveData<Boolean> = _replyResult

    /**
     * 更新使用者排名有發生錯誤
     */
    internal val _updateUserRankError : MutableEvent<Throwable> by lazy {
        MutableEvent<Throwable>()
    }
    val updateUserRankError : com.privovio.community.utils.Event<Throwable> = _updateUserRankError

    /**
     * 留言或回覆留言圖片列表
     */
    internal val _images : MutableLiveData<List<Image>> by lazy {
        // Starts as an empty list rather than null, which lets uploadImage and cancelUploadImage
        // use !! on the current value.
        MutableLiveData<List<Image>>(emptyList())
    }
    val images : LiveData<List<Image>> = _images

    /**
     * 上傳圖片產生錯誤
     */
    private val _uploadImageError : MutableEvent<Throwable> by lazy {
        MutableEvent<Throwable>()
    }
    val uploadImageError : com.privovio.community.utils.Event<Throwable> = _uploadImageError

    /**
     * 是否有對文章執行某些操作
     */
    var hasDoSomethingWithPost : Boolean = false


    /**
     * 對文章執行加入或移除收藏有發生錯誤
     */
    internal val _bookmarkPostError : MutableEvent<Throwable> by lazy {
        MutableEvent<Throwable>()
    }
    val bookmarkPostError : com.privovio.community.utils.Event<Throwable> = _bookmarkPostError

    /**
     * 取得文章內頁資料
     */
    fun fetchDetail(){
        // With no post, nothing is requested and no error event is sent, so observers see no
        // change.
        if(forumPost == null) return
        viewModelScope.launch {
            repository.fetchDetail(
                post = forumPost,
                block = ::dealFetchDetailResult
            )
        }
    }

    /**
     * The repository calls this back, possibly off the main thread; withContext(Main) is needed
     * because LiveData.value and the events are set here directly.
     */
    internal suspend fun dealFetchDetailResult(result: Result<PostDetail>) {
        withContext(Dispatchers.Main) {
            result.onSuccess {
                _postDetail.value = it
            }.onFailure {
                // A DetailDefaultException stops here, so _fetchDetailError only ever carries
                // other throwables.
                it.checkNonDefaultError { throwable ->
                    _fetchDetailError.value = throwable
                }
            }
        }
    }

    /**
     * 展開文章
     */
    fun expandPost(post: ForumPost){
        viewModelScope.launch {
            repository.expandPost(
                post = post,
                block = ::dealExpandPost
            )
        }
    }

    internal suspend fun dealExpandPost(result: Result<PostDetail>) {
        withContext(Dispatchers.Main) {
            result.onSuccess {
                _postDetail.value = it
            }.onFailure {
                it.checkNonDefaultError { throwable ->
                    _expandError.value = throwable
                }
            }
        }
    }

    /**
     * 對留言按讚或是取消按讚
     */
    fun likeReply(reply: Reply){
        viewModelScope.launch {
            repository.likeReply(
                reply = reply,
                block = ::dealLikeReply
            )
        }
    }

    internal suspend fun dealLikeReply(result: Result<PostDetail>) {
        withContext(Dispatchers.Main) {
            result.onSuccess {
                _postDetail.value = it
            }.onFailure {
                it.checkNonDefaultError { throwable ->
                    _likeReplyError.value = throwable
                }
            }
        }
    }

    /**
     * 回覆留言
     *
     * @param text 留言內容
     * @param images 留言或回覆留言圖片
     */
    fun replyPost(
        text : String,
        images : List<Image>,
        post: ForumPost
    ){
        // The time is taken when the call is made, not when the coroutine runs. The TAIWAN locale
        // affects locale fields such as the first day of the week; the time zone is still the
        // device default.
        val replyTime = Calendar.getInstance(Locale.TAIWAN)
        viewModelScope.launch {
            repository.replyPost(
                user = user,
                post = post,
                text = text,
                images = images,
                time = replyTime,
                block = ::dealReplyPost
            )
        }
    }

    internal suspend fun dealReplyPost(result: Result<PostDetail>) {
        withContext(Dispatchers.Main) {
            result.onSuccess {
                hasDoSomethingWithPost = true
                // Set before _postDetail, so replyResult observers are notified before detail
                // observers. This only ever sets true; nothing here sets it back to false.
                _replyResult.value = true
                _postDetail.value = it
            }.onFailure {
                it.checkNonDefaultError { throwable ->
                    _replyPostError.value = throwable
                }
            }
        }
    }

    /**
     * 對文章按讚或是取消按讚
     */
    fun likePost(post: ForumPost){
        viewModelScope.launch {
            repository.likePost(
                post = post,
                block = ::dealLikePost
            )
        }
    }

    internal suspend fun dealLikePost(result: Result<PostDetail>) {
        withContext(Dispatchers.Main) {
            result.onSuccess {
                hasDoSomethingWithPost = true
                _postDetail.value = it
            }.onFailure {
                it.checkNonDefaultError { throwable ->
                    _likePostError.value = throwable
                }
            }
        }
    }

    /**
     * 更新使用者排名
     *
     * @param community 社團
     */
    fun updateUserRank(community: Community){
        viewModelScope.launch {
            // The community's owner and supervisors are passed through without change; the result
            // replaces the whole PostDetail, as the other actions do.
            val postAuthor = community.owner
            val supervisors = community.supervisors
            repository.updateUserRank(
                owner = postAuthor,
                supervisors = supervisors,
                block = ::dealUpdateUserRank
            )
        }
    }

    internal suspend fun dealUpdateUserRank(result: Result<PostDetail>) {
        withContext(Dispatchers.Main) {
            result.onSuccess {
                _postDetail.value = it
            }.onFailure {
                it.checkNonDefaultError { throwable ->
                    _updateUserRankError.value = throwable
                }
            }
        }
    }

    /**
     * 上傳圖片
     *
     * @param result 圖片結果
     */
    fun uploadImage(result : Result<Uri>){
        viewModelScope.launch {
            result.onSuccess {
                val newImage = Image(
                    it.toString(),
                    it.toString(),
                    it,
                    it
                )
                // viewModelScope runs on the main dispatcher, so this read-append-write cannot
                // interleave with cancelUploadImage. With two images already, a success leaves
                // three, and the new one is last.
                _images.value = images.value!! + newImage
            }.onFailure {
                // Failures that are not CommunityError are dropped with no event, and _images is
                // left unchanged.
                if(it is CommunityError){
                    _uploadImageError.value = it
                }
            }
        }
    }

    /**
     * 取消上傳圖片
     *
     * @param image 圖片資訊
     */
    fun cancelUploadImage(image: Image){
        viewModelScope.launch {
            // filter compares by equality, so if the same image was added twice, both copies are
            // removed together. An image not in the list leaves it unchanged but still reassigns
            // the value.
            val newList = _images.value!!.filter {
                it != image
            }
            _images.value = newList
        }
    }

    /**
     * 非預設處理中的錯誤才交給 [block] 處理
     *
     * @param block 非預設錯誤
     */
    /**
     * [checkNonDefaultError] with the error passed as argument
     */
    @JvmName("checkNonDefaultErrorOf")
    internal fun checkNonDefaultError(error: Throwable, block: (Throwable) -> Unit) =
        error.checkNonDefaultError(block)

    /**
     * Every deal* failure path goes through this filter: DetailDefaultException is swallowed, and
     * any other throwable reaches block exactly once.
     */
    private fun Throwable.checkNonDefaultError(
        block : (Throwable) -> Unit
    ){
        when (this) {
            is DetailDefaultException -> {
                //do nothing
            }
            else -> {
                block.invoke(this)
            }
        }
    }

    /**
     * 加入或移除文章收藏
     *
     * @param post 看板主文
     */
    fun bookmarkPost(post: ForumPost){
        viewModelScope.launch {
            val postId = post.id
            // The request asks for the opposite of the current state: a post whose footer shows
            // isBookmark = true is sent with isBookmark = false, which removes it. The footer is
            // read when the coroutine starts, so two quick taps on the same post object send the
            // same value.
            val isSetBookmark = !post.footer.isBookmark
            repository.updateBookmarkPost(
                articleId = postId,
                isBookmark = isSetBookmark,
                block = ::dealBookmarkResult
            )
        }
    }

    /**
     * Like dealLikePost, success marks the post as touched and republishes the detail; failures go
     * to _bookmarkPostError.
     */
    internal suspend fun dealBookmarkResult(result: Result<PostDetail>) {
        withContext(Dispatchers.Main) {
            result.onSuccess {
                hasDoSomethingWithPost = true
                _postDetail.value = it
            }.onFailure {
                it.checkNonDefaultError { throwable ->
                    _bookmarkPostError.value = throwable
                }
            }
        }
    }

    override fun onCleared() {
        // The repository is cleared first, while this ViewModel's own teardown still follows in
        // super.onCleared.
        repository.onCleared()
        super.onCleared()
    }
}
