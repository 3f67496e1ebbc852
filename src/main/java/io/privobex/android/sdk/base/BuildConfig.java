package io.privobex.android.sdk.base;

public final class BuildConfig {
    public static final String CMS_HOST = "https://app.privobex.net";
}
