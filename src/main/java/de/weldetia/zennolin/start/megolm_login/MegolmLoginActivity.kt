/*
 * Runs the login screen for the megolm flow: it builds the options menu, checks entered
 * credentials and submits them through AuthViewModel, and moves on to AppInitializeActivity after
 * a successful login or when a private key arrives. Login storer service calls follow the
 * lifecycle: bind in onCreate, start in onRestart, unbind in onStop and after a successful login,
 * and stop in onDestroy. Connect and disconnect events from that service show or hide its menu
 * item. On resume, a changed login configuration rebuilds the start fragment; otherwise a pending
 * deep link is handled or app initialization continues.
 */
package de.weldetia.zennolin.start.megolm_login

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.activity.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.coroutines.launchMain
import de.weldetia.zennolin.deep_link.DeepLinkHandler
import de.weldetia.zennolin.extensions.showMessage
import de.weldetia.zennolin.fragments.dev.DevAreaLiteFragment
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.other.extensions.currentSettings
import de.weldetia.zennolin.other.extensions.startSettings
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.start.AppInitializeActivity
import de.weldetia.zennolin.start.StartActivity
import de.weldetia.zennolin.start.common.StartBaseActivity
import de.weldetia.zennolin.start.common.view_model.AuthViewModel
import de.weldetia.zennolin.start.common.view_model.login
import de.weldetia.zennolin.start.login.login_storer.LoginStorerService
import de.weldetia.zennolin.start.login.login_storer.LoginStorerServiceActivity
import de.weldetia.zennolin.start.megolm_login.common.dialogs.MegolmLoginDialogProvider
import de.weldetia.zennolin.start.megolm_login.start_page.MegolmLoginStartFragment
import de.weldetia.zennolin.utils.ui.NavigationUtils
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.file_handling.file_provider.RawResourceFileProvider
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.test.UIWaitingIdlingResource
import de.zennolin.messenger.utils.MediaUtils

class MegolmLoginActivity : StartBaseActivity(), LoginStorerServiceActivity {

    private var loginStorerMenuItem: MenuItem? = null

    override val isLoginStorerEnabled: Boolean
        get() = super.isLoginStorerEnabled

    private val authViewModel: AuthViewModel by viewModels()

    private var hasPendingNavigation: Boolean = false

    /**
     * Snapshot of the login configuration taken at construction; onResume compares against it to
     * detect changes made while the screen was away.
     */
    private var lastSettingsValue = startSettings().loginConfiguration
    override val isSettingsChangePending: Boolean
        get() = hasPendingNavigation

