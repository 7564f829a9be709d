/*
 * Loads files for callers from the local download cache: it delivers a plain copy, decrypts an
 * encrypted copy, or downloads a missing or outdated file after checks on storage, connectivity
 * and user confirmation. The load entry points build DownloadProperties and end in
 * resolveAndLoadFile. That method resolves API sources and asks checkFileExists for the local
 * state, then delivers, enqueues decryption, or goes through startDownloadOnUi,
 * requestDownloadConfirmation and a DownloadChoiceListener to startDownload. Results are delivered
 * by notifyFileResult or notifyDecryptedFileResult, chosen by the listener's subtype. Shared state
 * lives in App: getAvailableSpace refreshes the cached free-space value that hasEnoughSpace reads,
 * and the transfer manager's in-progress check makes existence checks treat downloading files as
 * absent. The class also names cache files, deletes files and trees, writes files and shows the
 * related dialogs.
 */
package de.weldetia.zennolin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AlertDialog;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.async.DecryptionTask;
import de.weldetia.zennolin.cloud.repository.CloudRepository;
import de.weldetia.zennolin.extensions.LogExtensionsKt;
import de.weldetia.zennolin.extensions.UIExtensionsKt;
import de.weldetia.zennolin.file_management.FileCryptoUtils;
import de.weldetia.zennolin.file_management.FileEncryptionData;
import de.weldetia.zennolin.file_management.FileProperties;
import de.weldetia.zennolin.file_management.FileSource;
import de.weldetia.zennolin.file_management.FileType;
import de.weldetia.zennolin.file_management.LocalFile;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.globals.Config;
import de.weldetia.zennolin.globals.ThreadPoolManager;
import de.weldetia.zennolin.interfaces.DownloadListener;
import de.weldetia.zennolin.other.Connectivity;
import de.weldetia.zennolin.other.extensions.BaseExtensionsKt;
import de.weldetia.zennolin.room.encrypted.EncryptedRoomDatabase;
import de.weldetia.zennolin.room.encrypted.entities.File_Room;
import de.weldetia.zennolin.utils.utilSettings.DownloadProperties;
import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.model.Error.CanceledError;
import de.weldetia.zennolin_api.model.Error.ErrorCode;
import de.weldetia.zennolin_api.model.connection.Error;
import de.weldetia.zennolin_api.model.enums.Type;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.jalvirio.zennolin.stashlog.StashlogExtensionsKt;
import de.zennolin.messenger.settings.Settings;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import javax.annotation.Nonnull;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;

public class FileUtils {
    private final static String TAG = "FileUtils";

    /**
     * The prefix goes in front of the id in names built by buildLocalFileName and
     * buildLocalFileNameForSource. Profile and company images therefore get names different from
     * unprefixed files with the same id.
     */
    public static final String PROFILE_PREFIX = "profile-";
    public static final String COMPANY_PREFIX = "company-";

    /**
     * Ergebnis der Prüfung, ob eine Datei vorhanden ist
     */
    public static class ExistsCheckResult {
        /**
         * NONE when no usable copy exists. For the ENCRYPTED kinds this is still the kind of copy
         * found, while the file points at the expected plain cache path.
         */
        public final ExistingFileType type;
        /**
         * Null for NONE. For ENCRYPTED kinds it is the plain target path, not the encrypted copy;
         * notifyDecryptedFileResult maps it with FileCryptoUtils.getTempEncryptedFile.
         */
        @Nullable
        public final File            file;

        /**
         * True for every kind but NONE, so outdated copies and encrypted-only copies also count as
         * existing.
         */
        public boolean isExisting() {
            return type != ExistingFileType.NONE;
        }

        public ExistsCheckResult(ExistingFileType type, @Nullable File file) {
            this.type = type;
            this.file = file;
        }
    }

    /**
     * Produced by determineExistingFile, which prefers a plain copy over an encrypted one. A
     * DEPRECATED kind means the stored change identifier differs from the source's update
     * identifier.
     */
    public enum ExistingFileType {
        /**
         * lokal verfügbare Datei
         */
        LOCAL,
        /**
         * lokal verfügbare, veraltete Datei
         */
        LOCAL_DEPRECATED,
        /**
         * Eine verschlüsselte Datei ist verfügbar
         */
        ENCRYPTED,
        /**
         * Eine veraltete verschlüsselte Datei ist verfügbar
         */
        ENCRYPTED_DEPRECATED,
        /**
         * Keine Datei verfügbar
         */
        NONE
    }

    /**
     * Byte thresholds compared with the usable space of the volume holding the app's files
     * directory. hasEnoughSpace also requires LOW_STORAGE_BYTES to stay free after the download.
     */
    private static final long CRITICAL_STORAGE_BYTES = 209715200L;
    private static final long LOW_STORAGE_BYTES      = 26214400L;

    /**
     * Multipliers hasEnoughSpace applies to the raw size to estimate the room needed. For example,
     * 1000 bytes count as 2500 when stored decrypted and as 1200 when kept encrypted.
     */
    private static final double DECRYPTED_SIZE_FACTOR = 2.5;
    private static final double ENCRYPTED_SIZE_FACTOR = 1.2;

    /**
     * Each call measures the disk again through getAvailableSpace, which also updates the value
     * cached in App.
     */
    public static boolean isStorageCritical() {
        return getAvailableSpace() < CRITICAL_STORAGE_BYTES;
    }

    public static boolean isStorageLow() {
        return getAvailableSpace() < LOW_STORAGE_BYTES;
    }

    /**
     * A rudimentary test if the the spaceLeftInBytes is enough to download the size of a file
     *
     * @param size       Size of need space without decrypting/encrypting.
     * @param decrypted  {@code true} if the file will be stored decrypted, {@code false} if it
     *                   stays encrypted
     * @param fromCache  if the data should be taken from the cache (Amount of space from when app
     *                   was last on) or from the current measurement.
     *
     * @return returns {@code true} if the file fits and enough space is left afterwards
     */
    public static boolean hasEnoughSpace(long size, boolean decrypted, boolean fromCache) {
        // Example: size 1000 with decrypted true gives a target of 2500.0. With fromCache the
        // value from the last getAvailableSpace call is used instead of a new measurement.
        double multiplier = decrypted ? DECRYPTED_SIZE_FACTOR : ENCRYPTED_SIZE_FACTOR;
        double target = size * multiplier;
        long check = fromCache ? App.getAvailableSpaceBytes() : getAvailableSpace();
        String sizeText = StringUtils.formatFileSize((long) target);
        String spaceText = StringUtils.formatFileSize(check);
        LogUtils.debugTag(TAG, String.format("File size: %s, Available space: %s", sizeText, spaceText));
        // The first test rejects a target that does not fit, and a target equal to the free space
        // also fails it. The second test requires at least LOW_STORAGE_BYTES to remain, e.g. check
        // minus 2500 must reach that threshold.
        return target < check && check - target >= LOW_STORAGE_BYTES;
    }


    /**
     * Measures the usable bytes for the files directory and stores them in App, where
     * hasEnoughSpace reads them when fromCache is set. It returns the value it has just stored.
     */
    public static long getAvailableSpace() {
        File path = new File(App.getContext().getFilesDir().getAbsoluteFile().toString());
        App.setAvailableSpaceBytes(path.getUsableSpace());
        return App.getAvailableSpaceBytes();
    }

    /**
     * This method attempts to write the specified text to a file.
     *
     * @param file   The file to write.
     * @param string The string you want to write.
     */
    public static void writeStringToFile(File file, String string) throws IOException {

        // Creating the parent here also places a .nomedia marker in a folder that did not exist
        // before.
        ensureParentDirectory(file);

        // This Commons IO overload takes no charset, so the platform default encoding is used;
        // existing content is replaced.
        org.apache.commons.io.FileUtils.writeStringToFile(file, string);
    }

