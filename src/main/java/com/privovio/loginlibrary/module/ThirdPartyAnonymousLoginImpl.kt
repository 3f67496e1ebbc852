/*
 * Signs in to Firebase anonymously, then reads the ID token without forcing a refresh. It reports
 * through callback either true with a non-empty token, or false with an empty string.
 */
package com.privovio.loginlibrary.module

import com.google.firebase.auth.FirebaseAuth

class ThirdPartyAnonymousLoginImpl : ThirdPartyAnonymousLogin {
    override fun login(callback: (success: Boolean, idToken: String) -> Unit) {
        val firebaseAuth = FirebaseAuth.getInstance()
        firebaseAuth.signInAnonymously().addOnCompleteListener {
            val currentUser = firebaseAuth.currentUser
            if (it.isSuccessful && (currentUser != null)) {
                val reload = currentUser.getIdToken(false)
                reload.addOnCompleteListener {
                    // A null result or token becomes empty, and the check below treats that as
                    // failure.
                    val idToken = reload.result?.token ?: ""
                    if (reload.isSuccessful && idToken.isNotEmpty()) {
                        callback.invoke(true, idToken)
                    } else {
                        callback.invoke(false, "")
                    }
                }
            } else {
                callback.invoke(false, "")
            }
        }
    }
}
