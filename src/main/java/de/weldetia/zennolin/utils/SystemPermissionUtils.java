/*
 * Requests and checks Android runtime permissions for camera, storage, location, microphone and
 * notifications, and acts on the results. Each request method collects the permissions that are
 * still missing through checkAndQueuePermission and calls requestPermissions only when that list
 * is not empty, tagging the request with a request code. handlePermissionResult later switches on
 * that same code. For most codes it merges the result arrays over defaults that count as granted,
 * re-checks the live permission, and then starts the follow-up action: the camera, the file or
 * photo picker, location sending or the audio recorder. The dialog helpers explain a denied
 * permission and offer a jump to the app's system settings. checkNotificationPermissions brings
 * the app's push setting in line with the OS notification state, asking through the runtime
 * permission on Android 13+ and through a dialog on older versions.
 */
package de.weldetia.zennolin.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.activities.BaseActivity;
import de.weldetia.zennolin.dialogs.LegacyNotificationPermissionDialogActionDelegate;
import de.weldetia.zennolin.extensions.UIExtensionsKt;
import de.weldetia.zennolin.fragments.media.AudioRecordFragment;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.other.extensions.SettingsExtensionsKt;
import de.weldetia.zennolin.push_notifications.logging.PushLogger;
import de.weldetia.zennolin.push_notifications.utils.NotificationUtils;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.file_handling.FileTargetData;
import de.zennolin.messenger.settings.NotificationSettings;
import de.zennolin.messenger.ui_helpers.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static de.jalvirio.zennolin.stashlog.LogLevel.INFO;

/**
 * This class handles the runtime permissions needed on Android 6+.
 */
public class SystemPermissionUtils {

    /**
     * Request codes come back unchanged in the permission result callback, and
     * handlePermissionResult tells requests apart only by them, so each value must stay distinct.
     */
    private static final int REQUEST_CODE_STORAGE_CAMERA = 124;
    public static final int REQUEST_CODE_FALLBACK_248 = 248;
    private static final int REQUEST_CODE_CAMERA_AUDIO = 249;
    private static final int REQUEST_CODE_CAMERA = 250;
    public static final int REQUEST_CODE_STORAGE = 496;
    public static final int REQUEST_CODE_STORAGE_PHOTO_PICKER = 497;
    public static final int REQUEST_CODE_MISC_25565 = 25565;
    private static final int REQUEST_CODE_LOCATION_COARSE = 992;
    private static final int REQUEST_CODE_LOCATION_FINE = 993;
    public static final int REQUEST_CODE_LOCATION_MESSAGE_SEND = 994;
    public static final int REQUEST_CODE_LOCATION_SETTING = 995;
    public static final int REQUEST_CODE_RECORD_AUDIO = 1984;
    public static final int REQUEST_CODE_AUDIO_CALL = 1991;
    public static final int REQUEST_CODE_VIDEO_CALL = 1993;
    public static final int REQUEST_CODE_NOTIFICATION = 1994;

    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    public static final String PERMISSION_ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String PERMISSION_ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String PERMISSION_RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;

    @RequiresApi(api = 33)
    public static final String PERMISSION_POST_NOTIFICATIONS = Manifest.permission.POST_NOTIFICATIONS;

    private final static String TAG = "SystemPermissionUtils";

    public static void requestCameraPermissions(Activity activity, int requestCode) {
        List<String> permissionsList = new ArrayList<>();
        // The debug log fires only when checkAndQueuePermission returns false, meaning the
        // permission is missing and no rationale is due. The request itself goes out whenever the
        // permission is missing, whatever the log does.
        if (!checkAndQueuePermission(activity, permissionsList, PERMISSION_CAMERA)) {
            LogUtils.debugTag(TAG, "requesting Camera");
        }
        // When everything is already granted, no request is made and therefore no result callback
        // arrives. Callers that continue only in the callback must check the permission themselves
        // first.
        if (permissionsList.size() > 0)
            activity.requestPermissions(permissionsList.toArray(new String[0]), requestCode);
    }

    public static void requestCameraPermissionsDefault(Activity activity) {
        requestCameraPermissions(activity, REQUEST_CODE_CAMERA);
    }

    public static void requestStoragePermissionsDefault(Activity activity) {
        requestStoragePermissions(activity, REQUEST_CODE_STORAGE);
    }

