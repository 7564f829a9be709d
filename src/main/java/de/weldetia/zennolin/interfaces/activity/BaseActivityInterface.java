package de.weldetia.zennolin.interfaces.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.TaskStackBuilder;

import de.weldetia.zennolin.activities.BaseActivity;
import de.weldetia.zennolin.customs.theme.DefaultTheme;
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.model.FragmentCreationBundle;
import de.weldetia.zennolin.start.crypto.LoginCryptoActivity;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.settings.Settings;
import de.zennolin.messenger.settings.ThemeSettings;
import de.zennolin.messenger.ui_helpers.AppInitHelper;

/**
 * Default methods here cast this to Activity or Context, so only Activity implementations may use
 * them; any other implementer throws ClassCastException.
 */
public interface BaseActivityInterface extends ActivityInterface {
    /**
     * Extra key holding a theme style resource id; read by getIntentTheme to pick the theme before
     * the activity is shown.
     */
    String THEME_KEY = "theme";

    void setTransactionInProgress(boolean inProgress);

    void setThemeResource(@StyleRes int themeResource);

    boolean isNightMode();

    @StyleRes
    int getCurrentThemeRes();

    /**
     * Creates and returns an Intent for the given activity class and sets the given fragment class as the target fragment as well as the fragment parameters.
     *
     * @param context             The Context from which the Intent is getting created.
     * @param activityClass       The class of the activity for which the Intent is getting created.
     * @param targetFragmentClass The fragment class that should be used when the intent gets consumed.
     * @param extras              Optional extras to be transferred as fragment parameters.
     * @return Returns the created Intent.
     */
    static Intent createFragmentIntent(@NonNull Context context, Class<? extends BaseActivity> activityClass, Class<? extends BaseFragment> targetFragmentClass, @Nullable Bundle extras) {

        Intent intent = new Intent(context, activityClass);
        // The fragment class travels as a Serializable extra and is read back with getSerializable
        // in showFragmentFromArgs.
        intent.putExtra(FragmentActivityInterface.TARGET_FRAGMENT_KEY, targetFragmentClass);

        // With null extras no PARAMS_KEY entry is written, so the target fragment gets no
        // arguments at all rather than an empty Bundle.
        if (extras != null) {
            intent.putExtra(FragmentActivityInterface.PARAMS_KEY, extras);
        }
        return intent;
    }

    /**
     * Starts an activity for the given activity class with the given target fragment class and optional params.
     *
     * @param activityClass       The class of the activity for which the Intent is getting created.
     * @param targetFragmentClass The fragment class that should be used when the intent gets consumed.
     * @param extras              Optional extras to be transferred as fragment parameters into the target fragment.
     */
    default void startFragmentActivity(Class<? extends BaseActivity> activityClass, Class<? extends BaseFragment> targetFragmentClass, Bundle extras) {
        // Marks a transaction as running before the launch; applyTheme clears the mark again when
        // an activity applies its theme.
        setTransactionInProgress(true);

        Intent intent = createFragmentIntent((Activity) this, activityClass, targetFragmentClass, extras);
        startActivity(intent);
    }

    default void startBundleActivity(FragmentCreationBundle activityBundle, int flags) {
        setTransactionInProgress(true);

        Intent intent = activityBundle.createIntent((Activity) this, null, flags);
        startActivity(intent);
    }

    default Intent createIntentWithFlags(Class<? extends Activity> activityClass, boolean withHistory, boolean clearHistory) {
        return buildActivityIntent(activityClass, withHistory, clearHistory, true);
    }

    /**
     * Starts an activity of the given activityClass from the given bundle.
     *
     * @param activityClass  The class of the activity for which the intent should be created.
     * @param activityBundle The bundle which holds the needed Information for the activity
     */
    default void launchBundleActivity(Class<? extends BaseActivity> activityClass, FragmentCreationBundle activityBundle) {
        setTransactionInProgress(true);
        Intent intent = activityBundle.createIntent((Activity) this, activityClass, null);
        startActivity(intent);
    }

