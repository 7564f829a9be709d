/*
 * Backs a developer screen whose data-bound buttons change theme, dark mode, log level and dev
 * features, and wipe local state: the encrypted database, keystore master key, key storage
 * preferences, file crypto key, stickers and chosen local file types. The fragment inflates the
 * binding, then gives it a ViewModel holding a snapshot of the current settings and an
 * ActionHandler whose public listener fields the layout binds to. Picker dialogs built by the
 * handler pass the chosen value to the ViewModel, which saves it and, for theme and dark mode,
 * recreates the hosting activity. File deletion runs on a thread pool executor, not on the click
 * thread.
 */
package de.weldetia.zennolin.fragments.dev;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.weldetia.zennolin.BR;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.sticker.repository.StickerRepository;
import de.weldetia.zennolin.databinding.DevAreaLiteFragmentBinding;
import de.weldetia.zennolin.extensions.UIExtensionsKt;
import de.weldetia.zennolin.file_management.FileCryptoUtils;
import de.weldetia.zennolin.file_management.FileType;
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment;
import de.weldetia.zennolin.fragments.settings.dev.UIComponentsFragment;
import de.weldetia.zennolin.globals.ThreadPoolManager;
import de.weldetia.zennolin.model.FragmentCreationBundle;
import de.weldetia.zennolin.room.encrypted.EncryptedRoomDatabase;
import de.weldetia.zennolin.utils.FeatureUtils;
import de.weldetia.zennolin.utils.FileUtils;
import de.jalvirio.zennolin.stashlog.LogLevel;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.activities.TopBarActivity;
import de.zennolin.messenger.fragments.base.TopBarBaseFragment;
import de.zennolin.messenger.security.keystorage.KeyStoragePreferences;
import de.zennolin.messenger.security.keystorage.KeyStoreUtils;
import de.zennolin.messenger.settings.DevSettings;
import de.zennolin.messenger.settings.ThemeSettings;
import de.zennolin.messenger.ui_helpers.ToastHelper;
import de.zennolin.messenger.ui_models.AppBarModel;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

public class DevAreaLiteFragment extends TopBarBaseFragment {

    /**
     * Builds a creation bundle that pairs this fragment with TopBarActivity as its host, with no
     * extra arguments.
     */
    public static FragmentCreationBundle createCreationBundle() {
        return new FragmentCreationBundle.Builder(DevAreaLiteFragment.class, TopBarActivity.class).build();
    }

    /**
     * Assigned in onCreateView; the later setup callbacks dereference it, so they must run after
     * inflation.
     */
    DevAreaLiteFragmentBinding binding;
    ViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        binding = DevAreaLiteFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initAppBar(@NonNull AppBarModel appBarModel, @NonNull Context context) {
        getAppBarModel().setTitle("DEV AREA");
    }

    @Override
    protected void onPostViewCreated(Bundle savedInstanceState) {
        super.onPostViewCreated(savedInstanceState);
        // A fresh ViewModel is built each time the view is created, so it reads the settings as
        // they are at that moment.
        viewModel = new ViewModel(requireContext());
        binding.setViewModel(viewModel);
    }

    @Override
    protected void setupView(@NonNull View view, @NonNull Context context) {
        binding.setActionHandler(new ActionHandler(context));
    }

    /**
     * Holds the click listeners the layout binds to; the context is held weakly so pending dialogs
     * do not keep it alive.
     */
    public class ActionHandler {

        WeakReference<Context> contextRef;

        public ActionHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        /**
         * Listeners are public fields rather than methods so the data-binding layout can reference
         * them directly.
         */
        public View.OnClickListener dbListener = v -> {
            onDbAction(v);
        };

        public View.OnClickListener resetDbListener = v -> {
            resetDatabase(v);
        };

        public View.OnClickListener keyStoreListener = v -> {
            resetAndroidKeyStore(v);
        };

        public View.OnClickListener keyStoragePrefsListener = v -> {
            clearKeyStoragePreferences(v);
        };

        @SuppressLint("VisibleForTests")
        public View.OnClickListener fileCryptoListener = v -> {
            corruptFileCrypto(v);
        };

        public View.OnClickListener stickersListener = v -> {
            deleteAllStickers(v);
        };

