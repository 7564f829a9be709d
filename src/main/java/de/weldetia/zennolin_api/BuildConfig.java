package de.weldetia.zennolin_api;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "de.weldetia.zennolin_api";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "uemFree";
  public static final int BUFFER_SIZE_LARGE = 2048;
  public static final int BUFFER_SIZE_MEDIUM = 1024;
  public static final int BUFFER_SIZE_XLARGE = 5120;
  public static final boolean ENABLE_LOGGING = false;
  public static final boolean ENABLE_TRACING = false;
}
