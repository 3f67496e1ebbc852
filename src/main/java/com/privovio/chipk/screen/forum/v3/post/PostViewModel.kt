/*
 * Holds the editing state of a forum post (text, up to three images, an optional video and stock
 * tags) and turns user actions into new immutable PostViewState copies published through state.
 * Adding a stock tag can fetch that stock's daily chart, download it into the image cache and
 * attach it as an image. Stock search results land in the same state. postArticle converts the
 * images, sends everything through the create-article use case and reports Loading, Success or
 * Failed as one-shot events. Every subscription is collected in disposables and ends in onCleared.
 */
package com.privovio.chipk.screen.forum.v3.post

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.chipk.internal.RequestFailedException
import com.privovio.chipk.internal.User
import com.privovio.chipk.screen.forum.v3.cleanupTemporaryImage
import com.privovio.chipk.screen.forum.v3.getForumErrorCode
import com.privovio.chipk.screen.forum.v3.getImage
import com.privovio.chipk.screen.forum.v3.getTransportableImage
import com.privovio.chipk.screen.forum.v3.isImageTransportable
import com.privovio.chipk.screen.forum.v3.post.StockTagItem.StockTag
import com.privovio.chipk.screen.image.getCachedImagePath
import com.privovio.mobilebackend.DownloadService
import com.privovio.mobilebackend.downloadToFolder
import com.privovio.mobilebackend.chipk.ChipKService
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.model.PictureType
import com.privovio.mobilebackend.mobileService.model.PostMentionTag
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.File
import module.SharedPreferencesManager
import module.event.Event
import module.usecase.forum.createarticle.CreateArticleUseCase
import module.usecase.forum.createarticle.UseCaseCreateArticleParam

