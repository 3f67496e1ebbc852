/*
 * Loads the notes matching the fixed tag list from the last FETCH_DAY days, with no cap on their
 * number, and maps them into LayoutNote items for the screen. The use case stream runs on the io
 * scheduler and delivers on the main thread. Each emitted list stores its highest note id in
 * shared preferences before it replaces the state; an error instead posts a toast event. A click
 * logs two analytics calls and, for an unread note, tells the use case to mark it read. Every
 * subscription is added to disposables, which onCleared disposes.
 */
package com.privovio.chipk.screen.mainpage.news.note

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.extension.getNstCalendar
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import module.SharedPreferencesManager
import module.chipk.FlurryModule
import module.event.Event
import module.usecase.note.Note
import module.usecase.note.NoteUseCase

/***
 * 投資誌清單 ViewModel
 */
class NoteListViewModel(private val noteUseCase: NoteUseCase) : ViewModel() {

    companion object {

        /**
         * Tag ids passed to getByTags; built lazily on first access.
         */
        private val TAG_LIST: List<Long> by lazy { listOf(1067L, 26144L, 38078L) }

        /**
         * Int.MAX_VALUE keeps the count uncapped, so only the FETCH_DAY window limits the result.
         */
        private const val FETCH_SIZE = Int.MAX_VALUE
        private const val FETCH_DAY = 14
        
        private const val BLOG_ID = "22814"
    }

    /**
     * Owns the fetch from init and every readNote call, so clearing the ViewModel cancels both.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Stays without a value until the first list arrives, so observers see nothing before then.
     */
    private val _state: MutableLiveData<List<LayoutNote>> = MutableLiveData()
    val state: LiveData<List<LayoutNote>>
        get() = _state

    private val _event: MutableLiveData<Event<NoteListEvent>> by lazy { MutableLiveData<Event<NoteListEvent>>() }
    val event: LiveData<Event<NoteListEvent>>
        get() = _event

    /**
     * Runs when the ViewModel is constructed, so the fetch starts before any observer attaches.
     */
    init {
        /**
         * 要求:
         * 14天內, Tag = {1067,26144,38078} 的投資誌 (無筆數限制)
         *
         * 邏輯:
         * 1. 先抓清單
         * 2. 取得清單中最新一篇的 noteId
         * 3. 寫到 Pref
         */
        val flowable: Flowable<List<Note>> =
            noteUseCase.getByTags(BLOG_ID, TAG_LIST, FETCH_SIZE, FETCH_DAY, hasPayNotes = true, isShowAllFree = true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

        flowable
                .subscribeBy(
                        onError = {
                            setEvent(NoteListEvent.Toast("取得投資誌清單錯誤"))
                        },
                        onNext = { noteList ->
                            val lastNoteId = noteList.map { it.id }
                                    .max() ?: 0L
                            SharedPreferencesManager.getInstance()
                                    .setLastNoteId(lastNoteId)


                            setState(noteList.map {
                                // createTime arrives in seconds and is turned into milliseconds
                                // first, e.g. 1,000 s becomes 1,000,000 ms.
                                LayoutNote(noteId = it.id,
                                        title = it.title,
                                        thumbnailUrl = it.image,
                                        viewCount = it.viewCount,
                                        author = it.authorName,
                                        createTime = getNstCalendar(TimeUnit.SECONDS.toMillis(it.createTime)),
                                        price = it.price,
                                        isRead = it.isRead)
                            })
                        }
                )
                .addTo(disposables)
    }

    /**
     * Both analytics calls fire on every click, read or not.
     */
    fun itemClick(note: LayoutNote) {
        FlurryModule.logNoteClick(note.isVip, "VIP限定黃底")
        FlurryModule.logReadBlog(note.noteId.toString())

        // Only unread notes reach the use case, so clicking a note already marked read sends no
        // request.
        if (!note.isRead) {
            readNote(note)
        }
    }

    private fun readNote(note: LayoutNote) {
        // Completion is ignored and the state list is left as mapped.
        noteUseCase.readNote(note.noteId)
                .subscribeBy(
                        onComplete = {
                            // no-op
                        }
                )
                .addTo(disposables)
    }

    private fun setEvent(event: NoteListEvent) {
        // A fresh Event wraps each notice, and setting value needs the main thread, which
        // observeOn guarantees for the callers in init.
        _event.value = Event(event)
    }

    private fun setState(noteList: List<LayoutNote>) {
        _state.value = noteList
    }

    override fun onCleared() {
        // Subscriptions are disposed before the base class finishes clearing.
        disposables.dispose()
        super.onCleared()
    }
}
