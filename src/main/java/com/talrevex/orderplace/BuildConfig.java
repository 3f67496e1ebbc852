package com.talrevex.orderplace;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.talrevex.orderplace";
  public static final String BUILD_TYPE = "release";
  // Field from default config.
  public static final boolean BY_CM = true;
  // Field from default config.
  public static final String BUILD_CODE = ".22";
  // Field from default config.
  public static final boolean TEST_SERVER = false;
}