        public View.OnClickListener themeListener = this::showThemePicker;
        public View.OnClickListener darkModeListener = this::showDarkModePicker;
        public View.OnClickListener componentsListener = this::openUiComponents;
        public View.OnClickListener devFeaturesListener = this::showDevFeatureDialog;
        public View.OnClickListener logLevelListener = this::showLogLevelPicker;
        public View.OnClickListener localFilesListener = this::showLocalFilesDialog;

        /**
         * Shows every Theme constant in enum order and preselects the current theme; if no
         * constant matches, the first entry stays selected.
         */
        private void showThemePicker(@NonNull View v) {
            LogUtils.errorTag("ACTION", "THEME");

            ThemeSettings.Theme currentTheme = getSettings().getThemeSettings().getCurrentTheme();
            int defaultSelection = 0;
            int counter = 0;

            Map<Integer, ThemeSettings.Theme> themeMapping = new HashMap<>();

            //Populating and mapping Themes to display
            ThemeSettings.Theme[] values = ThemeSettings.Theme.values();
            int themeCount = values.length;
            String[] choices = new String[themeCount];
            // counter is both the array index and the map key, so choices[i] and
            // themeMapping.get(i) always describe the same theme.
            for (ThemeSettings.Theme theme : values) {
                // Find current Theme Setting
                if (theme == currentTheme) {
                    defaultSelection = counter;
                }

                //Populate data
                choices[counter] = theme.getName(v.getContext());
                themeMapping.put(counter, theme);
                counter++;
            }

            //Display Options
            UIExtensionsKt.createAlertDialogBuilder(v.getContext())
                    .setTitle("Select Theme")
                    .setSingleChoiceItems(choices, defaultSelection, (dialog, which) -> {
                        //Fall back to DEFAULT outside the accepted range
                        ThemeSettings.Theme selectedTheme = ThemeSettings.Theme.DEFAULT;
                        if (which >= 0 && which < themeCount) {
                            selectedTheme = themeMapping.get(which);
                        }
                        //Update current theme
                        Context ctx = contextRef.get();
                        viewModel.setTheme(selectedTheme, (Activity) ctx);
                        dialog.dismiss();
                    })
                    .show();
        }

        /**
         * The order of choices fixes the index mapping used in both switches below: AUTO is 0, ON
         * is 1 and OFF is 2.
         */
        private void showDarkModePicker(@NonNull View v) {
            LogUtils.errorTag("ACTION", "THEME");

            String[] choices = new String[] {
                    ThemeSettings.DarkModeState.AUTO.getName(v.getContext()),
                    ThemeSettings.DarkModeState.ON.getName(v.getContext()),
                    ThemeSettings.DarkModeState.OFF.getName(v.getContext())
            };

            int defaultSelection = 0;
            switch (getSettings().getThemeSettings().getDarkModeState()) {
                case AUTO :
                    defaultSelection = 0;
                    break;
                case ON :
                    defaultSelection = 1;
                    break;
                case OFF :
                    defaultSelection = 2;
                    break;
            }

            //Display Options
            UIExtensionsKt.createAlertDialogBuilder(v.getContext())
                    .setTitle(R.string.dark_theme)
                    .setSingleChoiceItems(choices, defaultSelection, (dialog, which) -> {
                        //Set the current Dark Mode State
                        ThemeSettings.DarkModeState state;
                        // The default label shares the case 0 branch, so any unexpected index
                        // resolves to AUTO.
                        switch (which) {
                            default:
                            case 0:
                                state = ThemeSettings.DarkModeState.AUTO;
                                break;
                            case 1:
                                state = ThemeSettings.DarkModeState.ON;
                                break;
                            case 2:
                                state = ThemeSettings.DarkModeState.OFF;
                                break;
                        }
                        //Update current theme's DarkModeState
                        Context ctx = contextRef.get();
                        viewModel.setDarkMode(state, (Activity) ctx);
                        dialog.dismiss();
                    })
                    .show();
        }


        /**
         * Only logs the action; it changes no state.
         */
        private static void onDbAction(@NonNull View v) {
            LogUtils.errorTag("ACTION", "DB");

        }

        /**
         * Exits with a log entry when the view has no context, because corrupting the database
         * needs one.
         */
        private static void resetDatabase(@NonNull View v) {
            if (v.getContext() == null) {
                LogUtils.errorTag(BaseFragment.TAG, "DB CORRUPTION // context is null, corruption was not possible.");
                return;
            }
            EncryptedRoomDatabase.Companion.corrupt(v.getContext());
        }

