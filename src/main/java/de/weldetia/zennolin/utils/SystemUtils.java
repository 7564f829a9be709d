/*
 * Gathers diagnostics and device facts for an Android chat client, and wraps a few system lookups
 * and dialogs. The crash and log writers each build a JSON report from a text body plus
 * buildSystemInfo, which nests buildSettingsInfo and its notification, media and muted-chat
 * helpers. Each level catches its own exceptions, so a failing section leaves a partial or empty
 * object instead of aborting the report. Notification sounds are read from RingtoneManager on one
 * shared background executor, and every sound listener is called on that worker thread, not on the
 * main thread. The remaining helpers are stateless and run on the caller's thread.
 */
package de.weldetia.zennolin.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.dataholder.ChatDataManager;
import de.weldetia.zennolin.extensions.UIExtensionsKt;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin_api.model.account.IStatus;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.model.messages.Conversation;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.settings.DataSettings;
import de.zennolin.messenger.settings.MediaSettings;
import de.zennolin.messenger.settings.NotificationSettings;
import de.zennolin.messenger.settings.Settings;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only helper; it has no instance state, and the only shared static state is the log tag
 * and the sound executor.
 */
public class SystemUtils {

    private final static String LOG_TAG = SystemUtils.class.getSimpleName();

    /**
     * Receives the map from RingtoneManager row id to sound title; it is called on the executor
     * thread.
     */
    public interface GetNotificationSoundsListener {
        void onSoundsLoaded(Map<Integer, String> sounds);
    }

    /**
     * Receives a title that is null when a non-default tone id is missing from the loaded sounds.
     */
    public interface GetNotificationSoundTitleListener {
        void onTitleLoaded(String title);
    }

    /**
     * Receives null when a non-default tone id matches no notification sound.
     */
    public interface GetNotificationSoundUriListener {
        void onUriLoaded(@Nullable Uri uri);
    }

    /**
     * A single thread, so sound tasks run one at a time in submission order and never overlap on
     * the RingtoneManager cursor.
     */
    private static Executor executor = Executors.newSingleThreadExecutor(
            new ThreadFactoryBuilder()
                    .setNameFormat(LOG_TAG + "-thread-%d")
                    .build());

    /**
     * Never returns null. If status or any section throws, keys already put stay and later ones
     * are skipped.
     */
    private static JSONObject buildSettingsInfo(@NonNull Context context) {
        JSONObject settingsJson = new JSONObject();
        IStatus status = Settings.getInstance(context).getUserInformation().getUserStatus();
        // A missing user status gives an empty string rather than leaving the key out.
        String statusInfo = status != null ? status.getName() + " -> Notifications: " + status.getNotifications() : "";

        try {
            settingsJson.put("Status: ", statusInfo);
            settingsJson.put("Notifications", getNotificationSettingsJson(context));
            settingsJson.put("MediaUsages", getMediaUsagesJson(context));
            settingsJson.put("Muted chats", getMutedChatsJson(context));

        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(LOG_TAG, "Can not prepare JSONobject for SettingsValues", e);
        }
        return settingsJson;
    }

    /**
     * Top-level "SystemInfo" block shared by all three report writers; it holds fixed app
     * identifiers, build fields, the current time and the nested settings block.
     */
    private static JSONObject buildSystemInfo(@NonNull Context context) {
        JSONObject systemInfo = new JSONObject();
        try {
            systemInfo.put("zennolinApp", "com.example.chatapp");
            systemInfo.put("zennolinVersion", "6.11.1");
            systemInfo.put("androidVersion", Build.VERSION.SDK_INT);
            systemInfo.put("manufacturer", Build.MANUFACTURER);
            systemInfo.put("device", Build.MODEL);
            // Date.toString uses the default time zone, so the timestamp reads as device local
            // time.
            systemInfo.put("timestamp", (new Date()).toString());
            systemInfo.put("settings", buildSettingsInfo(context));

        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(LOG_TAG, "Can not prepare JSONobject", e);
        }
        return systemInfo;
    }

