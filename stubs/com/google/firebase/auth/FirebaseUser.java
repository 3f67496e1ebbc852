// Stand-in for FirebaseUser of firebase-auth, which no registry serves (see FirebaseAuth here).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** An anonymous user made on this device: its uid and the ID token that names it. */
public class FirebaseUser {
    private final String uid;
    private String idToken;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * The token names this anonymous user; it is kept until a refresh is forced. With no token
     * service it carries no signature: the app's server is the one to accept or refuse it.
     */
    public synchronized Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (idToken == null || forceRefresh) {
            idToken = "anonymous." + uid + "." + System.currentTimeMillis();
        }
        return Tasks.forResult(new GetTokenResult(idToken));
    }
}
