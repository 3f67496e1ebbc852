package com.privovio.chipk

import android.content.ComponentName
import android.content.Intent
import android.content.pm.Signature
import android.os.Build
import android.os.Binder
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import io.privobex.android.sdk.base.internal.BaseInitProvider
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/**
 * The app as Robolectric builds it (src/test/resources/robolectric.properties names this class).
 * On a device the libraries' init providers (FirebaseInitProvider, FacebookInitProvider,
 * androidx.startup's InitializationProvider with WorkManager, ProcessLifecycleOwnerInitializer, the
 * media SDK's BaseInitProvider) start Firebase, the Facebook SDK, WorkManager, the process lifecycle
 * and the media SDK before
 * Application.onCreate; Robolectric runs no provider first, so this starts them, then
 * ChipKApplication.onCreate runs as written.
 */
class TestChipKApplication : ChipKApplication() {

    override fun onCreate() {
        FirebaseApp.initializeApp(this)
        FacebookSdk.sdkInitialize(this)
        // The runtime names itself in http.agent (the media SDK's requests send it), and an installed
        // app carries its signing certificate, whose hash the media SDK names the app by.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android ${Build.VERSION.RELEASE}; ${Build.MODEL})")
        shadowOf(packageManager).getInternalMutablePackageInfo(packageName).signatures = arrayOf(Signature("00"))
        // Each provider as the manifest declares it; InitializationProvider reads its initializers
        // from its meta-data there.
        for (provider in listOf(InitializationProvider(), ProcessLifecycleOwnerInitializer(), BaseInitProvider())) {
            provider.attachInfo(this, packageManager.getProviderInfo(ComponentName(this, provider.javaClass), 0))
        }
        // The store app that a device has installed answers the billing bind intent; its binder
        // lives in another process, so the billing stand-in answers for it, unpaid.
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
            ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"),
            Binder()
        )
        super.onCreate()
    }

    /**
     * Robolectric ends each test's application so: Koin's context, WorkManager and androidx.startup's
     * initializers belong to the process, so they end with it and the next application's onCreate
     * can start them again.
     */
    override fun onTerminate() {
        stopKoin()
        for ((type, field) in listOf(
            WorkManagerImpl::class.java to "sDefaultInstance",
            WorkManagerImpl::class.java to "sDelegatedInstance",
            AppInitializer::class.java to "sInstance"
        )) {
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        super.onTerminate()
    }
}