    /**
     * Returns at once; the listener later runs on the executor thread with the full map.
     */
    public static void loadSoundsAsync(@NonNull Context context, @NonNull GetNotificationSoundsListener notificationSoundsListener) {
        executor.execute(() -> loadSounds(context, notificationSoundsListener));
    }

    /**
     * Column 0 is the row id and column 1 the title, following RingtoneManager's fixed column
     * order. If two rows share an id, the later title wins in the map.
     */
    private static void loadSounds(Context context, GetNotificationSoundsListener notificationSoundsListener) {
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(RingtoneManager.TYPE_NOTIFICATION);
        Cursor notificationCursor = manager.getCursor();
        Map<Integer, String> sounds = new HashMap<>();

        while (notificationCursor.moveToNext()) {
            int id = notificationCursor.getInt(0);
            String title = notificationCursor.getString(1);
            sounds.put(id, title);
        }
        // The cursor is closed before the callback, so a slow listener does not keep it open.
        notificationCursor.close();
        notificationSoundsListener.onSoundsLoaded(sounds);
    }

    /**
     * The dialog and which parameters are not used; they only let the click lambda forward its
     * arguments unchanged.
     */
    private static void openWifiSettings(Context context, DialogInterface dialog, int which) {
        context.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
    }

    private static void openLocationSettings(Context context, DialogInterface dialog, int which) {
        context.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * cancel(), rather than dismiss(), also fires any cancel listener set on the dialog.
     */
    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Lowercase ISO language code of the default locale, such as "de"; region and script are
     * dropped.
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Positive button opens the system Wi-Fi settings and negative just cancels. Back or outside
     * taps can still dismiss the dialog because it stays cancelable.
     */
    public static void showNoInternetDialog(final Context context) {
        UIExtensionsKt.createDialogBuilder(context)
                .setTitle(context.getString(R.string.no_internet_connection_title))
                .setMessage(context.getString(R.string.no_internet_connection_message_perform_action))
                .setPositiveButton(context.getText(R.string.settings), (dialog, which) -> openWifiSettings(context, dialog, which))
                .setNegativeButton(context.getString(R.string.close), (dialog, which) -> cancelDialog(dialog, which))
                .create()
                .show();
    }

    /**
     * Prefers a JSON file with "Stacktrace" and "SystemInfo". If building or writing that throws,
     * it writes the bare stack trace to the same file instead.
     */
    public static void handleException(@NonNull Context context, @NonNull File file, Throwable actualException) {

        // The trace is rendered once into a string, reused for the debug log, the JSON value and
        // the fallback.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        actualException.printStackTrace(pw);
        LogUtils.debugTag(LOG_TAG, sw.toString());
        // write It as JSON File
        try {
            // This inner block catches Exception, which does not cover OutOfMemoryError; that
            // error goes to the outer catch, which only logs it and skips the fallback.
            try {
                JSONObject crash = new JSONObject();
                crash.put("Stacktrace", sw.toString());
                crash.put("SystemInfo", buildSystemInfo(context));
                // Write the File
                FileUtils.writeStringToFile(file, crash.toString());

            } catch (Exception e1) {
                // Fall back to writing the plain stack trace
                try {
                    FileUtils.writeStringToFile(file, sw.toString());
                } catch (IOException e2) {
                    LogUtils.errorTagWithThrowable(LOG_TAG, "Can not write to the File", e2);
                }
            }
        } catch (OutOfMemoryError e1) {
            LogUtils.debugTag(LOG_TAG, "handleException - writeFile - OutOfMemoryError" + e1.getMessage());
        }
    }

    /**
     * Returns the same File it was given in every case, so the caller cannot tell from the result
     * whether writing worked.
     */
    public static File writeLogToFile(File fileName) {

        try {
            // A missing file is created first, and an existing one is overwritten rather than
            // appended to.
            if (!fileName.exists()) {
                boolean created = fileName.createNewFile();
                LogUtils.verboseTag(LOG_TAG, "Log-file created %b", created);
            }
            // An IOException here skips the whole report, and only the outer catch logs it.
            String log = LogUtils.readLogcat(true);

            try {
                JSONObject crash = new JSONObject();
                crash.put("Log", log);
                // Uses the application context from App, since no Context is passed in.
                crash.put("SystemInfo", buildSystemInfo(App.getContext()));
                // Write the File
                FileUtils.writeStringToFile(fileName, crash.toString());

            } catch (Exception e1) {
                // Fall back to writing the plain log
                LogUtils.errorTagWithThrowable(LOG_TAG, "Can not prepare JSON log report", e1);
                // The fallback writes only the raw log, without system info.
                try {
                    FileUtils.writeStringToFile(fileName, log);
                } catch (IOException e2) {
                    LogUtils.errorTagWithThrowable(LOG_TAG, "Can not write to the file", e2);
                }
            } catch (OutOfMemoryError e1) {
                LogUtils.debugTag(LOG_TAG, "handleException - writeFile - OutOfMemoryError" + e1.getMessage());
            }
        } catch (IOException ioe) {
            LogUtils.errorTagWithThrowable(LOG_TAG, "Could read log or creating log file", ioe);
        } catch (OutOfMemoryError oom) {
            LogUtils.debugTag(LOG_TAG, "handleException - writeFile - OutOfMemoryError" + oom.getMessage());
        }
        return fileName;
    }

    /**
     * Writes a JSON object with "Log" and "SystemInfo" into the given stream. The stream stays
     * open, so the caller must flush and close it.
     */
    public static void writeLogToStream(OutputStream out) {
        try {
            String log = LogUtils.readLogcat(true);

            JSONObject crash = new JSONObject();
            crash.put("Log", log);
            crash.put("SystemInfo", buildSystemInfo(App.getContext()));

            String fileContent = crash.toString();
            // A failure part way through can leave a partly written report in the stream.
            IOUtils.write(fileContent, out);
        } catch (IOException ioe) {
            LogUtils.errorTagWithThrowable(LOG_TAG, "Could read log or creating log file", ioe);
        } catch (Exception e) {
            // Any other failure, such as a JSONException, is logged at debug level only and
            // nothing is written.
            LogUtils.debugTag(LOG_TAG, "handleException - writeFile - %s, %s", e.getClass().getSimpleName(), e.getMessage());
        }

    }

    /**
     * Not cancelable, so back and outside taps do nothing. The only way out is the button, which
     * opens the location source settings.
     */
    public static void showLocationErrorDialog(final Context context) {
        UIExtensionsKt.createDialogBuilder(context)
                .setTitle(context.getResources().getString(R.string.title_cant_get_location))
                .setMessage(context.getResources().getString(R.string.info_cant_get_location))
                .setCancelable(false)
                .setPositiveButton(context.getResources().getString(R.string.ok), (dialog, which) -> openLocationSettings(context, dialog, which))
                .create()
                .show();
    }

    /**
     * Returns an empty string, not null, when the package lookup fails.
     */
    public static String getAppVersionName(@NonNull Context context) {
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.errorTagWithThrowable(LOG_TAG, "Unable to get app version name for Package: ", e);
            return "";
        }
    }

