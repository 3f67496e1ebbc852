package io.privobex.android.sdk.streaming.proguard;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import okio.Okio;

/**
 * Reads raw resources (the filters' shader code) as text.
 */
public final class RawResources {

    private RawResources() {
    }

    /** The resource's text (UTF-8), or null when it cannot be read. */
    public static String readText(Context context, int rawId) {
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            return Okio.buffer(Okio.source(in)).readString(StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
