package de.weldetia.zennolin.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.ext.SdkExtensions;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.ShareCompat;

import com.google.common.collect.Lists;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.activities.BaseActivity;
import de.weldetia.zennolin.activities.ChatActivity;
import de.weldetia.zennolin.activities.FragmentActivity;
import de.weldetia.zennolin.cloud.model.StorageType;
import de.weldetia.zennolin.cloud.ui.fragments.ShareCloudFragment;
import de.weldetia.zennolin.cloud.upload.UploadManager;
import de.weldetia.zennolin.extensions.LogExtensionsKt;
import de.weldetia.zennolin.extensions.UIExtensionsKt;
import de.weldetia.zennolin.file_management.FileSource;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.globals.ThreadPoolManager;
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface;
import de.weldetia.zennolin.media.util.SupportedMediaFormats;
import de.weldetia.zennolin.model.FragmentCreationBundle;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.enums.Type;
import de.weldetia.zennolin_api.model.messages.Message;
import de.weldetia.zennolin_api.model.user.location.Location;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.activities.MapActivity;
import de.zennolin.messenger.activities.UploadActivity;
import de.zennolin.messenger.camera.ui.view.CameraActivity;
import de.zennolin.messenger.chat.info.view_map_locations.view.LocationViewFragmentMapbox;
import de.zennolin.messenger.chat.main.attachment.send_location.view.LocationSendFragmentMapbox;
import de.zennolin.messenger.file_handling.FileTargetData;
import de.zennolin.messenger.file_handling.file_provider.FileProvider;
import de.zennolin.messenger.file_handling.file_provider.FileProviderKt;
import de.zennolin.messenger.file_handling.file_provider.FileSourceProvider;
import de.zennolin.messenger.file_handling.file_provider.UriFileProvider;
import de.zennolin.messenger.settings.Settings;
import de.zennolin.messenger.ui_helpers.ToastHelper;
import de.zennolin.messenger.utils.MediaUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper functions for launching components, sharing and opening files and handling their results
 */
public class ComponentUtils {

    /**
     * Public request code, kept distinct from the private codes below so a result delivered under
     * it never reaches the location, cloud, photo or file branches.
     */
    public static final int REQUEST_CODE_FOUR = 4;

    /**
     * Intent extra key under which the cloud share fragment returns its selected files;
     * deliverActivityResult reads the list back under this same key.
     */
    public static final String FILE_STORAGE_EXTRA_KEY = "file_storage";

    /**
     * Used for the deprecated generic file picker; neither deliverActivityResult nor
     * getProviderFromResult has a branch for it, so its results are ignored here.
     */
    private static final int REQUEST_CODE_NONE = 0;

    /**
     * Shared by the camera launchers and getProviderFromResult; a cancelled result with this code
     * is returned without the "Result not ok" log.
     */
    private static final int REQUEST_CODE_FILE = 1;

    /**
     * Handled like REQUEST_CODE_FILE in getProviderFromResult, where both read a provider
     * parcelled under "key_file_provider".
     */
    private static final int REQUEST_CODE_FILE_PROVIDER = 10;

    /**
     * Used by both the system photo picker and the ACTION_GET_CONTENT fallback, so
     * getProviderFromResult reads the result as a plain Uri in either case.
     */
    private static final int REQUEST_CODE_PHOTO_PICKER = 2;

    private static final int REQUEST_CODE_CLOUD = 5;

    /**
     * Large value that does not collide with the small request codes above; it routes MapActivity
     * results in deliverActivityResult.
     */
    private static final int REQUEST_CODE_LOCATION = 9876;

    private static final String LOG_TAG = "ComponentUtils";

    /**
     * Every content Uri built here uses this authority, so it must match the provider authority
     * the manifest declares, or getUriForFile throws.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "de.weldetia.konapp.activities.TopBarActivity";

    /**
     * Resolved once at class load through App.getContext(), so the application context must exist
     * before this class is first touched.
     */
    private static final ComponentName EXCLUDED_UPLOAD_COMPONENT = new ComponentName(App.getContext().getPackageName(), UploadActivity.class.getCanonicalName());