        private static void resetAndroidKeyStore(@NonNull View v) {
            // Deletes the master key from the "AndroidKeyStore" provider; anything encrypted with
            // that key can no longer be read.
            KeyStoreUtils.Companion.deleteMasterKey("AndroidKeyStore");
        }

        private static void clearKeyStoragePreferences(@NonNull View v) {
            KeyStoragePreferences.Companion.clear();
        }

        /**
         * Failures are logged and swallowed, so the button never crashes the screen; the key may
         * then still exist.
         */
        private static void corruptFileCrypto(@NonNull View v) {
            try {
                FileCryptoUtils.getInstance().deleteKeystoreKey();
            } catch (GeneralSecurityException | IOException e) {
                LogUtils.errorTagWithThrowable(BaseFragment.TAG, "FILE CRYPTO CORRUPTION // exception happened, corruption was not possible.", e);
            }
        }

        /**
         * The toast follows the call directly and does not wait on any result from the repository.
         */
        private static void deleteAllStickers(@NonNull View v) {
            StickerRepository.deleteAllStickersAsync();
            if (v.getContext() != null) {
                ToastHelper.makeTextToast(v.getContext(), "Deleted all stickers", Toast.LENGTH_SHORT).show();
            }
        }


        /**
         * Passing true to pushFragment places the components screen on top of this one.
         */
        private void openUiComponents(@NonNull View v) {
            pushFragment(new UIComponentsFragment(), true);
        }

        /**
         * Preselects each checkbox from the feature's current enabled state; there is no confirm
         * button, because the listener writes every toggle to DevSettings as it happens.
         */
        private void showDevFeatureDialog(@NonNull View v) {
            LogUtils.errorTag("ACTION", "THEME");

            final String[] toggleableFeatures = FeatureUtils.DEV_SETTING_FEATURES;
            int count = toggleableFeatures.length;
            boolean[] checkedFeatures = new boolean[count];
            final DevSettings devSettings = BaseFragment.getSettings().getDevSettings();
            for (int i = 0; i < count; i++) {
                checkedFeatures[i] = devSettings.isFeatureEnabled(toggleableFeatures[i]);
            }

            UIExtensionsKt.createAlertDialogBuilder(v.getContext())
                    .setTitle("Select dev feature")
                    .setMultiChoiceItems(toggleableFeatures, checkedFeatures, new DevFeatureToggleListener(this, devSettings, toggleableFeatures))
                    .show();
        }

        private void showLogLevelPicker(@NonNull View v) {
            LogUtils.errorTag("ACTION", "LOG");

            String[] choices = new String[] {"None", "Error", "Warn", "Info", "Debug", "Verbose"};

            DevSettings devSettings = getSettings().getDevSettings();
            // For example, a current level of 2 preselects index 3, "Info".
            int defaultSelection = LogUtils.getCurrentLevel() + 1; //level -1 ("None") is shown at index 0

            UIExtensionsKt.createAlertDialogBuilder(v.getContext())
                    .setTitle("Select Log Level")
                    .setSingleChoiceItems(choices, defaultSelection, (dialog, which) -> {
                        // Choosing "Warn" at index 2 gives level 1; the same level updates the
                        // shown name and is passed to DevSettings.applyLogLevel.
                        int level = which - 1; //index 0 ("None") maps to level -1
                        viewModel.setLogLevel(LogLevel.findByKey(level));
                        devSettings.applyLogLevel(level);
                        dialog.dismiss();
                    })
                    .show();
        }

        /**
         * All FileType constants start unchecked and are labelled with their enum names, in
         * declaration order.
         */
        private void showLocalFilesDialog(@NonNull View v) {
            LogUtils.errorTag("ACTION", "LOCAL FILES");

            final FileType[] localFileTypes = FileType.values();
            int fileCount = localFileTypes.length;
            String[] options = new String[fileCount];
            boolean[] checkedTypes = new boolean[fileCount];
            for (int i = 0; i < fileCount; i++) {
                options[i] = localFileTypes[i].name();
            }
            UIExtensionsKt.createAlertDialogBuilder(v.getContext())
                    .setTitle("Select dev feature")
                    .setMultiChoiceItems(options, checkedTypes, new LocalFileSelectionListener(this))
                    .setPositiveButton(R.string.delete, (dialog, which) -> scheduleFileDeletion(fileCount, checkedTypes, localFileTypes, dialog, which))
                    .show();
        }

