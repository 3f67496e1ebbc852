/*
 * Checks in a loop whether the stored access token is still the latest, and calls
 * accessTokenExpired when the check fails. start() suspends, waking every 30 seconds. It only
 * calls isTokenLatest once at least intervalSecs have passed since the time saved under "lastTime"
 * in shared preferences, so the limit carries over to new instances. stop() only clears running,
 * and the loop sees this on its next wake-up. A generation counter ties each loop to its own
 * start() call.
 */
package com.privovio.loginlibrary.module

import android.content.Context
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import kotlinx.coroutines.delay
import org.koin.java.KoinJavaComponent
import kotlin.math.abs

class IsLatestPolling(
    private val context: Context,
    private val setting: Setting,
    private val identityProvider: IdentityProviderWeb,
    private val intervalSecs: Long = 60L,
    private val accessTokenExpired: () -> Unit
) {

    /**
     * Set by start() and cleared by stop(). It is also cleared in the finally block, but only by
     * the newest loop.
     */
    private var running = false

    /**
     * Goes up on each start(). A loop whose number is no longer current exits, and it leaves
     * running as it is for the newer loop.
     */
    private var generation = 0

    private val sp by lazy { KoinJavaComponent.getKoin().get<LoginLibrarySharedPreferenceManager>() }
    fun getRunning(): Boolean {
        return this.running
    }

    /**
     * 開始輪巡檢查
     */
    suspend fun start(): Result<Unit> {

        return runCatching {
            if (running) {
                // runCatching turns this into a failed Result instead of throwing to the caller.
                throw IllegalStateException()
            }

            running = true
            val myGeneration = ++generation

            try {
                while(true) {
                    if (running && generation == myGeneration) {
                        // This is 0 when nothing is stored yet, so the first check runs as soon as
                        // a token exists.
                        val lastTime = sp.sharedPreferences.getLong("lastTime", 0L)
                        val currentTimeMillis = System.currentTimeMillis()
                        // No check is made while the token is blank or "{}".
                        if (setting.accessToken.originContent.isNotBlank() && setting.accessToken.originContent != "{}") {
                            // 每intervalSecs秒去判斷看AccessToken是否過期
                            if (abs(currentTimeMillis - lastTime) >= intervalSecs * 1000) {
                                // 需要戳後台end point - isTokenLatest
                                sp.sharedPreferences.edit().putLong("lastTime", currentTimeMillis).apply()
                                // fetch
                                identityProvider.isTokenLatest()
                                    .let {
                                        // A failed call or any answer other than true counts as
                                        // expired.
                                        if (!it.isSuccess || it.getOrNull() != true) {
                                            accessTokenExpired.invoke()
                                        }
                                    }
                            }
                        }

                        // 每三十秒檢查一次
                        delay(30000)
                    } else {
                        break
                    }
                }
            } finally {
                // Reached after stop() has cleared running and the current 30 s delay ends, or on cancellation.
                if (generation == myGeneration) {
                    running =  false
                }
            }
        }
    }

    /**
     * 結束輪巡檢查
     */
    fun stop() {
        running = false
    }

}
