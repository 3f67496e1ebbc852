package com.privovio.chipk

import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import org.koin.core.context.stopKoin

/**
 * The app as Robolectric builds it (src/test/resources/robolectric.properties names this class).
 * On a device the libraries' init providers (FirebaseInitProvider, FacebookInitProvider) start
 * Firebase and the Facebook SDK before Application.onCreate; Robolectric runs no provider first,
 * so this starts them, then ChipKApplication.onCreate runs as written.
 */
class TestChipKApplication : ChipKApplication() {

    override fun onCreate() {
        FirebaseApp.initializeApp(this)
        FacebookSdk.sdkInitialize(this)
        super.onCreate()
    }

    /**
     * Robolectric ends each test's application so: Koin's context belongs to the process, so it
     * ends with it and the next application's onCreate can start it again.
     */
    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }
}