internal class PostViewModel(
    application: Application,
    initialPostParameter: PostParameter,
    private val mobileService: MobileService,
    private val downloadService: DownloadService,
    private val user: User,
    private val createArticleUseCase: CreateArticleUseCase
) : AndroidViewModel(application) {

    /**
     * Gathers the chart downloads, uploads and searches so that onCleared can stop them all at
     * once.
     */
    private val disposables by lazy { CompositeDisposable() }

    /**
     * Seeded with a state built from the initial parameter, so it always holds a value and the !!
     * in currentState cannot fail.
     */
    private val _state by lazy {
        MutableLiveData<PostViewState>(PostViewState(initialPostParameter))
    }
    /**
     * Each PostEvent is wrapped in Event, so an observer that comes back later is not handed an
     * already handled result again.
     */
    private val _event by lazy { MutableLiveData<Event<PostEvent>>() }
    private val currentState: PostViewState
        get() = _state.value!!

    /**
     * Refers only to the latest search, so setQuery can cancel it before it starts another.
     */
    private var queryDisposable: Disposable? = null

    val event: LiveData<Event<PostEvent>> = _event
    val state: LiveData<PostViewState>
        get() = _state

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Only publishes when the text really changed, so observers are not woken by repeated
     * identical input.
     */
    fun setEditingText(text: String) {
        val (parameter, _) = currentState
        if (parameter.editingText != text) {
            _state.value = currentState.copy(
                parameter = parameter.copy(editingText = text)
            )
        }
    }

    fun toggleVideoInput() {
        val (_, showVideoInput) = currentState
        _state.value = currentState.copy(showVideoInput = !showVideoInput)
    }

    /**
     * Choosing a video also closes the video input.
     */
    fun setVideo(videoUrl: String) {
        val (parameter, _) = currentState
        if (parameter.video != videoUrl) {
            _state.value = currentState.copy(
                parameter = parameter.copy(video = videoUrl),
                showVideoInput = false
            )
        }
    }

    /**
     * An empty string is what addTag and addStockImage read as having no video.
     */
    fun removeVideo() {
        val (parameter, _) = currentState
        _state.value = currentState.copy(
            parameter = parameter.copy(video = "")
        )
    }

    /**
     * An index outside the list removes nothing, but a new state is still published.
     */
    fun removeImageAt(index: Int) {
        val (parameter, _) = currentState
        val first = parameter.images.filterIndexed { i, _ -> i != index }
        _state.value = currentState.copy(
            parameter = parameter.copy(images = first)
        )
    }

    /**
     * At most three images are kept, so a fourth path is silently dropped. Adding an image also
     * closes the video input.
     */
    fun addImage(imagePath: String) {
        val (parameter, _) = currentState
        if (parameter.images.size < 3) {
            val newImages = parameter.images.toMutableList()
            newImages.add(imagePath)
            _state.value = currentState.copy(
                parameter = parameter.copy(images = newImages.toList()),
                showVideoInput = false
            )
        }
    }

    /**
     * Removes every tag equal to the given one.
     */
    fun removeTag(tag: StockTag) {
        val (parameter, _) = currentState
        val first = parameter.stockTags.filter { it != tag }
        _state.value = currentState.copy(
            parameter = parameter.copy(stockTags = first)
        )
    }

    /**
     * Tags with an empty id are ignored, such as the no-result entry from setQuery. A tag already
     * in the list is neither added again nor fetches another chart.
     */
    fun addTag(tag: StockTag) {
        if (tag.id.isNotEmpty()) {
            val (parameter, _) = currentState
            if (!parameter.stockTags.contains(tag)) {
                val newStockTags = parameter.stockTags.toMutableList()
                newStockTags.add(tag)
                _state.value = currentState.copy(
                    parameter = parameter.copy(stockTags = newStockTags.toList())
                )

                // Attach the stock's chart only while there is room for images and no video
                if (parameter.images.size < 3 && parameter.video.isEmpty()) {
                    addStockImage(tag.id)
                }
            }
        }
    }

    /**
     * The picture result gives an image reference, which is downloaded into the cached image
     * folder and comes back as a local file path. The limit check is repeated on the main thread
     * because the user may have added images or a video while the download ran. Example: two
     * images when the tag is added, then one more added by hand before the chart arrives, so the
     * chart is not attached.
     */
    private fun addStockImage(stockId: String) {
        mobileService.getStockPicture(
            user.guid,
            user.authToken,
            stockId,
            PictureType.DAILY_K_CHART,
            user.appId
        )
            .map { it.image }
            .flatMap {
                downloadService.downloadToFolder(
                    getCachedImagePath(getApplication() as Application),
                    it
                )
            }
            .map { it.absolutePath }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = {
                val (parameter, _) = currentState
                if (parameter.images.size < 3 && parameter.video.isEmpty()) {
                    addImage(it)
                }
            })
            .addTo(disposables)
    }

    /**
     * Every tag is sent with a neutral bull/bear mention.
     */
    fun postArticle() {
        val (parameter, _) = currentState
        val content = parameter.editingText
        val mentionTag = parameter.stockTags.map {
            PostMentionTag(it.id, PostMentionTag.BullBear.Neutral)
        }
        // Converted copies are made for this upload only and are removed once it has ended.
        val transportImages = mutableListOf<File>()
        // Each image is loaded on the io scheduler. Images that are not transportable are replaced
        // by a converted copy, which is recorded for deletion.
        val mediaImageList = parameter.images.map { imagePath ->
            Maybe.fromCallable {
                val context = getApplication() as Application
                val image = getImage(context, imagePath)
                if (image != null && !isImageTransportable(image)) {
                    getTransportableImage(context, image).also { transportImages.add(it) }
                } else {
                    image
                }
            }
                .subscribeOn(Schedulers.io())
        }
        val video = parameter.video

        // concat runs the loads one after another and keeps their order. A load that yields
        // nothing completes empty and is left out. Example: images [a, b, c] where b cannot be
        // loaded give a list of two.
        Maybe.concat(mediaImageList)
            .toList()
            .flatMap {
                createArticleUseCase.createArticle(
                    UseCaseCreateArticleParam.UseCaseCreateRegularArticleParam(
                        content,
                        null,
                        mentionTag,
                        it.filterNotNull(),
                        video
                    )
                )
            }
            .map { it.newArticleId ?: throw RequestFailedException() }
            .doOnEvent { _, _ -> transportImages.forEach { cleanupTemporaryImage(it) } }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Sent on the subscribing thread before any image work starts.
                sendEvent(PostEvent.PostArticle.Loading)
            }
            .subscribe(
                { newArticleId ->
                    sendEvent(PostEvent.PostArticle.Success(newArticleId))
                },
                {
                    sendEvent(PostEvent.PostArticle.Failed(getForumErrorCode(it)))
                }
            )
            .addTo(disposables)
    }

    /**
     * Setting value directly means this must be called on the main thread, which the observeOn
     * calls before it ensure.
     */
    private fun sendEvent(postEvent: PostEvent) {
        _event.value = Event(postEvent)
    }

    /**
     * The previous search is cancelled first, so a slow older response cannot overwrite the
     * results for a newer query. An empty query clears the results without searching.
     */
    fun setQuery(query: String) {
        queryDisposable?.dispose()
        if (query.isEmpty()) {
            _state.value = currentState.copy(
                queryResult = emptyList()
            )
        } else {
            queryDisposable = Single.fromCallable {
                ChipKService.searchStock(
                    SharedPreferencesManager.getInstance().chipKServerTemplate,
                    query
                )
            }
                .subscribeOn(Schedulers.io())
                .map { searchStocks ->
                    if (searchStocks.isEmpty()) {
                        // With no matches, a single tag with an empty id and a message naming the
                        // query is shown. addTag refuses to add it.
                        listOf(StockTag("", "查無 $query 的搜尋結果"))
                    } else {
                        searchStocks.map { StockTag(it.stockId, it.stockName) }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    _state.value = currentState.copy(
                        queryResult = emptyList()
                    )
                }, onSuccess = {
                    _state.value = currentState.copy(
                        queryResult = it
                    )
                })
                .addTo(disposables)
        }
    }

    /**
     * Removes only the last tag, and does nothing when there are none.
     */
    fun removeLastTag() {
        val (parameter, _) = currentState
        if (parameter.stockTags.isNotEmpty()) {
            _state.value = currentState.copy(
                parameter = parameter.copy(
                    stockTags = parameter.stockTags.subList(0, parameter.stockTags.size - 1)
                )
            )
        }
    }
}
