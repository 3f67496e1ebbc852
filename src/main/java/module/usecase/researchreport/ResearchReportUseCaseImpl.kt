/*
 * Delegates both report calls to NoteUseCase, fixing the blog id, tag list and day count so
 * callers pass only a fetch size or note id.
 */
package module.usecase.researchreport

import io.reactivex.Completable
import io.reactivex.Flowable

import module.usecase.note.Note
import module.usecase.note.NoteUseCase

class ResearchReportUseCaseImpl(private val noteUseCase: NoteUseCase): ResearchReportUseCase{

    override fun getReports(fetchSize: Int): Flowable<List<Note>> {
        // Wraps the single tag in a one-element list.
        return noteUseCase.getByTags(BLOG_ID, listOf(TAG), fetchSize, FETCH_DAY, false, false)
    }

    override fun readReport(noteId: Long): Completable {
        return noteUseCase.readNote(noteId)
    }

    companion object {
        private const val TAG = 70219L
        private const val BLOG_ID = "22814"

        private const val FETCH_DAY = 30
    }

}