        private static void scheduleFileDeletion(int fileCount, boolean[] checkedTypes, FileType[] localFileTypes, DialogInterface dialog, int which) {
            // Deletion is queued on the foreground executor so file work does not run on the click
            // thread.
            ThreadPoolManager.getForegroundExecutor().execute(() -> deleteSelectedFiles(fileCount, checkedTypes, localFileTypes));
        }

        /**
         * The arrays are index-aligned: checkedTypes[i] decides whether localFileTypes[i] is
         * deleted.
         */
        private static void deleteSelectedFiles(int fileCount, boolean[] checkedTypes, FileType[] localFileTypes) {
            for (int i = 0; i < fileCount; i++) {
                if (checkedTypes[i]) {
                    FileUtils.deleteLocalFilesOfType(localFileTypes[i]);
                }
            }
        }
    }

    /**
     * Caches the displayed settings and exposes them as bindable properties; its setters write
     * changes back to the shared settings.
     */
    public static class ViewModel extends BaseObservable {
        ThemeSettings.Theme theme;
        ThemeSettings.DarkModeState darkMode;
        LogLevel logLevel;
        boolean devModeActivated;
        boolean networkStatus;
        /**
         * Held weakly so this model does not keep the context alive; the name getters return an
         * empty string once it is cleared.
         */
        WeakReference<Context> contextRef;

        ViewModel(Context context) {
            theme = getSettings().getThemeSettings().getCurrentTheme();
            darkMode = getSettings().getThemeSettings().getDarkModeState();
            logLevel = LogLevel.findByKey(LogUtils.getCurrentLevel());
            devModeActivated = getSettings().getDevSettings().isDevAreaEnabled();
            networkStatus = getSettings().getDevSettings().getNetworkStatus();
            contextRef = new WeakReference<>(context);
        }

        @Bindable
        public String getThemeName() {
            Context ctx = contextRef.get();
            return ctx != null ? theme.getName(ctx) : "";
        }

        @Bindable
        public String getDarkModeName() {
            Context ctx = contextRef.get();
            return ctx != null ? darkMode.getName(ctx) : "";
        }

        @Bindable
        public String getLogLevelName() {
            return logLevel.toString();
        }

        @Bindable
        public boolean isDevModeActivated() {
            return devModeActivated;
        }

        @Bindable
        public boolean isNetworkStatus() {
            return networkStatus;
        }

        /**
         * Does nothing when the theme is unchanged; otherwise it saves the theme and recreates the
         * activity, which rebuilds this screen so it reads the saved value.
         */
        public void setTheme(ThemeSettings.Theme currentTheme, Activity activity) {
            if (this.theme != currentTheme) {
                this.theme = currentTheme;
                getSettings().getThemeSettings().setCurrentTheme(currentTheme);
                if (activity != null) {
                    activity.recreate();
                }
            }
        }

        /**
         * Same flow as setTheme: it persists and recreates only when the state actually differs.
         */
        public void setDarkMode(ThemeSettings.DarkModeState darkModeState, Activity activity) {
            if (this.darkMode != darkModeState) {
                this.darkMode = darkModeState;
                getSettings().getThemeSettings().setDarkModeState(darkMode);
                if (activity != null) {
                    activity.recreate();
                }
            }
        }

        /**
         * Notifies binding observers before persisting, and skips both when the value is
         * unchanged.
         */
        public void setDevModeActivated(boolean devModeActivated) {
            if (devModeActivated != this.devModeActivated) {
                this.devModeActivated = devModeActivated;
                notifyPropertyChanged(BR.devModeActivated);
                getSettings().getDevSettings().setDevModeActivated(this.devModeActivated);
            }
        }

        /**
         * Updates only the displayed level; persisting is left to the caller, as
         * showLogLevelPicker does with applyLogLevel.
         */
        public void setLogLevel(LogLevel logLevel) {
            if (this.logLevel != logLevel) {
                this.logLevel = logLevel;
                notifyPropertyChanged(482);
            }
        }

        /**
         * Observers are notified and the setting is saved only on a real change; the field always
         * ends up equal to the argument.
         */
        public void setNetworkStatus(boolean networkStatusOnResume) {
            if (networkStatusOnResume != isNetworkStatus()) {
                this.networkStatus = networkStatusOnResume;
                notifyPropertyChanged(561);
                getSettings().getDevSettings().setNetworkStatus(isNetworkStatus());
            }
            this.networkStatus = networkStatusOnResume;
        }
    }

}
