/*
 * Turns NotesWeb calls into NotesService requests that carry the current bearer token and app id.
 * Both public methods pass their request through the call helper, which runs it on the IO
 * dispatcher and wraps the whole check-and-unwrap chain in runCatching, so callers get a Result
 * and nothing is thrown.
 */
package com.privovio.backend2.notes.service

import com.google.gson.Gson
import com.privovio.backend2.base.extension.checkIWithError
import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.notes.service.api.notesapi.getnotesbytags.GetNotesByTagsResponseBody
import com.privovio.backend2.notes.service.api.notesapi.getnotesbytags.GetNotesByTagsResponseBodyWithError
import com.privovio.backend2.notes.service.api.variable.Note
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * [NotesWeb] over [NotesService]; a body carrying the server's error becomes a ServerException.
 */
internal class NotesWebImpl(
    private val gson: Gson,
    private val service: NotesService,
    private val setting: Setting,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : NotesWeb {

    /**
     * A getter, not a stored value: the token is read from the setting on each request, so the
     * next call uses a refreshed access token.
     */
    private val bearer get() = createAuthorizationBearer(setting.accessToken)

    override suspend fun getNotesByTagsUsingNotesApi(
        startIndex: Long,
        fetchSize: Int,
        fetchDay: Int,
        tagIds: List<Long>,
        hasPayNotes: Boolean,
        showOnlyFreeNotes: Boolean
    ): Result<GetNotesByTagsResponseBody> = call {
        // tagIds [3, 7] is sent as "3,7".
        service.getNotesByTags(
            bearer, setting.appId, tagIds.joinToString(","), startIndex, fetchSize, fetchDay,
            hasPayNotes, showOnlyFreeNotes
        )
    }

    /**
     * map only changes a success: a null notes list becomes an empty list, and a failed call stays
     * the same failure.
     */
    override suspend fun fetchWritingPost(beforeId: Long, fetchCount: Int, tags: List<String>): Result<List<Note>> =
        call {
            service.getNotesByTagNames(bearer, setting.appId, tags.joinToString(","), beforeId, fetchCount)
        }.map { it.notes.orEmpty() }

    private suspend fun call(
        request: suspend () -> Response<GetNotesByTagsResponseBodyWithError>
    ): Result<GetNotesByTagsResponseBody> = withContext(ioDispatcher) {
        // The steps run in this order, each working on what the one before returned; an exception
        // from any of them, or from the request itself, becomes a failed Result.
        runCatching { request().checkIsSuccessful().requireBody().checkIWithError().toRealResponse() }
    }
}
