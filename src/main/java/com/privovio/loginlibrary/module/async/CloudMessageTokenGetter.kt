/*
 * Fetches the Firebase instance-ID token asynchronously, saves it as the notification token
 * preference, then hands it to the callback. On failure nothing is stored and the callback never
 * runs.
 */
package com.privovio.loginlibrary.module.async

import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.google.firebase.iid.FirebaseInstanceId

class CloudMessageTokenGetter(private val sharedPreferenceManager: LoginLibrarySharedPreferenceManager):
        IGetCloudMessageToken {
    override fun getToken(callback: (token: String) -> Unit) {
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener {
            val deviceToken = it.token
            sharedPreferenceManager.notificationToken = deviceToken
            callback(deviceToken)
        }
    }
}
