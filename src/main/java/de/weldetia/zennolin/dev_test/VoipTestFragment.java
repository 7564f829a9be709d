/*
 * Gives a screen of buttons for driving self-managed Android Telecom calls through
 * VoipConnectionService and CallManager. setupView builds a PhoneAccountHandle keyed by the
 * current user's ID and looks up any account already registered for it. The click handlers share
 * the handle and account fields: register and unregister change them, and the incoming and
 * outgoing call buttons pass the current handle, which is null after unregistering. Test calls are
 * created with id -1, and the accept, decline, end and remote-abort buttons each act on the call
 * that CallManager holds under that id.
 */
package de.weldetia.zennolin.dev_test;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telecom.DisconnectCause;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.databinding.DevtestVoipFragmentBinding;
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.model.FragmentCreationBundle;
import de.weldetia.zennolin.users.data.UserRepository;
import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin.voip.service.VoipConnection;
import de.weldetia.zennolin.voip.service.VoipConnectionService;
import de.weldetia.zennolin.voip.test.old.CallManager;
import de.weldetia.zennolin.voip.test.old.model.BaseUICall;
import de.weldetia.zennolin.voip.test.old.model.ChatUICall;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.voip.CallStatus;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.activities.TopBarActivity;
import de.zennolin.messenger.fragments.base.TopBarBaseFragment;
import de.zennolin.messenger.settings.Settings;
import de.zennolin.messenger.ui_models.AppBarModel;

public class VoipTestFragment extends TopBarBaseFragment {

    /**
     * Set in onCreateView and read in setupView, so onCreateView must run first.
     */
    private DevtestVoipFragmentBinding binding;
    /**
     * Built in setupView, cleared by the unregister button and rebuilt by registerAccount when
     * null.
     */
    private PhoneAccountHandle phoneAccountHandle;
    /**
     * Serves as the "already registered" flag for registerAccount; it holds whatever Telecom
     * returned at setup, or the account built on registration.
     */
    private PhoneAccount phoneAccount;