    /**
     * Start the {@link MapActivity} for sending a location if the location permission was already checked or is available.
     * If the location services are disabled, an error dialog will be shown instead.
     *
     */
    public static void startLocationSendWithPermission(Activity activity, boolean requestWithoutPermission) {
        // Passing true skips the permission check entirely, for callers that have already
        // requested it; otherwise nothing happens without permission.
        if (requestWithoutPermission || SystemPermissionUtils.hasLocationPermissionsForActivity(activity, false)) {
            LogUtils.infoTag(LOG_TAG, "start LocationSendFragmentMapbox");
            // GPS is checked after permission, so the error dialog only appears once permission is
            // present.
            if (!SystemUtils.isGpsEnabled(activity)) {
                SystemUtils.showLocationErrorDialog(activity);
            } else {
                Intent intent = new Intent(activity, MapActivity.class);
                // The arguments make MapActivity host the send-location fragment; its result comes
                // back through deliverActivityResult under REQUEST_CODE_LOCATION.
                intent.putExtras(LocationSendFragmentMapbox.createArguments());
                activity.startActivityForResult(intent, REQUEST_CODE_LOCATION);
            }
        }

    }

    /**
     * Starts the {@link MapActivity} for sending a location.
     */
    public static void startLocationSend(Activity activity) {
        startLocationSendWithPermission(activity, false);
    }

    /**
     * Opens the location view either highlighting this message's location or listing the chat's
     * locations for the sender.
     */
    public static void showMessageLocation(@NonNull BaseActivityInterface activity, @NonNull Message message) {
        // The highlighted single-location view is used only when the feature flag is on, the
        // message is encrypted and it carries a location; otherwise the view shows the chat's
        // locations for the sender.
        boolean online_conversation = FeatureUtils.isFeatureEnabled("MEGOLM")
                && message.isEncrypted() && message.getLocation() != null;
        activity.launchFragmentFromBundle(online_conversation ?
                LocationViewFragmentMapbox.newInstanceForLocation(message.getLocation(), message.getSenderId()) :
                LocationViewFragmentMapbox.newInstanceForChat(message.getChatId(), message.getChatType(), message.getSenderId()));
    }

    /**
     * Shows the locations of the given chat for the given sender.
     *
     * @param activity the {@link FragmentActivity} that will open the {@link LocationViewFragmentMapbox} for the given parameters
     * @param chatId the id of the chat/channel/thread to show locations for
     * @param chatType the chat type of the chat/channel/thread to show locations for
     * @param senderId the id of the sender whose locations are shown
     */
    public static void showChatLocation(@NonNull FragmentActivity activity,
                                        long chatId, @NonNull ChatType chatType, long senderId) {
        activity.showBundle(LocationViewFragmentMapbox.newInstanceForChat(chatId, chatType, senderId), true);
    }

    /**
     * Opens the {@link LocationViewFragmentMapbox} for showing the given location.
     */
    public static void showLocationMessage(@NonNull FragmentActivity activity,
                                           @NonNull Location location, long senderId) {
        activity.showBundle(LocationViewFragmentMapbox.newInstanceForLocation(location, senderId), true);
    }

