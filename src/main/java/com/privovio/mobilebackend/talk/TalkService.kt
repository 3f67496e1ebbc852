/*
 * Retrofit interface with one GET endpoint, returning the room list response through an RxJava
 * Single.
 */
package com.privovio.mobilebackend.talk

import com.privovio.mobilebackend.talk.model.GetCmoneyLiveListResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface TalkService {

    /**
     * The action value is fixed in the path; Retrofit appends guid and appId as further query
     * parameters.
     */
    @GET("CMTalk/Ashx/Media.ashx?action=getCmoneyLiveList")
    fun getCmoneyLiveList(
        @Query("guid") guid: String,
        @Header("Authorization") authToken: String,
        @Query("appId") appId: Int
    ): Single<GetCmoneyLiveListResponse>
}
