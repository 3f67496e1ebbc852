package com.privovio.backend2.notes.service

import com.privovio.backend2.notes.service.api.notesapi.getnotesbytags.GetNotesByTagsResponseBody
import com.privovio.backend2.notes.service.api.variable.Note

/**
 * Notes (paid writing) found by tag; failures come back inside the Result.
 */
interface NotesWeb {
    /**
     * Notes under any of [tagIds], newest first from [startIndex], of the last [fetchDay] days.
     */
    suspend fun getNotesByTagsUsingNotesApi(
        startIndex: Long,
        fetchSize: Int,
        fetchDay: Int,
        tagIds: List<Long>,
        hasPayNotes: Boolean,
        showOnlyFreeNotes: Boolean
    ): Result<GetNotesByTagsResponseBody>

    /**
     * Up to [fetchCount] notes tagged with any of [tags], older than note [beforeId].
     */
    suspend fun fetchWritingPost(beforeId: Long, fetchCount: Int, tags: List<String>): Result<List<Note>>
}
