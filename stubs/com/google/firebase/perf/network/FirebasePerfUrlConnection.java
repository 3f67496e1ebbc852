// Stand-in for FirebasePerfUrlConnection of firebase-perf, which no registry serves; written from its
// callers (HttpClientUtil, Tools, MultipartUtility, PdfShowFragment, ChatRoomFragment): the connection is
// used as it is, with no network metrics collected.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/** Passes connections and streams through unchanged. */
public class FirebasePerfUrlConnection {
    public static URLConnection instrument(URLConnection connection) {
        return connection;
    }

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}
