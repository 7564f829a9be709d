/*
 * Menu for activating encryption on this device. It offers three routes: key sync from another
 * logged-in device, decryption with the password, or generating a new key. onStart subscribes to
 * socket device events and loads the account's active devices in the background, and onStop
 * unsubscribes. Those sources keep a set of other connected device ids, and key sync is only
 * opened when that set is non-empty. The activity's positive and negative buttons are hidden. Back
 * navigation is allowed only when the arguments carry the return flag.
 */
package de.weldetia.zennolin.start.crypto;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.MenuHost;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.snackbar.Snackbar;
import com.google.common.collect.Sets;
import com.google.common.eventbus.Subscribe;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.activities.CryptoActivity;
import de.weldetia.zennolin.databinding.FragmentCryptoMainBinding;
import de.weldetia.zennolin.extensions.LogExtensionsKt;
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment;
import de.weldetia.zennolin.globals.ThreadPoolManager;
import de.weldetia.zennolin.socket.Socket;
import de.weldetia.zennolin.socket.SocketEvents;
import de.weldetia.zennolin.start.crypto.decrypt.CryptoDecryptFragment;
import de.weldetia.zennolin.start.crypto.generate.GenerateEncryptionKeyFragment;
import de.weldetia.zennolin.start.crypto.generate.new_design.MegolmGenerateEncryptionKeyFragment;
import de.weldetia.zennolin.utils.CompanyPermissionUtils;
import de.weldetia.zennolin.utils.DateUtils;
import de.weldetia.zennolin.utils.FeatureUtils;
import de.weldetia.zennolin_api.model.account.IActiveDevice;
import de.zennolin.messenger.security.device.key_sync.input.view.KeySyncCodeInputFragment;
import de.zennolin.messenger.settings.Settings;

import java.util.ArrayList;
import java.util.Set;

public class CryptoMainMenuFragment extends CryptoBaseFragment<FragmentCryptoMainBinding> implements MenuProvider {

    /**
     * Key inside the params bundle; readArguments only checks that it is present.
     */
    public static final String ARG_RETURN_ALLOWED = "return_allowed";
    boolean returnAllowed = false;
    /**
     * Concurrent set because it is filled by the background device load and by event bus handlers,
     * and it is read when key sync is clicked.
     */
    Set<String> connectedDeviceIds = Sets.newConcurrentHashSet();

    /**
     * Key sync needs at least one other connected device. Otherwise a long snackbar explains why,
     * and its text view is allowed up to 5 lines so the message is not cut off.
     */
    private void startKeySync() {
        if (!connectedDeviceIds.isEmpty())
            replaceFragment(new KeySyncCodeInputFragment(), true);
        else {
            Snackbar popup = Snackbar.make(binding.rootLayout, R.string.crypto_no_active_devices_dialog_message, Snackbar.LENGTH_LONG);
            ((TextView) popup.getView().findViewById(R.id.snackbar_text)).setMaxLines(5);
            popup.show();
        }
    }

    /**
     * Adds ids only, so a device that is reported again leaves the set unchanged. Entries from the
     * list are never removed here, only by disconnect events.
     */
    private void addActiveDevices(ArrayList<IActiveDevice> response) {
        for (IActiveDevice device : response) {
            // Counts only devices with notifications on and a known name and model, skipping
            // this device's own entry.
            if (device.isNotificationEnabled()
                    && !device.getName().isEmpty()
                    && !device.getModel().isEmpty()
                    && !device.getDeviceID().equals(Settings.getInstance().getLoginInformation().getDeviceID())) { //Not our own device
                connectedDeviceIds.add(device.getDeviceID());
            }
        }
    }

    private void loadActiveDevices() {
        // Device ids reach addActiveDevices through the success callback; failures are only
        // logged.
        BaseFragment.getApiConnection().getAccountConnection().getActiveDevices(this::addActiveDevices, LogExtensionsKt::e);
    }

    private void onKeySyncClick(View view) {
        startKeySync();
    }

    private void onDecryptClick(View view) {
        replaceFragment(new CryptoDecryptFragment(), true);
    }

    /**
     * @return Arguments to display this fragment.
     */
    public static Bundle createArgs() {
        Bundle params = new Bundle();

        Bundle args = new Bundle();
        args.putSerializable("targetFragment", CryptoMainMenuFragment.class);
        args.putBundle("params", params);

        return args;
    }

