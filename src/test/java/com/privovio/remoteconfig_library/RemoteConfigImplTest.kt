package com.privovio.remoteconfig_library

import android.app.Application
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privovio.remoteconfig_library.extension.getKeyValue
import com.privovio.remoteconfig_library.model.config.AppStatus
import com.privovio.remoteconfig_library.model.key.RemoteConfigKey
import com.privovio.remoteconfig_library.model.key.data.ServerUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The remote config update that the welcome screen runs to learn the app status and server
 * addresses, read through the library's typed keys.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigImplTest {

    private val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    @Test
    fun updateReadsTypedKeysFromTheDefaults() {
        val remoteConfig = RemoteConfigImpl(
            RuntimeEnvironment.getApplication(), firebaseRemoteConfig, Dispatchers.Unconfined
        )
        val result = runBlocking {
            remoteConfig.updateAppConfig(RemoteConfigSettingImpl(appVersionCode = 27))
        }.getOrThrow()

        // Nothing newer than the defaults was activated, yet the config is built from them.
        assertFalse(result.isSuccess)
        assertTrue(result.appConfig.appStatus is AppStatus.CanUse)
        assertEquals("https://api.stockapp.example/", result.appConfig.apiConfig.serverUrl)
        assertEquals("https://api.stockapp.example/", result.appConfig.apiConfig.vipServerUrl)
        assertEquals("", result.appConfig.chatConfig.chatWsUrl)
        assertEquals(result.appConfig.apiConfig.serverUrl, firebaseRemoteConfig.getKeyValue(ServerUrl()))
    }

    @Test
    fun keyOfAnUnsupportedTypeIsRejected() {
        class IntKey : RemoteConfigKey<Int>("appStatus")
        try {
            firebaseRemoteConfig.getKeyValue(IntKey())
            fail("an Int key was read")
        } catch (expected: IllegalArgumentException) {
            // only Long, String, Boolean and Double keys are read
        }
    }
}
