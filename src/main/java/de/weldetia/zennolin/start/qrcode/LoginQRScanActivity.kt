package de.weldetia.zennolin.start.qrcode

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.extensions.createDialogBuilder
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.other.extensions.isNotTrue
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.common.view_model.AuthViewModel
import de.weldetia.zennolin.start.login.common.dialogs.LoginDialogProvider
import de.weldetia.zennolin_api.model.auth.LoginMethod

/**
 * QR scan step of the login flow.
 * Used to show confirmation of the QR Login, as well as error dialogs if QR login is not available or the login failed.
 */
class LoginQRScanActivity : QRScanActivity() {

    companion object {
        /**
         * Launch function for users.
         */
        fun launch(context: Context, resultLauncher: ActivityResultLauncher<Intent>) {
            // Activities implementing BaseActivityInterface build the intent with history; the
            // double bang assumes that call returns non-null for this class.
            if (context is BaseActivityInterface) {
                val intent = context.createIntentWithHistory(LoginQRScanActivity::class.java, true)
                resultLauncher.launch(intent!!)
            } else {
                val intent = Intent(context, LoginQRScanActivity::class.java)
                resultLauncher.launch(intent)
            }
        }
    }

    private val authViewModel: AuthViewModel by viewModels()

    /**
     * Handles successful scans.
     * Shows a Dialog and logs the user in if they confirm it, else restarts the scan.
     */
    override fun onCodeScanned(code: String) {
        // The dialog is built on the main thread because the scan callback may arrive from the
        // camera analysis thread.
        launchMainShortcut {
            this@LoginQRScanActivity.createDialogBuilder()
                .setTitle(R.string.qr_code_scan_confirm_title)
                .setMessage(R.string.qr_code_scan_confirm_message)
                .setPositiveButton(
                    R.string.qr_code_scan_confirm_positive_button
                ) { _, _ ->
                    loginWithQrCode(code)
                }
                .setNegativeButton(
                    R.string.qr_code_scan_confirm_negative_button
                ) { _, _ ->
                    resumeScanning()
                }
                .show()
        }
    }

    /**
     * Loads the login methods of the user.
     * Checks if we can login with QR, either shows an error message or enables QR Login.
     */
    override fun loadLoginMethods(): Boolean {
        // Returns true right away; the real scan start waits until handleLoginMethods sees QR_CODE
        // among the loaded methods.
        authViewModel.getAuthMethods(userInformation.email, null).observe(this) { handleLoginMethods(it) }
        return true
    }

    /**
     * Logs in with the scanned code and observes the result.
     */
    private fun loginWithQrCode(code: String) =
        authViewModel.verifyFingerprint(code).observe(this) { handleLoginResult(it) }

    /**
     * Checks the loaded login methods and either continues with the QR scan or shows why QR login is not possible.
     */
    private fun handleLoginMethods(resource: Resource<Set<LoginMethod>>) {
        // Loading emissions are ignored so only the final result decides between scanning, error
        // toast or the disabled dialog.
        if (resource.isLoading) return

        if (resource.isError || resource.data == null) {
            resource.showErrorToastWithFallback(this)
            return
        }

        // Only when QR login is offered does the base class continue its own loading and start
        // scanning.
        if (resource.data!!.contains(LoginMethod.QR_CODE)) {
            super.loadLoginMethods()
        } else {
            LoginDialogProvider.showQrScanFailure(this)
        }
    }

    /**
     * Checks the result of the loginRequest and either lets the user into the application proper or handles errors.
     */
    private fun handleLoginResult(resource: Resource<Boolean>) {
        if (resource.isLoading) return

        // A failed request and a non-true result both count as failure; only the former has an
        // error to log.
        if (resource.isError || resource.data.isNotTrue()) {
            resource.apiError.logApiError()
            LoginDialogProvider.showQrCodeError(this) { resumeScanning() }
        } else {
            // RESULT_OK tells the launcher the login finished; the failure path keeps the activity
            // open and scans again.
            this.setResult(RESULT_OK)
            this.finish()
        }
    }
}
