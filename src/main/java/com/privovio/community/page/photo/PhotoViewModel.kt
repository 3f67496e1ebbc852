/*
 * Generates pages of photo entries for a photo list and exposes them to the UI through LiveData
 * and a one-shot error event. fetchPhotos builds a page of id and image-string pairs on the IO
 * dispatcher and hands it to PhotosManager.mergeList. dealResult then applies the Result that
 * mergeList gives its callback, on the main thread. isLoading is set true only when offset is 0,
 * and dealResult clears it on success or failure.
 */
package com.privovio.community.page.photo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.model.photo.PhotosManager
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import com.privovio.community.variable.User
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoViewModel(val user: User,
                     internal val photosManager: PhotosManager = PhotosManager()) : ViewModel() {

    companion object {
        /**
         * Page size: ids in one page run from offset + 1 to offset + 20.
         */
        private const val DEFAULT_FETCH_COUNT = 20
    }

    private val _showPhotos: MutableLiveData<List<Pair<Int, String>>> by lazy {
        MutableLiveData<List<Pair<Int, String>>>(emptyList())
    }
    val showPhotos: LiveData<List<Pair<Int, String>>> = _showPhotos

    private val _fetchPhotosError: MutableEvent<Throwable> by lazy {
        MutableEvent<Throwable>(null)
    }
    val fetchPhotosError: Event<Throwable> = _fetchPhotosError

    private val _isLoading: MutableLiveData<Boolean> by lazy {
        // Starts null, so observers see no loading state before the first fetch with offset 0.
        MutableLiveData<Boolean>(null)
    }
    val isLoading: LiveData<Boolean> = _isLoading

    internal val imageUrlSampleOne = "https://via.placeholder.com/150"
    internal val imageUrlSampleTwo = "https://via.placeholder.com/80"
    internal val imageUrlSampleThree = "https://via.placeholder.com/300"

    fun fetchPhotos(offset: Int) {
        // The first page waits a random 1 to 2 seconds to simulate loading
        val fakeLoadingTime = if (offset == 0) {
            _isLoading.value = true
            // 1000 ms times a factor in [1, 2); a draw of 0.25 gives 1250 ms. isLoading is set
            // here on the calling thread before the coroutine starts.
            TimeUnit.SECONDS.toMillis(1) * (Random.nextDouble() + 1)
        } else {
            0.0
        }
        viewModelScope.launch {
            if (offset == 0) {
                delay(fakeLoadingTime.toLong())
            }
            val result = withContext(Dispatchers.IO) {
                val photos = arrayListOf<Pair<Int, String>>()
                for (i in 1..DEFAULT_FETCH_COUNT) {
                    val sum = offset + i
                    // With offset 20, i = 1 gives id 21 and the second sample, i = 2 gives id 22
                    // and the third, i = 3 gives id 23 and the first, and the pattern then
                    // repeats.
                    val photo = when (i % 3) {
                        0 -> {
                            Pair(sum, imageUrlSampleOne)
                        }
                        1 -> {
                            Pair(sum, imageUrlSampleTwo)
                        }
                        else -> {
                            Pair(sum, imageUrlSampleThree)
                        }
                    }
                    photos.add(photo)
                }
                return@withContext photos
            }
            // The callback receives a Result as its receiver and calls the suspend dealResult, so
            // this lambda must be a suspend block.
            photosManager.mergeList(result) {
                dealResult(this)
            }
        }
    }

    /**
     * Switches to Main because LiveData.value may only be set on the main thread. The elvis branch
     * runs only when the Result holds no exception, so getOrThrow cannot throw there.
     */
    internal suspend fun dealResult(result: Result<List<Pair<Int, String>>>) = withContext(Dispatchers.Main) {
        result.exceptionOrNull()?.run {
            // On failure the error is posted and isLoading is cleared so the spinner stops.
            _fetchPhotosError.value = this
            _isLoading.value = false
        } ?: run {
            val photos = result.getOrThrow()
            // Replaces the whole list with what mergeList produced instead of appending this page.
            _showPhotos.value = photos
            _isLoading.value = false
        }
    }
}
