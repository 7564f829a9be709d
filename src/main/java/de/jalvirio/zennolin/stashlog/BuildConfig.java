package de.jalvirio.zennolin.stashlog;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "de.jalvirio.zennolin.stashlog";
  public static final String BUILD_TYPE = "release";
}
