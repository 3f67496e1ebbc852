// Stand-in for FirebaseAuth of firebase-auth, which no registry serves; written from the project's callers
// only (loginlibrary: ThirdPartyAnonymousLoginImpl, RegistryCellphoneFragment, RegistryEmailFragment).
// A sign-in service is not rebuilt: anonymous sign-in makes a local anonymous user on this device, so the
// login library's guest path runs on to its own server, which decides what the token is worth.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/** Signs in anonymously and keeps the signed-in user for the life of the process. */
public class FirebaseAuth {
    private static FirebaseAuth instance;

    private volatile FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Signs in as the current anonymous user, or as a new one when nobody is signed in. */
    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null) {
            currentUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
        }
        final FirebaseUser user = currentUser;
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    @Nullable
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
