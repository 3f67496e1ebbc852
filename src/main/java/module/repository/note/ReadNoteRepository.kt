/*
 * Streams the set of read note IDs and marks notes as read.
 */
package module.repository.note

import io.reactivex.Completable
import io.reactivex.Flowable

interface ReadNoteRepository {

    fun getList(): Flowable<Set<Long>>

    fun readNote(noteId: Long): Completable
}
