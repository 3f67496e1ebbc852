// Stand-in for the Xiaomi GetApps store's install-referrer client (com.miui.referrer.api), which no registry
// serves. The app does not call it; AppsFlyer 6.9.0 does, only on a device that has the Xiaomi store, and the
// JVM's verifier needs these types when AppsFlyer starts. The store is a device service: this stand-in never
// connects and answers that the service is unavailable. Members are those AppsFlyer calls.
package com.miui.referrer.api

import android.content.Context

/** A client of the store's referrer service; with no store on this machine it never becomes ready. */
class GetAppsReferrerClient private constructor() {

    fun isReady(): Boolean = false

    fun startConnection(listener: GetAppsReferrerStateListener) {
        listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE)
    }

    fun endConnection() {}

    fun getInstallReferrer(): GetAppsReferrerDetails =
        throw IllegalStateException("the GetApps referrer service is not connected")

    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        fun build(): GetAppsReferrerClient = GetAppsReferrerClient()
    }

    companion object {
        const val SERVICE_UNAVAILABLE = 1

        fun newBuilder(context: Context): Builder = Builder(context)
    }
}

/** What the client reports about its connection. */
interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)
    fun onGetAppsServiceDisconnected()
}

/** The referrer details the store would give; none exist without the store. */
class GetAppsReferrerDetails(
    val installReferrer: String?,
    val referrerClickTimestampSeconds: Long,
    val installBeginTimestampSeconds: Long,
    val referrerClickTimestampServerSeconds: Long,
    val installBeginTimestampServerSeconds: Long,
    val installVersion: String?
)
