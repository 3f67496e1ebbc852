/*
 * Declares the talk service's media-list call as a GET. The bearer goes as a header, and the app
 * id, media type and paging values go as query parameters, all filled in by CMTalkWebImpl.
 */
package com.privovio.backend2.cmtalk.service

import com.privovio.backend2.cmtalk.service.api.GetTargetMediaList
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Retrofit API of the talk service's media lists.
 */
interface CMTalkService {

    @GET("MobileService/ashx/CMTalk.ashx?action=gettargetmedialist")
    suspend fun getTargetMediaList(
        @Header("Authorization") bearer: String,
        @Query("appId") appId: Int,
        @Query("mediaType") mediaType: Int,
        @Query("skipCount") skipCount: Int,
        @Query("fetchSize") fetchSize: Int
    ): Response<GetTargetMediaList>
}
