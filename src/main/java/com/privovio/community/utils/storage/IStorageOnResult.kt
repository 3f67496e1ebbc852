/*
 * Reports a storage result: a local Uri, an error code with an optional cause, or cancellation.
 */
package com.privovio.community.utils.storage

import android.net.Uri

interface IStorageOnResult {
    /**
     * @param uri 下載好的圖片在本地的位置
     */
    fun onSuccess(uri: Uri)

    fun onError(resultCode: Int, t: Throwable?)

    fun onCancel()
}
