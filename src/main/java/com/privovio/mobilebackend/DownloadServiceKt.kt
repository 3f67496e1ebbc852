package com.privovio.mobilebackend

import io.reactivex.Single

import java.io.File
import java.util.Calendar

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.ResponseBody

/**
 * Download from the url to special folder
 *
 * @param dist The folder of file located
 * @param url The url for http server
 */
fun DownloadService.downloadToFolder(dist: File, url: String): Single<File> {
    // The name comes from the last path segment, or a generated name when that segment is empty
    // or missing.
    return download(url).map {
        val fileName = url.toHttpUrl().pathSegments.lastOrNull()?.takeIf { name -> name.isNotEmpty() } ?: generateFileName()
        saveToFile(File(dist, fileName), it)
    }
}


/**
 * generate file name from current time in milliseconds
 *
 */
private fun generateFileName(): String {
    // Milliseconds since the epoch, so two names made in the same millisecond collide and the
    // later file overwrites the earlier.
    return Calendar.getInstance().timeInMillis.toString()
}

/**
 * An existing file with the same name is overwritten; the body is copied in 1024 byte chunks until
 * read returns -1.
 */
private fun saveToFile(file: File, responseBody: ResponseBody): File {
    responseBody.byteStream().use { inputStream ->
        file.outputStream().use { outputStream ->
            var read: Int
            val bytes = ByteArray(1024)

            while (inputStream.read(bytes).also { read = it } > 0) {
                outputStream.write(bytes, 0, read)
            }
        }
    }
    return file
}
