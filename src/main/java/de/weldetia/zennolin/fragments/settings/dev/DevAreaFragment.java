/*
 * A developer screen whose rows open test screens, dialogs and activities filled with hard-coded
 * sample data. Other rows log account and device identifiers or copy the database, and several
 * switches change developer settings. onCreateView inflates the layout into a binding field that
 * every listener later reads. setupView wires the plain rows to one shared click listener, which
 * picks the action by comparing the clicked view with the binding views. Two switches share one
 * lazily created checked listener that toggles push registration or an app-wide network flag,
 * while the other switches write straight into DevSettings.
 */
package de.weldetia.zennolin.fragments.settings.dev;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.google.common.base.Joiner;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.activities.BaseActivity;
import de.weldetia.zennolin.activities.CalendarActivity;
import de.weldetia.zennolin.changelog.ChangelogDialogHandler;
import de.weldetia.zennolin.databinding.FragmentPreferencesDevareaBinding;
import de.weldetia.zennolin.dev_test.ProgressOneOfTwoFragment;
import de.weldetia.zennolin.dev_test.VoipTestFragment;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.globals.Config;
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface;
import de.weldetia.zennolin.push_notifications.registration.FCMExceptionHandler;
import de.weldetia.zennolin.push_notifications.registration.OnPushActivationListener;
import de.weldetia.zennolin.push_notifications.registration.OnPushDeactivationListener;
import de.weldetia.zennolin.push_notifications.registration.PushRegistrationManager;
import de.weldetia.zennolin.start.crypto.generate.new_design.GenerateEncryptionKeyFragment;
import de.weldetia.zennolin.start.crypto.key_sync.KeySyncRequestedActivity;
import de.weldetia.zennolin.start.login.another_device.authed_device.AuthRequestedActivity;
import de.weldetia.zennolin.start.login.another_device.authed_device.UnknownDeviceFragment;
import de.weldetia.zennolin.start.login.common.dialogs.LoginDialogProvider;
import de.weldetia.zennolin.start.login.password_reset.LoginPasswordResetFragment;
import de.weldetia.zennolin.utils.ComponentUtils;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin_api.APIConfig;
import de.weldetia.zennolin_api.APIUtils.CryptoUtils;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.account.APIActiveDevice;
import de.weldetia.zennolin_api.model.auth.request.AuthRequestDevice;
import de.weldetia.zennolin_api.model.socket.KeySyncRequestLocation;
import de.weldetia.zennolin_api.model.user.location.factory.DefaultLocationFactory;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.dev.MegolmTestFragment;
import de.zennolin.messenger.fragments.base.TopBarBaseFragment;
import de.zennolin.messenger.security.device.key_sync.request.view.KeySyncRequestFragment;
import de.zennolin.messenger.settings.DevSettings;
import de.zennolin.messenger.settings.LoginInformation;
import de.zennolin.messenger.settings.Settings;
import de.zennolin.messenger.settings.UserInformation;
import de.zennolin.messenger.zennolin_emojis.LoginEmojiNewDeviceDialog;
import de.zennolin.messenger.ui_models.AppBarModel;