    /**
     * @return Arguments to display this fragment with user return allowed.
     */
    public static Bundle createArgsReturnAllowed() {
        Bundle params = new Bundle();
        params.putBoolean(ARG_RETURN_ALLOWED, true);

        Bundle args = new Bundle();
        args.putSerializable("targetFragment", CryptoMainMenuFragment.class);
        args.putBundle("params", params);

        return args;
    }

    @Override
    public boolean isBackNavigationAllowed() {
        return returnAllowed;
    }

    @Override
    protected void readArguments(@NonNull Bundle arguments) {
        super.readArguments(arguments);
        // Only the presence of the key matters: a stored false would still enable return.
        if (arguments.containsKey(ARG_RETURN_ALLOWED)) {
            this.returnAllowed = true;
        }
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.crypto_main, menu);
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem item) {
        // Only the info item is handled, by showing the encryption info when the host is a
        // CryptoActivity. Other items return false so other providers may handle them.
        if (item.getItemId() == R.id.action_info) {
            FragmentActivity activity = getActivity();
            if (activity instanceof CryptoActivity) {
                CryptoActivity cActivity = (CryptoActivity) activity;
                cActivity.showEncryptionInfo();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPrepareMenu(Menu menu) {
        MenuProvider.super.onPrepareMenu(menu);
    }

    /**
     * The feature flag decides which key generation screen is used. The flag-on screen is opened
     * through arguments, and the other one replaces this fragment with back stack.
     */
    private void onGenerateKeyClick(View view) {
        if (FeatureUtils.isEnabled("MEGOLM_LOGIN")) {
            openFragment(MegolmGenerateEncryptionKeyFragment.createArgs(false));
        } else {
            replaceFragment(new GenerateEncryptionKeyFragment(), true);
        }
    }

    @Override
    protected void setupViews(@NonNull View view, @NonNull Context context) {
        binding.deviceOption.setOnClickListener(this::onKeySyncClick);
        binding.passwordOption.setOnClickListener(this::onDecryptClick);
        binding.generateButton.setOnClickListener(this::onGenerateKeyClick);

        // Users whose company permissions forbid key generation do not see that option at all.
        if (!CompanyPermissionUtils.canGenerateEncryptionKey())
            binding.generateGroup.setVisibility(View.GONE);

        // The password option shows the stored key creation date, formatted into its description
        // string.
        binding.passwordDescription.setText(
                binding.passwordDescription.getContext().getString(R.string.crypto_main_option_encryption_password_description,
                DateUtils.formatDate(binding.passwordDescription.getContext(), Settings.getInstance().getUserInformation().getKeyCreationDate()))
        );

        MenuHost mHost = getActivity();
        if (mHost != null) {
            // Tied to the view lifecycle and limited to the RESUMED state, so the info menu
            // appears only while this view is resumed and is removed with the view.
            mHost.addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.activate_device;
    }

    @Override
    protected int getDescriptionRes() {
        return R.string.crypto_main_description;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_crypto_main;
    }

    @Override
    public void onMenuClosed(Menu menu) {
        MenuProvider.super.onMenuClosed(menu);
    }

    /**
     * After the base header setup, hides both activity buttons, because this screen navigates only
     * through its own options.
     */
    @Override
    public void applyActivityState() {
        super.applyActivityState();
        FragmentActivity fAct = getActivity();

        if (fAct != null) {
            CryptoActivity act = (CryptoActivity) fAct;
            act.setButtonHidden(CryptoActivity.ButtonType.POSITIVE, true);
            act.setButtonHidden(CryptoActivity.ButtonType.NEGATIVE, true);
        }
    }

    /**
     * Called by the socket event bus while registered between onStart and onStop; keeps the set
     * current after the initial load.
     */
    @Subscribe
    public void onDeviceConnected(SocketEvents.DeviceConnectedEvent event) {
        connectedDeviceIds.add(event.getDeviceId());
    }

    @Subscribe
    public void onDeviceDisconnected(SocketEvents.DeviceDisconnectedEvent event) {
        connectedDeviceIds.remove(event.getDeviceId());
    }

    @Override
    public void onStart() {
        super.onStart();
        Socket.eventBus.register(this);
        // Registering before starting the load means connect events that arrive during the request
        // are not lost.
        ThreadPoolManager.getBackgroundExecutor().execute(this::loadActiveDevices);
    }

    @Override
    public void onStop() {
        super.onStop();
        Socket.eventBus.unregister(this);
    }
}
