/*
 * Contract for fetching report notes as a stream and marking one read.
 */
package module.usecase.researchreport

import io.reactivex.Completable
import io.reactivex.Flowable

import module.usecase.note.Note

interface ResearchReportUseCase{

    fun getReports(fetchSize: Int): Flowable<List<Note>>

    fun readReport(noteId: Long): Completable

}