import java.security.KeyPair;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class DevAreaFragment extends TopBarBaseFragment {

    /**
     * Set in onCreateView. Every listener compares against and updates its views, so they all rely
     * on onCreateView having run first.
     */
    private FragmentPreferencesDevareaBinding binding;
    /**
     * Created lazily by getCheckedChangeListener and then kept, so the very same instance can be
     * detached and reattached around programmatic setChecked calls.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    /**
     * Dispatches by reference equality against the binding views. A row that is wired to this
     * listener but matched by no branch does nothing when tapped.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == binding.llCreateKey) {
                // Starts key generation in a separate activity with the flag false. The
                // llOpenFragment row below does exactly the same.
                startFragmentInActivity(GenerateEncryptionKeyFragment.createBundle(false));
            } else if (v == binding.llLibolm) {
                pushFragmentFromBundle(MegolmTestFragment.createBundle(), true);
            } else if (v == binding.llShowZennolinEmojis) {
                ((BaseActivityInterface) requireActivity()).launchFragmentFromBundle(ZennolinEmojisShowcaseFragment.Companion.createBundle());
            } else if (v == binding.llShowPasswordReset) {
                ((BaseActivityInterface) requireActivity()).launchFragmentFromBundle(LoginPasswordResetFragment.createArguments("test1337@mail.example", LoginPasswordResetFragment.LayoutType.RESET_PASSWORD));
            } else if (v == binding.llShowAuthRequested) {

                // Opens the auth request screen with hard-coded sample data

                APIActiveDevice device = new APIActiveDevice();
                device.setAppName("Android Messenger");
                device.setIpAddress("100.436.52.1");
                device.setDeviceID("1337");

                // Generating a 4096-bit RSA pair runs synchronously inside the click handler, so
                // this tap blocks the UI thread until the pair is ready.
                final KeyPair driverKeyPair = CryptoUtils.generateRsaKeyPair(4096);

                // A null pair ends the click silently: no screen opens and nothing is logged.
                if (driverKeyPair == null) return;

                // The request is built from the generated public and private keys, the sample
                // device id and a sample email address. The two null arguments are passed as they
                // stand.
                final AuthRequestDevice authRequestDevice = new AuthRequestDevice(driverKeyPair.getPublic(), driverKeyPair.getPrivate(),null,device.getDeviceID(), null, "test@test.com");
                // The activity receives the request, the sample device and a static location built
                // from the fixed latitude and longitude.
                startActivity(AuthRequestedActivity.newIntent(requireContext(), authRequestDevice, device, new DefaultLocationFactory().createStaticLocation(52.399748,9.743411)));
            } else if (v == binding.llShowDeviceEmojisWait) {
                // Shows the waiting dialog with a fixed sample string.
                new LoginEmojiNewDeviceDialog(requireContext(), "DifFerE").show(requireContext());
            } else if (v == binding.llShowAuthRequestUnknownLoginDialog) {
                pushFragmentFromBundle(UnknownDeviceFragment.createCreationBundle(), true);
            } else if (v == binding.llShowAuthRequestErrorDialog) {
                // Shows the auth request error dialog, passing null as the second argument.
                LoginDialogProvider.INSTANCE.showAuthRequestedError(requireContext(), null);
            } else if (v == binding.llCalendar) {
                openCalendar();
            } else if (v == binding.llEncrypt) {
                pushFragment(new DevCertPinningFragment(), true);
            } else if (v == binding.llCloneDb) {
                // Copies the app database into the exports folder so it can be inspected.
                ComponentUtils.copyDatabaseAsync(requireActivity(), Config.getExportsDir());
            } else if (v == binding.llOpenFragment) {
                startFragmentInActivity(GenerateEncryptionKeyFragment.createBundle(false));
            } else if (v == binding.voipTest) {
                pushFragmentFromBundle(VoipTestFragment.createCreationBundle(), true);
            } else if (v == binding.llCalendarTest) {
                pushFragment(CalendarTestFragment.newInstance(), true);
            } else if (v == binding.llProgressTest) {
                startFragmentInActivity(ProgressOneOfTwoFragment.createCreationBundle());
            } else if (v == binding.llShowChangelog) {
                // The changelog dialog needs a BaseActivity, so with any other host activity this
                // tap does nothing.
                FragmentActivity activity = requireActivity();
                if (activity instanceof BaseActivity) {
                    ChangelogDialogHandler.showChangelogDialog((BaseActivity) activity);
                }
            } else if (v == binding.llLogDebugData) {
                UserInformation userInformation = Settings.getInstance().getUserInformation();
                LoginInformation loginInformation = Settings.getInstance().getLoginInformation();
                // This is a HashMap, so the logged entries come out in no fixed order.
                Map<String, String> debugData = new HashMap<>();
                debugData.put("user_id", String.valueOf(userInformation.getUserID()));
                debugData.put("device_id", APIConfig.getDeviceId());
                debugData.put("client_key", APIConfig.getClientId());
                debugData.put("app_name", APIConfig.getAppName());
                debugData.put("push_id", loginInformation.getPushID());
                debugData.put("socket_id", loginInformation.getSocketId());
                // Each entry becomes key=value, and entries are separated by a comma and a line
                // break. For example, two entries could give user_id=42, a line break, then
                // device_id=abc. The result is logged as one info message under the DEBUG_DATA
                // tag.
                LogUtils.infoTag("DEBUG_DATA", Joiner.on(",\n").withKeyValueSeparator("=").join(debugData));
            }
        }
    };

    /**
     * Bound to llException. It throws a NullPointerException from the click, and nothing in this
     * class catches it, so it reaches the thread's uncaught-exception handling.
     */
    private static void onNotImplementedClick(View v) {
        throw new NullPointerException();
    }

    /**
     * Method-reference target for llShowDialog; the View argument is not read.
     */
    private void onKeySyncClick(View v) {
        startKeySyncRequest();
    }

    /**
     * getActivity serves as the intent's context, so this expects the fragment to be attached.
     */
    private void openCalendar() {
        Intent intent = new Intent(getActivity(), CalendarActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the key sync request screen with a fixed IP and a fixed location. No server request is
     * made.
     */
    private void startKeySyncRequest() {
        double latitude = 52.375847;
        double longitude = 9.740160;
        String city = "Hannover";
        String region = "Niedersachsen";

        // The location is filled field by field. If a put throws, the error is logged and the
        // location is still created from whatever fields were already set.
        ServerJsonObject locationObject = new ServerJsonObject();
        try {
            locationObject.put("latitude", latitude);
            locationObject.put("longitude", longitude);
            locationObject.put("city", city);
            locationObject.put("region", region);
        } catch (JSONException e) {
            LogUtils.errorTagWithThrowable("KEY_SYNC", "error", e);
        }
        KeySyncRequestLocation location = new KeySyncRequestLocation(locationObject);
        Bundle params = new Bundle();
        params.putString("ip", "192.168.1.7");
        params.putParcelable("location", location);

        Intent intent = new Intent(getActivity(), KeySyncRequestedActivity.class);
        // The target fragment goes in as a Class extra, which is Serializable, and the sample data
        // travels as a nested Bundle under params. The receiving activity gets them under exactly
        // these keys, so renaming a key changes what it finds.
        intent.putExtra("targetFragment", KeySyncRequestFragment.class);
        intent.putExtra("params", params);

        startActivity(intent);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cloning the inflater with a ContextThemeWrapper applies the theme's default style to
        // every view in this layout without changing the activity's theme.
        LayoutInflater wrappedInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), getTheme().getDefaultStyle()));
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        this.binding = DataBindingUtil.inflate(wrappedInflater, R.layout.fragment_preferences_devarea, container, false);
        return binding.getRoot();
    }

    @Override
    public boolean isSlidrEnabled() {
        return true;
    }

    @Override
    public void initAppBar(@NonNull AppBarModel appBarModel, @NonNull Context context) {
        appBarModel.setTitle("Top Secret Developer Area");
    }

    /**
     * Forwards the switch state to App's network-available flag. switchIgnoreServerSettings is
     * both initialised from and written to this same flag.
     */
    private void setAppFlag(boolean useSettings) {
        App.setNetworkAvailable(useSettings);
    }

    @Override
    protected void setupView(@NonNull View v, @NonNull Context context) {

        // All plain rows share clickListener, so a new row needs both a line here and a matching
        // branch there.
        binding.llLogDebugData.setOnClickListener(clickListener);

        binding.llShowZennolinEmojis.setOnClickListener(clickListener);
        binding.llShowPasswordReset.setOnClickListener(clickListener);
        binding.llShowAuthRequested.setOnClickListener(clickListener);
        binding.llShowDeviceEmojisWait.setOnClickListener(clickListener);
        binding.llShowAuthRequestUnknownLoginDialog.setOnClickListener(clickListener);
        binding.llShowAuthRequestErrorDialog.setOnClickListener(clickListener);
        binding.llLibolm.setOnClickListener(clickListener);
        binding.llShowChangelog.setOnClickListener(clickListener);
        binding.llCalendar.setOnClickListener(clickListener);
        binding.llCreateKey.setOnClickListener(clickListener);
        binding.llEncrypt.setOnClickListener(clickListener);
        binding.llCloneDb.setOnClickListener(clickListener);

        binding.llOpenFragment.setOnClickListener(clickListener);
        binding.voipTest.setOnClickListener(clickListener);
        binding.llCalendarTest.setOnClickListener(clickListener);
        binding.llProgressTest.setOnClickListener(clickListener);


        // These two rows get their own method references instead of the shared click listener.
        binding.llException.setOnClickListener(DevAreaFragment::onNotImplementedClick);
        binding.llShowDialog.setOnClickListener(this::onKeySyncClick);

        // Each switch is set to its checked state before its listener is attached, so the initial
        // state does not trigger a flag change or a push registration.
        binding.switchIgnoreServerSettings.setChecked(App.getNetworkAvailable());
        binding.switchIgnoreServerSettings.setOnCheckedChangeListener(getCheckedChangeListener());

        // The stored push flag drives the switch, the status text and the status colour together:
        // the success colour when registered, the danger colour otherwise.
        final boolean pushRegistered = getSettings().getNotificationSettings().getPushRegistered();

        binding.switchPushStatus.setChecked(pushRegistered);
        binding.switchPushStatus.setOnCheckedChangeListener(getCheckedChangeListener());
        binding.tvPushStatus.setText(pushRegistered ? R.string.registered : R.string.not_registered);
        binding.tvPushStatus.setTextColor(ContextCompat.getColor(binding.tvPushStatus.getContext(), pushRegistered ? R.color.success : R.color.danger));

        // The devSettings instance is captured once here. Each of the switches below writes its
        // new state straight into it through its own static handler.
        final DevSettings devSettings = getSettings().getDevSettings();
        binding.devCompanyIgnoreForced.setChecked(devSettings.getCompanyForcedSettingsDisabled());
        binding.devCompanyIgnoreForced.setOnCheckedChangeListener((compoundButton, b) -> onIgnoreForcedChanged(devSettings, compoundButton, b));
        binding.devCompanyIgnoreFileRestrictions.setChecked(devSettings.getCompanyFileRestrictionsDisabled());
        binding.devCompanyIgnoreFileRestrictions.setOnCheckedChangeListener((compoundButton, b) -> onIgnoreFileRestrictionsChanged(devSettings, compoundButton, b));
        binding.devIgnoreManagerUpdate.setChecked(devSettings.getIgnoreLastDataManagerUpdate());
        binding.devIgnoreManagerUpdate.setOnCheckedChangeListener((compoundButton, b) -> onIgnoreManagerUpdateChanged(devSettings, compoundButton, b));
        binding.devAlwaysShowReviewDialog.setChecked(devSettings.getAlwaysShowReviewDialog());
        binding.devAlwaysShowReviewDialog.setOnCheckedChangeListener((compoundButton, b) -> onAlwaysShowReviewDialogChanged(devSettings, compoundButton, b));
        binding.devMegolmAlwaysRotateSession.setChecked(devSettings.getMegolmAlwaysRotateSession());
        binding.devMegolmAlwaysRotateSession.setOnCheckedChangeListener((compoundButton, b) -> onMegolmAlwaysRotateSessionChanged(devSettings, compoundButton, b));
    }

    /**
     * Returns the same instance on every call. The push callbacks depend on this when they
     * reattach the listener after resetting the switch.
     */
    private CompoundButton.OnCheckedChangeListener getCheckedChangeListener() {
        if (checkedChangeListener == null) {
            checkedChangeListener = this::onSwitchChanged;
        }
        return checkedChangeListener;
    }

    /**
     * register true asks PushRegistrationManager to enable push and false asks it to disable push.
     * Each result callback posts its view changes through GUIUtils.runOnUiThread before touching
     * the binding.
     */
    private void togglePushRegistration(@NonNull Context context, boolean register) {
        if (register) {
            PushRegistrationManager.enablePush(context, new OnPushActivationListener() {

                @Override
                public void onSuccess() {
                    // Without an activity the fragment is detached, so the status update is
                    // dropped instead of posted.
                    FragmentActivity activity = getActivity();
                    if (activity == null) return;
                    GUIUtils.runOnUiThread(activity, () -> showRegistered(context));
                }

                @Override
                public void onError(@Nullable Exception e) {
                    FragmentActivity activity = getActivity();
                    if (activity == null) return;
                    GUIUtils.runOnUiThread(activity, () -> showRegistrationError(context, e));
                }

                private void showRegistered(Context context) {
                    binding.tvPushStatus.setText(R.string.registered);
                    binding.tvPushStatus.setTextColor(ContextCompat.getColor(context, R.color.success));
                }

                // On failure the switch is turned back off with the shared listener detached,
                // so no unregister starts.
                private void showRegistrationError(Context context, Exception e) {
                    binding.tvPushStatus.setText(R.string.not_registered);
                    binding.tvPushStatus.setTextColor(ContextCompat.getColor(context, R.color.danger));
                    binding.switchPushStatus.setOnCheckedChangeListener(null);
                    binding.switchPushStatus.setChecked(false);
                    binding.switchPushStatus.setOnCheckedChangeListener(getCheckedChangeListener());
                    // A null exception still resets the status text and the switch, but it skips
                    // FCMExceptionHandler.
                    if (e != null) {
                        FCMExceptionHandler.INSTANCE.handleException(context, e);
                    }
                }
            });
        } else {
            PushRegistrationManager.disablePush(context, new OnPushDeactivationListener() {
                @Override
                public void onSuccess() {
                    FragmentActivity activity = getActivity();
                    if (activity == null) return;
                    GUIUtils.runOnUiThread(activity, () -> showNotRegisteredState(context));
                }

                @Override
                public void onError() {
                    // A failed unregister reverts the screen to the registered look.
                    FragmentActivity activity = getActivity();
                    if (activity == null) return;
                    GUIUtils.runOnUiThread(activity, () -> showRegisteredState(context));
                }

                private void showNotRegisteredState(Context context) {
                    binding.tvPushStatus.setText(R.string.not_registered);
                    binding.tvPushStatus.setTextColor(ContextCompat.getColor(context, R.color.danger));
                }

                // On a failed unregister the switch is turned back on with the listener
                // detached, so no new registration starts.
                private void showRegisteredState(Context context) {
                    binding.tvPushStatus.setText(R.string.registered);
                    binding.tvPushStatus.setTextColor(ContextCompat.getColor(context, R.color.success));
                    binding.switchPushStatus.setOnCheckedChangeListener(null);
                    binding.switchPushStatus.setChecked(true);
                    binding.switchPushStatus.setOnCheckedChangeListener(getCheckedChangeListener());
                }
            });
        }
    }

    /**
     * Shared by both switches. The push switch starts a registration change with the new state,
     * and the ignore-server-settings switch sets the network flag. Any other button falls through
     * with no effect.
     */
    private void onSwitchChanged(@NonNull CompoundButton v, boolean isChecked) {
        if (v == binding.switchPushStatus) {
            togglePushRegistration(v.getContext(), isChecked);
        } else if (v == binding.switchIgnoreServerSettings) {
            setAppFlag(isChecked);
        }
    }

    /**
     * Each static handler takes the captured settings and stores isChecked. The button argument is
     * not read.
     */
    private static void onIgnoreForcedChanged(@NonNull DevSettings devSettings, @NonNull CompoundButton v, boolean isChecked) {
        devSettings.setCompanyForcedSettingsDisabled(isChecked);
    }

    private static void onIgnoreFileRestrictionsChanged(@NonNull DevSettings devSettings, @NonNull CompoundButton v, boolean isChecked) {
        devSettings.setCompanyFileRestrictionsDisabled(isChecked);
    }

    private static void onIgnoreManagerUpdateChanged(@NonNull DevSettings devSettings, @NonNull CompoundButton v, boolean isChecked) {
        devSettings.setIgnoreLastDataManagerUpdate(isChecked);
    }

    private static void onAlwaysShowReviewDialogChanged(@NonNull DevSettings devSettings, @NonNull CompoundButton v, boolean isChecked) {
        devSettings.setAlwaysShowReviewDialog(isChecked);
    }

    /**
     * Stores isChecked as the MegolmAlwaysRotateSession flag with no further check.
     */
    private static void onMegolmAlwaysRotateSessionChanged(@NonNull DevSettings devSettings, @NonNull CompoundButton v, boolean isChecked) {
        devSettings.setMegolmAlwaysRotateSession(isChecked);
    }
}
