package io.privobex.android.sdk.streaming;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "io.privobex.android.sdk.streaming";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "0.14.4";
  public static final String RTMP_ORIGIN_SERVER = "rtmp://live-ea.media-origin.example/app";
}
