package io.privobex.android.sdk.base.internal;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import io.privobex.android.sdk.authentication.credential.Credential;

/**
 * Content provider used only to run setup when the app process starts; every data operation
 * returns null or 0.
 */
public class BaseInitProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Installs the shared OkHttp client before any SDK request is made, and gives the
        // credential the application's context, which the media core builds its browser with.
        Utils.initOkHttpClient();
        Credential.setContext(getContext().getApplicationContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        return 0;
    }
}