    /** The app's label as the launcher shows it. */
    public static String getAppName(@NonNull Context context) {
        // loadLabel resolves the label resource, so the text follows the current locale.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * True only when the location service exists and the GPS provider in particular is on; network
     * location alone gives false.
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * replaceAll takes a regex, but "-" has no special meaning there, so every ASCII hyphen is
     * replaced: "a-b" becomes "a−b".
     */
    private static String toTypographicMinus(String text) {
        // replaces normal minus/hyphen with the typographic minus sign
        return text.replaceAll("-", "−");
    }

    /**
     * Passes the pixel width and height from the resources' display metrics to MathUtils without
     * scaling.
     */
    public static float getScreenDiagonalExact(@NonNull Context context) {
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        return MathUtils.diagonal(d.widthPixels, d.heightPixels);
    }

    /**
     * Same input as the exact variant; the rounding is left to MathUtils.
     */
    public static float getScreenDiagonalRounded(@NonNull Context context) {
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        return MathUtils.roundedDiagonal(d.widthPixels, d.heightPixels);
    }

    /**
     * Converts each side to inches by dividing pixels by dots per inch on that axis, then takes
     * the hypotenuse. Example: 1080×2400 at 400 dpi gives 2.7 and 6.0, and sqrt(7.29 + 36) ≈ 6.58.
     */
    public static double getScreenDiagonalInches(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // Uses the default display's metrics, which can differ from the resources' metrics used by
        // the two diagonal methods above.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // int divided by float gives a float division, so fractional inches are kept.
        double wi = width / dm.xdpi;
        double hi = height / dm.ydpi;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        return Math.sqrt(x + y);
    }

    /**
     * Builds "<app>-Android<sdk>-<manufacturer>_<model>-v<version>". Each part has its ASCII
     * hyphens turned into typographic minus, so the only ASCII hyphens left are the separators.
     * Example: app "Chat", SDK 33, manufacturer "M", model "X1", version "1.2" gives
     * "Chat-Android33-M_X1-v1.2".
     */
    public static String getDeviceDescription(Context context) {
        String manufacturer = toTypographicMinus(Build.MANUFACTURER);
        String model = toTypographicMinus(Build.MODEL);
        int version = Build.VERSION.SDK_INT;
        String versionRelease = toTypographicMinus(Build.VERSION.RELEASE);
        // If the package lookup fails this stays empty and the result ends with a bare "-".
        String versionName = "";
        try {
            versionName = "v" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            versionName = toTypographicMinus(versionName);
            LogUtils.infoTag(LOG_TAG, "manufacturer %s\nmodel %s\nversion %d\nversionRelease %s\nVersion chatapp %s",
                    manufacturer, model, version, versionRelease, versionName);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.warningTagWithThrowable(LOG_TAG, "Unable to get information for current app package name: ", e);
        }
        return toTypographicMinus(context.getString(R.string.app_name_server)) + "-Android" + version + "-" + manufacturer + "_" + model + "-" + versionName;
    }

    /**
     * Reads the five auto-download flags for one connection type into one object keyed by media
     * kind.
     */
    private static JSONObject getMediaAutoDownloadJson(@NonNull Context context, MediaSettings.ConnectionType type) {
        MediaSettings dataSettings = Settings.getInstance(context).getMediaSettings();
        boolean matchAudioUsage = dataSettings.isAudioAutoDownloadEnabled(type);
        boolean matchDocumentUsage = dataSettings.isDocumentAutoDownloadEnabled(type);
        boolean matchImageUsage = dataSettings.isImageAutoDownloadEnabled(type);
        boolean matchVideoUsage = dataSettings.isVideoAutoDownloadEnabled(type);
        boolean matchProfilePhotoUsage = dataSettings.isProfileImageAutoDownloadEnabled(type);

        JSONObject matchDataUsage = new JSONObject();

        try {
            matchDataUsage.put("Audio", matchAudioUsage);
            matchDataUsage.put("Documents", matchDocumentUsage);
            matchDataUsage.put("Images", matchImageUsage);
            matchDataUsage.put("Videos", matchVideoUsage);
            matchDataUsage.put("ProfileImages", matchProfilePhotoUsage);

        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(LOG_TAG, "Can not prepare JsonObject for getMediaAutoDownload %s", e, type.name());
        }
        return matchDataUsage;
    }

    /**
     * Combines the download flags, the upload image sizes and the connection type in effect now.
     */
    private static JSONObject getMediaUsagesJson(@NonNull Context context) {
        JSONObject mediaUsage = new JSONObject();
        try {
            mediaUsage.put("Download", getMediaDownloadJson(context));
            mediaUsage.put("Upload", getMediaUploadJson(context));
            mediaUsage.put("currentConnectionType", MediaSettings.getConnectionType(context).name());
        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(LOG_TAG, "Can not prepare JsonObject for getMediaUsages", e);
        }
        return mediaUsage;
    }

    private static JSONObject getMediaDownloadJson(@NonNull Context context) {
        JSONObject mediaUsage = new JSONObject();
        try {
            mediaUsage.put("WiFi", getMediaAutoDownloadJson(context, MediaSettings.ConnectionType.WIFI));
            // The "Cellular" key reports the METERED connection type.
            mediaUsage.put("Cellular", getMediaAutoDownloadJson(context, MediaSettings.ConnectionType.METERED));
        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(LOG_TAG, "Can not prepare JsonObject for getMediaUsages", e);
        }
        return mediaUsage;
    }

    /**
     * Stores the display text of each upload image size, not a raw value.
     */
    private static JSONObject getMediaUploadJson(@NonNull Context context) {
        JSONObject mediaUsage = new JSONObject();
        DataSettings dataSettings = Settings.getInstance(context).getDataSettings();
        try {
            mediaUsage.put("WiFi", dataSettings.getUploadImageSizeWifi().getText(context));
            mediaUsage.put("Cellular", dataSettings.getUploadImageSizeCellular().getText(context));
        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(LOG_TAG, "Can not prepare JsonObject for getMediaUsages", e);
        }
        return mediaUsage;
    }

    /**
     * getTime() > 0 skips channels with no mute date and those set to the epoch or earlier. Each
     * entry is one string ending in a newline.
     */
    private static JSONArray getMutedChannelsJson(@NonNull Context context) {
        List<Channel> channels = ChatDataManager.INSTANCE.getChannelsArray();
        JSONArray mutedChannels = new JSONArray();
        for (Channel channel : channels) {
            Date silencedUntil = channel.getMutedUntil();
            if (silencedUntil != null && silencedUntil.getTime() > 0) {
                String dateTimeString = DateUtils.formatDateTime(context, silencedUntil);
                mutedChannels.put(StringUtils.getChatName(context, channel) + ", until: " + dateTimeString + "\n");
            }
        }
        return mutedChannels;
    }

    /**
     * Both lists are built from ChatDataManager's in-memory channels and conversations.
     */
    private static JSONObject getMutedChatsJson(@NonNull Context context) {
        JSONObject mutedChats = new JSONObject();
        try {
            mutedChats.put("Muted Channels", getMutedChannelsJson(context));
            mutedChats.put("Muted Conversations", getMutedConversationsJson(context));
        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(LOG_TAG, "Can not prepare JsonObject for getMutedChats", e);
        }
        return mutedChats;
    }

    /**
     * Same rule as for channels: only a positive mute-until time counts as muted.
     */
    private static JSONArray getMutedConversationsJson(@NonNull Context context) {
        List<Conversation> conversations = ChatDataManager.INSTANCE.getConversationsArray();
        JSONArray mutedConversations = new JSONArray();
        for (Conversation conversation : conversations) {
            Date silencedUntil = conversation.getMutedUntil();
            if (silencedUntil != null && silencedUntil.getTime() > 0) {
                String dateTimeString = DateUtils.formatDateTime(context, silencedUntil);
                mutedConversations.put(StringUtils.getChatName(context, conversation) + ", until: " + dateTimeString + "\n");
            }
        }
        return mutedConversations;
    }

    /**
     * On API 26 and up it lists every system notification channel of the app, named by channel
     * name and marked enabled unless importance is NONE. Below 26 it lists the app's own
     * notification types instead.
     */
    private static JSONObject getNotificationSettingsJson(@NonNull Context context) {
        Settings settings = Settings.getInstance();
        NotificationSettings notificationSettings = settings.getNotificationSettings();
        JSONObject notificationSettingsJson = new JSONObject();
        JSONObject notificationChannelJson = new JSONObject();
        if (!(Build.VERSION.SDK_INT < Build.VERSION_CODES.O)) {
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            List<NotificationChannel> notificationChannels = mNotificationManager.getNotificationChannels();
            for (NotificationChannel channel : notificationChannels) {
                try {
                    // Channel names are used as keys, so two channels with the same name leave
                    // only the last one. Errors are caught per channel, so one bad channel does
                    // not drop the rest.
                    notificationChannelJson.put(channel.getName().toString(), channel.getImportance() != NotificationManager.IMPORTANCE_NONE);
                } catch (JSONException e) {
                    LogUtils.debugTag(LOG_TAG, "cannot insert notification Setting for channel %s", channel.getName(), e);
                }
            }
        } else {
            NotificationSettings.NotificationSettingsType[] otfSettings = NotificationSettings.NotificationSettingsType.values();
            for (NotificationSettings.NotificationSettingsType singleOTFNotification : otfSettings) {
                // UNKNOWN has no title to show, so it is left out of the list.
                if (singleOTFNotification == NotificationSettings.NotificationSettingsType.UNKNOWN) {
                    continue;
                }
                String typeTypeName = context.getString(NotificationSettings.NotificationSettingsType.getTitleRes(singleOTFNotification));
                try {
                    notificationChannelJson.put(typeTypeName, notificationSettings.isEnabledForType(singleOTFNotification));
                } catch (JSONException e) {
                    LogUtils.debugTag(LOG_TAG, "cannot insert notification Setting for setting %s", typeTypeName, e);
                }
            }
        }

        // The summary puts run in order, so one exception leaves out every key after it.
        try {
            JSONArray dndNotifications = Settings.getInstance().getDndSettings().toJson();
            // System-level app notification switch, which is separate from the app's own push
            // flags below.
            boolean appNotifications = NotificationManagerCompat.from(context).areNotificationsEnabled();
            notificationSettingsJson.put("App notifications enabled (System)", appNotifications);
            notificationSettingsJson.put("push notifications", notificationSettings.getPushEnabled());
            notificationSettingsJson.put("in app push notifications", notificationSettings.getNotificationsEnabledInApp());
            notificationSettingsJson.put("push notifications censored", notificationSettings.isPushCensored());
            notificationSettingsJson.put("Push-ID", settings.getLoginInformation().getPushID());
            notificationSettingsJson.put("Notification Channels", notificationChannelJson);
            notificationSettingsJson.put("Active DND", dndNotifications);
        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(LOG_TAG, "Can not prepare JsonObject for getNotification", e);
        }
        return notificationSettingsJson;
    }

    /**
     * Returns null when a non-default id is not in the map, so the map should be fully loaded
     * first.
     */
    public static String getSoundTitle(@NonNull Context context, int toneId, Map<Integer, String> notificationSounds) {
        // -1 stands for the default notification sound
        return (toneId != -1) ? notificationSounds.get(toneId) : context.getString(R.string.default_sound);
    }

    /**
     * Loads all sounds on the executor only to look up one title, and then calls the listener on
     * that thread.
     */
    public static void loadSoundTitle(Context context, int toneId, GetNotificationSoundTitleListener listener) {
        loadSoundsAsync(context, (sounds) -> notifySoundTitle(listener, context, toneId, sounds));
    }

    private static void notifySoundTitle(GetNotificationSoundTitleListener listener, Context context, int toneId, Map<Integer, String> sounds) {
        listener.onTitleLoaded(getSoundTitle(context, toneId, sounds));
    }

    private static void notifySoundUri(GetNotificationSoundUriListener listener, Context context, int toneId) {
        listener.onUriLoaded(getSoundUri(context, toneId));
    }

    /**
     * Runs the cursor scan on the executor and hands the result to the listener on that thread.
     */
    public static void loadSoundUri(@NonNull Context context, int toneId, @NonNull GetNotificationSoundUriListener listener) {
        executor.execute(() -> notifySoundUri(listener, context, toneId));
    }

    /**
     * Runs on the caller's thread. The loop scans every row with no early exit, so a repeated id
     * keeps the last match.
     */
    public static Uri getSoundUri(@NonNull Context context, int toneId) {
        Uri tone;
        // -1 stands for the default notification sound
        if (toneId != -1) {
            RingtoneManager manager = new RingtoneManager(context);
            manager.setType(RingtoneManager.TYPE_NOTIFICATION);
            Cursor notificationCursor = manager.getCursor();
            String uriString = "";
            boolean found = false;
            while (notificationCursor.moveToNext()) {
                int id = notificationCursor.getInt(0);
                if (id == toneId) {
                    // Column 2 holds the base content URI for the row, and the row id is appended
                    // to it below.
                    uriString = notificationCursor.getString(2);
                    found = true;
                }
            }
            notificationCursor.close();
            tone = (found) ? Uri.parse(uriString + "/" + toneId) : null;
        } else {
            // The system alias for the user's default notification sound, resolved when the sound
            // is played rather than now.
            tone = android.provider.Settings.System.DEFAULT_NOTIFICATION_URI;
        }
        return tone;
    }
}
