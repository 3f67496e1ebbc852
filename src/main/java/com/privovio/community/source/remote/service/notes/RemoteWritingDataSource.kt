/*
 * Reads writing posts from the notes web service on the IO dispatcher and converts each returned
 * note into a WritingPost. Saving is not supported remotely and always throws.
 */
package com.privovio.community.source.remote.service.notes

import com.privovio.backend2.notes.service.NotesWeb
import com.privovio.community.source.WritingDataSource
import com.privovio.community.variable.writing.WritingPost
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteWritingDataSource(
    private val notesWeb: NotesWeb,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : WritingDataSource {
    override suspend fun fetchWritingPost(
        noteId: Long,
        fetchCount: Int,
        tags: List<String>
    ): Result<List<WritingPost>> {
        return withContext(ioDispatcher) {
            runCatching {
                notesWeb.fetchWritingPost(
                    beforeId = noteId,
                    fetchCount = fetchCount,
                    tags = tags
                )
                    .also {
                        // A failed web result is rethrown so that runCatching turns it into a
                        // failed Result, and a failure that carries no exception becomes a plain
                        // Exception.
                        if (!it.isSuccess) {
                            throw it.exceptionOrNull() ?: Exception()
                        }
                    }
                    .getOrDefault(listOf())
                    .mapNotNull {
                        // Notes for which the builder returns null are dropped from the list.
                        WritingPost.Builder().build(note = it)
                    }
            }
        }
    }

    override suspend fun saveWritingPost(noteId: Long, posts: List<WritingPost>): Result<List<WritingPost>> {
        throw IllegalArgumentException("No way to save post by remote.")
    }
}
