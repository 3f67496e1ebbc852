/*
 * Fetches tag-filtered notes from the note repository and converts each item into a Note whose
 * isRead is false. It then pairs that list with the stored read-id list from the read repository
 * and sets isRead on matching ids. flatMapPublisher, which RxJava 2 offers on Single and Maybe,
 * turns the single repository result into a Flowable. That Flowable emits once for each read-id
 * list that getList emits. readNote only delegates to the read repository.
 */
package module.usecase.note

import io.reactivex.Completable
import io.reactivex.Flowable
import module.repository.note.NoteRepository
import module.repository.note.ReadNoteRepository

class NoteUseCaseImpl(
    private val noteRepository: NoteRepository,
    private val readNoteRepository: ReadNoteRepository
) : NoteUseCase {
    override fun getByTags(
        blogId: String,
        tags: List<Long>,
        fetchSize: Int,
        fetchDay: Int,
        hasPayNotes: Boolean,
        isShowAllFree: Boolean
    ): Flowable<List<Note>> {
        // Every item starts unread here; read state is applied only in the flatMapPublisher step
        // below.
        val noteList = noteRepository.getByTags(
            blogId,
            tags,
            fetchSize,
            fetchDay,
            hasPayNotes,
            isShowAllFree
        )
            .map { list ->
                list.map { item ->
                    Note(
                        id = item.noteId,
                        title = item.title,
                        image = item.image,
                        authorName = item.authorName,
                        createTime = item.createTime,
                        viewCount = item.viewCount,
                        price = item.price,
                        isRead = false
                    )
                }
            }

        // Mark the notes whose ids are in the stored read list as read
        return noteList.flatMapPublisher { list ->
            readNoteRepository.getList().map { noteIds ->
                list.map { note ->
                    if (noteIds.contains(note.id)) {
                        // copy changes only isRead; for example, read ids [3, 7] turn note 7 read
                        // and pass note 5 through unchanged.
                        note.copy(isRead = true)
                    } else {
                        note
                    }
                }
            }
        }

    }

    override fun readNote(noteId: Long): Completable = readNoteRepository.readNote(noteId)
}