    /**
     * Creates a FragmentActivity from the given parameters, and waits for the result.
     *
     * @param activityClass       The class of the activity for which the Intent is getting created.
     * @param targetFragmentClass The fragment class that should be used when the intent gets consumed.
     * @param requestCode         The requestCode used to recognize the result.
     */
    default void launchFragmentForResult(Class<? extends BaseActivity> activityClass, Class<? extends BaseFragment> targetFragmentClass, int requestCode) {
        setTransactionInProgress(true);

        Intent intent = createFragmentIntent((Activity) this, activityClass, targetFragmentClass, null);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Restarts the app via its launch intent and finishes this task's activities.
     */
    default void restartApp() {
        // Start the launch intent before finishAffinity so a fresh entry point exists once this
        // task's activities are gone.
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
        finishAffinity();
    }

    //region - Fragment / Bundle


    default void launchFragment(Class<? extends BaseActivity> activityClass, Class<? extends BaseFragment> fragmentClass) {
        startFragmentActivity(activityClass, fragmentClass, null);
    }

    //endregion

    /**
     * Determines if an app restart is necessary.
     *
     * @param savedInstanceState The State of the previous state.
     * @return Returns true if an app restart is necessary, false otherwise.
     */
    default boolean needsRestart(@Nullable Bundle savedInstanceState) {

        // Restart only when a saved state exists (the process was recreated while in the
        // foreground) and never under the test flag.
        return App.getAppInForeground() && savedInstanceState != null && !App.getTestFlag();
    }

    default void onActivityStart() {
    }

    default void onActivityStop() {
    }

    default Intent createIntentWithHistory(Class<? extends Activity> activityClass, boolean withHistory) {
        return createIntentWithFlags(activityClass, withHistory, false);
    }

    default Intent buildActivityIntent(Class<? extends Activity> activityClass, boolean withHistory, boolean clearHistory, boolean withAnimation) {
        Intent intent = new Intent((Activity) this, activityClass);
        if (!withHistory) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }
        if (clearHistory) {
            // setFlags, not addFlags, so this replaces FLAG_ACTIVITY_NO_HISTORY set just above;
            // clearHistory wins over withHistory=false.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (!withAnimation) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }

        // For an activity already registered in the app, bring that instance forward and clear
        // what is above it instead of stacking a second copy.
        boolean registered = App.isActivityRegistered(activityClass);
        if (registered) {
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        return intent;
    }

    default void launchBundleForResult(Class<? extends BaseActivity> activityClass, FragmentCreationBundle activityBundle,
                                       int requestCode) {
        launchBundleForResultWithFlags(activityClass, activityBundle, requestCode, null);

    }

    default void launchFragmentForResultWithArgs(Class<? extends BaseActivity> activityClass, Class<? extends BaseFragment> targetFragmentClass, Bundle extras, int requestCode) {
        setTransactionInProgress(true);

        Intent intent = createFragmentIntent((Activity) this, activityClass, targetFragmentClass, extras);
        startActivityForResult(intent, requestCode);
    }

    default void startActivityWithHistory(Class<? extends Activity> activityClass, boolean withHistory, boolean clearHistory) {
        launchActivityWithAnimation(activityClass, withHistory, clearHistory, true);
    }

    default DefaultTheme getDefaultTheme() {
        return Settings.getInstance().getThemeSettings().getCurrentThemeObject();
    }

    default void launchActivityWithHistory(Class<? extends Activity> activityClass, boolean withHistory) {
        startActivityWithHistory(activityClass, withHistory, false);
    }

    default void launchActivityWithAnimation(Class<? extends Activity> activityClass, boolean withHistory, boolean clearHistory, boolean withAnimation) {
        launchActivityWithOptions(activityClass, withHistory, clearHistory, withAnimation, null);
    }

    default void onActivityResume() {

    }

    default void launchActivityForResultWithExtras(Class<? extends BaseActivity> activityClass, Bundle extras, int requestCode) {
        setTransactionInProgress(true);

        Intent intent = new Intent((Activity) this, activityClass);
        // The extras Bundle is copied into the intent's own extras, not nested under PARAMS_KEY.
        intent.putExtras(extras);
        startActivityForResult(intent, requestCode);
    }

    default void onActivityPause() {

    }

    default void applyTheme() {
        // Screenshot protection sets FLAG_SECURE; the else branch clears it so turning the setting
        // off takes effect without a restart.
        if (Settings.getInstance().getPrivacySettings().isScreenshotProtectionEnabled() && !App.getTestFlag()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        setTransactionInProgress(false);

        // If the active theme differs from the one the intent asks for, recreate so the activity
        // redraws with the requested theme.
        if (getCurrentThemeRes() != getIntentTheme()) {
            recreate();
        }
    }

    /**
     * Opens a pending restore in the crypto menu, otherwise determines if an app restart is necessary and executes it if so.
     *
     * @param savedInstanceState The State of the previous state.
     */
    default void checkAppRestart(@Nullable Bundle savedInstanceState) {
        // A pending restore has priority over a restart check; LoginCryptoActivity is skipped
        // because it is the screen that handles the restore.
        if (AppInitHelper.INSTANCE.isRestorePending() && !(this instanceof LoginCryptoActivity)) {
            AppInitHelper.INSTANCE.openCryptoMenuIfPending((Context) this);
        } else if (needsRestart(savedInstanceState)) {
            LogUtils.infoTag(this.getClass().getSimpleName(), "App restart needed... isColdStart: %b, savedInstanceBundle is null: %b",
                    App.getAppInForeground(), savedInstanceState == null);
            restartApp();
        }
    }

    default void onPostCreateHook(Bundle savedInstanceState, PersistableBundle persistentState) {

    }

    /**
     * Returns the ThemeRes of the default theme. Used as fallback when the intent holds no theme.
     *
     * @return Returns the ThemeRes, the app should have.
     */
    @StyleRes
    default int getThemeResId() {
        return getDefaultTheme().getNoActionBarStyle();
    }

    default void launchBundleForResultWithFlags(Class<? extends BaseActivity> activityClass,
                                                FragmentCreationBundle activityBundle, int requestCode, @Nullable Integer flags) {
        setTransactionInProgress(true);

        Intent intent = activityBundle.createIntent((Activity) this, activityClass, flags);
        startActivityForResult(intent, requestCode);
    }

    default void launchActivitiesWithBackStack(Class<? extends Activity> startPageActivityClazz, FragmentCreationBundle... activityBundles) {
        setTransactionInProgress(true);
        Activity activity = (Activity) this;
        // The start page is built with history, a cleared task and no animation, so it becomes the
        // root of a new task under the bundled activities.
        TaskStackBuilder builder = TaskStackBuilder.create(activity).addNextIntentWithParentStack(buildActivityIntent(startPageActivityClazz, true, true, false));

        for (FragmentCreationBundle activityBundle : activityBundles) {
            builder.addNextIntent(activityBundle.createIntent(activity, null, null));
        }

        // Starts the whole stack at once; the last added intent is shown and Back walks toward the
        // start page.
        builder.startActivities();
    }

    default void onActivityDestroy() {
    }

    default void launchActivityWithOptions(Class<? extends Activity> activityClass, boolean withHistory, boolean clearHistory, boolean withAnimation, @Nullable ActivityOptionsCompat options) {
        setTransactionInProgress(true);

        Intent intent = buildActivityIntent(activityClass, withHistory, clearHistory, withAnimation);
        if (options == null) {
            startActivity(intent);
        } else {
            startActivity(intent, options.toBundle());
        }
    }

    default ThemeSettings.DarkModeState getDarkModeState() {
        return Settings.getInstance().getThemeSettings().getDarkModeState();
    }

    @StyleRes
    default int getIntentTheme() {
        BaseBundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without a THEME_KEY extra this falls back to the default theme's no-action-bar
            // style.
            return extras.getInt(BaseActivityInterface.THEME_KEY, getThemeResId());
        }
        return getThemeResId();
    }

    default void applyInitialTheme(Bundle savedInstanceState) {
        // Runs before setTheme so a restart or crypto redirect is triggered before the theme is
        // applied.
        checkAppRestart(savedInstanceState);
        int newThemeRes = getIntentTheme();
        setTheme(newThemeRes);
        // Records the applied theme so applyTheme can later compare it with the intent theme.
        setThemeResource(newThemeRes);
    }

    default void launchFragmentFromBundle(FragmentCreationBundle activityBundle) {
        launchBundleWithOptions(activityBundle, null, null);
    }

    default void launchActivityWithExtras(Class<? extends BaseActivity> activityClass, Bundle extras) {
        setTransactionInProgress(true);

        Intent intent = new Intent((Activity) this, activityClass);
        intent.putExtras(extras);
        startActivity(intent);
    }

    default void launchBundleWithOptions(FragmentCreationBundle activityBundle, @Nullable ActivityOptionsCompat options, @Nullable Integer flags) {
        setTransactionInProgress(true);
        Intent intent = activityBundle.createIntent((Activity) this, null, flags);

        if (options == null) {
            startActivity(intent);
        } else {
            startActivity(intent, options.toBundle());
        }
    }
}
