/*
 * Runs the login flow: it validates credentials, asks the auth view model to log in, and moves to
 * app initialization on success. It observes the view model's private-key result and verification
 * result, and reacts by going to the main screen, showing a key sync error or showing the
 * login-denied screen. A menu offers about, dev area and login storer entries. The storer entry's
 * visibility follows the storer's connect and disconnect callbacks. On each resume the activity
 * compares the server URL with the last value it saw, then either restarts at the start page,
 * handles a pending deep link or jumps to the main screen.
 */
package de.weldetia.zennolin.start.login

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.view.MenuProvider
import de.weldetia.zennolin.R
import de.weldetia.zennolin.coroutines.launchMain
import de.weldetia.zennolin.deep_link.DeepLinkHandler
import de.weldetia.zennolin.extensions.showToast
import de.weldetia.zennolin.extensions.unregisterSafely
import de.weldetia.zennolin.fragments.dev.DevAreaLiteFragment
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.other.extensions.loginInformation
import de.weldetia.zennolin.other.extensions.settings
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.start.common.StartBaseActivity
import de.weldetia.zennolin.start.common.view_model.AuthViewModel
import de.weldetia.zennolin.start.login.common.dialogs.LoginDialogProvider
import de.weldetia.zennolin.start.login.login_storer.LoginStorerService
import de.weldetia.zennolin.start.login.login_storer.LoginStorerServiceActivity
import de.weldetia.zennolin.start.login.start_page.LoginStartFragment
import de.weldetia.zennolin.utils.ui.NavigationUtils
import de.weldetia.zennolin_api.model.auth.VerifiedAction
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.test.UIWaitingIdlingResource

class LoginActivity : StartBaseActivity(), MenuProvider, LoginStorerServiceActivity {

    private var loginStorerMenuItem: MenuItem? = null

    private val authViewModel: AuthViewModel by viewModels()

    /**
     * Holds the server URL as it was when the activity was built or last reset, and onResume
     * compares the current URL against it.
     */
    private var lastSettingsValue: String

    private var loginStorerConnected = false

    override fun shouldRedirectToMain(): Boolean = loginStorerConnected

    init {
        lastSettingsValue = loginInformation.serverUrl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tells UI tests that the screen is busy until onResume finds no server change.
        UIWaitingIdlingResource.setBusy(true)
        super.onCreate(savedInstanceState)
        showBackButton()
        authViewModel.getPrivateKey().observe(this) { result ->
            logDebug("Received PrivateKey $result")
            when {
                // Success goes through navigateToMainScreen, which starts app initialization and
                // reconnects the socket.
                result.isSuccess -> navigateToMainScreen()
                result.isError -> LoginDialogProvider.showKeySyncError(this)
            }
        }
        authViewModel.verifiedResult.observe(this) { result ->
            when (result.verifiedAction) {
                VerifiedAction.DENIED -> {
                    // Removes the top fragment immediately so that it is gone before the denial
                    // screen appears.
                    supportFragmentManager.popBackStackImmediate()
                    NavigationUtils.showLoginDenied(this)
                }
                else -> {
                }
            }
        }
    }

    override fun loginWithCredentials(identifier: String, password: String) {
        // The checks run in order, so only the first blank field is reported: with both fields
        // blank, the user sees only the email toast.
        if (identifier.isBlank()) {
            showToast(R.string.error_email_empty)
            return
        }
        if (password.isBlank()) {
            showToast(R.string.error_account_password_empty)
            return
        }

        // Each call observes the result of its own login request. Loading states are ignored. On
        // success the storer is released before app initialization starts.
        authViewModel.login(identifier, password).observe(this) {
            when {
                it.isLoading -> return@observe
                it.isError -> it.showErrorDialog(this)
                it.isSuccess -> {
                    releaseLoginStorer()
                    NavigationUtils.startAppInitialize(this)
                }
            }
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_login, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        super<MenuProvider>.onPrepareMenu(menu)
        // Keeps the item so that the storer callbacks can toggle it later. For now it is shown
        // only if the storer is already ready.
        menu.findItem(R.id.action_login_storer).let {
            it.isVisible = isLoginStorerReady()
            loginStorerMenuItem = it
        }
        menu.findItem(R.id.action_dev_area).isVisible = settings().devSettings.isDevAreaEnabled()
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
        R.id.action_about -> {
            NavigationUtils.openAboutFragment(this)
            true
        }
        R.id.action_login_storer -> {
            observeCredentials(authViewModel)
            true
        }
        R.id.action_dev_area -> {
            launchFragmentFromBundle(DevAreaLiteFragment.createCreationBundle())
            true
        }
        else -> false
    }

    override fun onLoginStorerConnected(event: LoginStorerService.ServiceConnectedSuccessfullyEvent) {
        // Runs the change through launchMain. The item stays null until onPrepareMenu has run, so
        // an early event changes nothing.
        launchMain { loginStorerMenuItem?.isVisible = true }
    }

    override fun onLoginStorerDisconnected(event: LoginStorerService.ServiceDisconnectedEvent) {
        launchMain { loginStorerMenuItem?.isVisible = false }
    }

    override fun onDestroy() {
        // Unregisters from the storer's event bus before teardown.
        LoginStorerService.eventBus.unregisterSafely(this, true)
        super.onDestroy()
    }

    override fun onRestart() {
        // Sets the storer up again when the activity returns from the stopped state, pairing with
        // releaseLoginStorer in onStop.
        initLoginStorer()
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()

        val settingsValue = loginInformation.serverUrl
        // Example: the last value was URL A and the user switched to URL B; B is stored and the
        // start page is shown instead of continuing.
        if (settingsValue != lastSettingsValue) {
            // The server setting changed meanwhile, so start over at the start page
            lastSettingsValue = settingsValue
            val bundle = LoginStartFragment.newFragmentBundle()
            showFragmentFromBundle(bundle, false)
            return
        } else {
            val pendingLink = App.pendingDeepLink
            // The flag is captured before the link is handled, so a pending link suppresses the
            // automatic jump to the main screen below.
            val scheduledDeepLink = pendingLink != null
            if (pendingLink != null) {
                DeepLinkHandler.handleDeepLink(this, pendingLink)
            }

            // Automatic navigation happens only outside test mode, with a stored connection id and
            // no pending deep link.
            if (!App.testFlag && loginInformation.hasConnectionId() && !scheduledDeepLink) {
                navigateToMainScreen()
            }
        }

        UIWaitingIdlingResource.setBusy(false)
    }

    override fun onStop() {
        releaseLoginStorer()
        super.onStop()
    }

    private fun navigateToMainScreen() {
        NavigationUtils.startAppInitialize(this)
        Socket.reconnect()
    }
}
