// Stand-in for AuthResult of firebase-auth, which no registry serves (see FirebaseAuth here).
package com.google.firebase.auth;

import androidx.annotation.Nullable;

/** The outcome of a sign-in: the user it signed in. */
public interface AuthResult {
    @Nullable
    FirebaseUser getUser();
}
