/*
 * Makes sure the current user is on the post whitelist, adding them only when the check says they
 * are absent. The membership check runs on the io scheduler, and a failed check is treated as not
 * listed, so an error leads to an add attempt rather than a stop. The subscription is kept in a
 * composite disposable that is disposed when the view model is cleared, so pending work is dropped
 * with its owner.
 */
package com.privovio.chipk.screen.purchase

import androidx.lifecycle.ViewModel
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.usecase.forum.postwhitelist.PostWhitelistUseCase

class BaseInAppBillingViewModel(
    private val postWhitelistUseCase: PostWhitelistUseCase,
) : ViewModel() {

    //region rx
    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun onCleared() {
        // Disposing here cancels any whitelist request still running when the screen goes away.
        disposables.dispose()
        super.onCleared()
    }
    //endregion

    fun authorizeUserPostAbility() {
        // Callers get no result; errors from the add step are only printed.
        postWhitelistUseCase.isInWhitelist()
            .subscribeOn(Schedulers.io())
            .onErrorReturnItem(false)
            .flatMapCompletable { isInWhitelist ->
                if (isInWhitelist) {
                    Completable.complete()
                } else {
                    postWhitelistUseCase.addToWhitelist()
                        .subscribeOn(Schedulers.io())
                }
            }.subscribeBy(
                onError = {
                    it.printStackTrace()
                },
                onComplete = {
                }
            ).addTo(disposables)
    }
}