    /**
     * Write is queued before read, so both appear in one system request under the given code, and
     * the result arrays follow that order.
     */
    static void requestStoragePermissions(Activity activity, int requestCode) {

        List<String> permissionsList = new ArrayList<>();
        if (!checkAndQueuePermission(activity, permissionsList, PERMISSION_WRITE_EXTERNAL_STORAGE)) {
            LogUtils.debugTag(TAG, "requesting write Storage");
        }
        if (!checkAndQueuePermission(activity, permissionsList, PERMISSION_READ_EXTERNAL_STORAGE)) {
            LogUtils.debugTag(TAG, "requesting readStorage");
        }

        if (permissionsList.size() > 0)
            activity.requestPermissions(permissionsList.toArray(new String[0]), requestCode);
    }

    public static void requestStoragePermissionsForPhotoPicker(Activity activity) {
        requestStoragePermissions(activity, REQUEST_CODE_STORAGE_PHOTO_PICKER);
    }

    public static void requestLocationPermissions(Activity activity, int requestCode) {
        requestLocationPermissionsWithFine(activity, requestCode, true);
    }

    /**
     * Fine is queued before coarse. With requiresFineLocation false only coarse can be asked for,
     * for example when fine is missing but coarse is granted, nothing is requested at all.
     */
    public static void requestLocationPermissionsWithFine(Activity activity, int requestCode, boolean requiresFineLocation) {
        List<String> permissionsList = new ArrayList<>();
        if (requiresFineLocation && !checkAndQueuePermission(activity, permissionsList, PERMISSION_ACCESS_FINE_LOCATION)) {
            LogUtils.debugTag(TAG, "requesting location fine");
        }

        if (!checkAndQueuePermission(activity, permissionsList, PERMISSION_ACCESS_COARSE_LOCATION)) {
            LogUtils.debugTag(TAG, "requesting location coarse");
        }

        if (permissionsList.size() > 0) {
            activity.requestPermissions(permissionsList.toArray(new String[0]), requestCode);
        }
    }

    /**
     * Goes through requestLocationPermissions, which passes true, so this asks for both fine and
     * coarse under REQUEST_CODE_LOCATION_FINE.
     */
    private static void requestFineLocationPermission(Activity activity) {
        requestLocationPermissions(activity, REQUEST_CODE_LOCATION_FINE);
    }

