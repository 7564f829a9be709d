/*
 * A developer screen for certificate pinning. It reuses a key generation layout, retitles its
 * description and one button, and hides the other two buttons. Tapping the button observes the
 * trusted domain list from a fragment-scoped AuthViewModel, and each finished result is logged. A
 * non-empty list is also handed to TrustedStoreFactory to set up the SSL context.
 */
package de.weldetia.zennolin.fragments.settings.dev;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment;
import de.weldetia.zennolin.repository.Resource;
import de.weldetia.zennolin.start.common.view_model.AuthViewModel;
import de.weldetia.zennolin_api.model.auth.TrustedDomain;
import de.weldetia.zennolin_api.tasks.TrustedStoreFactory;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.interfaces.activities.ActionBarInterface;

import java.util.List;

import javax.annotation.Nullable;

public class DevCertPinningFragment extends BaseFragment {
    /**
     * Loading states are skipped. An error or a missing list logs the API error message when one
     * is present. A list logs its size at error level, for example size=3, and is then installed.
     * An empty list logs size=0 and leaves the SSL context untouched.
     */
    private static void handleCertResult(Resource<List<TrustedDomain>> trustedDomainsAsStringResource) {
        if (trustedDomainsAsStringResource.isLoading()) return;
        List<TrustedDomain> certs = trustedDomainsAsStringResource.getValue();
        if (trustedDomainsAsStringResource.isError() || certs == null) {
            if (trustedDomainsAsStringResource.getApiError() != null) {
                LogUtils.errorTag(TAG, "getCert onError: " + trustedDomainsAsStringResource.getApiError().getMessage());
            }
        } else {
            LogUtils.errorTag(TAG, "getCert onResult: size=" + certs.size());
            if (!certs.isEmpty()) {
                TrustedStoreFactory.initSslContext(certs, true);
            }
        }
    }

    @Nullable
    private AuthViewModel viewModel = null;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_userkey_generation, container, false);
    }

    /**
     * Created on first use and then cached. ViewModelProvider(this) scopes the model to this
     * fragment, so it outlives configuration changes.
     */
    private AuthViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(AuthViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assumes the host activity implements ActionBarInterface. Without an action bar the
        // method returns before any view below is found or wired.
        ActionBar bar = ((ActionBarInterface) getActivity()).getActionBar();

        if (bar == null) return;

        bar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setTitle("DEV_CERT_PINNING");
        bar.setDisplayShowCustomEnabled(false);

        descriptionView = view.findViewById(R.id.tv_description);
        descriptionView.setText("test for certificate pinning, check log for results");
        generateButton = view.findViewById(R.id.bn_generate);
        generateButton.setOnClickListener(clickListener);
        generateButton.setText("getCerts");

        decryptRemoteButton = view.findViewById(R.id.bn_decrypt_remote);
        decryptRemoteButton.setVisibility(View.GONE);
        decryptRemoteButton.setText("");

        regenerateButton = view.findViewById(R.id.bn_regenerate_keypair);
        regenerateButton.setVisibility(View.GONE);
        regenerateButton.setText("");
        regenerateButton.setOnClickListener(DevCertPinningFragment::onRegenerateClick);

    }

    TextView descriptionView;

    /**
     * This is a field initialiser, so the listener already exists when onViewCreated attaches it,
     * even though it is declared further down.
     */
    View.OnClickListener clickListener = this::requestCerts;
    Button generateButton;
    Button decryptRemoteButton;
    Button regenerateButton;

    private void requestCerts(View view) {
        // Observation is tied to the view lifecycle owner, so results stop arriving once the
        // fragment's view is destroyed.
        getViewModel().getTrustedDomains().observe(getViewLifecycleOwner(), DevCertPinningFragment::handleCertResult);
    }

    private static void onRegenerateClick(View view) {
    }
}