    /**
     * This method saves a text to a file.
     * The text will be converted with a {@link BufferedWriter} to ensure better usage for
     * large text.
     *
     * @param file The file where the text should be written to.
     * @param text The text that should be written.
     */
    public static void writeTextToFile(File file, String text) throws IOException {
        // Unlike writeStringToFile, no parent directory is created, so the folder must already
        // exist. FileWriter truncates any existing content.
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new FileWriter(file));
            bufferedWriter.write(text);
        } finally {
            if (bufferedWriter != null) {
                bufferedWriter.close();
            }
        }
    }

    /**
     * This method attempts to write the specified byte to a file.
     *
     * @param file  The file to write.
     * @param bytes The byte you want to write.
     */
    public static void writeBytesToFile(File file, byte[] bytes) throws IOException {

        ensureParentDirectory(file);

        // Commons IO replaces any existing content of the file with the given bytes.
        org.apache.commons.io.FileUtils.writeByteArrayToFile(file, bytes);
    }

    /**
     * Creates the parent directory with a nomedia file if it is missing, then creates the
     * empty file.
     *
     * @param filePath The file path to write.
     */
    public static void createEmptyFile(File filePath) throws IOException {

        ensureParentDirectory(filePath);
        // createNewFile returns false when the file already exists. In that case the existing
        // content is kept and the result is only logged.
        boolean created = filePath.createNewFile();
        LogUtils.infoTag(TAG, "File %s created: %s", created ? "" : "not", filePath.getAbsolutePath());
    }

    // Creates the missing parent directory and puts a .nomedia file into it
    private static void ensureParentDirectory(File file) {
        // Nothing happens when the parent already exists, so only folders created here get a
        // .nomedia marker.
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            // If mkdirs fails, the failure is only logged and no marker is made; the caller's
            // following write then fails on its own.
            if (!parentFile.mkdirs()) {
                LogUtils.warningTag(TAG, "Error to make Dirs.");
            } else {
                // An empty .nomedia file makes the Android media scanner skip the folder, so
                // cached files stay out of media galleries.
                File noMediaFile = new File(parentFile, ".nomedia");
                try {
                    if (!noMediaFile.createNewFile()) {
                        LogUtils.warningTag(TAG, "NoMedia File not created");
                    }
                } catch (IOException e) {
                    LogUtils.errorTag(TAG + " - createDirsIfNeed", Log.getStackTraceString(e));
                }
            }
        }
    }

    /**
     * Generates a valid File name for the specified File from an Api
     *
     * @param apiFile the File or Folder to make a valid filename for.
     *
     * @return The valid file name for this File.
     */
    @Deprecated
    public static String buildLocalFileNameForApiFile(de.weldetia.zennolin_api.model.cloud.File apiFile) {
        // Passes the API file's id, type, name and extension to buildLocalFileName.
        return buildLocalFileName(apiFile.getId(),
                                  apiFile.getType(),
                                  apiFile.getName(),
                                  apiFile.getExt());
    }

    /**
     * Builds prefix + id + '_' + base name + '.' + lower-case ext. Example: (42, PROFILE,
     * "report.v2.pdf", "PDF") splits into three parts and cuts the last part "pdf" with its dot,
     * substring(0, 13 - 3 - 1) = "report.v2". That gives "profile-42_report.v2.pdf".
     */
    public static String buildLocalFileName(long localId,
                                            Type fileType,
                                            String name,
                                            String ext) {
        String prefix = "";
        String fileName = sanitizeFileName(name);
        // split drops trailing empty parts, so "notes." gives one part and stays whole. ".hidden"
        // gives two parts and is cut to an empty base name.
        String[] splitFileName = fileName.split("\\.");

        if (splitFileName.length > 1) {
            //remove extension if file has it
            fileName = fileName.substring(0, (fileName.length() -
                                              splitFileName[splitFileName.length - 1].length() - 1));
        }

        // Only PROFILE and COMPANY get a prefix; every other Type keeps the empty prefix.
        switch (fileType) {
            case PROFILE:
                prefix = PROFILE_PREFIX;
                break;
            case COMPANY:
                prefix = COMPANY_PREFIX;
                break;
        }
        // The extension always comes from ext, not from the part cut off the name. For example,
        // "photo.jpeg" with ext "JPG" ends in ".jpg".
        String target = prefix + localId + '_' + fileName + '.' + ext.toLowerCase();
        LogUtils.debugTag(TAG, "getLocalFileName: %s", target);
        return target;
    }

    /**
     * Generates a valid File name for the specified File_Room
     *
     * @param fileRoom the File or Folder to make a valid filename for.
     *
     * @return The valid file name for this File.
     */
    public static String buildLocalFileNameForRoom(File_Room fileRoom) {
        return buildLocalFileName(fileRoom.getId(),
                                  fileRoom.getFileType(),
                                  fileRoom.getName(),
                                  fileRoom.getExt());
    }

    /**
     * Uses the same naming scheme, with values read from the FileSource. The extension is taken
     * from the name via FileTypeUtils.getExtension, and the prefix follows the source's FileType,
     * where USER maps to PROFILE_PREFIX.
     */
    public static String buildLocalFileNameForSource(FileSource fileSource) {
        String prefix = "";
        FileProperties properties = fileSource.getProperties();
        String fileName = sanitizeFileName(properties.getName());
        long localId = fileSource.getFileID();
        String ext = FileTypeUtils.getExtension(fileSource.getProperties().getName());
        String[] splitFileName = fileName.split("\\.");
        if (splitFileName.length > 1) {
            //remove extension if file has it
            fileName = fileName.substring(0, (fileName.length() -
                                              splitFileName[splitFileName.length - 1].length() - 1));
        }

        switch (fileSource.getFileType()) {
            case USER:
                prefix = PROFILE_PREFIX;
                break;
            case COMPANY:
                prefix = COMPANY_PREFIX;
                break;
        }
        String target = prefix + localId + '_' + fileName + '.' + ext.toLowerCase();
        LogUtils.debugTag(TAG, "getLocalFileName: %s", target);
        return target;
    }

    /**
     * Previews share the cache directory with full files and are told apart only by a leading "p"
     * on the built name.
     */
    @Deprecated
    public static File getPreviewFileForApi(de.weldetia.zennolin_api.model.cloud.File apiFile) {
        return getCacheFile("p" + buildLocalFileNameForApiFile(apiFile));
    }

    /**
     * Uses the room-based name, so a preview and its full file differ only by that "p".
     */
    public static File getPreviewFile(File_Room fileInfo) {
        return getCacheFile("p" + buildLocalFileNameForRoom(fileInfo));
    }

    /**
     * Only schedules loadFile on the shared background executor and returns at once. The listener
     * is called later from whichever thread finishes the work.
     */
    @AnyThread
    public static void loadFileAsync(final Context context,
                                     final FileSource fileSource,
                                     final GetFileBaseListener getFileBaseListener,
                                     boolean canShowDownloadProgress) {
        ThreadPoolManager.getBackgroundExecutor().execute(
                () -> loadFile(context, fileSource, getFileBaseListener, canShowDownloadProgress));
    }

    /**
     * Background variant of loadFileWithMeteredWarning, with the same scheduling behavior.
     */
    @AnyThread
    public static void loadFileAsyncMetered(final Context context,
                                            final FileSource fileSource,
                                            final GetFileBaseListener getFileBaseListener,
                                            boolean canShowDownloadProgress,
                                            boolean showMeteredWarning) {
        ThreadPoolManager.getBackgroundExecutor().execute(
                () -> loadFileWithMeteredWarning(context,
                                                 fileSource,
                                                 getFileBaseListener,
                                                 canShowDownloadProgress,
                                                 showMeteredWarning));
    }

    /**
     * @param context              the context
     * @param fileSource           the {@link FileSource}
     * @param getFileBaseListener  the GetFileBaseListener
     * @param canShowDownloadProgress <code>true</code> if there should be a Progressbar shown
     */
    @AnyThread
    public static void loadFileAsyncForced(final Context context,
                                           final FileSource fileSource,
                                           final GetFileBaseListener getFileBaseListener,
                                           boolean canShowDownloadProgress,
                                           boolean showMeteredWarning, boolean forceDownload) {
        // Background variant of loadFileWithDownloadFlag; forceDownload skips the manual-only and
        // file-type download rules.
        ThreadPoolManager.getBackgroundExecutor().execute(() -> loadFileWithDownloadFlag(context,
                                                                                         fileSource,
                                                                                         getFileBaseListener,
                                                                                         canShowDownloadProgress,
                                                                                         showMeteredWarning,
                                                                                         forceDownload));
    }

    /**
     * Takes ready-made DownloadProperties, so flags the boolean variants never set, such as
     * useDeprecatedFile, preferPreview or manualDownloadOnly, can be used.
     */
    @AnyThread
    public static void loadFileAsyncWithProperties(final Context context,
                                                   final FileSource fileModel,
                                                   final DownloadProperties downloadProperties) {
        ThreadPoolManager.getBackgroundExecutor().execute(
                () -> resolveAndLoadFile(context, fileModel, downloadProperties));
    }

    /**
     * Starting point for every DownloadProperties built in this class. retryOnFailure is true and
     * preferPreview is false, so startDownload's single retry, which needs both, stays off unless
     * a caller enables preferPreview.
     */
    public static DownloadProperties.DownloadPropertiesBuilder createDownloadBuilder(GetFileBaseListener getFileBaseListener) {
        return new DownloadProperties.DownloadPropertiesBuilder()
                .listener(getFileBaseListener)
                .retryOnFailure(true)
                .preferPreview(false);
    }


    /**
     * Same as loadFileAsyncWithProperties, but runs on the caller's executor instead of the shared
     * background one.
     */
    @AnyThread
    public static void loadFileOnExecutorAsync(final Context context,
                                               final FileSource fileModel,
                                               final DownloadProperties downloadProperties,
                                               @NonNull Executor executor) {
        executor.execute(() -> resolveAndLoadFile(context, fileModel, downloadProperties));
    }

    /**
     * Folders never count as downloaded. For files, any kind other than NONE counts, outdated and
     * encrypted-only copies included.
     */
    @Deprecated public static boolean isFileDownloaded(FileSource fileSource) {
        if (fileSource.getProperties().isFolder()) {
            return false;
        }
        return checkFileExists(fileSource).isExisting();
    }

    /**
     * Load a file from cache or the API.
     *
     * @param context      the Context to check if Internet and Metered Connections are available
     * @param fileSource   the {@link FileSource} of the file
     * @param listener     the GetFileBaseListener
     * @param showProgress <code>true</code> if the download progress may be shown
     */
    @WorkerThread
    public static void loadFile(final Context context,
                                final FileSource fileSource,
                                final GetFileBaseListener listener,
                                boolean showProgress) {
        // loadFile, loadFileWithMeteredWarning and loadFileWithDownloadFlag each fix one more
        // argument and pass on. The chain ends in loadFileWithDownloadMode.
        loadFileWithMeteredWarning(context, fileSource, listener, showProgress, false);
    }

    /**
     * Load a file from cache or download it to the cache.
     *
     * @param context            the Context to check if Internet and Metered Connections are available
     * @param fileSource         the {@link FileSource} of the file
     * @param listener           the {@link GetFileBaseListener}
     * @param showProgress       <code>true</code> if the download progress may be shown
     * @param showMeteredWarning Ask to to download/load file over a metered connection
     */
    @WorkerThread
    public static void loadFileWithMeteredWarning(final Context context,
                                                  final FileSource fileSource,
                                                  final GetFileBaseListener listener,
                                                  boolean showProgress,
                                                  boolean showMeteredWarning) {
        loadFileWithDownloadFlag(context, fileSource, listener, showProgress, showMeteredWarning, false);
    }

    @WorkerThread
    public static void loadFileWithDownloadFlag(final Context context,
                                                final FileSource fileModel,
                                                final GetFileBaseListener listener,
                                                boolean showProgress,
                                                boolean showMeteredWarning,
                                                boolean forceDownload) {
        // The boolean becomes a byte mode: true gives 1 and false gives 0.
        loadFileWithDownloadMode(context,
                                 fileModel,
                                 listener,
                                 showProgress,
                                 showMeteredWarning,
                                 (byte) (forceDownload ? 1 : 0));
    }

    @WorkerThread
    public static void loadFileWithDownloadMode(final Context context,
                                                final FileSource fileSource,
                                                final GetFileBaseListener listener,
                                                boolean showProgress,
                                                boolean showMeteredWarning,
                                                byte forceDownload) {

        // Only a mode of exactly 1 forces the download; any other byte, such as 2, acts like 0.
        DownloadProperties downloadProperties =
                createDownloadBuilder(listener)
                        .showProgress(showProgress)
                        .askMetered(showMeteredWarning)
                        .forceDownload(forceDownload == 1)
                        .build();
        resolveAndLoadFile(context, fileSource, downloadProperties);
    }

    @WorkerThread
    public static void resolveAndLoadFile(final Context context,
                                          final FileSource fileSource,
                                          final DownloadProperties downloadProperties) {
        // source is reassigned after resolution, and from then on only the resolved source is
        // used, including inside the callbacks.
        FileSource source = fileSource;
        // A missing source (a user without an image), a "DUMMY" or empty URL has nothing to load,
        // so the listener gets the null-file failure right away.
        if (source == null || source.getDownloadURL().equalsIgnoreCase("DUMMY") ||
            source.getDownloadURL().isEmpty()) {
            notifyFileResult(downloadProperties.getListener(), null);
            return;
        }

        // An API file is replaced by its resolved form before the local lookup; when resolution
        // fails the listener gets the null-file failure.
        if (source.isApiFile()) {
            // The empty-URL check above ran on the unresolved source; startDownload checks the
            // resolved URL again.
            FileSource resolved = source.resolveFile();
            source = resolved;
        }

        if (source == null) {
            StashlogExtensionsKt.logWarningTagged(FileUtils.class.getSimpleName(),
                                                  "Couldn't convert FileSource of API File to File_room");
            notifyFileResult(downloadProperties.getListener(), null);
            return;
        }

        // checkFileExists reads the local-file table and the disk, which is why this method is a
        // worker-thread method.
        ExistsCheckResult fileCheck = checkFileExists(source);
        File file = fileCheck.file;
        // LOCAL delivers at once. The DEPRECATED kinds start a new download and may also hand out
        // the old copy. ENCRYPTED decrypts before delivery. NONE downloads or fails.
        switch (fileCheck.type) {
            case LOCAL:
                notifyFileResult(downloadProperties.getListener(), file);
                break;
            case LOCAL_DEPRECATED:
                // The download is requested before the old copy is delivered. With
                // useDeprecatedFile set, the same listener can therefore get the outdated file now
                // and the downloaded one later.
                FileUtils.startDownloadIfAllowed(context, source, downloadProperties);
                if (downloadProperties.isUseDeprecatedFile())
                    notifyFileResult(downloadProperties.getListener(), file);

                break;
            case ENCRYPTED_DEPRECATED:
                FileUtils.startDownloadIfAllowed(context, source, downloadProperties);
                // Without useDeprecatedFile, only the download's result or failure reaches the
                // listener, and the outdated encrypted copy is not opened.
                if (!downloadProperties.isUseDeprecatedFile()) {
                    break;
                }
                // the outdated encrypted file is used until the download replaces it
            case ENCRYPTED:
                // Only a GetFileInputStreamListener reads straight through a decryption stream.
                // File and output-stream listeners wait for the decryption manager to write the
                // plain file at the returned path.
                if (downloadProperties.getListener() instanceof GetFileInputStreamListener) {
                    notifyDecryptedFileResult(downloadProperties.getListener(), file);
                } else {
                    FileSource finalSource = source;
                    // Taken before enqueueing so that onSucceeded can log how long the decryption
                    // took.
                    long startTime = System.currentTimeMillis();
                    //asynchron decryption
                    App.getDecryptionManager().enqueueDecryption(file,
                                                               source,
                                                               new DecryptionTask.DecryptionFinishedListener() {
                                                                   @Override
                                                                   public void onSucceeded() {
                                                                       long endTime = System.currentTimeMillis();
                                                                       LogUtils.infoTag(TAG,
                                                                                     "Decryption time = %s",
                                                                                     DateUtils.formatElapsedClock(
                                                                                             endTime - startTime));

                                                                       // Goes through notifyFileResult, so an output-stream
                                                                       // listener gets a truncating stream over the freshly
                                                                       // decrypted file.
                                                                       notifyFileResult(downloadProperties.getListener(),
                                                                                        file);
                                                                   }

                                                                   @Override
                                                                   public void onFailed() {
                                                                       // Both the plain target and the encrypted source are
                                                                       // removed. The next load then finds NONE and
                                                                       // downloads again instead of reusing the same copy.
                                                                       boolean fileDeleted = deleteFile(
                                                                               file);
                                                                       boolean decryptedDeleted = false;
                                                                       try {
                                                                           decryptedDeleted = FileCryptoUtils
                                                                                   .getInstance()
                                                                                   .deleteEncryptedSource(
                                                                                           finalSource);
                                                                       } catch (GeneralSecurityException | IOException e) {
                                                                           LogUtils.errorTag(TAG,
                                                                                          "failed to delete undecrypteableFile",
                                                                                          e);
                                                                       }
                                                                       reportDecryptionFailure(
                                                                               fileDeleted,
                                                                               decryptedDeleted);
                                                                       // notifyCancelled defaults to onFailure(null);
                                                                       // openFile's callback treats a null error as a
                                                                       // failure without a toast.
                                                                       downloadProperties.getListener()
                                                                               .notifyCancelled();
                                                                   }
                                                               });
                }

                break;
            case NONE:
                // With preferPreview set and a non-empty preview URL, nothing is downloaded. The
                // listener gets the INTERNAL_ERROR failure from notifyFileResult(null).
                if (downloadProperties.isPreferPreview()) {
                    String previewUrl = source.getPreviewString();
                    if (previewUrl != null && !previewUrl.isEmpty()) {
                        notifyFileResult(downloadProperties.getListener(), null);
                        break;
                    }
                }
                LogUtils.debugTag(TAG,
                               "file does not exist, must be downloaded - id %d",
                               source.getFileID());
                FileTypeUtils.FileTypes fileType = FileTypeUtils.getFileTypeOfName(source.getProperties()
                                                                                          .getName());
                // Precedence groups this as (not manual-only AND allowed now for this file type)
                // OR forced. forceDownload therefore overrides both manualDownloadOnly and the
                // file-type rule.
                if (!downloadProperties.isManualDownloadOnly() && FileTypeUtils.isDownloadAllowedNow(fileType,
                                                                                                     context) ||
                    downloadProperties.isForceDownload()) {
                    startDownloadOnUi(context, source, downloadProperties);
                } else {
                    // A refused automatic download reports ACTION_CANCELED, which openFile's
                    // callback does not show as a toast.
                    downloadProperties.getListener().onFailure(new Error(ErrorCode.ACTION_CANCELED,
                                                                         source.getProperties()
                                                                                 .getName()));
                }
        }
    }

    /**
     * Applies the same auto-download rule as the NONE case but reports UnknownError when the
     * download is not started and no deprecated copy is used.
     */
    public static void startDownloadIfAllowed(Context context,
                                              FileSource fileSource,
                                              DownloadProperties downloadProperties) {
        LogUtils.debugTag(TAG, "file does not exist, must be downloaded - id %d", fileSource.getFileID());
        FileTypeUtils.FileTypes fileType = FileTypeUtils.getFileTypeOfName(fileSource.getProperties().getName());
        // Uses the same grouping as in resolveAndLoadFile. When neither side holds and
        // useDeprecatedFile is set, nothing is reported here, because the caller delivers the old
        // copy.
        if (!downloadProperties.isManualDownloadOnly() && FileTypeUtils.isDownloadAllowedNow(fileType, context) ||
            downloadProperties.isForceDownload()) {
            startDownloadOnUi(context, fileSource, downloadProperties);
        } else if (!downloadProperties.isUseDeprecatedFile()) {
            downloadProperties.getListener()
                    .onFailure(new de.weldetia.zennolin_api.model.Error.UnknownError(
                            fileSource.getProperties().getName()));
        }
    }

    private static void startDownloadOnUi(final Context context,
                                          final FileSource fileSource,
                                          DownloadProperties downloadProperties) {
        // Posted to the main thread because requestDownloadConfirmation may show dialogs.
        GUIUtils.runOnMainThread(() -> {
            GetFileBaseListener listener = downloadProperties.getListener();
            // -1 means no custom text, and the confirmation dialog then uses its default message.
            int messageResId = listener != null ? listener.getMessageResId() : -1;
            // If a download is already running for this source, nothing is started and this
            // listener gets no call on this path.
            if (App.getFileTransferManager().isDownloading(fileSource)) {
                return;
            }
            requestDownloadConfirmation(context,
                                        true,
                                        downloadProperties.isAskMetered(),
                                        messageResId,
                                        fileSource,
                                        new DownloadChoiceHandler(fileSource, downloadProperties));
        });
    }

    /**
     * Reached through DownloadChoiceHandler on the background executor once the download is
     * accepted. It checks the URL, skips sources already downloading, then hands the transfer to
     * the file transfer manager; the listener type decides how the result is delivered.
     */
    static void startDownload(@Nonnull final FileSource fileSource,
                              @Nonnull final DownloadProperties downloadProperties) {
        LogUtils.infoTag(TAG, "download started for file id %d", fileSource.getFileID());
        // An empty URL fails with an Error naming this step instead of starting a transfer.
        if (fileSource.getDownloadURL().isEmpty()) {
            downloadProperties.getListener().onFailure(new Error("no path defined", "doDownload"));
            return;
        }
        // targetFile is computed only for the log line below.
        File targetFile = getCachedFile(fileSource);
        LogUtils.infoTag(TAG,
                      "download filename: %s\n targetfile path: %s",
                      fileSource.getProperties().getName(),
                      targetFile.getAbsolutePath());
        // A GetFileListener wants a plain file, and every other listener is served from the
        // encrypted copy via notifyDecryptedFileResult. The same flag is also passed as the last
        // download argument.
        boolean plainFile = downloadProperties.getListener() instanceof GetFileListener;
        // Checked again because time passes between the dialog and this background run. A second
        // start for the same source returns without notifying its listener.
        if (App.getFileTransferManager().isDownloading(fileSource)) {
            return;
        }
        App.getFileTransferManager().download(fileSource, new DownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                if (plainFile) {
                    notifyFileResult(downloadProperties.getListener(), file);
                } else {
                    notifyDecryptedFileResult(downloadProperties.getListener(), file);
                }
            }

            @Override
            public void onDownloadError(Error error) {
                // A retry happens at most once: the flag is cleared on the shared properties
                // before the recursive call, so a second error reaches the listener. With
                // createDownloadBuilder's defaults no retry happens.
                if (downloadProperties.isPreferPreview() && downloadProperties.isRetryOnFailure()) {
                    downloadProperties.setRetryOnFailure(false);
                    startDownload(fileSource, downloadProperties);
                } else {
                    downloadProperties.getListener().onFailure(error);
                }
            }
        }, downloadProperties.isShowProgress(), true, plainFile);
    }

    /**
     * Asks the user if the file should be downloaded, if the connection requires it.
     * The download is canceled if there is not enough space or no connection.
     */
    @UiThread
    private static void requestDownloadConfirmation(@NonNull Context context,
                                                    boolean decryptedTarget,
                                                    boolean askMetered,
                                                    @CanBeUnset int customMessageRes,
                                                    @NonNull final FileSource fileSource,
                                                    @NonNull DownloadChoiceListener listener) {
        // Ends in one of three ways: the listener's onCancel, a dialog whose buttons call the
        // listener, or a direct onAccept.
        long fileSize = fileSource.getProperties().getFileSizeOrDefault();
        boolean connected = Connectivity.hasInternetAccess(context);
        // Grouped as (size known AND too little space) OR (offline AND no metered prompt). The
        // space test reads App's cached value, which determineExistingFile refreshes on a NONE
        // result. An unset size skips the space test.
        if (fileSize != BaseExtensionsKt.unsetLong() && !hasEnoughSpace(fileSize, decryptedTarget, true) ||
            !connected && !askMetered) {
            listener.onCancel();
        } else if (askMetered && Connectivity.isMeteredConnection(context)) {
            if (!Connectivity.hasInternetAccess(context)) {
                showNoInternetChoiceDialog(context, listener, fileSource.getProperties().getName(), true);
            } else {
                // Yes accepts, No declines and dismissing cancels. A customMessageRes of -1
                // selects the default intro text.
                UIExtensionsKt.createDialogBuilder(context)
                        .setTitle(R.string.title_download)
                        .setMessage(customMessageRes == -1 ? R.string.intro_download : customMessageRes)
                        .setPositiveButton(R.string.yes, (dialog, which) -> listener.onAccept())
                        .setNegativeButton(R.string.no, (dialog, which) -> listener.onDecline())
                        .setOnCancelListener(dialog -> listener.onCancel())
                        .show();
            }
        } else {
            // Also reached offline when askMetered is set and the connection is not metered. A
            // source already downloading gets no callback at all.
            if (App.getFileTransferManager().isDownloading(fileSource)) {
                return;
            }
            listener.onAccept();
        }
    }

    /**
     * Delivers a plain file by listener subtype: GetFileListener gets the File, and the stream
     * listeners get a newly opened stream. A null file becomes an INTERNAL_ERROR failure, and a
     * listener of none of the three subtypes is not called.
     */
    private static void notifyFileResult(@Nullable GetFileBaseListener listener, @Nullable File file) {
        if (listener == null) {
            return;
        }
        if (file == null) {
            listener.onFailure(new Error(ErrorCode.INTERNAL_ERROR, ""));
            return;
        }
        if (listener instanceof GetFileListener) {
            ((GetFileListener) listener).onFile(file);
        } else if (listener instanceof GetFileInputStreamListener) {
            try {
                // The stream is handed over unclosed; this method keeps no reference to it.
                FileInputStream stream = new FileInputStream(file);
                ((GetFileInputStreamListener) listener).onInputStream(stream);
            } catch (FileNotFoundException e) {
                LogUtils.errorTag(TAG, "failed to create InputStream: ", e);
                listener.onFailure(new Error(ErrorCode.INTERNAL_ERROR, ""));
            }
        } else if (listener instanceof GetFileOutputStreamListener) {
            try {
                // FileOutputStream truncates the file, so an output-stream listener starts from
                // empty content.
                FileOutputStream stream = new FileOutputStream(file);
                ((GetFileOutputStreamListener) listener).onOutputStream(stream);
            } catch (FileNotFoundException e) {
                LogUtils.errorTag(TAG, "failed to create InputStream: ", e);
                listener.onFailure(new Error(ErrorCode.INTERNAL_ERROR, ""));
            }
        }
    }

    // Passes decrypting/encrypting streams of the encrypted file to the listener
    private static void notifyDecryptedFileResult(@Nullable GetFileBaseListener listener, File fileToOpen) {
        if (listener == null) {
            return;
        }
        if (fileToOpen == null) {
            listener.onFailure(new Error(ErrorCode.INTERNAL_ERROR, ""));
            return;
        }
        // Both streams work on the encrypted companion of the given plain path, as found by
        // FileCryptoUtils.getTempEncryptedFile.
        File file = FileCryptoUtils.getTempEncryptedFile(fileToOpen);
        if (listener instanceof GetFileInputStreamListener) {
            try {
                FileInputStream stream = FileCryptoUtils.getInstance().createDecryptionStream(file);
                ((GetFileInputStreamListener) listener).onInputStream(stream);
            } catch (GeneralSecurityException | IOException e) {
                LogUtils.errorTag(TAG, "failed to create InputStream: ", e);
                listener.onFailure(new Error(ErrorCode.INTERNAL_ERROR, ""));
            }
        } else if (listener instanceof GetFileOutputStreamListener) {
            try {
                FileOutputStream stream = FileCryptoUtils.getInstance().createEncryptedOutputStream(file);
                // createEncryptedOutputStream may return null, which is reported as INTERNAL_ERROR
                // like an exception.
                if (stream != null) {
                    ((GetFileOutputStreamListener) listener).onOutputStream(stream);
                } else {
                    listener.onFailure(new Error(ErrorCode.INTERNAL_ERROR, ""));
                }
            } catch (GeneralSecurityException | IOException e) {
                LogUtils.errorTag(TAG, "failed to create InputStream: ", e);
                listener.onFailure(new Error(ErrorCode.INTERNAL_ERROR, ""));
            }
        } else {
            // A GetFileListener cannot be served from the encrypted copy and fails here.
            // startDownload avoids this by sending GetFileListener results to notifyFileResult.
            listener.onFailure(new Error(ErrorCode.INTERNAL_ERROR, ""));
        }
    }

    private static void reportDecryptionFailure(boolean fileDeleted, boolean decryptedDeleted) {
        // Only logs whether the plain file and the encrypted source were removed after a failed
        // decryption.
        LogUtils.infoTag(TAG,
                      "Decryption failed -> file deleted: %b\n\tdecrypted-file deleted: %b",
                      fileDeleted,
                      decryptedDeleted);
    }

    /**
     * Open a file from the cache/API. If the file is not available locally it will downloaded to the cache before it
     * opens in a viewer. Files that are not supported by the app are only opened if the file export is allowed.
     *
     * @param activity           the activity, that should be used for checking and answering file or not
     * @param fileSource         the file to open
     * @param canShowProgressBar <code>true</code> if the download progress may be shown
     * @param listener           the {@link OpenFileStateListener}
     */
    public static void openFile(final Activity activity,
                                @NonNull final FileSource fileSource,
                                final boolean canShowProgressBar,
                                @Nullable final OpenFileStateListener listener) {
        // If an API file cannot be resolved, only a warning is logged and the listener is not
        // called.
        FileSource source = fileSource.isApiFile() ? fileSource.resolveFile() : fileSource;

        if (source == null) {
            StashlogExtensionsKt.logWarningTagged(FileUtils.class.getSimpleName(),
                                                  "Couldn't convert FileSource of API File to File_room");
            return;
        }

        String targetFileName = FileTypeUtils.getUpperExtension(source.getProperties()
                                                                 .getName());
        // The upper-cased extension of the name selects the file type. The type decides between
        // the internal viewer and the export path.
        FileTypeUtils.FileTypes fileType = FileTypeUtils.getFileTypeByExtension(targetFileName);

        // With the default notifyCancelled this becomes onOpenFailure(null).
        Runnable onFileCancel = () -> {
            if (listener != null) {
                listener.notifyCancelled();
            }
        };
        // Types the internal viewer supports never go through resolveAndLoadFile; the viewer is
        // given the source, not a file.
        if (ComponentUtils.isSupportedFileType(fileType, targetFileName)) {
            //file can be opened with internal app component, don't asking user
            Runnable openFile = () -> {
                // The viewer opens on the UI thread, while onFileReady runs on the current thread
                // and may come before the viewer is shown.
                GUIUtils.runOnUiThread(activity,
                                       () -> ComponentUtils.openMediaViewer(activity, source, fileType));
                if (listener != null) {
                    listener.onFileReady();
                }
            };
            // Any existing kind, outdated or encrypted copies included, opens without a download
            // prompt.
            if (checkFileExists(source).isExisting()) {
                openFile.run();
            } else {
                // Missing files go through the confirmation with decryptedTarget false, so the 1.2
                // size factor applies, and with askMetered true. Accepting runs openFile, and
                // declining or cancelling runs onFileCancel.
                GUIUtils.runOnUiThread(activity,
                                       () -> requestDownloadConfirmation(activity,
                                                                         false,
                                                                         true,
                                                                         listener != null ?
                                                                                 listener.getProgressResId() : -1,
                                                                         source,
                                                                         new RunnableChoiceHandler(openFile,
                                                                                                   onFileCancel)));
            }
            return;
        }
        // Files the internal viewer cannot show are passed on only when isFileExportEnforced
        // returns true. Otherwise closing the dialog runs onFileCancel.
        if (!Settings.getInstance().getCompanySettings().isFileExportEnforced()) {
            //Benutzer hat keine Berechtigung, die Datei zu exportieren
            GUIUtils.runOnUiThread(activity,
                                   () -> showExportNotAllowedDialog(activity, onFileCancel));
            return;
        }

        LogUtils.debugTag(TAG,
                       "doOpenFileAfterCheckDownload called for file %s",
                       source.getProperties().getName());

        // Adapts the load result to the OpenFileStateListener. A file is opened with
        // ComponentUtils.openFileFromSource after onFileReady, and a null file is reported as a
        // null-pointer Error.
        GetFileBaseListener callback = new GetFileListener() {
            @Override
            public void onFile(@Nullable File file) {
                if (file != null) {
                    if (listener != null) {
                        listener.onFileReady();
                    }
                    FileSource fileSource = source;
                    ComponentUtils.openFileFromSource(activity, fileSource, file);
                } else if (listener != null) {
                    listener.onOpenFailure(Error.ofNullPointer(File.class.getSimpleName(),
                                                               "file"));
                }
            }

            @Override
            public void onFailure(@Nullable Error error) {
                LogExtensionsKt.logApiError(error);
                if (listener != null) {
                    listener.onOpenFailure(error);
                }

                // An ENCRYPTION_ERROR offers deleting the file. ACTION_CANCELED and a null error
                // from notifyCancelled stay silent, and any other error is shown as a long toast
                // on the UI thread.
                if (error != null && error.getCode() == ErrorCode.ENCRYPTION_ERROR.getValue()) {
                    FileUtils.showDeleteFileDialog(activity, source);
                } else if (error != null &&
                           error.getCode() != ErrorCode.ACTION_CANCELED.getValue()) {
                    GUIUtils.runOnUiThread(activity,
                                           () -> UIExtensionsKt.showLongToast(activity,
                                                                              ServerErrorUtils.getErrorMessage(error)));
                }
            }

            @Override
            public int getMessageResId() {
                // The listener's progress text is reused as the custom message of the download
                // confirmation.
                return listener != null ? listener.getProgressResId() : -1;
            }
        };

        // useDeprecatedFile lets an outdated copy open at once while a new download starts.
        // askMetered enables the metered-connection prompt.
        DownloadProperties downloadProperties = createDownloadBuilder(
                callback).showProgress(canShowProgressBar).useDeprecatedFile(true).askMetered(true).build();
        resolveAndLoadFile(activity, source, downloadProperties);
    }

    /**
     * This method opens a {@link File} in another {@link Activity} on a background thread.
     *
     * @param activity           the activity
     * @param fileSource         the object of the file that should be opened.
     * @param canShowProgressBar <code>true</code> if the download progress may be shown
     * @param listener           the {@link OpenFileStateListener} that should be called when
     *                           this is done.
     */
    public static void openFileAsync(final Activity activity,
                                     final FileSource fileSource,
                                     final boolean canShowProgressBar,
                                     @Nullable final OpenFileStateListener listener) {
        // openFile reads the local-file table through checkFileExists, so this variant runs it on
        // the background executor.
        ThreadPoolManager.getBackgroundExecutor().execute(() -> openFile(activity,
                                                                         fileSource,
                                                                         canShowProgressBar,
                                                                         listener));
    }

    private static void showExportNotAllowedDialog(Activity activity, Runnable onClose) {
        // Both the OK button and cancelling run onClose, so the caller learns of the refusal
        // either way.
        UIExtensionsKt.createDialogBuilder(activity)
                .setCancelable(false)
                .setTitle(R.string.title_not_allowed_fileexport)
                .setMessage(R.string.notallowed_fileexport)
                .setNeutralButton(R.string.ok, (dialog, which) -> onClose.run())
                .setOnCancelListener(dialog -> onClose.run())
                .create()
                .show();
    }

    private static void showNoInternetDialog(final Context context,
                                             final GetFileBaseListener listener,
                                             String fileName) {
        // Settings reports a cancel and opens the Wi-Fi settings screen. Close cancels the dialog,
        // which fires the cancel listener and reports a CanceledError with the file name.
        UIExtensionsKt.createDialogBuilder(context)
                .setTitle(R.string.no_internet_connection_title)
                .setMessage(R.string.no_internet_connection_message_file_access)
                .setPositiveButton(R.string.settings, (dialog, which) -> {
                    listener.notifyCancelled();
                    context.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                })
                .setNegativeButton(R.string.close, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> listener.onFailure(new CanceledError(fileName)))
                .create()
                .show();
    }

    @UiThread
    private static void showNoInternetChoiceDialog(final Context context,
                                                   final DownloadChoiceListener listener,
                                                   String fileName,
                                                   boolean showWifiSettings) {
        // The settings button counts as accepting: the download proceeds, and if showWifiSettings
        // is set the Wi-Fi settings screen also opens. Close declines, and dismissing cancels.
        UIExtensionsKt.createDialogBuilder(context)
                .setTitle(R.string.no_internet_connection_title)
                .setMessage(R.string.no_internet_connection_message_file_access)
                .setPositiveButton(R.string.settings, (dialog, which) -> {
                    listener.onAccept();
                    if (showWifiSettings) {
                        context.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                    }
                })
                .setNegativeButton(R.string.close, (dialog, which) -> {
                    listener.onDecline();
                })
                .setOnCancelListener(dialog -> listener.onCancel())
                .create()
                .show();
    }

    @UiThread
    public static void showUnknownFormatDialog(final Context context) {
        // The close button has no handler, so it only dismisses the dialog.
        UIExtensionsKt.createDialogBuilder(context)
                .setTitle(R.string.error_unknow_format)
                .setMessage(R.string.error_on_opening)
                .setPositiveButton(R.string.close, null)
                .show();
    }

    public static void showDeleteFileDialog(@Nonnull Context context, @NonNull FileSource fileSource) {
        // Looks up the room entry by file id. A missing entry yields the dialog without the delete
        // option.
        showDecryptionErrorDialog(context, CloudRepository.getFileRoomById(fileSource.getFileID()));
    }

    public static void showDecryptionErrorDialog(@Nonnull Context context, @Nullable File_Room fileInfo) {
        // Delete is offered only when the entry exists and its permission allows deletion. The
        // delete flow is launched on a new coroutine scope with the Default dispatcher, so it
        // outlives the dialog.
        showDecryptionErrorAlert(context,
                                 fileInfo != null && fileInfo.getPermission().canDelete(),
                                 (dialog, which) -> {
                                     if (fileInfo != null) {
                                         FlowKt.launchIn(CloudRepository.INSTANCE.deleteItemFlow(fileInfo.getId(), false),
                                                   CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()));
                                     }
                                 });
    }

    private static void showDecryptionErrorAlert(@Nonnull Context context,
                                                 boolean canDelete,
                                                 @Nonnull DialogInterface.OnClickListener onDeleteFile) {
        // The message depends on canDelete, so the text matches whether a delete button is shown.
        AlertDialog.Builder builder = UIExtensionsKt.createDialogBuilder(context)
                .setTitle(R.string.file_decryption_error_title)
                .setMessage(canDelete ? R.string.file_decryption_error_delete_message :
                           R.string.file_decryption_error_message);
        if (canDelete) {
            builder.setPositiveButton(R.string.delete, onDeleteFile);
            builder.setNegativeButton(R.string.cancel, null);
        } else {
            builder.setPositiveButton(R.string.ok, null);
        }
        builder.show();
    }

    public static void showCannotDecryptDialog(@Nonnull Context context, @Nullable File_Room fileInfo) {
        // Same permission rule and delete flow as showDecryptionErrorDialog, but with the
        // cannot-decrypt message.
        showCannotDecryptAlert(context,
                               fileInfo != null && fileInfo.getPermission().canDelete(),
                               (dialog, which) -> {
                                   if (fileInfo != null) {
                                       FlowKt.launchIn(CloudRepository.INSTANCE.deleteItemFlow(fileInfo.getId(), false),
                                                 CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()));
                                   }
                               });
    }

    public static void showCannotDecryptFilesDialog(@Nonnull Context context,
                                                    @Nonnull Collection<File_Room> files) {
        // Only entries whose permission allows deletion are collected. The delete button appears
        // if at least one qualifies, and the other entries are left untouched.
        Set<Long> deletableIds = new HashSet<>();
        for (File_Room file : files) {
            if (file.getPermission().canDelete()) {
                deletableIds.add(file.getId());
            }
        }
        showCannotDecryptAlert(context,
                               !deletableIds.isEmpty(),
                               (dialog, which) -> FlowKt.launchIn(CloudRepository.INSTANCE.deleteFilesChannelFlow(java.util.Collections.emptySet(), deletableIds),
                                                            CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault())));
    }

    private static void showCannotDecryptAlert(@Nonnull Context context,
                                               boolean canDelete,
                                               @Nonnull DialogInterface.OnClickListener onDeleteFile) {
        AlertDialog.Builder builder = UIExtensionsKt.createDialogBuilder(context)
                .setTitle(R.string.file_decryption_error_title)
                .setMessage(canDelete ? R.string.file_user_cannot_decrypt_file :
                           R.string.file_decryption_error_message);
        if (canDelete) {
            // The button uses the quantity-1 form of the delete title, whatever the number of ids.
            builder.setPositiveButton(context.getResources().getQuantityText(R.plurals.title_delete_file, 1), onDeleteFile);
            builder.setNegativeButton(R.string.cancel, null);
        } else {
            builder.setPositiveButton(R.string.ok, null);
        }
        builder.show();
    }

    public static File getCachedFile(FileSource fileSource) {
        // A name stored in the local-file table wins; a name is built from the source only when
        // none is stored or it is empty. Either way the file lies in the downloads cache
        // directory.
        String localFileName = EncryptedRoomDatabase.Companion.getDatabase()
                                                              .localFileDao()
                                                              .getLocalFileName(fileSource.getFileID(),
                                                                           fileSource.getFileType());
        if (localFileName == null || localFileName.isEmpty())
            localFileName = FileUtils.buildLocalFileNameForSource(fileSource);
        return getCacheFile(localFileName);
    }

    @NonNull
    public static File getCacheFileForResult(@NonNull FileCryptoUtils.EncryptionOutputStreamResult result) {
        // Only the name of the result's file is kept, so the returned path is in the downloads
        // cache whatever directory that file was in.
        return getCacheFile(result.getFile().getName());
    }

    public static File getFileForLocalFile(@NonNull LocalFile localFile) {
        return getCacheFile(localFile.getLocalFileName());
    }

    @NonNull
    public static File getCacheFile(String fileName) {
        // Every cached plain file, preview and local-file path is resolved against this one
        // directory.
        File fileCacheDir = Config.getDownloadsDir();
        return new File(fileCacheDir, fileName);
    }

    @WorkerThread
    public static void deleteFilesIfNotFolders(@Nullable ArrayList<de.weldetia.zennolin_api.model.cloud.File> files) {
        // A null list is ignored and folders are skipped. Every other file loses both its plain
        // and its encrypted copy.
        if (files != null) {
            for (de.weldetia.zennolin_api.model.cloud.File file : files) {
                if (!file.isFolder()) {
                    deleteFileAndEncrypted(new FileSource(file));
                }
            }
        }
    }

    @WorkerThread
    public static void deleteFileAndEncrypted(FileSource fileSource) {
        deleteSourceFiles(fileSource, true);
    }

    /**
     * Löscht die lokale Datei der {@link FileSource} und optional die verschlüsselte Datei.
     *
     * @param fileSource      die zu löschende source
     * @param deleteEncrypted eine Boolean, ob die verschlüsselte datei auch gelöscht werden soll
     */
    @WorkerThread
    public static void deleteSourceFiles(FileSource fileSource,
                                         boolean deleteEncrypted) {
        // The path comes from getCachedFile, using the stored or built name. For a missing file
        // the size log shows 0 and the delete reports false.
        final File target = getCachedFile(fileSource);
        LogUtils.debugTag(TAG, "File size: %d", target.length() / 1024L);

        final boolean deletedFile = deleteFile(target);
        LogUtils.infoTag(TAG,
                      "File %s deleted: %s",
                      deletedFile ? "" : "not",
                      target.getAbsolutePath());
        if (deleteEncrypted) {
            boolean deletedEncryptedFile = false;
            try {
                FileCryptoUtils fileCryptoUtils = FileCryptoUtils.getInstance();
                // A failure to delete the encrypted copy is only logged and does not stop the
                // method.
                deletedEncryptedFile = fileCryptoUtils.deleteEncryptedSource(fileSource);
            } catch (GeneralSecurityException | IOException e) {
                LogUtils.errorTag(TAG, "failed to delete with exception", e);
            }
            LogUtils.infoTag(TAG,
                          "encrypted File %s deleted: %s",
                          deletedEncryptedFile ? "" : "not",
                          target);
        }
    }

    /**
     * Löscht alle {@link LocalFile}-Einträge des Typs sowie die zugehörigen entschlüsselten und
     * verschlüsselten Dateien. Einträge, deren Dateien nicht gelöscht werden konnten, bleiben erhalten.
     */
    @WorkerThread
    public static void deleteLocalFilesOfType(FileType fileType) {

        EncryptedRoomDatabase database = EncryptedRoomDatabase.Companion.getDatabase();
        List<LocalFile> localFiles = database.localFileDao().getByFileType(fileType);

        // A null list from the DAO means nothing to delete, and the table is left unchanged.
        if (localFiles == null) {
            return;
        }

        // Entries whose files could not all be removed are collected and written back after the
        // bulk delete, so they stay in the table.
        List<LocalFile> notDeleted = new ArrayList<>();

        for (LocalFile localFile : localFiles) {
            File decryptedFile = getCacheFile(localFile.getLocalFileName());
            // Copies that do not exist are skipped; an entry with no remaining files is dropped.
            if (decryptedFile.exists()) {
                boolean deletedLocalFile = deleteFile(decryptedFile);
                if (!deletedLocalFile) { notDeleted.add(localFile); }
                LogUtils.debugTag(TAG,
                               "local decrypted file %s deleted [ %b ]",
                               decryptedFile.getName(),
                               deletedLocalFile);
            }
            // The encrypted copy is located through FileCryptoUtils.getCacheFile under the same
            // local name.
            File encryptedFile = FileCryptoUtils.getCacheFile(localFile.getLocalFileName());
            if (encryptedFile.exists()) {
                boolean deletedFileEncrypted = deleteFile(encryptedFile);
                if (!deletedFileEncrypted) { notDeleted.add(localFile); }
                LogUtils.debugTag(TAG,
                               "local encrypted file %s deleted [ %b ]",
                               encryptedFile.getName(),
                               deletedFileEncrypted);
            }
        }
        // The order matters: all entries of the type are removed first, then only the failed ones
        // are inserted again.
        database.localFileDao().deleteByFileType(fileType);
        database.localFileDao().insertCollection(notDeleted);

        LogUtils.debugTag(TAG,
                       "deleted LocalFiles of type %s, failed %d",
                       fileType.name(),
                       notDeleted.size());

    }

    public static void clearTempFilesAsync(Executor executor) {
        // Clears both the secure and the unsecure temp folders.
        clearTempFilesInBackground(executor, true, true);
    }

    public static void clearTempFilesInBackground(Executor executor,
                                                  boolean clearSecureFolder,
                                                  boolean clearUnsecureFolders) {
        executor.execute(() -> clearTempFiles(clearSecureFolder, clearUnsecureFolders));
    }

    public static void clearTempFiles(boolean clearSecureFolder,
                                      boolean clearUnsecureFolders) {
        // The upload temp folder is cleared on every call, whatever the flags. Each root folder
        // itself is removed too, because deleteFileTree deletes its target last.
        if (clearSecureFolder) { FileUtils.deleteFileTree(Config.secureTempDir, false); }
        if (clearUnsecureFolders) { FileUtils.deleteFileTree(Config.tmpDir,
                                                             false); }
        FileUtils.deleteFileTree(Config.uploadTempDir, false);
    }

    public static void deleteFileTree(File target,
                                      boolean deleteEncrypted) {
        // Depth-first: children are removed before their directory, since Files.delete refuses a
        // non-empty directory. Failures are only logged and do not stop the walk.
        if (target.isDirectory()) {
            File[] files = target.listFiles();
            for (File file : files) {
                deleteFileTree(file, deleteEncrypted);
            }
        }
        LogUtils.debugTag(TAG, "File size: %d", target.length() / 1024L);

        final boolean deletedFile = deleteFile(target);
        LogUtils.infoTag(TAG,
                      "File %s deleted: %s",
                      deletedFile ? "" : "not",
                      target.getAbsolutePath());
    }

    /**
     * Deletes the file, on Android O and newer with {@link Files#delete}.
     *
     * @return <code>true</code> if the file existed and was deleted
     */
    public static boolean deleteFile(@NonNull File file) {
        // A missing file returns false, the same result as a failed delete.
        if (!file.exists()) {
            return false;
        }
        // On API level 26 and newer, Files.delete throws with a reason instead of returning false,
        // so the cause gets logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Files.delete(file.toPath());
                return true;
            } catch (IOException e) {
                LogUtils.warningTagWithThrowable(TAG, "Exception while deleting file %s: ", e, file.getName());
                return false;
            }
        }
        // Older versions use File.delete, which gives no reason for a failure.
        return file.delete();
    }

    /**
     * Deletes selected {@link File}, if you call this on a folder, the whole tree will be removed.
     *
     * @param targetDirectory the <code>File</code> target for deletion.
     *
     * @return <code>true</code> if completely deleted, <code>false</code> if the deletion failed.
     */
    public static boolean deleteDirectoryTree(@Nullable File targetDirectory,
                                              boolean deleteEncrypted) {
        if (targetDirectory == null) {
            //target does not exist, nothing to delete
            return false;
        }
        // Stops at the first child that fails and returns false, leaving later children and the
        // directory in place. Otherwise the directory is deleted last.
        if (targetDirectory.isDirectory()) {
            String[] files = targetDirectory.list();
            for (String file : files) {
                boolean success = deleteDirectoryTree(new File(targetDirectory, file),
                                                      deleteEncrypted);
                if (!success) {
                    return false;
                }
            }
        }
        return deleteFile(targetDirectory);
    }


    /**
     * Deletes the folder/file with all sub folders and files.
     *
     * @param fileOrDirectory folder/file that should be deleted
     */
    public static boolean deleteFileOrDirectory(File fileOrDirectory) {
        boolean deleted = false;
        try {
            // Child results are ignored; the return value reflects only the top-level delete.
            if (fileOrDirectory.exists() && fileOrDirectory.isDirectory()) {
                File[] files = fileOrDirectory.listFiles();
                for (File child : files) {
                    deleteFileOrDirectory(child);
                }
            }
            deleted = deleteFile(fileOrDirectory);
            LogUtils.debugTag(TAG, "Delete [ %b ] for %s", deleted, fileOrDirectory.getAbsolutePath());
        } catch (Exception ex) {
            // Any exception is logged, and the method then returns false.
            LogUtils.errorTag(TAG, android.util.Log.getStackTraceString(ex));
        }
        return deleted;
    }

    /**
     * Check if all {@link File_Room}s in the {@link Collection} are encrypted and have keys.
     *
     * @param files a {@link Collection} of Files
     *
     * @return <code>true</code> if all files are not encrypted or the keys are available.
     */
    public static boolean hasAllEncryptionKeys(@NonNull Collection<File_Room> files) {
        // An empty collection returns true. Unencrypted entries are skipped, and the first
        // encrypted entry without a non-empty key list returns false.
        for (File_Room it : files) {
            FileProperties properties = new FileSource(it).getProperties();
            if (!properties.isEncrypted()) { continue; }

            FileEncryptionData encryptionData = properties.getFileEncryptionData();
            if (encryptionData == null || encryptionData.getEncryptionKeys() == null ||
                encryptionData.getEncryptionKeys().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check if the {@link File_Room} is encrypted and has a key. Internally calls {@link FileUtils#hasAllEncryptionKeys(Collection)}
     *
     * @param file the {@link File_Room} to check
     *
     * @return <code>true</code> if the file is not encrypted or the key is available.
     */
    public static boolean hasEncryptionKey(@NonNull File_Room file) {
        // Wraps the single entry in a list so the collection check decides.
        List<File_Room> files = new ArrayList<>();
        files.add(file);
        return hasAllEncryptionKeys(files);
    }

    /**
     * Filter the given {@link Collection} of Files for Files, that have no encryption key.
     *
     * @param files a {@link Collection} of files to check for keys
     *
     * @return a {@link Set} containing all {@link File_Room} with an unusable encryption key
     */
    public static Set<File_Room> findEncryptedFilesWithoutKey(@NonNull Collection<File_Room> files) {
        // Uses the same key test as hasAllEncryptionKeys but collects every failing entry instead
        // of stopping. An empty result means hasAllEncryptionKeys would return true for the same
        // collection.
        Set<File_Room> missingKeyFiles = new HashSet<>();

        for (File_Room it : files) {
            FileProperties properties = new FileSource(it).getProperties();
            if (!properties.isEncrypted()) { continue; }

            FileEncryptionData encryptionData = properties.getFileEncryptionData();
            if (encryptionData == null || encryptionData.getEncryptionKeys() == null ||
                encryptionData.getEncryptionKeys().isEmpty()) {
                missingKeyFiles.add(it);
            }
        }
        return missingKeyFiles;
    }

    /**
     * Read the whole file synchronous into an array if all byte.
     *
     * @param file the file
     *
     * @return the loaded byte array, or null, if the file doesn't exist.
     */
    public static byte[] readFileBytes(File file) throws IOException {
        // A missing file returns null rather than throwing; read errors on an existing file still
        // throw IOException.
        if (file.exists()) {
            return org.apache.commons.io.FileUtils.readFileToByteArray(file);
        } else {
            LogUtils.warningTag(TAG, "File not exist: %s", file.getAbsolutePath());
        }
        return null;
    }

    // Remove prohibited characters from file names
    public static String sanitizeFileName(@Nonnull String fileName) {
        // Each of \ / : * ? " < > | becomes an underscore, e.g. "a/b:c?.txt" gives "a_b_c_.txt".
        // Dots and all other characters stay.
        return fileName.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    public static boolean isExternalStorageMounted() {
        // True only for MEDIA_MOUNTED; storage mounted read-only reports another state and returns
        // false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Base of the three result listeners. The implemented subtype decides delivery in
     * notifyFileResult and notifyDecryptedFileResult, and in startDownload it decides whether a
     * plain file is wanted.
     */
    public interface GetFileBaseListener {

        /**
         * -1 means no custom text; startDownloadOnUi passes the value on as the confirmation
         * message.
         */
        default @CanBeUnset
        int getMessageResId() {
            return -1;
        }

        void onFailure(@Nullable Error error);

        /**
         * Unless overridden, a cancel is reported as a failure with a null error.
         */
        default void notifyCancelled() {
            onFailure(null);
        }
    }

    /**
     * Receives the outcome of requestDownloadConfirmation: onAccept to proceed, onDecline for No,
     * and onCancel for dismissal or when space or connectivity rule the download out.
     */
    interface DownloadChoiceListener {
        void onDecline();

        void onAccept();

        void onCancel();
    }

    public interface DoesFileExistCallback {
        /**
         * Called by checkFileExistsAsync on the background thread; file is null for NONE.
         */
        void onResult(ExistingFileType existing, @Nullable File file);
    }

    public interface GetFileListener extends GetFileBaseListener {
        /**
         * Used where the caller needs a plain File. startDownload serves it without the encrypted
         * stream path.
         */
        void onFile(@Nullable File file);
    }

    public interface GetFileInputStreamListener extends GetFileBaseListener {
        /**
         * The only subtype that reads encrypted copies through a decryption stream without writing
         * a plain file.
         */
        void onInputStream(@NonNull FileInputStream fis);
    }

    public interface GetFileOutputStreamListener extends GetFileBaseListener {
        /**
         * Gets a truncating stream, either on the plain file or through encryption on the
         * encrypted copy.
         */
        void onOutputStream(@NonNull FileOutputStream fos);
    }


    /**
     * Listener of openFile. getProgressResId supplies the custom prompt text, with -1 for the
     * default, and notifyCancelled defaults to onOpenFailure(null).
     */
    public interface OpenFileStateListener {
        void onFileReady();

        void onOpenFailure(@Nullable Error error);

        default @CanBeUnset
        int getProgressResId() {
            return -1;
        }

        default void notifyCancelled() {
            onOpenFailure(null);
        }
    }

    /**
     * Prüft asynchron, ob für die {@link FileSource} eine lokale oder verschlüsselte Datei
     * existiert und ob diese veraltet ist.
     *
     * @param fileSource die dazugehörige FileSource
     */
    @AnyThread
    public static void checkFileExistsAsync(final FileSource fileSource,
                                            final DoesFileExistCallback doesFileExistCallback) {
        // Runs checkFileExists on the shared background executor, and the callback is called on
        // that thread.
        ThreadPoolManager.getBackgroundExecutor().execute(
                () -> invokeExistenceCheck(fileSource, doesFileExistCallback));
    }

    @WorkerThread
    private static void invokeExistenceCheck(FileSource fileSource,
                                             DoesFileExistCallback doesFileExistCallback) {
        ExistsCheckResult result = checkFileExists(fileSource);
        doesFileExistCallback.onResult(result.type, result.file);
    }

    @WorkerThread
    public static ExistsCheckResult checkFileExists(FileSource fileSource) {
        // getLocalFile always returns an entry, either stored or newly built, so
        // determineExistingFile has identifiers to compare.
        LocalFile localFile = getLocalFile(fileSource);
        return determineExistingFile(localFile, fileSource);
    }

    @WorkerThread
    private static ExistsCheckResult determineExistingFile(LocalFile localFile,
                                                           FileSource fileSource) {
        File expectedFile = localFile.getLocalFile();
        // Any difference between the identifiers, not only a newer remote one, marks the copy
        // deprecated.
        boolean isRemoteFileNewer = !localFile.getChangeIdentifier().equals(fileSource.getUpdateIdentifier());

        // The plain copy is checked first, so it wins when both copies exist.
        if (isLocalFilePresent(expectedFile, fileSource)) {
            return new ExistsCheckResult(isRemoteFileNewer ? ExistingFileType.LOCAL_DEPRECATED :
                                                 ExistingFileType.LOCAL,
                                         expectedFile);
        }

        // The encrypted copy's kind is derived from the plain target path.
        FileCryptoUtils.EncryptedFileType fileType = FileCryptoUtils.getEncryptedFileType(expectedFile);
        if (isEncryptedFilePresent(fileType, fileSource)) {
            return new ExistsCheckResult(isRemoteFileNewer ? ExistingFileType.ENCRYPTED_DEPRECATED :
                                                 ExistingFileType.ENCRYPTED,
                                         expectedFile);
        }

        // Refreshes App's cached free space, because a NONE result in resolveAndLoadFile can lead
        // to a download whose space check reads that cache.
        getAvailableSpace();

        return new ExistsCheckResult(ExistingFileType.NONE, null);
    }

    /**
     * An encrypted copy counts only while no download of the source is running.
     */
    @WorkerThread
    private static boolean isEncryptedFilePresent(FileCryptoUtils.EncryptedFileType fileType,
                                                  FileSource fileSource) {
        return (fileType != FileCryptoUtils.EncryptedFileType.NONE) &&
               !App.getFileTransferManager().isDownloading(fileSource);
    }

    /**
     * A plain copy counts only while neither a decryption nor a download is running for the
     * source, so a file still being produced is not handed out.
     */
    @WorkerThread
    private static boolean isLocalFilePresent(File expectedFile, FileSource fileSource) {
        return expectedFile.exists() &&
               !FileCryptoUtils.isDecrypting(fileSource) &&
               !App.getFileTransferManager().isDownloading(fileSource);
    }

    public static LocalFile getLocalFile(@NonNull FileSource fileSource) {
        LocalFile localFile = EncryptedRoomDatabase.Companion.getDatabase()
                                                             .localFileDao()
                                                             .getByIdAndType(fileSource.getFileID(),
                                                                           fileSource.getFileType());
        // A source with no table entry gets a LocalFile built by LocalFile.fromSource, which is
        // not saved here.
        if (localFile == null) {
            localFile = LocalFile.fromSource(fileSource);
        }
        return localFile;
    }

    /**
     * Slashes, backslashes and the other characters sanitizeFileName replaces become underscores,
     * so the name adds no subdirectory under the directory.
     */
    public static File resolveSafeFile(@Nonnull File directory, @Nonnull String fileName) {
        return new File(directory, FileUtils.sanitizeFileName(fileName));
    }

    /**
     * Same as resolveSafeFile, but with the directory given as a path string.
     */
    public static File resolveSafeFilePath(@Nonnull String directory,
                                           @Nonnull String fileName) {
        return new File(directory, FileUtils.sanitizeFileName(fileName));
    }

}
