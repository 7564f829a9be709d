/*
 * Counts activity lifecycle callbacks in static counters to tell whether any activity is created,
 * started or resumed, and follows process ON_START and ON_STOP events to switch the app between
 * foreground and background. Going to background posts an event, may disconnect the socket and
 * clears temporary files. Coming to foreground refreshes data, posts an event and may reconnect
 * the socket. PIN locking works in two steps: a settings check runs on the foreground executor,
 * and if it passes, UnLockActivity is launched on the UI thread. scheduleLock delays that path by
 * the configured lock timeout through a shared Handler. The static flags lockSuppressed and
 * pendingLockCheck, set by callers, can hold back the background transition.
 */
package de.weldetia.zennolin.interfaces;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import de.hartie95.lifecycleeventbus.event_bus.AsyncLifecycleEventBus;
import de.weldetia.zennolin.activities.BaseActivity;
import de.weldetia.zennolin.dataholder.DataHolder;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.globals.ThreadPoolManager;
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface;
import de.weldetia.zennolin.socket.Socket;
import de.weldetia.zennolin.start.StartActivity;
import de.weldetia.zennolin.start.dialogs.AppUpdateDialogHandler;
import de.weldetia.zennolin.utils.FileUtils;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin.utils.SocketPushServiceUtils;
import de.weldetia.zennolin.voip.util.VoIPServiceUtils;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.activities.UnLockActivity;
import de.zennolin.messenger.preferences.security.pin_code.LockScreenFragment;
import de.zennolin.messenger.settings.PrivacySettings;
import de.zennolin.messenger.settings.Settings;
import de.zennolin.messenger.ui_helpers.AppInitHelper;

import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;

