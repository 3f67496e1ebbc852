package com.privovio.chipk.screen.image

import android.content.Context
import java.io.File

const val CacheImageFolderName = "images"

/**
 * Get the path that is used to store image files.
 */
internal fun getCachedImagePath(context: Context): File {
    // Same folder name as CacheImageFolderName. mkdirs is harmless when the folder already exists,
    // so callers always get the directory back.
    val folder = File(context.cacheDir, "images")
    folder.mkdirs()
    return folder
}
