/*
 * Sends one stock question. askQuestion reads the picked picture path on the main thread. On an io
 * thread it loads the image and converts it when isImageTransportable says it must be, then posts
 * a question article tagged neutrally with the stock. Any converted temporary image is deleted
 * whether the post succeeds or fails. Progress and outcome reach the screen as one-shot AskEvent
 * values, and onCleared cancels a send still running.
 */
package com.privovio.chipk.screen.forum.v3.ask

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.chipk.screen.forum.v3.cleanupTemporaryImage
import com.privovio.chipk.screen.forum.v3.getForumErrorCode
import com.privovio.chipk.screen.forum.v3.getImage
import com.privovio.chipk.screen.forum.v3.getTransportableImage
import com.privovio.chipk.screen.forum.v3.isImageTransportable
import com.privovio.mobilebackend.mobileService.model.PostMentionTag
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.event.Event
import module.usecase.forum.createarticle.CreateArticleUseCase
import module.usecase.forum.createarticle.UseCaseCreateArticleParam

/**
 * Asks a question about one stock for [AskQuestionActivity]: keeps the picked picture and sends
 * the question, tagged with that stock, as a question article.
 */
class AskQuestionViewModel(
    private val stockId: String,
    application: Application,
    private val createArticleUseCase: CreateArticleUseCase
) : AndroidViewModel(application) {

    /** One-shot results of sending a question. */
    sealed class AskEvent {
        object Sending : AskEvent()
        /**
         * The id falls back to 0 when the server response carries no new article id.
         */
        data class Success(val articleId: Long) : AskEvent()
        /**
         * The code comes from getForumErrorCode and picks the dialog title and message on the
         * screen.
         */
        data class Failed(val errorCode: Int) : AskEvent()
    }

    /**
     * Every send is added here, so clearing the view model cancels it and no late event is posted.
     */
    private val disposables = CompositeDisposable()

    /**
     * Null means no picture is attached.
     */
    private val _selectedImage = MutableLiveData<SelectedImage?>(null)
    val selectedImage: LiveData<SelectedImage?>
        get() = _selectedImage

    private val _event = MutableLiveData<Event<AskEvent>>()
    val event: LiveData<Event<AskEvent>>
        get() = _event

    fun selectImage(image: SelectedImage?) {
        _selectedImage.value = image
    }

    /** Blank questions are not sent; a picture is shrunk and turned upright when it must be. */
    fun askQuestion(content: String) {
        // Returns before Sending is posted, so the screen never disables its button for blank
        // input.
        if (content.isBlank()) return
        _event.value = Event(AskEvent.Sending)
        // The path is taken at call time. Picking another picture while this send runs does not
        // change what is posted.
        val imagePath = _selectedImage.value?.path.orEmpty()
        // fromCallable runs on the io scheduler set below, so loading and shrinking the image stay
        // off the main thread.
        Single.fromCallable {
            val image = getImage(getApplication(), imagePath)
            // A converted copy is made only for an existing image that fails the transport check.
            // Later, the converted copy is posted if present, else the original, else no image at
            // all.
            val transportImage = if (image != null && !isImageTransportable(image)) {
                getTransportableImage(getApplication(), image)
            } else {
                null
            }
            // Both images travel on, so the later cleanup deletes only the converted copy and
            // never the user's own picture.
            Pair(image, transportImage)
        }
            .flatMap { (image, transportImage) ->
                createArticleUseCase.createArticle(
                    UseCaseCreateArticleParam.UseCaseCreateQuestionArticleParam(
                        content = content,
                        stockId = stockId,
                        mentionTags = listOf(PostMentionTag(stockId, PostMentionTag.BullBear.Neutral)),
                        images = listOfNotNull(transportImage ?: image),
                        videoUrl = null,
                        stockImage = null,
                        askBonus = null,
                        isAnonymous = false
                    )
                ).doOnEvent { _, _ -> transportImage?.let { cleanupTemporaryImage(it) } }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { _event.value = Event(AskEvent.Failed(getForumErrorCode(it))) },
                onSuccess = { _event.value = Event(AskEvent.Success(it.newArticleId ?: 0L)) }
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        // Disposes every pending send. After this, no more events are set.
        disposables.dispose()
        super.onCleared()
    }
}
