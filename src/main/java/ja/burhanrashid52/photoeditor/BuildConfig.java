package ja.burhanrashid52.photoeditor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "ja.burhanrashid52.photoeditor";
  public static final String BUILD_TYPE = "release";
}
