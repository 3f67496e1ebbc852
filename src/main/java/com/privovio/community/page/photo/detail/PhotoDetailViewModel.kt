/*
 * Saves a bitmap to the device gallery through StorePhotoManager on viewModelScope and reports the
 * outcome to the screen. Each store method raises isLoading on the calling thread before
 * launching. Once the manager returns a Result, the method clears isLoading and sets storeSuccess,
 * and on failure also posts the throwable to storeImageError. Only the path below Q also publishes
 * the returned string through sharedPathToGallery. On failure storeSuccess is set to false before
 * the error is posted, so observers can see the false value first.
 */
package com.privovio.community.page.photo.detail

import android.content.ContentResolver
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.model.photo.detail.StorePhotoManager
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import kotlinx.coroutines.launch

class PhotoDetailViewModel(
    private val storelManager: StorePhotoManager = StorePhotoManager()
) :
    ViewModel() {
    /**
     * loading state for current viewmodel.
     */
    private val _isLoading by lazy { MutableLiveData<Boolean>() }
    /**
     * Reading the backing property here creates the lazy MutableLiveData while the object is being
     * built, not on first use.
     */
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * If an error occurs, this property will be set in value.
     */
    private val _storeImageError by lazy { MutableEvent<Throwable>(null) }
    val storeImageError: Event<Throwable> = _storeImageError

    /**
     * If image is successfully stored.
     */
    private val _storeSuccess by lazy { MutableEvent<Boolean>(null) }
    val storeSuccess: Event<Boolean> = _storeSuccess

    private val _sharedPathToGallery by lazy { MutableEvent<String>(null) }
    val sharedPathToGallery: Event<String> = _sharedPathToGallery

    /**
     * Store photo to the gallery, only for Android version over 9
     */
    fun storePhotoAboveQ(
        contentResolver: ContentResolver,
        folderName: String,
        fileName: String,
        bitmap: Bitmap
    ) {
        // This is set before launch, so observers see loading before the suspending store call
        // begins; LiveData.setValue must be called on the main thread.
        _isLoading.value = true
        viewModelScope.launch {
            storelManager.storeImageAboveQ(contentResolver, folderName, fileName, bitmap).apply {
                _isLoading.value = false
                exceptionOrNull()?.let {
                    _storeSuccess.value = false
                    _storeImageError.value = it
                } ?: run {
                    _storeSuccess.value = true
                }
            }
        }
    }

    /**
     * Store photo to the gallery, only for Android version below 10
     */
    fun storePhotoBelowQ(folderName: String, fileName: String, bitmap: Bitmap) {
        _isLoading.value = true
        viewModelScope.launch {
            storelManager.storeImageBelowQ(folderName, fileName, bitmap).apply {
                _isLoading.value = false
                exceptionOrNull()?.let {
                    _storeSuccess.value = false
                    _storeImageError.value = it
                } ?: run {
                    _storeSuccess.value = true
                    // getOrThrow cannot throw here, because this branch runs only when the Result
                    // holds no exception.
                    _sharedPathToGallery.value = getOrThrow()
                }
            }
        }
    }
}
