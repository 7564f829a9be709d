/*
 * Checks once, at construction, whether weak biometric authentication is usable, and if so shows a
 * biometric prompt on the given fragment whose result goes to the supplied callback on the main
 * thread. The init block sets both executor and biometricReady, so authenticate only shows the
 * prompt when that check returned success and otherwise does nothing. The companion function runs
 * the same check without creating a helper.
 */
package de.weldetia.zennolin.other

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import de.weldetia.zennolin.R
import de.jalvirio.zennolin.stashlog.logDebug
import java.util.concurrent.Executor

class BiometricDialogHelper(
    val fragment: Fragment,
    val context: Context,
    private val callBack: BiometricPrompt.AuthenticationCallback
) {

    /**
     * Declared lateinit but always assigned in init, so it is set before any method can run.
     */
    lateinit var executor: Executor
    /**
     * True only when canAuthenticate returned BIOMETRIC_SUCCESS; every other status is only logged
     * and leaves it false.
     */
    var biometricReady = false

    init {
        val biometricManager = BiometricManager.from(context)
        executor = ContextCompat.getMainExecutor(context)
        val biometricState = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
        when (biometricState) {
            BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> logDebug("Biometric features unsupported.")
            BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> logDebug("unknown biometric status.")
            BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> logDebug("Biometric features are not up to date.")
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE,
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED,
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> logDebug("No biometric features available on this device.")
            BiometricManager.BIOMETRIC_SUCCESS -> {
                biometricReady = true
            }
        }
    }

    fun authenticate() {
        // Silent no-op when biometrics were unavailable at construction; the callback is not
        // invoked in that case.
        if(!biometricReady) return
        // Displays the dialog
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(R.string.proxy_authentication))
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
            .setNegativeButtonText(context.getString(R.string.cancel))
            .setConfirmationRequired(false)
            .build()
        // A new BiometricPrompt is created on every call, tied to the fragment, with callback
        // events delivered on the main executor.
        val biometricPrompt = BiometricPrompt(fragment, executor, callBack)
        biometricPrompt.authenticate(promptInfo)
    }

    companion object {
        /**
         * Same test as the init block, but without logging or keeping any state.
         */
        fun isBiometricSupported(context: Context): Boolean {
            val biometricManager = BiometricManager.from(context)
            return biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
        }
    }
}
