// Stand-in for GetTokenResult of firebase-auth, which no registry serves (see FirebaseAuth here).
package com.google.firebase.auth;

import androidx.annotation.Nullable;

/** Holds an ID token handed out by {@link FirebaseUser#getIdToken(boolean)}. */
public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    @Nullable
    public String getToken() {
        return token;
    }
}