    /**
     * Listens for returning results from activities that were launched via any of the ComponentUtils methods.
     * <p>
     * It handles results for the {@link MapActivity} and the cloud share fragment.
     *
     * @param caller          The caller that launched the activity and receives a result
     * @param requestCode     The requestCode that the caller used to launch the activity
     * @param resultCode      The resultCode that returns from the launched activity
     * @param data            The data that returns from the launched activity
     * @param componentListener The componentListener that will parse result accordingly
     */
    public static <T extends ComponentCallerListener> void deliverActivityResult(@NonNull T caller,
                                                                                 int requestCode,
                                                                                 int resultCode,
                                                                                 Intent data,
                                                                                 @NonNull final ComponentUtils.ComponentListener<T> componentListener) {
        // Any non-OK result ends here, so listeners only ever see successful results. Cancelled
        // file requests are left unlogged.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode != REQUEST_CODE_FILE) {
                LogUtils.infoTag(LOG_TAG, "Result not ok");
            }
            return;
        }

        // A caller whose activity is gone receives nothing, which avoids callbacks into a
        // destroyed screen.
        if (caller.getActivity() == null) {
            LogUtils.infoTag(LOG_TAG, "Activity missing");
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_LOCATION:
                // Assumes data is non-null for an OK location result; the extras keys must match
                // those MapActivity puts.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Location location = extras.getParcelable("bundle_key_location");
                    String locationMessage = extras.getString("bundle_key_location_message");
                    componentListener.notifyLocationSelected(caller, location, locationMessage);
                }
                break;
            case REQUEST_CODE_CLOUD:
                List<de.weldetia.zennolin_api.model.cloud.File> files = data.getParcelableArrayListExtra(FILE_STORAGE_EXTRA_KEY);
                // An empty or absent selection notifies no one; the note is always passed as an
                // empty string.
                if (files != null && !files.isEmpty()) {
                    componentListener.notifyFilesSelected(caller, requestCode, files, "");
                }
                break;
        }
    }

    /**
     * Return the correct {@link FileProvider} for the given request code.
     *
     * @param requestCode The request code of the camera, photo picker or file provider request
     * @param resultCode The result code of the activity
     * @param data The data that is returned from the activity
     * @return The provider that can be loaded with {@link FileProviderKt#getFileAsync} for the data that the system delivered
     */
    public static FileProvider<?> getProviderFromResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Returns null for a non-OK result, an unknown request code, or null data.
        FileProvider<?> provider = null;
        if (resultCode != Activity.RESULT_OK) {
            LogUtils.infoTag(LOG_TAG, "Result nicht ok");
            return null;
        }
        switch (requestCode) {
            case REQUEST_CODE_PHOTO_PICKER: {
                if (data != null) {
                    // The picker returns the image as the Intent's data Uri and not as an extra.
                    provider = new UriFileProvider(data.getData());
                }
                break;
            }
            case REQUEST_CODE_FILE:
            case REQUEST_CODE_FILE_PROVIDER: {
                if (data != null) {
                    provider = data.getParcelableExtra("key_file_provider");
                }
                break;
            }
        }
        return provider;
    }

    /**
     * Checks if the system photo picker is available
     *
     * @return True on Android 13 and up, or on Android 11 and up with SDK extension version 2 or higher
     */
    private static boolean supportsPhotoPicker() {
        // Photo Picker is available on devices running Android 13 or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        // On Android 11 and 12 the photo picker is available through the SDK extensions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Extension version 2 of the R extension level is what the check treats as photo
            // picker support on Android 11 and 12.
            int extVersion = SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
            return extVersion >= 2;
        }
        return false;
    }

    private static void showDbCopyError(Activity activity) {
        ToastHelper.makeTextToast(activity, "DB kann nicht Kopiert werden! Permission pr\u00fcfen!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies the app database file into path as a backup. It runs file I/O, so it is meant for a
     * background thread via copyDatabaseAsync.
     */
    private static void copyDatabase(@NonNull Activity activity, @NonNull File path) {
        String database_name = "dbZennoLin_v2.db";

        // Without storage permission only a toast is shown, posted to the main thread because this
        // runs on a pool thread.
        if (SystemPermissionUtils.hasStoragePermissions(activity)) {
            try {
                if (!path.exists()) {
                    // The mkdirs result is only logged; a failure surfaces later as an exception
                    // from the output stream.
                    boolean ret = path.mkdirs();
                    LogUtils.debugTag(LOG_TAG, "Created dirs %s %b", path.getAbsolutePath(), ret);
                }

                File currentDB = activity.getDatabasePath(database_name);
                File backupDB = new File(path, database_name);

                // A missing database is skipped silently, with no error.
                if (currentDB.exists()) {
                    try (FileInputStream src = new FileInputStream(currentDB);
                         FileOutputStream dst = new FileOutputStream(backupDB)) {
                        FileChannel srcChannel = src.getChannel();
                        FileChannel dstChannel = dst.getChannel();
                        // transferFrom copies from position 0 up to the source size; the streams are
                        // closed on every path, including when an exception is thrown.
                        dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
                    }
                }
            } catch (Exception e) {
                LogUtils.errorTagWithThrowable(LOG_TAG, "Exception on DB clone: ", e);

            }
        } else {
            GUIUtils.runOnMainThread(() -> showDbCopyError(activity));
        }
    }

    /**
     * Runs the copy on the shared thread pool, so the caller's thread is not blocked.
     */
    public static void copyDatabaseAsync(@NonNull Activity activity, @NonNull File path) {
        ThreadPoolManager.getBackgroundExecutor().execute(() -> copyDatabase(activity, path));
    }

    private static String getProviderMimeType(final @NonNull Context context, final @NonNull FileProvider<?> provider) {
        String providerMime = provider.getMimeType(context);
        // Prefers the provider's own mime type and falls back to one derived from the file
        // extension, which may still be null.
        return providerMime == null ? FileTypeUtils.getMimeTypeFromExtension(provider.getFileExtension(context)) : providerMime;
    }

    private static void startUpload(final @NonNull Context context) {
        UploadManager.showFileImportNotAllowed(context, true);
    }


    private static void callCompletion(final @NonNull CompletionListener listener, boolean success) {
        listener.onCompleted(success);
    }

    /**
     * Only called when there is a listener; the completion is always delivered on the UI thread.
     */
    private static void notifyCompletion(final @Nullable Context context,
                                         final boolean success,
                                         final @Nullable CompletionListener listener
    ) {
        if (listener != null) {
            GUIUtils.runOnUiThread(context, () -> callCompletion(listener, success));
        }
    }

    public static void copyToClipboard(final @NonNull Context context, final @NonNull String text) {
        copyToClipboardWithMessage(context, text, R.string.copied_to_clipboard);
    }

    public static void copyToClipboardWithMessage(final @NonNull Context context,
                                                  final @NonNull String text,
                                                  @StringRes final int descriptionResId) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            LogUtils.warningTag(LOG_TAG, "Clipboard is null");
            return;
        }

        // The timestamp only makes the clip label distinct; the copied text itself is unchanged.
        long timeStamp = System.currentTimeMillis();
        ClipData clip = ClipData.newPlainText("SC_text_" + timeStamp, text);
        clipboard.setPrimaryClip(clip);
        UIExtensionsKt.showToast(context, descriptionResId);
    }

    public static void copyTextToClipboard(String text) {
        copyTextToClipboardWithMessage(text, R.string.copied_to_clipboard);
    }

    public static void copyTextToClipboardWithMessage(String text, @StringRes int descriptionResId) {
        copyToClipboardWithMessage(App.getContext(), text, descriptionResId);
    }

    /**
     * Returns false for types with no internal viewer, so callers can fall back. Video and audio
     * go to different viewers.
     */
    public static boolean openMediaViewer(@NonNull final Context context, final @NonNull FileSource source,
                                          @NonNull final FileTypeUtils.FileTypes type) {
        final FileSourceProvider provider = new FileSourceProvider(source, true);
        switch (type) {
            case IMAGE:
            case GIF:
                MediaUtils.openImage(provider, context);
                return true;
            case PDF:
                MediaUtils.openPdf(provider, context);
                return true;
            case CODE:
            case XML:
            case TEXT:
                MediaUtils.openText(provider, context);
                return true;
            case VIDEO:
                MediaUtils.openAudioVideoViewer(provider, context);
                return true;
            case AUDIO:
                MediaUtils.openAudioVideo(provider, context);
                return true;
            default:
                return false;
        }
    }

    /**
     * Opens the file represented by the source, either in an internal viewer or, when allowed, with an external app.
     *
     * @param source The {@link FileSource} to open
     */
    static void openFileFromSource(final @NonNull Context context, final @NonNull FileSource source, final @NonNull File file) {
        // The type is decided from the source's file name and not from the file contents.
        final String extension = FileTypeUtils.getUpperExtension(source.getProperties().getName());
        final FileTypeUtils.FileTypes type = FileTypeUtils.getFileTypeByExtension(extension);

        switch (type) {
            case AUDIO:
            case VIDEO:
                // Playable audio or video always opens internally, even when export is allowed.
                if (SupportedMediaFormats.isMediaFormat(extension)) {
                    ComponentUtils.openMediaViewer(context, source, type);
                    return;
                }
        }
        // With export forbidden the file must never leave the app: supported types open
        // internally, and anything else only shows the not-allowed notice.
        if (!Settings.getInstance().getCompanySettings().isFileExportEnforced()) {
            final boolean isSupportedType = isSupportedFileType(type, extension);
            if (isSupportedType) {
                ComponentUtils.openMediaViewer(context, source, type);
                return;
            } else {
                // The notice is posted to the main looper because callers may be on a background
                // thread.
                new Handler(Looper.getMainLooper()).post(() -> startUpload(context));
            }
            return;
        }
        ComponentUtils.openFileWithViewer(context, source, file, type);
    }


    public static void openPhotoPicker(@NonNull Activity activity) {
        if (!Settings.getInstance().getCompanySettings().isFileImportEnforced()) {
            UploadManager.showFileImportNotAllowed(activity, true);
            return;
        }

        // If the picker is unavailable or launching it throws, the ACTION_GET_CONTENT chooser is
        // used with the same request code.
        if (supportsPhotoPicker()) {
            try {
                Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                intent.setType("image/*");
                activity.startActivityForResult(intent, REQUEST_CODE_PHOTO_PICKER);
                return;
            } catch (Exception e) {
                LogUtils.errorTagWithThrowable(LOG_TAG, "Opening the photo picker has failed with error:", e);
                LogUtils.warningTag(LOG_TAG, "Fall back to the old external file picker..");
            }
        }
        launchFilePicker(activity);
    }

    private static void launchFilePicker(@NonNull Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            ((BaseActivity) activity).startActivityForResultWithLifecycle(Intent.createChooser(intent, activity.getText(R.string.select_file_for_upload)), REQUEST_CODE_PHOTO_PICKER);
        } catch (Exception e) {
            LogUtils.errorTag(LOG_TAG, Log.getStackTraceString(e));
        }
    }

    @Deprecated
    public static void openFilePicker(@NonNull Activity activity) {
        if (!Settings.getInstance().getCompanySettings().isFileImportEnforced()) {
            UploadManager.showFileImportNotAllowed(activity, true);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            ((BaseActivity) activity).startActivityForResultWithLifecycle(Intent.createChooser(intent, activity.getText(R.string.select_file_for_upload)), REQUEST_CODE_NONE);
        } catch (Exception e) {
            LogUtils.errorTag(LOG_TAG, Log.getStackTraceString(e));
        }
    }

    @Nullable
    private static String guessMimeType(File file) {
        String contentType = null;

        // Sniffs the content first, then the app's name mapping, then the JDK name mapping. The
        // '#' is replaced because it would otherwise be read as a URL fragment in the name lookup.
        try (FileInputStream fis = new FileInputStream(file)) {
            contentType = URLConnection.guessContentTypeFromStream(fis);
            if (contentType == null) {
                contentType = FileTypeUtils.getMimeTypeOfName(file.getName());
            }
            if (contentType == null) {
                contentType = URLConnection.guessContentTypeFromName(file.getName().replace("#", "hash"));
            }
        } catch (IOException e) {
            LogUtils.errorTagWithThrowable("ComponentUtils", "failed to get mime from file: ", e);
        }
        // Null when all three lookups fail or the file cannot be read.
        return contentType;
    }

    /**
     * Opens the file with an external app that can view its mime type.
     * When no app is found, the file is opened in an internal viewer if its type is supported.
     *
     * @param source The {@link FileSource} to open
     */
    private static void openFileWithViewer(final @NonNull Context context,
                                           final @NonNull FileSource source,
                                           final @NonNull File temporaryFile,
                                           final @NonNull FileTypeUtils.FileTypes type) {
        try {
            String mime = guessMimeType(temporaryFile);
            // An unknown mime type shows an error rather than launching a VIEW intent with no
            // type.
            if (mime == null) {
                GUIUtils.runOnUiThread(context, () -> showUnknownMimeError(context));
                return;
            }

            Uri uri = androidx.core.content.FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, temporaryFile);
            viewFile((BaseActivity) context, mime, uri);
        } catch (ActivityNotFoundException ignored) {
            if (!openMediaViewer(context, source, type)) {
                GUIUtils.runOnUiThread(context, () -> showChooserFallbackError(context));
            }
        }
    }

    private static void showUnknownMimeError(final @NonNull Context context) {
        FileUtils.showUnknownFormatDialog(context);
    }

    private static void viewProviderFile(final @NonNull Context context,
                                         final @Nullable ComponentUtils.CompletionListener listener,
                                         final @NonNull FileProvider<?> provider,
                                         final @Nullable File file) {
        // A null file means the async load failed; the listener still gets a completion, with
        // false.
        if (file == null) {
            UIExtensionsKt.showToast(context, R.string.error_on_opening);
            notifyCompletion(context, false, listener);
            return;
        }

        boolean success = false;

        try {
            String mime = getProviderMimeType(context, provider);

            Uri uri = androidx.core.content.FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
            viewFile((BaseActivity) context, mime, uri);
            success = true;
        } catch (ActivityNotFoundException e) {
            GUIUtils.runOnUiThread(context, () -> showOpenFileError(context));
            LogUtils.warningTagWithThrowable(LOG_TAG, "failed to find application to open file provider file with Exception: ", e);
            success = false;
        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(LOG_TAG, "failed to open provider file with Exception: ", e);
            success = false;
        } finally {
            // In finally, so the listener hears back exactly once on every path, including
            // unexpected exceptions.
            notifyCompletion(context, success, listener);
        }
    }

    private static void showChooserFallbackError(final @NonNull Context context) {
        FileUtils.showUnknownFormatDialog(context);
    }

    private static void showOpenFileError(final @NonNull Context context) {
        FileUtils.showUnknownFormatDialog(context);
    }


    @Deprecated
    public static void startCameraDefault(@NonNull Activity activity, @NonNull final FileTargetData targetData) {
        startCameraWithVideoOption(activity, targetData, true);
    }

    @Deprecated
    public static void startCameraWithVideoOption(@NonNull Activity activity, @NonNull final FileTargetData targetData, final boolean isVideoEnabled) {
        startCameraActivity(activity, targetData, isVideoEnabled, REQUEST_CODE_FILE);
    }

    @Deprecated
    public static void startCameraActivity(@NonNull Activity activity, final @NonNull FileTargetData fileTargetData, final boolean isVideoEnabled, final int requestCode) {
        Intent cameraIntent = new Intent(activity, CameraActivity.class);
        cameraIntent.putExtra("key_file_target", fileTargetData);
        if (!isVideoEnabled) {
            // The extra is only set to disable video; when absent, the camera keeps its default.
            cameraIntent.putExtra("key_video_enabled", false);
        }
        activity.startActivityForResult(cameraIntent, requestCode);
    }

    /**
     * Open a provided {@link FileProvider}
     *
     * @param context            The activity that will be used to open the resource
     * @param fileProvider       The resource to open
     * @param completionListener The callback that will be called on completion
     */
    public static void openProvidedFile(final @NonNull Context context, final @NonNull FileProvider<?> fileProvider,
                                        final @Nullable CompletionListener completionListener) {
        // The file is loaded asynchronously; the callback runs on the UI thread, as its type name
        // indicates, and may receive null.
        FileProviderKt.getFileAsync(
                fileProvider,
                context,
                (FileProvider.GetFileAsyncCallbackUI) tmpFile -> ComponentUtils.viewProviderFile(context, completionListener, fileProvider, tmpFile),
                (byte) 1
        );
    }

    private static void sendFileChooser(final @NonNull Context context, final @NonNull String mime, final @NonNull Uri uri) {
        shareFileChooser((BaseActivity) context, mime, uri);
    }


    /**
     * Share a provided {@link FileProvider}. When the system has no package to open the file, a user alert will be shown
     *
     * @param context            The activity that will be used to open the resource
     * @param fileProvider       The resource to open
     * @param completionListener The callback that will be called on completion
     */
    public static void shareProvidedFile(final @NonNull Context context, final @NonNull FileProvider<?> fileProvider,
                                         final @Nullable CompletionListener completionListener) {
        // Export is checked before any loading, so a forbidden share does no file work.
        if (!Settings.getInstance().getCompanySettings().isFileExportEnforced()) {
            showPermissionDialog(context);
            return;
        }

        FileProviderKt.getFileAsync(
                fileProvider,
                context,
                (FileProvider.GetFileAsyncCallbackUI) tmpFile -> ComponentUtils.shareProviderFile(context, completionListener, fileProvider, tmpFile),
                (byte) 1
        );
    }

    private static void shareProviderFile(final @NonNull Context context,
                                          final @Nullable ComponentUtils.CompletionListener listener,
                                          final @NonNull FileProvider<?> provider,
                                          final @Nullable File file) {
        if (file == null) {
            UIExtensionsKt.showToast(context, R.string.send_file_failed);
            notifyCompletion(context, false, listener);
            return;
        }

        boolean success = false;

        try {
            String mime = getProviderMimeType(context, provider);
            Uri uri = androidx.core.content.FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
            shareFileChooser((BaseActivity) context, mime, uri);
            success = true;
        } catch (ActivityNotFoundException e) {
            LogUtils.warningTagWithThrowable(LOG_TAG, "failed to find application to open file provider file with Exception: ", e);
            showNoAppDialog(context);
            success = false;
        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(LOG_TAG, "failed to share provider file with Exception: ", e);
            success = false;
        } finally {
            notifyCompletion(context, success, listener);
        }
    }

    /**
     * Shares a raw file.
     *
     * @param context The activity that will be used to share the resource
     * @param file    The file to share
     * @param mime    The mime type that will be used to find appropriate activities to share the file with.
     */
    public static void shareFile(final @NonNull Context context, final @NonNull File file, final @NonNull String mime) {
        if (!Settings.getInstance().getCompanySettings().isFileExportEnforced()) {
            showPermissionDialog(context);
            return;
        }

        Uri uri = androidx.core.content.FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);

        // The catch only covers exceptions thrown while posting; an ActivityNotFoundException
        // raised later inside the posted task is not caught here.
        try {
            GUIUtils.runOnUiThread(context, () -> sendFileChooser(context, mime, uri));
        } catch (ActivityNotFoundException e) {
            showNoAppDialog(context);
        }
    }

    private static void showNoAppDialog(final @NonNull Context context) {
        GUIUtils.runOnUiThread(context, () -> showSendFailedDialog(context));
    }

    private static void showSendFailedDialog(final @NonNull Context context) {
        UIExtensionsKt.createAlertDialogBuilder(context)
                .setMessage(context.getText(R.string.send_file_failed))
                .setPositiveButton(R.string.ok, ComponentUtils::ignoreDialogClick).show();
    }

    private static void showPermissionDialog(final @NonNull Context context) {
        GUIUtils.runOnUiThread(context, () -> showPermissionDeniedDialog(context));
    }

    private static void showPermissionDeniedDialog(final @NonNull Context context) {
        UIExtensionsKt.createAlertDialogBuilder(context)
                .setTitle(R.string.permission_not_allowed_title)
                .setMessage(R.string.permission_not_allowed)
                .setNeutralButton(R.string.ok, null).show();
    }

    private static void ignoreDialogClick(final DialogInterface dialog, final int i) {
    }

    private static void viewFile(final @NonNull BaseActivity activity, final @NonNull String mime, final @NonNull Uri uri) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime);
        // NEW_TASK and MULTIPLE_TASK open the viewer in its own task; the read grant lets it open
        // the content Uri.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        activity.startActivityWithLifecycle(intent);
    }

    private static void shareFileChooser(final @NonNull BaseActivity activity, final @NonNull String mime, final @NonNull Uri uri) {
        final Intent intent = new Intent().setAction(Intent.ACTION_SEND).setType(mime)
                .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.export))
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_SUBJECT, activity.getText(R.string.send_file_subject));

        final Intent chooser = Intent.createChooser(intent, activity.getText(R.string.send_file));

        //do not share to our own upload activity
        final List<ComponentName> chooserNames = Lists.newArrayList(EXCLUDED_UPLOAD_COMPONENT);

        // EXTRA_EXCLUDE_COMPONENTS expects a Parcelable array, not a List.
        final Parcelable[] parchooserNames = chooserNames.toArray(new Parcelable[0]);
        chooser.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, parchooserNames);
        activity.startActivityWithLifecycle(chooser);
    }

    public static void shareUrl(@NonNull Activity activity, String url, @StringRes int title) {
        ShareCompat.IntentBuilder
                .from(activity)
                .setType("text/plain")
                .setChooserTitle(activity.getString(title))
                .setText(url)
                .startChooser();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != connectivityManager) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Only true for a connected, active network of Wi-Fi type; no connectivity service
            // also yields false.
            return null != networkInfo && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return false;
    }

    /**
     * Must agree with openMediaViewer's cases, because a true result leads to an internal open.
     */
    public static boolean isSupportedFileType(FileTypeUtils.FileTypes type, String extension) {
        switch (type) {
            case AUDIO:
            case VIDEO:
                return SupportedMediaFormats.isMediaFormat(extension);
            case GIF:
            case IMAGE:
            case PDF:
            case TEXT:
            case XML:
            case CODE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Opens the cloud share fragment to select files from the cloud
     */
    public static void shareToCloud(final @NonNull BaseActivity activity) {
        Bundle arguments = new Bundle();
        List<StorageType> cloudTypes = new ArrayList<>();
        // Only the default storage type is offered; the result returns under REQUEST_CODE_CLOUD
        // with the key FILE_STORAGE_EXTRA_KEY.
        cloudTypes.add(StorageType.defaultInstance());
        FragmentCreationBundle.ListWrapper listWrapper = new FragmentCreationBundle.ListWrapper(cloudTypes, StorageType.class);
        arguments.putParcelable("key_cloud_types", listWrapper);
        activity.launchFragmentForResultWithArgs(ChatActivity.class, ShareCloudFragment.class, arguments, REQUEST_CODE_CLOUD);
    }

    public interface CompletionListener {
        /**
         * Will be notified as soon as the completable action has completed
         *
         * @param success true if it has completed successfully
         */
        void onCompleted(boolean success);
    }

    /**
     * Serializable so that callers and listeners can be stored in saved state across recreation.
     */
    public interface ComponentCallerListener extends Serializable {
        @Nullable
        Activity getActivity();
    }

    public interface ComponentSelectedListener<T> extends Serializable {
        /**
         * Will be notified as soon as a supported cloud component fragment has completed and has returned one or more files
         *
         * @param componentCaller The caller that received this call first.
         * @param requestCode     The original requestCode the activity/fragment was started with
         * @param selectedFiles   The selected files
         * @param param           An additional note that is forwarded with the files
         */
        void onFilesSelected(@NonNull T componentCaller, int requestCode, @NonNull List<de.weldetia.zennolin_api.model.cloud.File> selectedFiles, String param);
    }

    public interface ComponentLocationListener<T> extends Serializable {
        /**
         * Will be notified as soon as the {@link MapActivity} has completed by success
         *
         * @param componentCaller The caller that received this call first.
         * @param location        The selected location
         * @param message         The message that was entered along with the location
         */
        void onLocationSelected(@NonNull T componentCaller, @NonNull Location location, String message);
    }

    /**
     * Either listener may be null; a result of that kind is then dropped silently.
     */
    public static class ComponentListener<T extends ComponentCallerListener> implements Serializable {
        @Nullable
        ComponentLocationListener<T> locationListener;
        @Nullable
        ComponentSelectedListener<T> selectedListener;

        public void notifyFilesSelected(T componentCaller, int requestCode, List<de.weldetia.zennolin_api.model.cloud.File> selectedFiles, String param) {
            if (selectedListener != null) {
                selectedListener.onFilesSelected(componentCaller, requestCode, selectedFiles, param);
            }
        }

        void notifyLocationSelected(T componentCaller, Location location, String message) {
            if (locationListener != null) {
                locationListener.onLocationSelected(componentCaller, location, message);
            }
        }

        public ComponentListener(@Nullable ComponentLocationListener<T> locationListener, @Nullable ComponentSelectedListener<T> selectedListener) {
            this.locationListener = locationListener;
            this.selectedListener = selectedListener;
        }
    }

    public enum FileTarget {
        PROFILE,
        CHAT_MESSAGE,
        CHAT_FILE_STORAGE,
        PERSONAL_FILE_STORAGE,
        UNKOWN;

        /**
         * Return a {@link FileTarget} for the given chat type.
         *
         * @param type The type from the chat / channel / thread / broadcast
         * @return {@link FileTarget#CHAT_MESSAGE} for chat types, {@link FileTarget#UNKOWN} otherwise
         */
        public static FileTarget findBy(final ChatType type) {
            // Every chat-like type maps to a chat message; all others map to UNKOWN.
            switch (type) {
                case CONVERSATION:
                case BROADCAST:
                case CHANNEL:
                case THREAD:
                    return CHAT_MESSAGE;
                default:
                    return UNKOWN;
            }
        }


        /**
         * Find the best target of the given type parameter.
         *
         * @param type The type of something (profile, chat, personal storage, etc.)
         * @return The target that is connected to the type or {@link FileTarget#UNKOWN} if no target could be found.
         */
        public static FileTarget findBy(Type type) {
            // Personal storage, profile and conversation/channel storage each map to their target;
            // unlisted types give UNKOWN.
            switch (type) {
                case Personal:
                    return PERSONAL_FILE_STORAGE;
                case PROFILE:
                    return PROFILE;
                case CONVERSATION:
                case CHANNEL:
                    return CHAT_FILE_STORAGE;
                default:
                    return UNKOWN;
            }
        }
    }

    @Deprecated
    public static boolean handleError(@Nullable de.weldetia.zennolin_api.model.connection.Error error) {
        return LogExtensionsKt.logApiError(error);
    }
}