    public static FragmentCreationBundle createCreationBundle() {
        // The bundle has no extras; only the fragment class and its TopBarActivity host are
        // recorded.
        return new FragmentCreationBundle.Builder(VoipTestFragment.class,
                TopBarActivity.class)
                .build();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.devtest_voip_fragment, container, false);
        getAppBarModel().setTitle("VoipDevTest");
        return binding.getRoot();
    }

    @Override
    protected void setupView(@NonNull View view, @NonNull Context context) {
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);

        ComponentName componentName = new ComponentName(App.getContext(), VoipConnectionService.class);
        // The account ID is the user ID as a decimal string, for example user 42 gives "42", so
        // each user maps to one handle for this connection service.
        phoneAccountHandle = new PhoneAccountHandle(componentName, Long.toString(Settings.getInstance().getUserInformation().getUserID()));
        // getPhoneAccount returns null when nothing is registered for the handle, which lets
        // registerAccount go ahead and build a new account.
        phoneAccount = telecomManager.getPhoneAccount(phoneAccountHandle);

        binding.registerPhoneAccount.setOnClickListener(v -> registerAccount(telecomManager, v));
        binding.unregisterPhoneAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After unregistering the handle is cleared, so a second click does nothing;
                // registering again rebuilds the handle in registerAccount.
                if (phoneAccountHandle == null) return;
                ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).unregisterPhoneAccount(phoneAccountHandle);
                phoneAccountHandle = null;
                phoneAccount = null;
            }
        });
        binding.startIncomingCall.setOnClickListener(v -> addIncomingTestCall(context, v));
        binding.startOutgoingCall.setOnClickListener(v -> placeOutgoingTestCall(context, v));

        binding.abortRemote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lookup uses -1 because both test call builders create their call with that
                // id; if CallManager holds no such call, the click does nothing.
                BaseUICall ui_call = CallManager.getInstance().getCall(-1);
                if (ui_call != null) {
                    // REMOTE marks the call as ended by the other side, whereas the decline and
                    // end buttons use LOCAL.
                    CallManager.getInstance().disconnectCall(ui_call, new DisconnectCause(DisconnectCause.REMOTE));
                }
            }
        });

        binding.acceptCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseUICall ui_call = CallManager.getInstance().getCall(-1);
                if (ui_call != null) {
                    CallManager.getInstance().acceptCall(ui_call);
                }
            }
        });

        binding.declineCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseUICall ui_call = CallManager.getInstance().getCall(-1);
                if (ui_call != null) {
                    CallManager.getInstance().disconnectCall(ui_call, new DisconnectCause(DisconnectCause.LOCAL));
                }
            }
        });

        binding.endCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseUICall ui_call = CallManager.getInstance().getCall(-1);
                if (ui_call != null) {
                    CallManager.getInstance().disconnectCall(ui_call, new DisconnectCause(DisconnectCause.LOCAL));
                }
            }
        });


    }

    /**
     * Skips when an account is already known; otherwise it builds a self-managed account labelled
     * with the user's full name, accepting "stashcall" URIs, and registers it with Telecom.
     */
    private void registerAccount(TelecomManager telecomManager, View view) {
        if (phoneAccount != null) {
            LogUtils.debugTag(BaseFragment.TAG, "phone account already exists");
            return;
        }
        if (phoneAccountHandle == null) {
            // Rebuilt in the same component-plus-user-ID form as in setupView, so registering
            // again after unregistering targets the same account identity.
            phoneAccountHandle = new PhoneAccountHandle(new ComponentName(App.getContext(), VoipConnectionService.class), Long.toString(Settings.getInstance().getUserInformation().getUserID()));
        }
        phoneAccount = new PhoneAccount.Builder(phoneAccountHandle, StringUtils.getOwnFullName(Settings.getInstance().getUserInformation()))
                .setCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED)
                .addSupportedUriScheme("stashcall")
                .setAddress(Uri.parse("stashcall:177015"))
                .build();

        telecomManager.registerPhoneAccount(phoneAccount);
    }

    /**
     * Adds a ringing incoming dummy audio call to CallManager first, then tells Telecom about it,
     * passing the call's id in the incoming-call extras.
     */
    private void addIncomingTestCall(Context context, View v) {
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);

        Bundle callInfo = new Bundle();
        Bundle extras = new Bundle();

        BaseUICall<BaseChat> call = new ChatUICall(
                -1,
                null,
                177013,
                VoipConnection.CallType.DUMMY_AUDIO,
                UserRepository.getUser(Settings.getInstance().getUserInformation().getUserID()),
                CallStatus.RINGING, VoipConnection.Direction.INCOMING);
        CallManager.getInstance().addCall(call);
        // The id is carried under "key_call_id" so that code receiving the Telecom extras can
        // match the call stored in CallManager.
        extras.putLong("key_call_id", call.getId());

        // Telecom passes EXTRA_INCOMING_CALL_EXTRAS on to the connection service's
        // incoming-connection request.
        callInfo.putBundle(TelecomManager.EXTRA_INCOMING_CALL_EXTRAS, extras);
        telecomManager.addNewIncomingCall(phoneAccountHandle, callInfo);
    }

    private void placeOutgoingTestCall(Context context, View v) {
        // Without CALL_PHONE it asks for the permission with request code 110 and stops, so the
        // button must be pressed again after the permission is granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 110);
            return;
        }

        // Uses the same values as the incoming test call except for the OUTGOING direction; this
        // call goes to placeCall instead of being added directly.
        ChatUICall call = new ChatUICall(
                -1,
                null,
                177013,
                VoipConnection.CallType.DUMMY_AUDIO,
                UserRepository.getUser(Settings.getInstance().getUserInformation().getUserID()),
                CallStatus.RINGING, VoipConnection.Direction.OUTGOING);

        CallManager.getInstance().placeCall(getActivity(), call, phoneAccountHandle);
    }

    @Override
    public void initAppBar(@NonNull AppBarModel appBarModel, @NonNull Context context) {

    }
}
