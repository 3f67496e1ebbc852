/*
 * Adapts the notes web service to the repository contract: the suspending service call is wrapped
 * in an RxJava Single, and its response is turned into RepositoryNote values.
 */
package module.repository.note

import com.privovio.backend2.notes.service.NotesWeb
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

class NoteRepositoryImpl(private val notesWeb: NotesWeb) : NoteRepository {

    override fun getByTags(
        blogId: String,
        tags: List<Long>,
        fetchSize: Int,
        fetchDay: Int,
        hasPayNotes: Boolean,
        showAllFree: Boolean
    ): Single<List<RepositoryNote>> {
        // rxSingle starts the call only when the Single is subscribed; an exception from
        // getOrThrow becomes the Single's error.
        return rxSingle {
            // When mapped, a null notes list gives an empty list and null entries are dropped;
            // missing fields fall back to 0 or an empty string, so a note with no price gets price
            // 0.
            notesWeb.getNotesByTagsUsingNotesApi(
                startIndex = Long.MAX_VALUE,
                fetchSize = fetchSize,
                fetchDay = fetchDay,
                tagIds = tags,
                hasPayNotes = hasPayNotes,
                showOnlyFreeNotes = showAllFree
            ).getOrThrow()
        }.map { response ->
            response.notes?.filterNotNull()?.map { note ->
                RepositoryNote(
                    noteId = note.noteId ?: 0L,
                    title = note.title ?: "",
                    image = note.image ?: "",
                    authorName = note.coAuthorName ?: "",
                    createTime = note.createTime ?: 0L,
                    viewCount = note.viewCount ?: 0,
                    price = note.price ?: 0
                )
            } ?: emptyList()
        }
    }
}
