/*
 * Shows a QR scanner for login, but only after the server's login methods are loaded and include
 * QR code; otherwise an error dialog appears instead. A scanned code first needs the user's
 * confirmation, then is sent as a login token. A failed or non-true login logs any API error and
 * shows a dialog that restarts the scanner. Success sets an OK result and closes the screen.
 */
package de.weldetia.zennolin.start.qrcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.coroutines.launchMain
import de.weldetia.zennolin.extensions.createDialogBuilder
import de.weldetia.zennolin.extensions.log
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface
import de.weldetia.zennolin.other.extensions.settings
import de.weldetia.zennolin.other.extensions.isNotTrue
import de.weldetia.zennolin.start.common.view_model.AuthViewModel
import de.weldetia.zennolin.start.common.view_model.loadLoginMethods
import de.weldetia.zennolin.start.megolm_login.common.dialogs.MegolmLoginDialogProvider
import de.weldetia.zennolin_api.model.auth.LoginMethod

class MegolmLoginQRScanActivity : QRScanActivity() {

    // region VM stuff
    private val authViewModel: AuthViewModel by viewModels()
    // endregion

    // region Activity Implementation

    override fun checkLoginMethods() {
        // A loading error or missing data ends silently, so the scanner is never started in that
        // case.
        authViewModel.loadLoginMethods(settings().getBaseUrl()).observe(this) { loginMethods ->
            if (loginMethods.isError()) return@observe
            val supportedLoginMethods = loginMethods.data ?: return@observe
            if (supportedLoginMethods.contains(LoginMethod.QR_CODE)) {
                startScanner()
            } else {
                MegolmLoginDialogProvider.showLdapScanError(this)
            }
        }
    }

    override fun onCodeScanned(code: String) {
        // Ask the user for confirmation before trying to process the scanned code.
        launchMain {
            createDialogBuilder().run {
                setTitle(R.string.qr_code_scan_confirm_title)
                setMessage(R.string.qr_code_scan_confirm_message)
                setPositiveButton(R.string.qr_code_scan_confirm_positive_button) { _, _ ->
                    loginWithScannedCode(code)
                }
                // Declining does not close the screen; it resumes scanning so another code can be
                // tried.
                setNegativeButton(R.string.qr_code_scan_confirm_negative_button) { _, _ -> restartScanner() }
                show()
            }
        }
    }

    // endregion

    // region Helper Methods

    /** Process the given loginToken. */
    private fun loginWithScannedCode(loginToken: String) {
        // Loading emissions are skipped, so only the final resource decides the outcome. An error,
        // or data for which isNotTrue holds, counts as failure.
        authViewModel.loginWithToken(loginToken).observe(this) { resource ->
            if (resource.isLoading()) return@observe

            if (resource.isError() || resource.data.isNotTrue()) {
                resource.apiError?.log()
                MegolmLoginDialogProvider.showQrScanNotPossible(this) {
                    restartScanner()
                }
                return@observe
            }
            // The result is set before closeActivity so that the closing path can report RESULT_OK
            // to the caller's launcher.
            result = Activity.RESULT_OK
            closeActivity()
        }
    }

    // endregion

    companion object {

        /** Starts this activity through the given launcher. */
        fun launch(context: Context, resultLauncher: ActivityResultLauncher<Intent>) {
            // A context implementing BaseActivityInterface builds the intent through getIntentFor
            // with the flag true. Any other context gets a plain explicit intent. Both cases use
            // the given launcher, so the caller receives the result.
            if (context is BaseActivityInterface) {
                val intent = context.getIntentFor(MegolmLoginQRScanActivity::class.java, true)
                resultLauncher.launch(intent)
            } else {
                val intent = Intent(context, MegolmLoginQRScanActivity::class.java)
                resultLauncher.launch(intent)
            }
        }
    }
}
