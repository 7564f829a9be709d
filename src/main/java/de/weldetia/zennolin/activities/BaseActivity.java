/*
 * Base class for the app's activities that ties each screen into lock scheduling, the
 * online-status banner, and the routing of results and permissions. Between onStart and onStop the
 * activity is registered on the network event bus, and status events are moved to the UI thread
 * and shown as a status-bar message. Every startActivity and startActivityForResult override sets
 * the transition flag, which isNightMode returns, and while it is true dispatchTouchEvent swallows
 * touches. Activity results are first offered to handleActivityResult, then routed by request
 * code. Permission results go to the topmost BaseFragment with a menu, or else to a default
 * file-storage handler.
 */
package de.weldetia.zennolin.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.common.eventbus.Subscribe;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.controller.dialogs.EndToEndEncryptionSettingController;
import de.weldetia.zennolin.customs.StatusBarMessage;
import de.weldetia.zennolin.customs.StatusBarMessageView;
import de.weldetia.zennolin.dataholder.DataHolder;
import de.weldetia.zennolin.flavor_classes.FlavorActivity;
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.globals.network.NetworkManager;
import de.weldetia.zennolin.interfaces.ActivityLifecycleHandler;
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface;
import de.weldetia.zennolin.interfaces.fragment.BaseActivityResultListenerInterface;
import de.weldetia.zennolin.other.extensions.GUIExtensionsKt;
import de.weldetia.zennolin.utils.ComponentUtils;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin.utils.SystemPermissionUtils;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.file_handling.FileTargetData;
import de.zennolin.messenger.ui_helpers.AppInitHelper;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.LinkedHashSet;
import java.util.List;

public abstract class BaseActivity extends FlavorActivity implements BaseActivityInterface, BaseActivityResultListenerInterface {
    protected EndToEndEncryptionSettingController endToEndEncryptionSettingController = null;

    private static final String TAG = "BaseActivity";

    /**
     * Set to true by the startActivity overrides and read through isNightMode. While it is true,
     * touch events are consumed.
     */
    boolean transitionHappening = false;

    private int currentTheme;

    /**
     * Insertion-ordered and free of duplicates by equals. It is written into the saved state by
     * saveListeners in onSaveInstanceState.
     */
    LinkedHashSet<ResultCallbackModel> resultCallbacks = new LinkedHashSet<>();

    private StatusBarMessageView statusBarMessageView;

    private Disposable disposable;
    /**
     * Reagiert auf Änderungen in der Verbindung
     */
    @Subscribe
    public void onConnectionStatusChanged(NetworkManager.OnlineStatusChangedEvent event) {
        // Event bus posts may arrive off the main thread, so the banner update is moved to the UI
        // thread before it touches views.
        GUIUtils.runOnUiThread(this, () -> handleOnlineStatusChanged(event));
    }

    private void handleOnlineStatusChanged(NetworkManager.OnlineStatusChangedEvent evt) {
        showOnlineStatus(evt.isOnline());
    }

    private void refreshOnlineStatus() {
        showOnlineStatus(NetworkManager.getInstance().getConnectionStatus().isConnected());
    }

    /**
     * Clearing the field makes a second call do nothing, so the delayed hide cannot animate the
     * same view twice.
     */
    private void hideStatusBarMessage(AppCompatActivity activity) {
        if (statusBarMessageView != null) {
            statusBarMessageView.animateOut(activity);
            statusBarMessageView = null;
        }
    }

    @Override
    public void setThemeResource(int currentlyUsedTheme) {
        currentTheme = currentlyUsedTheme;
    }

    @Override
    public LinkedHashSet<ResultCallbackModel> getListeners() {
        return resultCallbacks;
    }

    @Override
    public void setListeners(LinkedHashSet<ResultCallbackModel> onResultListeners) {
        this.resultCallbacks = onResultListeners;
    }

    @Override
    public boolean isNightMode() {
        return transitionHappening;
    }

    @Override
    public void setTransactionInProgress(boolean transitionInProgress) {
        transitionHappening = transitionInProgress;
    }

    @Override
    public int getCurrentThemeRes() {
        return currentTheme;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme and the subclass onInit hook run before super.onCreate, so they take effect
        // before the base class creates anything. checkAppRestart runs only after super.onCreate
        // has finished.
        applyInitialTheme(savedInstanceState);
        onInit(savedInstanceState);
        super.onCreate(savedInstanceState);
        checkAppRestart(savedInstanceState);
    }

    protected void onInit(@Nullable Bundle savedInstanceState) {
    }

    public void setEndToEndEncryptionSettingController(EndToEndEncryptionSettingController endToEndEncryptionSettingController) {
        this.endToEndEncryptionSettingController = endToEndEncryptionSettingController;
    }

