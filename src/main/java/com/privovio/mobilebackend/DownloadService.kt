package com.privovio.mobilebackend

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * A Retrofit service to download http resource
 *
 */
interface DownloadService {

    /**
     * Download from special url
     *
     * @param fileUrl The url of file
     * @return The streamed response body
     */
    @Streaming
    @GET
    fun download(@Url fileUrl: String): Single<ResponseBody>
}
