/*
 * Fetches and activates Firebase Remote Config as an RxJava Single, and converts remote date-time
 * strings to epoch milliseconds.
 */
package com.privovio.chipk.fcm

import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Single
import module.rxAssertNotOnMainThread
import variable.Const
import java.text.ParseException
import java.text.SimpleDateFormat

fun getRemoteConfig(): Single<FirebaseRemoteConfig> =
    FirebaseRemoteConfig.getInstance().fetchAndActivateSingle()

/**
 * Empty or unparseable strings give 0L, and the parse uses the device's default time zone.
 */
fun formatRemoteConfigTime(timeString: String): Long =
    if (timeString.isNotEmpty())
        try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Const.DEFAULT_LOCALE).parse(timeString)?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
    else
        0L

fun FirebaseRemoteConfig.fetchAndActivateSingle(): Single<FirebaseRemoteConfig> =
    rxAssertNotOnMainThread()
        .andThen(
            Single.fromCallable {
                // Tasks.await blocks until the task finishes and throws on failure, which
                // fromCallable emits as an error; returning this lets the chain read the activated
                // values.
                Tasks.await(fetchAndActivate())
                this
            }
        )