    protected void showOnlineStatus(boolean isOnline) {
        int textRes = isOnline ? R.string.online : R.string.offline;
        // Despite its name, this resolves successColor, which is used as the background once the
        // connection is back.
        int colorPrimary = GUIExtensionsKt.resolveColor(this, R.attr.successColor);
        int color = GUIExtensionsKt.resolveColor(this, (isOnline) ? R.attr.successColor : R.attr.errorColor);

        // Offline shows a new message only when none is currently shown, so repeated offline
        // events do not stack banners. Online only updates and hides a message this activity
        // itself created: it recolors it, shows the online text and hides it 1200 ms later.
        if (!isOnline && !StatusBarMessage.isCurrentShown()) {
            statusBarMessageView = new StatusBarMessage.Builder(this).setTextResId(textRes).setTextColor(color).show();
        } else if (isOnline) {
            if (statusBarMessageView != null) {
                statusBarMessageView.setMessageBackgroundColor(colorPrimary);
                statusBarMessageView.setText(R.string.online);
                new Handler().postDelayed(() -> hideStatusBarMessage(this), 1200);
            }
        }
    }

    public void startActivityWithLifecycle(Intent intent) {
        // Lock suppression is set before the launch in each of these four helpers. The plain
        // startActivity overrides do not set it.
        ActivityLifecycleHandler.setLockSuppressed(true);
        startActivity(intent);
    }

    public void startActivityWithOptionsLifecycle(Intent intent, Bundle b) {
        ActivityLifecycleHandler.setLockSuppressed(true);
        startActivity(intent, b);
    }

    @Deprecated
    public void startActivityForResultWithLifecycle(Intent intent, int requestCode) {
        ActivityLifecycleHandler.setLockSuppressed(true);
        startActivityForResult(intent, requestCode);
    }

    @Deprecated
    @SuppressLint("RestrictedApi")
    public void startActivityForResultWithOptionsLifecycle(Intent intent, int requestCode, Bundle b) {
        ActivityLifecycleHandler.setLockSuppressed(true);
        startActivityForResult(intent, requestCode, b);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        setTransactionInProgress(true);
    }

    @Override
    @Deprecated
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        setTransactionInProgress(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        onPostCreateHook(savedInstanceState, persistentState);
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        super.startActivity(intent, options);
        setTransactionInProgress(true);
    }

    @Override
    @Deprecated
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        setTransactionInProgress(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true reports the event as handled without passing it to any view.
        if (isNightMode()) return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    @Deprecated
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A true result from handleActivityResult means the result is fully handled. In that case
        // even the pending lock check at the end is skipped.
        if (handleActivityResult(requestCode, resultCode, data)) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // The lock is scheduled only when the result is RESULT_OK.
            case 1789: {
                if (resultCode == RESULT_OK) {
                    ActivityLifecycleHandler.scheduleLock();
                }
                break;
            }
            case 2601: {
                // The stored controller handles the result once and is then dropped, so a later
                // result with the same code is ignored unless a new controller is set.
                if (endToEndEncryptionSettingController != null) {
                    endToEndEncryptionSettingController.handleResult();
                    endToEndEncryptionSettingController = null;
                }
                break;
            }
            default: {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    // Only BaseFragments whose isModal returns true receive the result; every
                    // other fragment is skipped.
                    if (!(fragment instanceof BaseFragment && ((BaseFragment) fragment).isModal())) {
                        continue;
                    }

                    fragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
        }

        // Runs after any of the switch branches and clears the flag, so the deferred lock is
        // scheduled at most once per pending check.
        if (ActivityLifecycleHandler.pendingLockCheck) {
            ActivityLifecycleHandler.scheduleLock();
            ActivityLifecycleHandler.setPendingLockCheck(false);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only portrait and landscape notify DataHolder; an undefined orientation is ignored.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
            case Configuration.ORIENTATION_LANDSCAPE:
                DataHolder.INSTANCE.onOrientationChanged();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.infoTag(TAG, "onDestroy: " + this.getClass().getSimpleName());
        onActivityDestroy();
    }

    @Override
    protected void onPause() {
        // The current activity is cleared and the disposable is released before super.onPause.
        App.clearCurrentActivity(this);
        onActivityPause();

        // The disposable is disposed only if it is still live, and nulling it makes later pauses
        // skip this step.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }

        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Walks the fragments from last to first and hands the result to the first BaseFragment
        // reporting hasMenu. It then returns, so at most one fragment receives it and the default
        // handler is skipped.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (!(fragment instanceof BaseFragment && ((BaseFragment) fragment).hasMenu())) {
                continue;
            }
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Reached only when no fragment took the result. The default handler uses personal file
        // storage as the target.
        SystemPermissionUtils.handlePermissionResult(this, requestCode, permissions, grantResults, new FileTargetData(ComponentUtils.FileTarget.PERSONAL_FILE_STORAGE));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        onActivityStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh waits until background init is done and is then delayed 1000 ms on the main
        // looper, because NetworkManager may not be ready earlier.
        if (AppInitHelper.INSTANCE.isBgInitDone()) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> refreshOnlineStatus(), 1000);
        }
        applyTheme();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Listeners are stored before super.onSaveInstanceState, so they are part of the state the
        // framework saves.
        saveListeners(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        onActivityStart();

        // Registering here and unregistering in onStop limits status events to the time the
        // activity is started.
        NetworkManager.getEventBus().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        onActivityStop();
        LogUtils.infoTag(TAG, "onStop: " + this.getClass().getSimpleName());

        NetworkManager.getEventBus().unregister(this);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Before background init is done, user interaction does not schedule the lock.
        if (!AppInitHelper.INSTANCE.isBgInitDone()) return;

        LogUtils.verboseTag(TAG, "onUserInteraction()");
        ActivityLifecycleHandler.scheduleLock();
    }
}
