package com.privovio.chipk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.privovio.chipk.capital";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "capitalGoogle";
  public static final int VERSION_CODE = 27;
  public static final String VERSION_NAME = "2.0.1";
  public static final String BUILD_TIMESTAMP = "2021.05.07.19.17";
  public static final String FLAVOR_service = "google";
  public static final String FLAVOR_company = "capital";
}
