/*
 * Shows an authentication request that came from another device, and closes once the request is
 * handled. newIntent packs the request, the requesting device and an optional location as
 * parcelable extras on an ACTION_VIEW intent. onCreate checks them, copies them into the
 * activity-scoped AuthRequestedViewModel and shows AuthRequestedFragment. The activity finishes
 * when a fragment posts a result under AUTH_REQUEST_PROCESSED_KEY, or when the shared
 * AuthViewModel reports that this same request was cancelled.
 */
package de.weldetia.zennolin.start.login.another_device.authed_device

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.ActivityAuthRequestedBinding
import de.weldetia.zennolin.start.common.view_model.AuthViewModel
import de.weldetia.zennolin.start.login.another_device.authed_device.map.AuthRequestedFragment
import de.weldetia.zennolin_api.model.account.IActiveDevice
import de.weldetia.zennolin_api.model.auth.VerifiedAction
import de.weldetia.zennolin_api.model.auth.request.IAuthRequest
import de.weldetia.zennolin_api.model.user.location.Location
import de.jalvirio.zennolin.stashlog.logError
import de.zennolin.messenger.activities.TopBarActivityBase
import de.zennolin.messenger.ui_models.AppBarModel

class AuthRequestedActivity : TopBarActivityBase<ActivityAuthRequestedBinding>() {

    companion object {
        private const val AUTH_REQUEST_KEY = "OTHER_DEVICE_AUTH_REQUEST_KEY"
        private const val DEVICE_KEY = "OTHER_DEVICE_DEVICE_KEY"
        private const val LOCATION_KEY = "OTHER_DEVICE_LOCATION_KEY"
        /**
         * Public so that fragments can post a result under this key to close the activity.
         */
        const val AUTH_REQUEST_PROCESSED_KEY = "AUTH_REQUEST_PROCESSED"


        /**
         * Creates an [Intent] to start this activity with.
         *
         * @param context used to create the Intent.
         * @param otherDeviceRequest Data about the authentication-request.
         * @param device Data about the requesting device.
         * @param location The location where the request was created.
         * @return Intent for starting this activity.
         */
        @JvmStatic
        fun newIntent(
            context: Context,
            otherDeviceRequest: IAuthRequest,
            device: IActiveDevice,
            location: Location?
        ): Intent {
            return Intent(context, AuthRequestedActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                putExtra(AUTH_REQUEST_KEY, otherDeviceRequest)
                putExtra(DEVICE_KEY, device)
                putExtra(LOCATION_KEY, location)
            }
        }
    }

    /**
     * Holds the shared auth state; its verifiedResult drives the cancellation check in onCreate.
     */
    private val authViewModel by viewModels<AuthViewModel>()
    private var authProcessed = false

    override fun shouldRedirectToMain(): Boolean {
        return authProcessed
    }

    override fun getLayoutId(): Int = R.layout.activity_auth_requested

    override val toolbar: Toolbar get() = binding.toolbar

    override fun getContainerId(): Int = R.id.container

    override fun setAppBarModel(appBarModel: AppBarModel) {
        binding.appBarModel = appBarModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the action and data checks and tied to this activity's lifecycle. The
        // result bundle is ignored, and any result under the key finishes the activity.
        supportFragmentManager.setFragmentResultListener(
            AUTH_REQUEST_PROCESSED_KEY,
            this
        ) { _, _ ->
            finish()
        }

        authViewModel.verifiedResult.observe(this) { result ->
            val authRequest =
                ViewModelProvider(this).get(AuthRequestedViewModel::class.java).authRequest
            // Comparing the secrets means a cancellation of some other request does not close this
            // screen.
            if (result.verifiedAction == VerifiedAction.CANCELLED && result.authSecret == authRequest.authSecret) {
                finish()
            }
        }

        // Rejects any intent not built by newIntent, for example one with no action or a different
        // action.
        if (intent.action != Intent.ACTION_VIEW) {
            logError("Unknown action, closing down")
            finish()
            return
        }

        // On recreation the framework restores the view model and the fragment, so the extras are
        // only read and the fragment is only added on a first start.
        if (!isFinishing && savedInstanceState == null) {
            val authRequest =
                IntentCompat.getParcelableExtra(intent, AUTH_REQUEST_KEY, IAuthRequest::class.java)
            val device =
                IntentCompat.getParcelableExtra(intent, DEVICE_KEY, IActiveDevice::class.java)
            val location = IntentCompat.getParcelableExtra(intent, LOCATION_KEY, Location::class.java)
            // Location may be null and is passed on unchanged. Only the request and the device are
            // required.
            if (authRequest == null || device == null) {
                logError("Invalid data passed, finishing")
                finish()
                return
            }

            val viewModel =
                ViewModelProvider(this).get(AuthRequestedViewModel::class.java)
            viewModel.authRequest = authRequest
            viewModel.requestingDevice = device
            viewModel.location = location

            showFragmentFromBundle(AuthRequestedFragment.createCreationBundle(), true)
        }
    }
}