    override fun inflateLoginMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_megolm_login, menu)
    }

    /**
     * Handled ids return true; any other id returns false so the item falls through to other
     * handlers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val id = menuItem.itemId
        when (id) {
            R.id.action_dev_area -> {
                showFragment(DevAreaLiteFragment.newInstance())
                return true
            }

            R.id.action_about -> {
                NavigationUtils.openAbout(this)
                return true
            }

            // Sets the preference key to false and sends the user back through StartActivity.
            R.id.action_disable_megolm -> {
                Settings.getInstance().preferences().putBoolean("MEGOLM_LOGIN", false)
                StartActivity.start(this)
                return true
            }

            R.id.action_login_storer -> {
                this.openLoginStorer(authViewModel)
                return true
            }

            R.id.action_privacy_policy -> {
                MediaUtils.openFile(
                    RawResourceFileProvider(R.raw.privacy_policy),
                    this,
                    getString(R.string.privacy_policy)
                )
                return true
            }

            R.id.action_terms_of_use -> {
                MediaUtils.openFile(
                    RawResourceFileProvider(R.raw.terms_of_use),
                    this,
                    getString(R.string.terms_of_use)
                )
                return true
            }
        }
        return false
    }

    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)

        // The item is kept in a field so the service connect and disconnect callbacks can change
        // its visibility after the menu is prepared.
        loginStorerMenuItem = menu.findItem(R.id.action_login_storer).also {
            it.isVisible = isLoginStorerEnabled
        }

        menu.findItem(R.id.action_dev_area).isVisible = currentSettings().preferences().devAreaEnabled
    }


    /**
     * The identifier is checked first, so if both fields are blank only the email error is shown
     * and no request is sent.
     */
    override fun loginWithCredentials(identifier: String, password: String) {

        when {
            identifier.isBlank() -> {
                showMessage(R.string.error_email_empty)
                return
            }

            password.isBlank() -> {
                showMessage(R.string.error_account_password_empty)
                return
            }
        }

        authViewModel
            .login(identifier, password)
            .observe(this) {
                // Loading emissions are skipped; the observer stays registered and reacts to the
                // later error or success value.
                if (it.isLoading) return@observe
                if (it.isError) {
                    it.showError(this)
                } else if (it.isSuccess) {
                    // The login storer is unbound before leaving for initialization.
                    onLoginStorerUnbind()
                    startActivity(Intent(this, AppInitializeActivity::class.java))
                }
            }
    }

    override fun onLoginStorerBind() {
        super.onLoginStorerBind()
    }

    override fun onLoginStorerUnbind() {
        super.onLoginStorerUnbind()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Marks the UI as busy for test idling. onResume clears it only in the branch where the
        // configuration is unchanged.
        UIWaitingIdlingResource.setBusy(true)
        super.onCreate(savedInstanceState)
        onLoginStorerBind()

        // Success continues to initialization and error shows a dialog; any other state is only
        // logged.
        authViewModel
            .privateKey()
            .observe(this) {
                logDebug("Received PrivateKey $it")
                when {
                    it.isSuccess() -> continueToAppInitializeFlow()
                    it.isError() -> MegolmLoginDialogProvider.showErrorDialog(this)
                }
            }
    }

    private fun continueToAppInitializeFlow() {
        startAppInitialize()
    }

    /**
     * Starts the initialize activity and then connects the socket. The credential login path
     * starts the same activity without this connect call.
     */
    private fun startAppInitialize() {
        val newIntent = Intent(this, AppInitializeActivity::class.java)
        startActivity(newIntent)
        Socket.connect()
    }

    override fun openLoginStorer(authViewModel: AuthViewModel?): Boolean {
        return super.openLoginStorer(authViewModel)
    }

    override fun onLoginStorerStart() {
        super.onLoginStorerStart()
    }

    override fun onLoginStorerStop() {
        super.onLoginStorerStop()
    }

    /**
     * The login storer is stopped before the base class tears down.
     */
    override fun onDestroy() {
        onLoginStorerStop()
        super.onDestroy()
    }

    override fun getLoginStorerText(loginStorerId: String): String {
        return super.getLoginStorerText(loginStorerId)
    }

    override fun onLoginStorerConnected(event: LoginStorerService.ServiceConnectedSuccessfullyEvent) {
        // Runs on the main coroutine so the menu change happens on the UI thread; the safe call
        // skips it if the menu has not been prepared yet.
        launchMain {
            loginStorerMenuItem?.isVisible = true
        }
    }

    override fun onLoginStorerDisconnected(event: LoginStorerService.ServiceDisconnectedEvent) {
        launchMain {
            loginStorerMenuItem?.isVisible = false
        }
    }

    /**
     * Restarts the login storer before the base class handles the restart.
     */
    override fun onRestart() {
        onLoginStorerStart()
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
        val current = startSettings().loginConfiguration
        // A changed configuration, for example one edited in settings, rebuilds the start fragment
        // and skips deep link handling for this resume.
        if (current != lastSettingsValue) {
            lastSettingsValue = current
            replaceFragment(MegolmLoginStartFragment
                .newInstance(), false
            )
        } else {
            val app = App
            val link = app.pendingDeepLink
            if (link != null) {
                DeepLinkHandler.handle(this, link)
            }

            // Continues automatically only when all three hold: the app is not initialized, the
            // user is logged in and no deep link was pending. With a pending link, the link
            // handler decides the next step instead.
            if (!app.isInitialized && startSettings().isLoggedIn && link == null) {
                continueToAppInitializeFlow()
            }
            UIWaitingIdlingResource.setBusy(false)
        }
    }

    override fun onStop() {
        // Unbinds when the screen leaves view. A bind happens again only in onCreate, while
        // onRestart calls only the start hook.
        onLoginStorerUnbind()
        super.onStop()
    }
}