    public static void requestNotificationPermission(Activity activity, int requestCode) {
        List<String> permissionsList = new ArrayList<>();
        // Below API 33 the list stays empty, so nothing is requested and no result with the given
        // code ever comes back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!checkAndQueuePermission(activity, permissionsList, PERMISSION_POST_NOTIFICATIONS)) {
                LogUtils.debugTag(TAG, "requesting post notification permission");
            }
        }

        if (!permissionsList.isEmpty()) {
            activity.requestPermissions(permissionsList.toArray(new String[0]), requestCode);
        }
    }

    public static void requestCameraAndAudioPermissionsDefault(Activity activity) {
        requestCameraAndAudioPermissions(activity, REQUEST_CODE_CAMERA_AUDIO);
    }

    /**
     * Camera and microphone go into one request, so the user sees both prompts in sequence and a
     * single result arrives with both entries.
     */
    public static void requestCameraAndAudioPermissions(Activity activity, int requestCode) {

        List<String> permissionsList = new ArrayList<>();
        if (!checkAndQueuePermission(activity, permissionsList, PERMISSION_CAMERA)) {
            LogUtils.debugTag(TAG, "requesting Camera");
        }
        if (!checkAndQueuePermission(activity, permissionsList, PERMISSION_RECORD_AUDIO)) {
            LogUtils.debugTag(TAG, "requesting Audio");
        }

        if (permissionsList.size() > 0)
            activity.requestPermissions(permissionsList.toArray(new String[0]), requestCode);
    }

    @UiThread
    public static void showPermissionDialog(@NonNull Context context, @StringRes int title, String message, @Nullable DialogInterface.OnClickListener listener) {
        showPermissionDialogCancelable(context, title, message, true, listener);
    }

    /**
     * Only the negative button reaches the listener, through cancelAndNotify. The settings button,
     * and a back press or outside tap when cancelable is true, close the dialog without calling
     * it.
     */
    @UiThread
    public static void showPermissionDialogCancelable(@NonNull Context context, @StringRes int title, String message, boolean cancelable, @Nullable DialogInterface.OnClickListener listener) {
        UIExtensionsKt.createMaterialAlertDialog(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.settings, (dialogInterface, i) -> openAppSettings(context, dialogInterface, i))
                .setNegativeButton(R.string.cancel, (dialog, which) -> cancelAndNotify(listener, dialog, which))
                .show();
    }

    @UiThread
    public static void showPermissionRationaleDialog(@NonNull Context context, String permission, @Nullable DialogInterface.OnClickListener listener) {
        showPermissionRationaleDialogCancelable(context, permission, true, listener);
    }

    /**
     * The permission is matched by its string value and must not be null, because a switch on a
     * null String throws NullPointerException. Permissions with no case here, such as
     * POST_NOTIFICATIONS, get no name filled into the explanation.
     */
    @UiThread
    public static void showPermissionRationaleDialogCancelable(@NonNull Context context, String permission, boolean cancelable, @Nullable DialogInterface.OnClickListener listener) {
        @StringRes int resource = 0;
        String permissionNameString = "";
        switch (permission) {
            case PERMISSION_CAMERA:
                resource = R.string.permission_string_camera;
                permissionNameString = context.getString(resource);
                break;
            case PERMISSION_ACCESS_COARSE_LOCATION:
            case PERMISSION_ACCESS_FINE_LOCATION:
                resource = R.string.permission_string_location;
                permissionNameString = context.getString(resource);
                break;
            case PERMISSION_WRITE_EXTERNAL_STORAGE:
            case PERMISSION_READ_EXTERNAL_STORAGE:
                resource = R.string.permission_string_storage;
                permissionNameString = context.getString(resource);
                break;
            case PERMISSION_RECORD_AUDIO:
                resource = R.string.permission_string_microphone;
                permissionNameString = context.getString(resource);
                break;
        }
        // The title is always the warning string, and the permission name is formatted into the
        // shared explanation text. The dialog then offers the same settings and cancel buttons as
        // showPermissionDialogCancelable.
        showPermissionDialogCancelable(context, R.string.warning, context.getString(R.string.permission_explanation, permissionNameString),
                cancelable, listener);
    }

    /**
     * An information-only dialog: the OK button has no listener and just dismisses it.
     */
    public static void showStoragePermissionFailedDialog(@NonNull Context context) {
        UIExtensionsKt.createMaterialAlertDialog(context)
                .setTitle(R.string.title_permission_fail)
                .setMessage(R.string.permission_missing_storage)
                .setPositiveButton(R.string.ok, null)
                .show();
    }


    /**
     * The map is seeded with RECORD_AUDIO as granted, so if the result arrays do not mention it
     * (for example empty arrays), the seed counts as granted and the live hasRecordAudioPermission
     * check decides. Example: permissions=[RECORD_AUDIO], grantResults=[DENIED] gives false.
     * grantResults must be at least as long as permissions, or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    public static boolean handleAudioPermissionResult(BaseActivity activity, String[] permissions, int[] grantResults) {
        Map<String, Integer> perms = new HashMap<>();
        perms.put(PERMISSION_RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
        for (int i = 0; i < permissions.length; i++) {
            perms.put(permissions[i], grantResults[i]);
        }

        boolean granted = false;
        Integer audioResult = perms.get(PERMISSION_RECORD_AUDIO);
        if (audioResult != null && audioResult == PackageManager.PERMISSION_GRANTED) {
            if (hasRecordAudioPermission(activity)) {
                granted = true;
            }
        }
        if (!granted) {
            LogUtils.debugTag(TAG, "Audio record permission was denied");
        }
        return granted;
    }


    /**
     * Returns true when the permission is already granted, and then queues nothing. Otherwise it
     * adds the permission to the list and returns shouldShowRequestPermissionRationale. A false
     * result therefore means "missing, and no rationale is due", which covers both a first request
     * and a permanent denial.
     */
    private static boolean checkAndQueuePermission(Activity activity, List<String> permissionsList, String permission) {
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return activity.shouldShowRequestPermissionRationale(permission);
        }

        return true;
    }

    /**
     * Despite the name, this also fires a request when permissions are missing, tagged
     * REQUEST_CODE_LOCATION_COARSE. That result comes back to the coarse case of
     * handlePermissionResult.
     */
    public static boolean hasLocationPermissionsForActivity(Activity activity, boolean checkFine) {
        return ensureLocationPermissionsWithFine(activity, REQUEST_CODE_LOCATION_COARSE, checkFine);
    }

    public static boolean ensureLocationPermissions(Context context, int nRequestCode) {
        return ensureLocationPermissionsWithFine(context, nRequestCode, false);
    }

    /**
     * A request code of -1 means check only. Otherwise the context is used if it is an Activity,
     * with App.getCurrentActivity as a fallback, and no request is made if neither is available.
     * The returned value is the state before any request, since the request completes
     * asynchronously. The request itself always includes fine as well as coarse, whatever
     * checkFine says.
     */
    public static boolean ensureLocationPermissionsWithFine(Context context, int nRequestCode, boolean checkFine) {
        boolean bHasPermission = hasLocationPermissionsGranted(context, checkFine);

        if (!bHasPermission && nRequestCode != -1) {
            Activity activity = context instanceof Activity ? (Activity) context : null;
            if (activity == null) {
                activity = App.getCurrentActivity();
            }

            if (activity != null) {
                requestLocationPermissions(activity, nRequestCode);
            }
        }

        return bHasPermission;
    }

    public static boolean checkLocationPermissionsForActivity(Activity activity) {
        return checkAndRequestLocationPermissions(activity, false);
    }

    /**
     * The check honours checkFine, but the request always uses REQUEST_CODE_LOCATION_FINE and asks
     * for both fine and coarse. Its result is handled by the fine case of handlePermissionResult.
     */
    public static boolean checkAndRequestLocationPermissions(Activity activity, boolean checkFine) {
        boolean bHasPermission = hasLocationPermissionsGranted(activity, checkFine);
        if (!bHasPermission) {
            requestFineLocationPermission(activity);
        }

        return bHasPermission;
    }

    public static boolean hasCameraPermission(Context activity) {
        return activity.checkCallingOrSelfPermission(PERMISSION_CAMERA) == PERMISSION_GRANTED;
    }

    /**
     * Both are required: a granted write with a denied read gives false.
     */
    public static boolean hasStoragePermissions(Context activity) {
        return hasWriteStoragePermission(activity) && hasReadStoragePermission(activity);
    }

    /**
     * Coarse is always required, and fine only when checkFine is true. Example: coarse granted and
     * fine denied gives true for checkFine=false and false for checkFine=true. Fine granted with
     * coarse denied gives false either way.
     */
    public static boolean hasLocationPermissionsGranted(Context context, boolean checkFine) {
        boolean bHasFine = context.checkCallingOrSelfPermission(PERMISSION_ACCESS_FINE_LOCATION) == PERMISSION_GRANTED;
        boolean bHasCoarse = context.checkCallingOrSelfPermission(PERMISSION_ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED;
        return (!checkFine || bHasFine) && bHasCoarse;
    }

    public static void checkNotificationPermissions(@NonNull Activity activity) {
        NotificationSettings notificationSettings = SettingsExtensionsKt.getNotificationSettings();

        PushLogger.INSTANCE.writeLog(INFO, TAG, "We are running Android %d, check notification permissions..", android.os.Build.VERSION.SDK_INT);

        // One-time override: take the push setting over from the notification manager setting
        if (notificationSettings.getOverwritePushEnabledByManagerEnabled()) {
            notificationSettings.setPushEnabled(notificationSettings.getNotificationManagerEnabled());
            // Clearing the flag right after the copy keeps the copy from being repeated on later
            // calls.
            notificationSettings.setOverwritePushEnabledByManagerEnabled(false);
        }

        // The OS notification state is read once here and used below both for syncing the push
        // setting and for the pre-33 dialog delegate.
        boolean systemSetting = NotificationUtils.isNotificationEnabled(activity);

        PushLogger.INSTANCE.writeLog(INFO, TAG, "Push (app) enabled ? %b", notificationSettings.getPushEnabled());

        // On API 33+, a missing permission either ends the method early when push is
        // force-disabled, which skips the final log, or triggers a runtime request whose result
        // arrives later as REQUEST_CODE_NOTIFICATION. When the permission is granted, the push
        // setting is copied from the OS only if the user has not set it in prefs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!hasNotificationPermission(activity)) {
                if (App.isPushForceDisabled()) {
                    PushLogger.INSTANCE.writeLog(INFO, TAG, "System permission for notifications not granted and force disabled.");
                    return;
                } else {
                    PushLogger.INSTANCE.writeLog(INFO, TAG, "System permission for notifications not yet granted, ask for it.");
                    requestNotificationPermission(activity, REQUEST_CODE_NOTIFICATION);
                }
            } else {
                PushLogger.INSTANCE.writeLog(INFO, TAG, "System permission for notifications granted");
                if (!notificationSettings.isPushEnabledInPrefs()) {
                    PushLogger.INSTANCE.writeLog(INFO, TAG, "The push (app) setting HAS NOT yet been set by the user, synchronize with OS setting.");
                    notificationSettings.setPushEnabled(systemSetting);
                } else {
                    PushLogger.INSTANCE.writeLog(INFO, TAG, "The push (app) setting HAS been set by the user, do not change.");
                }
            }
            PushLogger.INSTANCE.writeLog(INFO, TAG, "Push (app) enabled ? %b", notificationSettings.getPushEnabled());
        } else {
            // Before API 33 there is no runtime notification permission, so a flag in the
            // notification settings decides whether to show the app's own dialog. The delegate
            // receives whether system notifications are currently off.
            if (SettingsExtensionsKt.getNotificationSettings().getAskUserForPermission()) {
                if (App.isPushForceDisabled()) {
                    PushLogger.INSTANCE.writeLog(INFO, TAG, "System permission for notifications not granted and force disabled.");
                    return;
                } else {
                    PushLogger.INSTANCE.writeLog(INFO, TAG, "Show dialog to ask the user for notification permission!");
                    DialogUtils.INSTANCE.showNotificationPermissionDialog(activity, new LegacyNotificationPermissionDialogActionDelegate(activity, !systemSetting));
                }
            } else {
                // Without a pending ask, the same rule as on API 33+ applies: adopt the OS state
                // only while the user has not chosen a push value.
                if (!notificationSettings.isPushEnabledInPrefs()) {
                    PushLogger.INSTANCE.writeLog(INFO, TAG, "The push (app) setting HAS NOT yet been set by the user, synchronize with OS setting.");
                    notificationSettings.setPushEnabled(systemSetting);
                } else {
                    PushLogger.INSTANCE.writeLog(INFO, TAG, "The push (app) setting HAS been set by the user, do not change.");
                }
                PushLogger.INSTANCE.writeLog(INFO, TAG, "Push (app) enabled ? %b", notificationSettings.getPushEnabled());
            }
        }
    }


    private static boolean hasWriteStoragePermission(Context activity) {
        return activity.checkCallingOrSelfPermission(PERMISSION_WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED;
    }

    private static boolean hasReadStoragePermission(Context activity) {
        return activity.checkCallingOrSelfPermission(PERMISSION_READ_EXTERNAL_STORAGE) == PERMISSION_GRANTED;
    }

    public static boolean hasRecordAudioPermission(Context activity) {
        return activity.checkCallingOrSelfPermission(PERMISSION_RECORD_AUDIO) == PERMISSION_GRANTED;
    }

    public static boolean hasAudioAndCameraPermissions(Context activity) {
        boolean audio = activity.checkCallingOrSelfPermission(PERMISSION_RECORD_AUDIO) == PERMISSION_GRANTED;
        boolean camera = activity.checkCallingOrSelfPermission(PERMISSION_CAMERA) == PERMISSION_GRANTED;

        return audio && camera;
    }

    /**
     * @return All permissions requested for this application in the Android Manifest
     */
    @NonNull
    public static String[] getRequestedPermissions(@NonNull Context context) {
        // Returns the permissions declared in this package's manifest, or an empty array when the
        // package lookup fails or the list is null, so the result is never null.
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = packageInfo != null ? packageInfo.requestedPermissions : null;
            if (requestedPermissions != null) {
                return requestedPermissions;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.warningTagWithThrowable(SystemPermissionUtils.class.getSimpleName(), "Failed to get permissions", e);
        }
        return new String[0];
    }

    /**
     * Dispatches on the request code that the request methods used. Codes with no case here, such
     * as REQUEST_CODE_NOTIFICATION, do nothing. permissions and grantResults are paired by index,
     * and grantResults must be at least as long as permissions.
     */
    public static void handlePermissionResult(BaseActivity activity, int requestCode, String[] permissions, int[] grantResults, FileTargetData targetData) {
        switch (requestCode) {
            case SystemPermissionUtils.REQUEST_CODE_CAMERA_AUDIO: {
                // Both entries start as granted, so an absent entry in the result arrays does not
                // block. The camera starts only when both are granted and the live camera check
                // passes; audio is not re-checked live here.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(PERMISSION_CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(PERMISSION_RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);

                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(PERMISSION_CAMERA) == PackageManager.PERMISSION_GRANTED
                        && perms.get(PERMISSION_RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    if (SystemPermissionUtils.hasCameraPermission(activity)) {
                        ComponentUtils.startCameraDefault(activity, targetData);
                    }
                } else {
                    LogUtils.debugTag(TAG, "Some Permission is Denied");
                }
                break;
            }
            case SystemPermissionUtils.REQUEST_CODE_CAMERA: {

                // Only logs a denial; a grant triggers no follow-up action for this code.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(PERMISSION_CAMERA, PackageManager.PERMISSION_GRANTED);

                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(PERMISSION_CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    LogUtils.debugTag(TAG, "Some Permission is Denied");
                }
                break;
            }
            case SystemPermissionUtils.REQUEST_CODE_STORAGE:
            case SystemPermissionUtils.REQUEST_CODE_STORAGE_PHOTO_PICKER: {
                // targetData must not be null for the storage request codes, as it is dereferenced
                // before the result is checked.
                ComponentUtils.FileTarget target = targetData.getFileTarget();
                handleStoragePermissionResult(activity, requestCode, permissions, grantResults, target);
                break;
            }
            // All three permissions must be granted, with absent entries counting as granted. Any
            // denial shows a short toast with a fixed English text.
            case SystemPermissionUtils.REQUEST_CODE_STORAGE_CAMERA: {
                Map<String, Integer> perms = new HashMap<>();
                perms.put(PERMISSION_WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(PERMISSION_READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(PERMISSION_CAMERA, PackageManager.PERMISSION_GRANTED);

                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(PERMISSION_WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || perms.get(PERMISSION_READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || perms.get(PERMISSION_CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ToastHelper.makeTextToast(activity, "Some Permission is Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case SystemPermissionUtils.REQUEST_CODE_LOCATION_COARSE: {
                // On a grant, hasLocationPermissionsForActivity re-checks coarse and, if it is
                // still missing, issues a new coarse-tagged request before location sending is
                // started. On a denial, the rationale dialog for coarse location is shown with no
                // listener.
                if (isLocationResultGranted(requestCode, permissions, grantResults)) {
                    if (SystemPermissionUtils.hasLocationPermissionsForActivity(activity, false)) {
                        LogUtils.infoTag(TAG, "doUseMapViewToSendLocation after handlePermissionResult");
                        ComponentUtils.startLocationSend(activity);
                    }
                } else {
                    SystemPermissionUtils.showPermissionRationaleDialog(activity, PERMISSION_ACCESS_COARSE_LOCATION, null);
                }
                break;
            }
            case SystemPermissionUtils.REQUEST_CODE_LOCATION_FINE: {
                // isLocationResultGranted returns false for this code, so this branch never runs,
                // and the case ends without any action.
                if (isLocationResultGranted(requestCode, permissions, grantResults)) {
                    if (SystemPermissionUtils.hasLocationPermissionsForActivity(activity, false)) {
                        LogUtils.infoTag(TAG, "doUseMapViewToSendLocation after handlePermissionResult");
                    }
                }
                break;
            }
            case SystemPermissionUtils.REQUEST_CODE_RECORD_AUDIO: {
                // The recorder fragment is launched only after both the result arrays and the live
                // permission state agree that recording is allowed.
                if (handleAudioPermissionResult(activity, permissions, grantResults)) {
                    activity.launchFragmentFromBundle(AudioRecordFragment.newInstanceBundle());
                }
                break;
            }
        }
    }

    public static boolean isLocationResultGranted(int requestCode, String[] permissions, int[] grantResults) {
        return isLocationResultGrantedWithFine(requestCode, permissions, grantResults, false);
    }

    /**
     * Both location entries are seeded as granted before the results are merged. Example:
     * permissions=[FINE, COARSE], grantResults=[DENIED, GRANTED] gives true with withFine=false
     * and false with withFine=true. A denied COARSE gives false in both modes.
     */
    public static boolean isLocationResultGrantedWithFine(int requestCode, String[] permissions, int[] grantResults, boolean withFine) {
        // Any other request code counts as not granted, so REQUEST_CODE_LOCATION_FINE and
        // REQUEST_CODE_LOCATION_SETTING results always return false here.
        if (requestCode != REQUEST_CODE_LOCATION_COARSE && requestCode != REQUEST_CODE_LOCATION_MESSAGE_SEND) {
            return false;
        }

        Map<String, Integer> perms = new HashMap<>();
        perms.put(PERMISSION_ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
        perms.put(PERMISSION_ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);

        for (int i = 0; i < permissions.length; i++) {
            perms.put(permissions[i], grantResults[i]);
        }
        return (perms.get(PERMISSION_ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED
                && (!withFine || perms.get(PERMISSION_ACCESS_FINE_LOCATION) == PERMISSION_GRANTED));
    }

    /**
     * The request code is checked again, so a call with any other code does nothing. After both
     * grants and a live hasStoragePermissions check, the code selects between the file picker and
     * the photo picker.
     */
    private static void handleStoragePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, ComponentUtils.FileTarget targetType) {
        if (requestCode == REQUEST_CODE_STORAGE || requestCode == REQUEST_CODE_STORAGE_PHOTO_PICKER) {
            Map<String, Integer> perms = new HashMap<>();
            perms.put(PERMISSION_WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(PERMISSION_READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

            for (int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], grantResults[i]);
            }

            if (perms.get(PERMISSION_WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && perms.get(PERMISSION_READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (SystemPermissionUtils.hasStoragePermissions(activity)) {
                    switch (requestCode) {
                        case SystemPermissionUtils.REQUEST_CODE_STORAGE:
                            ComponentUtils.openFilePicker(activity);
                            break;
                        case SystemPermissionUtils.REQUEST_CODE_STORAGE_PHOTO_PICKER:
                            ComponentUtils.openPhotoPicker(activity);
                            break;
                    }
                }
            } else {
                LogUtils.debugTag(TAG, "Some Permission is Denied");
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private static boolean hasNotificationPermission(@NonNull Context context) {
        // ContextCompat.checkSelfPermission checks this app's own grant, unlike
        // checkCallingOrSelfPermission used elsewhere, which also considers an IPC caller.
        return ContextCompat.checkSelfPermission(context, PERMISSION_POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The parameters match DialogInterface.OnClickListener so this can serve as the settings
     * button handler. It opens the system app-details page for this package using the dialog's
     * context; the dialog arguments are unused.
     */
    private static void openAppSettings(Context context, DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    private static void cancelAndNotify(DialogInterface.OnClickListener listener, DialogInterface dialog, int which) {
        // The dialog is cancelled before the caller's listener runs, and the listener receives the
        // same dialog and button id.
        dialog.cancel();
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }

    public static void requestRecordAudioPermissionsDefault(Activity activity) {
        requestRecordAudioPermissions(activity, REQUEST_CODE_RECORD_AUDIO);
    }

    /**
     * Same pattern as the other request methods: the permission is queued only if missing, and
     * requestPermissions is skipped when nothing was queued, in which case no result callback
     * arrives.
     */
    public static void requestRecordAudioPermissions(Activity activity, int requestCode) {
        List<String> permissionsList = new ArrayList<>();
        if (!checkAndQueuePermission(activity, permissionsList, PERMISSION_RECORD_AUDIO)) {
            LogUtils.debugTag(TAG, "requesting record Audio");
        }

        if (!permissionsList.isEmpty()) {
            activity.requestPermissions(permissionsList.toArray(new String[0]), requestCode);
        }
    }
}