/**
 * Tracks activity and process lifecycle to detect when the app goes into background or foreground
 * and handles showing the PIN lock screen.
 */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks, LifecycleEventObserver {

    public static final boolean DEBUG_ENABLED = false;
    /**
     * Passed as the request code when UnLockActivity is launched for a result.
     */
    public static final int UNLOCK_REQUEST_CODE = 1789;
    public static final int LOCK_SCREEN_REQUEST_CODE = 789;
    private static final String TAG = ActivityLifecycleHandler.class.getSimpleName();
    public static ActivityLifecycleHandler instance;
    public static boolean pendingLockCheck;
    public static boolean lockSuppressed;
    /**
     * Each counter is compared with its opposite. For example, started 3 and stopped 2 means one
     * activity is still started.
     */
    private static int createdCount = 0;
    private static int resumedCount = 0;
    private static int pausedCount = 0;
    private static int startedCount = 0;
    private static int stoppedCount = 0;
    private static int destroyedCount = 0;
    private static boolean isInBackground = true;
    @NonNull
    private static Handler handler = new Handler();
    /**
     * Set whenever the unlock screen is launched, and cleared only by resetUnlockRequested; while
     * it is set, shouldShowLock returns true.
     */
    private static boolean unlockRequested = false;
    /**
     * Held as one shared Runnable, so scheduleLock and cancelPendingLock always deal with the same
     * posted task.
     */
    private static Runnable lockRunnable = ActivityLifecycleHandler::showLockOnCurrentActivity;

    /**
     * Entry point to check if pin lock is hit.<br />
     * Will hit {@code isPinEnabled} status and return the appropriate result to the supplied callback.
     *
     * @param callback Callback to call once pin lock status is got.
     */
    @AnyThread
    public static void requestPinCheck(OnBooleanResult callback) {
        // canPinBeShown reads settings and is marked for worker threads, so it runs on the
        // executor. The callback is also invoked on that executor's thread.
        ThreadPoolManager.getForegroundExecutor().execute(() -> runPinCheck(callback));
    }

    /**
     * Hit {@code isPinEnabled} status and return the appropriate result to the supplied callback.
     *
     * @param callback Callback to call once pin lock status is got.
     */
    @WorkerThread
    private static void runPinCheck(OnBooleanResult callback) {
        boolean canPinBeShown = canPinBeShown();

        callback.onResult(canPinBeShown);
    }

    @WorkerThread
    public static boolean canPinBeShown() {
        // Check is cold boot info
        boolean canPinBeShown = false;
        boolean isColdStart = App.getAppInForeground();
        PrivacySettings privacySettings = Settings.getInstance().getPrivacySettings();
        boolean isPinEnabled = privacySettings.getPinEnabled();
        // A PIN that is enabled but has an empty code gives length 0, so the lock is not shown.
        int pinLength = privacySettings.getPinCode().length();

        // All three conditions must hold: App.getAppInForeground() is false, the PIN is enabled,
        // and the code is non-empty.
        if (!isColdStart && isPinEnabled && pinLength > 0) {
            canPinBeShown = true;
        }

        LogUtils.infoTag("Lifecycle-PIN-LOCK", "canPinBeShown: %b ... isColdStart: %b, isPinEnabled: %b, pinLength: %d", canPinBeShown, isColdStart, isPinEnabled, pinLength);

        return canPinBeShown;
    }


    private static void launchUnlockActivity(BaseActivityInterface baseActivityInterface) {
        unlockRequested = true;
        // FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing UnLockActivity in the task
        // instead of stacking a second one.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
        baseActivityInterface.launchBundleForResultWithFlags(UnLockActivity.class, LockScreenFragment.createBundle(UnLockActivity.class, LockScreenFragment.Mode.UNLOCK), UNLOCK_REQUEST_CODE, flags);
    }

    public static void cancelPendingLock() {
        // Passing null removes every callback and message on the shared handler, which here is the
        // delayed lockRunnable.
        handler.removeCallbacksAndMessages(null);
    }

    public static void checkLockScreen(BaseActivityInterface baseActivityInterface) {
        // The unlock screen itself, or any subclass of it, never starts another unlock screen.
        if (UnLockActivity.class.isAssignableFrom(baseActivityInterface.getClass())) return;

        requestPinCheck(canPinBeShown -> showUnlockIfNeeded(baseActivityInterface, canPinBeShown));
    }

    private static void showUnlockIfNeeded(BaseActivityInterface baseActivityInterface, boolean canPinBeShown) {
        if (canPinBeShown) {
            // The pin check callback arrives on an executor thread, so the launch moves to the UI
            // thread.
            GUIUtils.runOnUiThread(() -> launchUnlockActivity(baseActivityInterface));
        }
    }

    private static void showLockOnCurrentActivity() {
        Activity currentActivity = App.getCurrentActivity();

        if (currentActivity != null) {
            showLockScreen(currentActivity);
        }
    }

    public static boolean shouldShowLock() {
        // && binds tighter than ||, so unlockRequested alone yields true. Otherwise no activity
        // may be started, the lock must not be suppressed, a check must be pending, and the PIN
        // must be showable. canPinBeShown is evaluated last and only when the earlier conditions
        // hold.
        return !isActivityStarted() && !lockSuppressed && pendingLockCheck && canPinBeShown() || unlockRequested;
    }

    public static void scheduleLock() {
        long timeout = Settings.getInstance().getPrivacySettings().getLockTimeout();

        // A timeout of zero or less schedules nothing and leaves any earlier pending lock in
        // place. A positive timeout replaces the pending lock, so only one is ever queued.
        if (timeout > 0) {
            cancelPendingLock();
            handler.postDelayed(lockRunnable, timeout);
        }
    }

    public static void resetUnlockRequested() {
        unlockRequested = false;
    }

    public static synchronized ActivityLifecycleHandler getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycleHandler();
        }
        return instance;
    }

    /**
     * Counters are shared statics, so these checks cover all activities of the process.
     */
    public static boolean hasCreatedActivities() {
        return createdCount > destroyedCount;
    }

    public static boolean isInBackgroundState() {
        return isInBackground;
    }

    public static boolean isActivityResumed() {
        return resumedCount > pausedCount;
    }

    public static boolean isActivityStarted() {
        return startedCount > stoppedCount;
    }

    public static void setLockSuppressed(boolean suppressed) {
        lockSuppressed = suppressed;
    }

    public static void setPendingLockCheck(boolean value) {
        pendingLockCheck = value;
    }

    public static void showLockScreen(Activity currentActivity) {
        if (!(currentActivity instanceof BaseActivityInterface)) {
            LogUtils.errorTag(TAG, "Couldn't start lock screen, activity is no BaseActivityInterface");
            return;
        }

        checkLockScreen((BaseActivityInterface) currentActivity);
    }

    /**
     * Each instance owns its own bus, backed by a cached thread pool, and the background and
     * foreground events are posted to it asynchronously.
     */
    public AsyncLifecycleEventBus eventBus = new AsyncLifecycleEventBus(Executors.newCachedThreadPool(new ThreadFactoryBuilder().setNameFormat("lifecycle-event-thread-%d").build()));

    @Override
    public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_START:
                LogUtils.infoTag(TAG, "APP FOREGROUNDED");
                // Transitions go through getInstance() rather than this, so the singleton's state
                // and bus always receive them. All other lifecycle events are ignored.
                getInstance().onEnteredForeground();
                break;
            case ON_STOP:
                LogUtils.infoTag(TAG, "APP BACKGROUNDED");
                getInstance().onEnteredBackground(false);
                break;
        }
    }

    public void onEnteredBackground(boolean force) {
        if (isInBackground) return;
        // If either flag is set and force is false, the method marks no lock screen and returns
        // before isInBackground changes. The app then still counts as foreground. For example,
        // pendingLockCheck true with force false does nothing further.
        boolean lockConditionsFulfilled = lockSuppressed || pendingLockCheck;
        if ((force || !lockConditionsFulfilled) && canPinBeShown()) {
            App.setLockScreenShown(true);
        }
        if (lockConditionsFulfilled && !force) return;
        isInBackground = true;
        cancelPendingLock();
        eventBus.post(new ApplicationEnteredBackgroundEvent());
        boolean isVoIPRunning = VoIPServiceUtils.isVoIPServiceRunning();
        // The socket stays open when socket push is disabled or a VoIP service is running.
        if (!SocketPushServiceUtils.isSocketPushDisabled() && Socket.isConnected() && !isVoIPRunning) {
            Socket.disconnect();
        }
        LogUtils.infoTag(TAG, "App went in the background");
        // The second argument is true when no activity is resumed.
        FileUtils.clearTempFilesInBackground(ThreadPoolManager.getBackgroundExecutor(), !App.getActivityResumed(), false);
    }

    public void onEnteredForeground() {
        // Until background init is done, the call does nothing and isInBackground stays true, so a
        // later call can still perform the transition.
        if (isInBackground && AppInitHelper.INSTANCE.isBgInitDone()) {
            isInBackground = false;
            DataHolder dataHolder = DataHolder.INSTANCE;
            // A user id of -1 skips the data refresh, and so does encrypted storage that isn't
            // ready yet.
            boolean shouldUpdate = Settings.getInstance().getUserInformation().getUserID() != -1L;
            if (shouldUpdate && App.getEncryptedStorageReady()) dataHolder.updateAll();
            eventBus.post(new ApplicationBecomesActivEvent());
            LogUtils.infoTag(TAG, "App went in the foreground");
            // The socket that onEnteredBackground closed (external push) returns, as a persistent one does.
            if (!Socket.isConnected() && (!SocketPushServiceUtils.isSocketPushDisabled() || Settings.getInstance().getDataSettings().isPersistentSocket())) {
                Socket.reconnect();
            }
        }
    }

    @Override
    public void onActivityCreated(@NotNull Activity activity, Bundle bundle) {
        ++createdCount;
        App.registerActivityClass(activity.getClass());
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // This check runs before startedCount is incremented, so it tells whether another activity
        // was already started when this one starts.
        if (isActivityStarted()) {
            onEnteredForeground();
        } else if (lockSuppressed) {
            lockSuppressed = false;
        } else if (pendingLockCheck) {
        }
        startedCount++;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        ++resumedCount;
        // resumedCount is counted even when the method returns here or before UI init is done. In
        // those cases the activity is not recorded as current.
        if (!isActivityStarted()) {
            return;
        }
        if (!AppInitHelper.INSTANCE.isUiInitDone()) return;
        App.setCurrentActivity(activity);
        DataHolder.INSTANCE.showKeysyncRequest();
        // The unlock screen is never shown over UnLockActivity itself.
        if (App.needsUnlockScreen() && !(activity instanceof UnLockActivity)) {
            showLockScreen(activity);
        }

        // StartActivity is excluded from the update check.
        if (activity instanceof BaseActivity && !(activity instanceof StartActivity)) {
            new AppUpdateDialogHandler().checkForUpdate((BaseActivity) activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        ++pausedCount;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        stoppedCount++;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    /**
     * Unregistering mirrors the registration done in onActivityCreated for the same activity
     * class.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        // clean up
        App.unregisterActivityClass(activity.getClass());

        ++destroyedCount;
    }

    /**
     * Receives the result of requestPinCheck on the executor thread that ran the check.
     */
    public interface OnBooleanResult {
        void onResult(boolean canPinBeShown);
    }

    /**
     * Empty marker events with package-private constructors, so only this package creates them.
     */
    public static class ApplicationEnteredBackgroundEvent {
        ApplicationEnteredBackgroundEvent() {

        }
    }

    public static class ApplicationBecomesActivEvent {
        ApplicationBecomesActivEvent() {

        }
    }
}
