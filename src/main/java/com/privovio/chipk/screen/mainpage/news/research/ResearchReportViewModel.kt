/*
 * Loads research reports into a LiveData view state and marks notes as read through the use case.
 * Each refresh request, plus one at creation, first sets a Loading state on the main thread, then
 * fetches up to FETCH_SIZE reports on the io scheduler and posts a Finished or Error state back on
 * the main thread. All subscriptions are disposed together in onCleared.
 */
package com.privovio.chipk.screen.mainpage.news.research

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.WorkingState
import module.usecase.note.Note
import module.usecase.researchreport.ResearchReportUseCase

/**
 * Demo 研究報告 ViewModel
 *
 */
class ResearchReportViewModel(private val researchReportUseCase: ResearchReportUseCase) :
    ViewModel() {
    private val disposables by lazy { CompositeDisposable() }

    private val _state by lazy { MutableLiveData(ResearchReportViewState()) }
    val state: LiveData<ResearchReportViewState>
        get() = _state

    private val refreshProcessor = PublishProcessor.create<Unit>()

    init {
        // startWith fires the first load as soon as the ViewModel is built, without waiting for
        // refresh.
        refreshProcessor
            .startWith(Unit)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { _state.value = ResearchReportViewState(workingState = WorkingState.Loading) }
            .observeOn(Schedulers.io())
            .switchMap {
                // Errors become an Error state rather than reaching the subscriber, so the outer
                // stream stays subscribed for later refreshes.
                researchReportUseCase
                    .getReports(fetchSize = FETCH_SIZE)
                    .subscribeOn(Schedulers.io())
                    .map { ResearchReportViewState(workingState = WorkingState.Finished, reports = it) }
                    .onErrorReturn { ResearchReportViewState(workingState = WorkingState.Error(it.message ?: "", it)) }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { _state.value = it })
            .addTo(disposables)
    }

    /**
     * fetch report
     */
    fun refresh() {
        // Emits into the stream built in init, which restarts the fetch.
        refreshProcessor.offer(Unit)
    }

    /**
     * 設定事件為已讀
     */
    fun readNote(note: Note) {
        // Already-read notes are skipped to avoid a redundant call, and the completion result is
        // ignored.
        if (!note.isRead) {
            researchReportUseCase
                .readReport(noteId = note.id)
                .subscribeBy(onComplete = {})
                .addTo(disposables)
        }
    }

    /**
     * 清理資源
     */
    override fun onCleared() {
        disposables.dispose()

        super.onCleared()
    }

    companion object {
        /**
         * fetch size once at a time
         */
        private const val FETCH_SIZE = 30
    }
}
