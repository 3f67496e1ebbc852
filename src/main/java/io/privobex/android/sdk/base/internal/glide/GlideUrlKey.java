/*
 * Glide cache key for an image URL string: memory equality uses the parsed URL, while the disk
 * cache key uses the exact input bytes.
 */
package io.privobex.android.sdk.base.internal.glide;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import okhttp3.HttpUrl;

import okio.ByteString;

public class GlideUrlKey implements Key {

    private final HttpUrl url;
    private final byte[] urlBytes;

    public GlideUrlKey(String urlString) {
        // HttpUrl.parse returns null for a malformed URL, and then url stays null.
        this.url = HttpUrl.parse(urlString);
        // Encoded once, so each disk key update reuses the same bytes.
        this.urlBytes = ByteString.encodeUtf8(urlString).toByteArray();
    }

    HttpUrl getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GlideUrlKey that = (GlideUrlKey) o;

        // Malformed strings leave url null, so any two of them compare equal and hash to 0.
        return url != null ? url.equals(that.url) : that.url == null;
    }

    @Override
    public int hashCode() {
        return url != null ? url.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Gives "null" for a malformed string.
        return String.valueOf(url);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(urlBytes);
    }
}
