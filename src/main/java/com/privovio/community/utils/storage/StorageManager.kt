/*
 * Launches the system image picker and passes its result to one registered listener, held through
 * a weak reference so the manager does not keep the listener alive. One shared instance is created
 * lazily. The hosting activity must forward its onActivityResult here for any callback to fire.
 */
package com.privovio.community.utils.storage

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import java.lang.ref.WeakReference

class StorageManager private constructor() {

    /**
     * Each registerCallback replaces this reference rather than adding another listener; passing
     * null clears it.
     */
    @Volatile
    private var onResultCallback: WeakReference<IStorageOnResult>? = null

    companion object {
        private const val PICK_IMAGE_REQUEST_CODE = 1010

        @Volatile
        private var INSTANCE: StorageManager? = null
        fun getInstance(): StorageManager {
            return INSTANCE ?: synchronized(this) {
                StorageManager().also {
                    INSTANCE = it
                }
            }
        }
    }

    fun registerCallback(onResult: IStorageOnResult?) {
        this.onResultCallback = if (onResult == null) {
            null
        } else {
            WeakReference(onResult)
        }
    }

    fun startGetStoragePhoto(activity: Activity) {
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        activity.startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE)
    }

    /**
     * Only results tagged with PICK_IMAGE_REQUEST_CODE are handled. An OK result without data or a
     * uri returns with no callback, and a listener that has been garbage-collected is skipped
     * silently.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == PICK_IMAGE_REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    if (data == null) {
                        return
                    }
                    if (data.data == null) {
                        return
                    }
                    data.data?.let { fileUri ->
                        onResultCallback?.get()?.onSuccess(fileUri)
                    }
                }
                Activity.RESULT_CANCELED -> {
                    onResultCallback?.get()?.onCancel()
                }
                else -> {
                    // Any result code other than OK or CANCELED is reported as an error carrying
                    // that code.
                    onResultCallback?.get()?.onError(
                        resultCode, IllegalStateException(
                            "Unknown Result code"
                        )
                    )
                }
            }
        }
    }

}
