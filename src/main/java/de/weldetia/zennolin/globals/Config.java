/*
 * Central place for the app's file layout and log file naming. Directory paths are fixed at class
 * load from the app context's files directory and external downloads directory. Each public
 * directory getter passes its path through ensureDirectory, so the folder exists (or is rebuilt
 * from a stray file) before it is handed out. The create*File methods combine a directory getter
 * with buildLogFile, which names files as type, date, optional suffix and the txt extension. They
 * only build the File object and do not create the file on disk.
 */
package de.weldetia.zennolin.globals;

import android.os.Environment;

import androidx.annotation.Nullable;

import de.weldetia.zennolin.utils.DateUtils;
import de.weldetia.zennolin.utils.FileUtils;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.io.File;

import org.jetbrains.annotations.TestOnly;

public class Config {
  private static final String logTag = Config.class.getSimpleName();

  public static final boolean enabled = true;
  public static final int compressQuality = 75;
  public static final int highCompressQuality = 90;
  public static final String projectNumber = "YOUR_PROJECT_NUMBER";
  public static final String errorDirName = "error";
  private static final String logExtension = "txt";
  private static final String logFileName = "log";
  private static final String errorFileName = "error";
  private static final String pushLogFileName = "pushLog";
  private static final String voipLogFileName = "voipLog";
  private static final String testLogFileName = "testLog";

  // region Directories
  /** General files directory */
  private static final File filesDir = App.getContext().getFilesDir();
  /** Folder for temporary files */
  public static final File tmpDir = new File(filesDir, "tmp");
  /** Folder temporarily storing files to upload */
  public static final File uploadTempDir = new File(filesDir, "upload_temp");

  /**
   * Handed out through getEncryptionTempDir.
   */
  public static final File secureTempDir = new File(filesDir, "secure_tmp");
  /** Downloaded files */
  public static final File downloadsDir = new File(filesDir, "downloads");
  /** Encrypted file storage (V1) */
  private static final File downloadsEncryptedDir = new File(filesDir, "downloads_encrypted");
  /** Encrypted file storage (V2) */
  private static final File downloadsEncryptedV2Dir = new File(filesDir, "downloads_encrypted_v2");
  /** App-specific external downloads directory, used for exporting files */
  private static final File externalDownloadsDir = App.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
  public static final String exportsFolderName = "konapp_exports";
  /**
   * Exports live under the app-specific external downloads directory rather than filesDir, so they
   * stay apart from the internal folders.
   */
  private static final File exportsDir = new File(externalDownloadsDir, exportsFolderName);
  private static final File errorDir = new File(filesDir, errorDirName);
  /**
   * Nested in tmpDir. Because ensureDirectory uses mkdirs, getMapboxStylesDir also creates tmpDir
   * when it is missing.
   */
  private static final File mapboxStylesDir = new File(tmpDir, "mapbox_styles");
  /** Pictures and videos just taken with the app's camera */
  private static final File captureDir = new File(tmpDir, "capture");
  private static final File pushLoggingDir = new File(filesDir, "push_logging");
  private static final File voipLoggingDir = new File(filesDir, "voip_logging");
  @TestOnly
  private static final File testLoggingDir = new File(filesDir, "test_logging");
// endregion

  /**
   * Creates the directory if it is missing, replacing a non-directory file at its place.
   *
   * @param dir Directory to be ensured
   * @return the given directory
   */
  private static File ensureDirectory(final File dir) {
    // Failures are only logged. The method returns dir in every case, so a caller may get a path
    // that does not exist or is not a directory.
    if (!dir.exists()) {
      if (!dir.mkdirs()) {
        LogUtils.warningTag(logTag, "failed to create dir %s", dir.getAbsoluteFile());
      }
    } else if (!dir.isDirectory()) {
      if (!FileUtils.deleteFile(dir)) {
        LogUtils.warningTag(logTag, "failed to delete non dir file %s", dir.getAbsoluteFile());
      }
      // mkdir is enough here because the parent held the removed file, so the parent already
      // exists.
      if (!dir.mkdir()) {
        LogUtils.warningTag(logTag, "failed to create dir %s", dir.getAbsoluteFile());
      }
    }
    return dir;
  }

  public static File createLogFile() {
    // Written straight into filesDir with date and time, so calls get distinct names as long as
    // the formatted time differs.
    return buildLogFile(logFileName, filesDir, null, true);
  }

  public static File getDownloadsDir() {
    return ensureDirectory(downloadsDir);
  }

  public static File getDownloadsEncryptedDir() {
    return ensureDirectory(downloadsEncryptedDir);
  }

  public static File getDownloadsEncryptedV2Dir() {
    return ensureDirectory(downloadsEncryptedV2Dir);
  }

  /**
   * Encrypted files go to the V2 folder. The V1 folder stays reachable only through
   * getDownloadsEncryptedDir.
   */
  public static File getEncryptedFilesDir() {
    return getDownloadsEncryptedV2Dir();
  }

  public static File getEncryptionTempDir() {
    return ensureDirectory(secureTempDir);
  }

  public static File getErrorDir() {
    return ensureDirectory(errorDir);
  }

  public static File createErrorFile() {
    return buildLogFile(errorFileName, getErrorDir(), null, true);
  }

  public static File getExportsDir() {
    return ensureDirectory(exportsDir);
  }

  public static File buildLogFile(String type,
                                  File parent,
                                  @Nullable String suffix,
                                  boolean withTime) {
    // Only builds the path. No file is created, and an existing file with the same name is not
    // checked for.
    return new File(parent, buildFileName(type, suffix, withTime));
  }

  private static String buildFileName(String fileType,
                                      @Nullable String suffix,
                                      boolean withTime) {
    String date;
    if (withTime) {
      date = DateUtils.formatCurrentDateTime();
    } else {
      date = DateUtils.formatCurrentDate();
    }

    String fileName;
    if (suffix == null) {
      // For example, type voipLog, suffix 42 and withTime false give voipLog_<current
      // date>_42.txt. Without a suffix the third part is dropped, as in log_<date and time>.txt.
      fileName = String.format("%s_%s.%s", fileType, date, logExtension);
    } else {
      fileName = String.format("%s_%s_%s.%s", fileType, date, suffix, logExtension);
    }

    return fileName;
  }

  public static File getCaptureDirectory() {
    return ensureDirectory(captureDir);
  }

  public static File getMapboxStylesDir() {
    return ensureDirectory(mapboxStylesDir);
  }

  public static File createPushLogFile() {
    // Date only, so all push log files created on the same day share one path.
    return buildLogFile(pushLogFileName, getPushLoggingDir(), null, false);
  }

  public static File getPushLoggingDir() {
    return ensureDirectory(pushLoggingDir);
  }

  public static File getTmpDir() {
    return ensureDirectory(tmpDir);
  }

  public static File getUploadTempDir() {
    return ensureDirectory(uploadTempDir);
  }

  public static File createTestLogFile(@Nullable String suffix) {
    return buildLogFile(testLogFileName, getTestLoggingDir(), suffix, false);
  }

  public static File getTestLoggingDir() {
    return ensureDirectory(testLoggingDir);
  }

  public static File createVoipLogFile(long callID) {
    // The call ID becomes the suffix, so each call gets its own file per day.
    return buildLogFile(voipLogFileName, getVoipLoggingDir(), String.valueOf(callID), false);
  }

  public static File getVoipLoggingDir() {
    return ensureDirectory(voipLoggingDir);
  }

}
