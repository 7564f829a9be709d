/*
 * Verifies a contact by scanning a QR code and comparing it with the contact's public key
 * fingerprint. The user id and fingerprint bytes come from intent extras, and allowExit stops with
 * an error dialog when either is missing. A code that matches, or a fingerprint the user confirms
 * by hand in the action handler's dialog, leads to a view-model verification that closes the
 * activity when it succeeds. On failure a rejected scan resumes scanning, while a failed manual
 * confirmation shows an error dialog.
 */
package de.weldetia.zennolin.start.qrcode

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.UiThread
import de.weldetia.zennolin.R
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.databinding.ActivityQrcodeScannerBinding
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.extensions.showLongToastRes
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface
import de.weldetia.zennolin.other.extensions.isNotFalse
import de.weldetia.zennolin.other.extensions.isNotTrue
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.users.data.UserViewModel
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin_api.customs.PublicKeyFingerprint

class UserVerifyActivity : QRScanActivity() {

    private val viewModel by viewModels<UserViewModel>()

    /**
     * Stays unset when the extra is absent, and allowExit checks for that.
     */
    private var userId: Long = unsetLong()

    /**
     * Only assigned when the byte-array extra is present, hence the isInitialized check in
     * allowExit.
     */
    private lateinit var publicKeyFingerprint: PublicKeyFingerprint

    companion object {
        private const val USER_ID_EXTRA = "user_id"
        private const val PUBLIC_KEY_EXTRA = "public_key"

        fun start(context: Context, userID: Long, publicKeyFingerprint: PublicKeyFingerprint) {
            // Any other context is ignored without an error, because building the intent needs
            // this interface.
            if (context !is BaseActivityInterface) return
            val intent = context.createIntentWithHistory(UserVerifyActivity::class.java, true)
                .putExtra(USER_ID_EXTRA, userID)
                .putExtra(PUBLIC_KEY_EXTRA, publicKeyFingerprint.keyHash)
            context.startActivity(intent)
        }
    }

    override fun setupScanner(binding: ActivityQrcodeScannerBinding) {
        binding.uiModel = QRScanUIModel(
            firstButtonTextRes = R.string.pref_pub_key_frag_btn_emojis,
            firstButtonVisibility = FeatureUtils.isFeatureEnabled("USER_VERIFICATION_EMOJIS").toVisibleVisibility(),
            secondButtonTextRes = R.string.pref_pub_key_frag_btn_hex,
            secondButtonVisibility = View.VISIBLE,

            infoTextRes = R.string.user_verify_qr_code_description
        )
        // The manual path passes showLoadError as the error callback, so a failure shows a dialog
        // instead of resuming scanning.
        actionHandler = QRScanUserVerifyActionHandler(publicKeyFingerprint) {
            // Fingerprint confirmed manually by the user
            observeVerification { showLoadError() }
        }
        binding.actionHandler = actionHandler
    }

    override fun onCodeScanned(code: String) {
        // A missing handler or one of another type gives null, which isNotFalse treats as showing,
        // so the scan is ignored.
        val isVerificationShowing =
            (actionHandler as? QRScanUserVerifyActionHandler)?.isVerificationShowing().isNotFalse()
        if (isVerificationShowing) return

        launchMainShortcut {
            // Resuming on error lets the next scanned code be processed after a mismatch or a
            // failed verification.
            verifyFingerprint(code) { resumeScanning() }
        }
    }

    private fun verifyFingerprint(transmittedFingerprint: String, onError: () -> Unit = {}) {
        // A blank code is rejected first; otherwise the code must equal the default truncated
        // base64 form exactly.
        if (transmittedFingerprint.isBlank() || transmittedFingerprint != publicKeyFingerprint.truncatedBase64()) {
            showLongToastRes(R.string.toast_user_verification_error)
            onError()
        } else {
            // This toast is shown on a local match, before the view model has confirmed anything.
            showLongToastRes(R.string.toast_user_verification_success)
            observeVerification(onError)
        }
    }

    @UiThread
    private fun observeVerification(onError: () -> Unit = {}) {
        // Each call adds a new observer tied to this activity's lifecycle.
        viewModel.verifyUserFingerprint(userId, publicKeyFingerprint).observe(this) { result ->
            when {
                // Loading states are ignored, and the outcome is handled on a later emission.
                result.isLoading -> {

                }

                // A false or missing data value counts as a failure, the same as an explicit
                // error.
                result.isError || result.data.isNotTrue() -> {
                    result.showErrorToastWithFallback(this)
                    onError()
                }

                else -> {
                    finish()
                }
            }
        }
    }

    private fun showLoadError() {
        createMaterialAlertDialog().setTitle(R.string.error)
            .setMessage(R.string.general_error_try_again)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    override fun allowExit(): Boolean {
        // Both extras must be present for the screen to work.
        return if (userId.isUnsetLong() || !::publicKeyFingerprint.isInitialized) {
            createMaterialAlertDialog().setTitle(R.string.error)
                .setMessage(R.string.general_error_try_again)
                .setCancelable(false)
                .setPositiveButton(R.string.ok) { _, _ -> finish() }
                .show()
            // Returning false blocks the normal path, and the dialog cannot be cancelled, so
            // tapping OK is the only way out and finishes the activity.
            false
        } else {
            super.allowExit()
        }
    }

    override fun getTitleResId(): Int {
        return R.string.verify_contact
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are read before super.onCreate, so the fields are already set when base-class
        // creation runs.
        intent.extras?.let { bundle ->
            userId = bundle.getLong(USER_ID_EXTRA, unsetLong())
            bundle.getByteArray(PUBLIC_KEY_EXTRA)?.let {
                publicKeyFingerprint = PublicKeyFingerprint(it)
            }
        }
        super.onCreate(savedInstanceState)
    }
}
