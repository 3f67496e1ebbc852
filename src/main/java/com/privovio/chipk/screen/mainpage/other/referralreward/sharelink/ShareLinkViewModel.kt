/*
 * Keeps the share-link screen's state in LiveData and fills it from two background jobs started
 * when the view model is built. One asks the repository for the shared count of the event whose id
 * comes from remote config. The other builds a short dynamic link that carries the member's key.
 * Both run on the io scheduler, post results on the main thread and replace the state with a copy
 * that changes only their own field, so they may finish in either order. Their subscriptions are
 * disposed together in onCleared.
 */
package com.privovio.chipk.screen.mainpage.other.referralreward.sharelink

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.fcm.RemoteConfigKey
import com.privovio.chipk.fcm.getLong
import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.SharedPreferencesManager
import module.repository.referraltimes.ReferralTimesRepository

class ShareLinkViewModel(
    private val referralTimesRepository: ReferralTimesRepository
) : ViewModel() {
    private val _state = MutableLiveData(ShareLinkViewState())
    /**
     * The non-null assertion holds because the LiveData starts with a value and is only ever set
     * to copies of it.
     */
    private val currentState: ShareLinkViewState
        get() = _state.value!!
    val state: LiveData<ShareLinkViewState> get() = _state

    private val disposables = CompositeDisposable()

    init {
        setSharedTimes()
        genSharedLink()
    }

    /**
     * On failure the count becomes null, so the screen shows no count rather than an earlier one.
     */
    private fun setSharedTimes() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The remote config value is a Long and is narrowed to Int for the repository call.
        referralTimesRepository
            .getData(remoteConfig.getLong(RemoteConfigKey.ReferralRewardEventId).toInt())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    _state.value = currentState.copy(sharedTimes = null)
                },
                onSuccess = {
                    _state.value = currentState.copy(sharedTimes = it)
                }
            ).addTo(disposables)
    }

    private fun genSharedLink() {
        Single
            .fromCallable {
                // Blocks on the io scheduler until the short dynamic link is built
                Tasks.await(
                    Firebase.dynamicLinks.shortLinkAsync(ShortDynamicLink.Suffix.SHORT) {
                        androidParameters {
                            minimumVersion = 213
                        }
                        iosParameters("IOS_BUNDLE_ID") {
                            appStoreId = "APP_STORE_ID"
                        }
                        socialMetaTagParameters {
                            title = "籌碼K線"
                            imageUrl =
                                Uri.parse("https://static.example/images/share.png")
                        }
                        // The member key is read once, when the link is built, so a later change
                        // of member leaves this link as it was.
                        link = Uri.parse(
                            "https://www.landing.example/app/landing_page/chipk?page=shareConnection" +
                                    "&memberid=${SharedPreferencesManager.getInstance().memberPK}"
                        )
                        domainUriPrefix = "https://links.example"
                    })
            }
            .map { it.shortLink?.toString() ?: "連結產生錯誤，請稍後嘗試" }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { _state.value = currentState.copy(sharedLink = it) }
            ).addTo(disposables)
    }

    fun getSharedLink() = _state.value!!.sharedLink

    /**
     * Disposing here stops pending callbacks from writing state after the view model is gone.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
