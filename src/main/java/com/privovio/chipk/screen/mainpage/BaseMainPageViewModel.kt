/*
 * Holds the main page shell's data. In init it reads the marquee once and subscribes to the unread
 * notification count stream. The refresh and read methods fire requests whose results are not read
 * here, apart from ongoing lives, which become a single dialog event. Every error is swallowed, so
 * a failure only leaves the last value shown.
 */
package com.privovio.chipk.screen.mainpage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.model.remoteconfig.MarqueeAnnouncement
import com.privovio.chipk.model.remoteconfig.RemoteConfigUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.event.Event
import module.usecase.live.LiveListUseCase
import module.usecase.notification.NotificationUseCase

/**
 * State of the main page shell: the marquee bar, the unread notification badge and the dialogs of
 * unread ongoing lives.
 */
class BaseMainPageViewModel(
    private val remoteConfigUseCase: RemoteConfigUseCase,
    private val notificationUseCase: NotificationUseCase,
    private val liveListUseCase: LiveListUseCase
) : ViewModel() {

    /**
     * Holds every subscription, including those of refreshUnreadNotifyCount and readLive, until
     * onCleared.
     */
    private val disposables = CompositeDisposable()

    private val _marquee = MutableLiveData<MarqueeAnnouncement>()
    val marquee: LiveData<MarqueeAnnouncement>
        get() = _marquee

    private val _unreadCount = MutableLiveData<Int>()
    val unreadCount: LiveData<Int>
        get() = _unreadCount

    private val _event = MutableLiveData<Event<MainPageEvent>>()
    val event: LiveData<Event<MainPageEvent>>
        get() = _event

    init {
        // The marquee is read once per main page; a failed read leaves the bar hidden.
        remoteConfigUseCase.getMarquee()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = { _marquee.value = it }, onError = {})
            .addTo(disposables)
        // A stream, so each new unread count updates the badge. An error ends the stream, and the
        // badge keeps its last count.
        notificationUseCase.getUnreadCount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { _unreadCount.value = it.unreadCount }, onError = {})
            .addTo(disposables)
    }

    fun refreshUnreadNotifyCount() {
        // The result is ignored; the badge changes only through the getUnreadCount subscription in
        // init.
        notificationUseCase.refreshUnreadCount()
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = {})
            .addTo(disposables)
    }

    /**
     * Lives that are on air now and not read yet each get a dialog.
     */
    fun refreshOngoingLive() {
        // Only rooms that are live and unread are kept. For example, a live unread room, a live
        // read room and an ended unread room leave one room.
        liveListUseCase()
            .map { rooms -> rooms.filter { it.isLive() && !it.isRead } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { lives ->
                    if (lives.isNotEmpty()) {
                        // All kept lives go out as one event. An empty result posts nothing, so no
                        // dialog opens.
                        _event.value = Event(MainPageEvent.UnreadOngoingLive(lives))
                    }
                },
                onError = {}
            )
            .addTo(disposables)
    }

    fun readLive(id: Int) {
        // Fire and forget: there is no main-thread step and failures are ignored.
        liveListUseCase.readLiveRoom(id)
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = {})
            .addTo(disposables)
    }

    override fun onCleared() {
        // Clears every subscription started in init and by the refresh and read methods.
        disposables.clear()
        super.onCleared()
    }
}
