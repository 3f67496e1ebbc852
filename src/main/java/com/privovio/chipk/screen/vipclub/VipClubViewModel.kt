/*
 * Builds the VIP club screen state from the member's auth status and exposes it as LiveData.
 * refreshAuth looks the status up off the main thread, turns it into a paid flag and posts a
 * VipClubState with the user and an author built from preferences; onCleared disposes pending
 * lookups.
 */
package com.privovio.chipk.screen.vipclub

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.privovio.chipk.internal.User
import com.privovio.community.variable.forum.post.head.Author

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import module.SharedPreferencesManager
import module.chipk.memorycache.AuthStatusCache

class VipClubViewModel(
    private val user: User,
    sharedPreferencesManager: SharedPreferencesManager
) : ViewModel() {

    /**
     * Read from preferences once at construction, so later changes are not picked up by this
     * instance.
     */
    private val author: Author = Author(
        sharedPreferencesManager.memberChannelId,
        sharedPreferencesManager.avatarImagePath,
        sharedPreferencesManager.memberName,
        Author.UserRanking.Normal
    )

    private val _state: MutableLiveData<VipClubState> = MutableLiveData()
    val state: LiveData<VipClubState> = _state
    private val disposable: CompositeDisposable = CompositeDisposable()

    fun refreshAuth() {
        // Each call adds one subscription; isFree() false maps to true, and the result returns to
        // the main thread because LiveData.value must be set there.
        AuthStatusCache
            .getMemberAuthStatus()
            .subscribeOn(Schedulers.io())
            .map { it.isFree().not() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    _state.value = VipClubState(user, author, it)
                }
            )
            .addTo(disposable)
    }

    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }
}
