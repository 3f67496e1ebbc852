/*
 * Declares the two notes-server GETs as suspend Retrofit calls. Both answer with the same
 * error-carrying body type, which NotesWebImpl unwraps.
 */
package com.privovio.backend2.notes.service

import com.privovio.backend2.notes.service.api.notesapi.getnotesbytags.GetNotesByTagsResponseBodyWithError
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Retrofit API of the notes (paid writing) server; tag lists are sent comma-separated.
 */
internal interface NotesService {

    /**
     * Pages by position: startIndex and fetchSize pick the slice, fetchDay limits how far back to
     * look, and tagIds arrives as one comma-joined string of numeric ids.
     */
    @GET("notes/api/notes/bytags")
    suspend fun getNotesByTags(
        @Header("Authorization") bearer: String,
        @Query("appId") appId: Int,
        @Query("tagIds") tagIds: String,
        @Query("startIndex") startIndex: Long,
        @Query("fetchSize") fetchSize: Int,
        @Query("fetchDay") fetchDay: Int,
        @Query("hasPayNotes") hasPayNotes: Boolean,
        @Query("showOnlyFreeNotes") showOnlyFreeNotes: Boolean
    ): Response<GetNotesByTagsResponseBodyWithError>

    /**
     * Pages by cursor instead, with beforeId and fetchCount, and takes tags as comma-joined names
     * rather than ids.
     */
    @GET("notes/api/notes/bytagnames")
    suspend fun getNotesByTagNames(
        @Header("Authorization") bearer: String,
        @Query("appId") appId: Int,
        @Query("tags") tags: String,
        @Query("beforeId") beforeId: Long,
        @Query("fetchCount") fetchCount: Int
    ): Response<GetNotesByTagsResponseBodyWithError>
}
