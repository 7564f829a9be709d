/*
 * Wipes a logged-out user's local data and starts the logout and start screens.
 * startLogoutActivity opens LogoutResetActivity in a fresh task, passing whether the reset is full
 * and an optional title. resetDataAsync runs performReset on the thread pool, and performReset
 * waits for pending work, disconnects services, and clears caches, settings, files and the three
 * databases. Afterwards it resets the thread pool and posts navigation to StartActivity on the
 * main thread. The full flag decides whether settings and files are removed completely.
 */
package de.weldetia.zennolin.start.logout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bumptech.glide.Glide;

import de.weldetia.zennolin.activities.BaseActivity;
import de.weldetia.zennolin.dataholder.DataHolder;
import de.weldetia.zennolin.dataholder.MessageDraftsDataManager;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.globals.ThreadPoolManager;
import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager;
import de.weldetia.zennolin.push_notifications.registration.PushRegistrationManager;
import de.weldetia.zennolin.repository_room.config.BoundResourceListConfig;
import de.weldetia.zennolin.room.encrypted.EncryptedRoomDatabase;
import de.weldetia.zennolin.room.unencrypted.UnencryptedRoomDatabase;
import de.weldetia.zennolin.socket.Socket;
import de.weldetia.zennolin.start.StartActivity;
import de.weldetia.zennolin.time_storage.TimeStorageRepository;
import de.weldetia.zennolin.utils.FileUtils;
import de.weldetia.zennolin.utils.SessionExpiryUtils;
import de.weldetia.zennolin.utils.SocketPushServiceUtils;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.settings.Settings;

/**
 * Class for handling log out procedures.
 */
@Deprecated
public class LogoutResetDataController {

    private final String tag = this.getClass().getSimpleName();
    /**
     * Kept for the whole reset; it is used for file and database paths, for service shutdown and
     * for the final navigation.
     */
    @NonNull
    private Context context;

    /**
     * Creates a controller working on the given context.
     *
     * @param context Context used for the reset and for navigating to the start screen.
     */
    public LogoutResetDataController(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Runs on the reset thread: glide::c is posted to the main looper, while clearMemory is called
     * directly here.
     */
    @WorkerThread
    private void clearGlideCache(Context context) {
        Glide glide = Glide.get(context);
        new Handler(Looper.getMainLooper()).post(glide::c);
        glide.clearMemory();
    }

    /**
     * Waits up to 3000 ms for queued pool work to finish, then disconnects push and socket before
     * any local data is removed. The database deletions are logged with their boolean result;
     * false means nothing was deleted.
     */
    private void performReset(boolean full) {
        ThreadPoolManager.awaitIdle(3000L);
        disconnectServices();
        DataHolder.INSTANCE.clearAll();
        clearSettings(full);
        FileUtils.deleteFiles(context.getFilesDir(), full);
        clearGlideCache(context);
        MessageDraftsDataManager.INSTANCE.clearAll();
        SessionExpiryUtils.reset(context);
        TimeStorageRepository.clear();
        BoundResourceListConfig.clearCaches();

        LogUtils.infoTag(tag, "Deleted sql cipher database: " + context.deleteDatabase("dbZennoLin_v2.db"));
        LogUtils.info(tag, "Deleted encrypted room database: " + EncryptedRoomDatabase.Companion.deleteDatabase(context));
        LogUtils.info(tag, "Deleted unencrypted room database: " + UnencryptedRoomDatabase.Companion.deleteDatabase(context));

        // Reset last, after all deletions on this pool thread have finished.
        ThreadPoolManager.reset();
        // Posted because starting an activity has to happen on the main thread.
        new Handler(Looper.getMainLooper()).post(this::navigateToStart);
    }

    /**
     * Starts a reset on the data of this device.
     *
     * @param full When false - none of the prefKeys will be reset. (they're useful for user experience)
     */
    @AnyThread
    public void resetDataAsync(boolean full) {
        ThreadPoolManager.getExecutor().execute(() -> performReset(full));
    }

    public static void startLogout(Activity fromActivity) {
        startLogoutActivity(fromActivity, false, null);
    }

    /**
     * A null activity starts nothing. The new task with a cleared task drops the user's back
     * stack, and with no history the logout screen is not kept once it is left.
     */
    public static void startLogoutActivity(Activity fromActivity, boolean fullReset, @Nullable String title) {
        if (fromActivity != null) {
            Intent intent = new Intent(fromActivity, LogoutResetActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // If the logout screen is already running, these flags bring the existing instance
            // forward instead of stacking a second one.
            if (App.isActivityRunning(LogoutResetActivity.class))
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            intent.putExtra("key_full_reset", fullReset);
            if (title != null) {
                intent.putExtra("key_title", title);
            }
            fromActivity.startActivity(intent);
        }
    }

    /**
     * Clears all settings.
     * {@link Settings#reset(boolean)} will reset the prefKeys.
     *
     * @param full When false - none of the prefKeys will be reset. (they're useful for user experience)
     */
    private void clearSettings(boolean full) {
        // Clears the settings first, then resets them; with full false the prefKeys survive for
        // the next login.
        Settings settings = Settings.getInstance();
        settings.clear();
        settings.reset(full);
    }

    /**
     * A BaseActivity uses its own switch helper. Any other context needs the new-task flag to
     * start an activity, and the clear-task flag leaves StartActivity as the only screen.
     */
    private void navigateToStart() {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            activity.switchToActivity(StartActivity.class, true, true);
        } else {
            Intent intent = new Intent(context, StartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Unregisters push first. Then it stops the socket push service if that service is enabled,
     * otherwise it closes the plain socket. Finally it cancels every notification already shown.
     */
    private void disconnectServices() {
        PushRegistrationManager.unregister();
        if (SocketPushServiceUtils.isServiceEnabled())
            SocketPushServiceUtils.stopService(context);
        else
            Socket.disconnect();
        PushNotificationManager.getInstance().cancelAll();
    }
}
