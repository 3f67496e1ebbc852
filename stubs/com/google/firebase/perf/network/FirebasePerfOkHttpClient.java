// Stand-in for FirebasePerfOkHttpClient of firebase-perf, which no registry serves; written from its one
// caller (mobilebackend Tools): the call runs unchanged, with no network metrics collected.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/** Executes an OkHttp call as it is. */
public class FirebasePerfOkHttpClient {
    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
