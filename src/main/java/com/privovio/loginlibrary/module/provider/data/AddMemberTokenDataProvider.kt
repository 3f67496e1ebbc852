/*
 * Sends a notification token to the backend through AddMemberTokenService. It prefers the token
 * cached in shared preferences and asks the injected cloud-message token getter for a new one only
 * when the cached value is blank. The response hook is empty, so callers get no signal.
 */
package com.privovio.loginlibrary.module.provider.data

import android.content.Context
import com.privovio.loginlibrary.module.async.IGetCloudMessageToken
import com.privovio.loginlibrary.module.provider.rule.AddMemberTokenProvider
import com.privovio.loginlibrary.module.service.base.SimpleImplOnServiceResult
import com.privovio.loginlibrary.module.service.mobileservice.normal.AddMemberTokenService
import com.privovio.loginlibrary.module.service.mobileservice.normal.AddMemberTokenService.AddMemberTokenComplete
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import org.koin.core.KoinComponent
import org.koin.core.inject

internal class AddMemberTokenDataProvider : AddMemberTokenProvider, KoinComponent {
    /**
     * Koin resolves this lazily on first access, so it is only created when the blank-token branch
     * runs.
     */
    private val cloudMessageTokenGetter: IGetCloudMessageToken by inject()

    override fun setNotifyToken(context: Context) {
        val notificationToken =
            LoginLibrarySharedPreferenceManager.getInstance(context.applicationContext).notificationToken
        AddMemberTokenService().apply {
            setResultEvent(object :
                SimpleImplOnServiceResult<AddMemberTokenComplete>(context) {
                override fun onCheckResponse(result: AddMemberTokenComplete) {
                }
            })
        }.run {
            // With isBlank, an empty or whitespace-only token such as " " also triggers a new
            // fetch. The request then starts only inside the getToken callback, so if that
            // callback never fires, no request is sent.
            if (notificationToken.isBlank()) {
                cloudMessageTokenGetter.getToken { newToken ->
                    startGetServiceBackgroundThread(param = newToken)
                }
            } else {
                startGetServiceBackgroundThread(param = notificationToken)
            }
        }
    }
}
