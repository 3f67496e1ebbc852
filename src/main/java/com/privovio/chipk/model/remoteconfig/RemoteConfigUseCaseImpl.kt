/*
 * Exposes Firebase Remote Config as Rx streams. getMarquee fetches and activates the config on a
 * background thread, reads the marquee key's string, and parses it with Gson. reset waits for the
 * Firebase reset on the io scheduler and turns an unsuccessful task into an error.
 */
package com.privovio.chipk.model.remoteconfig

import com.privovio.chipk.fcm.RemoteConfigKey
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import module.rxAssertNotOnMainThread

/**
 * Use case implement.
 */
class RemoteConfigUseCaseImpl(
    private val fireBaseRemoteConfig: FirebaseRemoteConfig,
    private val gson: Gson
) : RemoteConfigUseCase {

    override fun getMarquee(): Single<MarqueeAnnouncement> {
        // There is no subscribeOn here, so the blocking fetch runs on the subscriber's thread,
        // which rxAssertNotOnMainThread checks first.
        return blockingRemoteConfig()
            .observeOn(Schedulers.computation())
            .map {
                it.getString(RemoteConfigKey.MarqueeAnnouncement.key)
            }.map {
                gson.fromJson(it, MarqueeAnnouncement::class.java)
            }
    }

    override fun reset(): Completable {
        return Single.fromCallable {
            val task = fireBaseRemoteConfig
                .reset()
            // Tasks.await blocks this io thread until the reset task completes; if the task fails,
            // it throws, and fromCallable emits that as an error.
            Tasks.await(task)
            task
        }.flatMapCompletable { task ->
            if (task.isSuccessful) {
                Completable.complete()
            } else {
                Completable.error(task.exception)
            }
        }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Blocking fetch remote config.
     */
    private fun blockingRemoteConfig(): Single<FirebaseRemoteConfig> {
        return rxAssertNotOnMainThread().andThen(
            Single.fromCallable {
                val task = fireBaseRemoteConfig
                    .fetchAndActivate()
                // The config is returned once the fetch completes, whether or not new values were
                // activated; a failed fetch throws and becomes an error.
                Tasks.await(task)
                fireBaseRemoteConfig
            }
        )
    }

    companion object {
        private const val DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }
}
