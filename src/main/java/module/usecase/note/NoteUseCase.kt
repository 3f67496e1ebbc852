/*
 * Defines how notes are streamed after filtering by blog and tags, and how a single note is marked
 * as read.
 */
package module.usecase.note

import io.reactivex.Completable
import io.reactivex.Flowable

interface NoteUseCase {
    fun getByTags(
        blogId: String,
        tags: List<Long>,
        fetchSize: Int,
        fetchDay: Int,
        hasPayNotes: Boolean,
        isShowAllFree: Boolean
    ): Flowable<List<Note>>

    fun readNote(noteId: Long): Completable
}
