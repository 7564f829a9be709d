/*
 * Implements the keypad logic behind LockScreenFragment. Digits accumulate in the shared
 * LockScreenUIModel, and once the entry reaches pinLength it is either checked against the stored
 * PIN in PrivacySettings or held for confirmation, depending on the current Mode. Modes advance
 * through nextPage, so a create or change flow moves page by page until DONE; at that point the
 * PIN is saved or disabled and the activity finishes. A wrong entry sets a failed state that
 * blocks input for 500 ms before the entry is cleared. All PIN comparisons ignore case.
 */
package de.zennolin.messenger.preferences.security.pin_code

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.VisibleForTesting
import de.weldetia.konapp.R
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface
import de.weldetia.zennolin.other.extensions.privacySettings
import de.weldetia.zennolin.start.logout.LogoutResetActivity
import de.weldetia.zennolin.utils.ui.NavigationUtils
import de.jalvirio.zennolin.stashlog.logInfo
import de.zennolin.messenger.activities.UnLockActivity
import de.zennolin.messenger.preferences.security.pin_code.LockScreenFragment.Mode
import de.zennolin.messenger.settings.PrivacySettings
import de.zennolin.messenger.test.UIWaitingIdlingResource

/**
 * privacySettings defaults to the app-wide instance and can also be passed in.
 */
open class LockScreenHandler(
    private val activity: Activity,
    private val model: LockScreenUIModel,
    private val privacySettings: PrivacySettings = de.weldetia.zennolin.other.extensions.privacySettings
) : LockScreenHandlerInterface {

    override val backClickListener = View.OnClickListener { onBackAction(it.context) }
    override val deleteClickListener = View.OnClickListener { deleteLastDigit() }

    /**
     * Existing-PIN modes compare the entry with the stored PIN. On a match, CHANGE_PIN_ENTER_OLD
     * moves to CHANGE_PIN with a cleared entry, while DISABLE_PIN reaches DONE and turns the PIN
     * off. New-PIN modes keep the entry in firstEnteredPin and move to the repeat page. Repeat
     * modes save only when both entries match. DONE falls through to the error branch.
     */
    private fun verifyPin() {
        val pinCode = privacySettings.pinCode
        when {
            model.mode.enterExistingPin -> {
                if (pinCode.equals(model.password, ignoreCase = true)) {
                    model.mode = model.mode.nextPage
                    if (model.mode == Mode.DONE) {
                        disablePinAndFinish()
                    } else {
                        model.password = ""
                    }
                } else {
                    showError()
                }
            }
            model.mode.enterNewPin -> {
                model.firstEnteredPin = model.password
                model.password = ""
                model.mode = model.mode.nextPage
            }
            model.mode.repeatNewPin -> {
                if (model.firstEnteredPin.equals(model.password, ignoreCase = true)) {
                    saveNewPin(model.password)
                } else {
                    showError()
                }
            }
            else -> showError()
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    override fun enterDigit(digit: Int) {
        // Input is ignored while the entry is full or an error is showing. Digits are appended as
        // text, so with pinLength 4 the presses 1, 2, 3, 4 build "1234".
        if (model.passwordLength == model.pinLength || model.failed) return
        model.password += digit

        if (model.passwordLength != model.pinLength) {
            model.applyEnabled = false
            return
        }

        // A full entry is checked at once in UNLOCK and in the other existing-PIN modes. For new
        // or repeated PINs it only enables apply and waits for onBackAction to run verifyPin.
        if (model.mode == Mode.UNLOCK) {
            if (privacySettings.pinCode.equals(model.password, ignoreCase = true)) {
                unlockAndFinish()
            } else {
                showError()
            }
        } else if (model.mode.enterExistingPin) {
            verifyPin()
        } else if (model.mode.enterNewPin || model.mode.repeatNewPin) {
            model.applyEnabled = true
        }
    }

    /**
     * The lock is cleared before finishing. A result is set only when the host is UnLockActivity,
     * but the activity finishes either way.
     */
    override fun unlockAndFinish() {
        setLocked(false)
        if (activity is UnLockActivity) {
            finishWithResult()
        }
        activity.finish()
    }

    override fun setLocked(isLocked: Boolean) {
        App.syncRunning = isLocked
    }

    /**
     * failed blocks enterDigit. After 500 ms on the main looper the entry is wiped and input
     * reopens; the idling resource stays busy until then so UI tests wait for the reset.
     */
    override fun showError() {
        model.failed = true
        UIWaitingIdlingResource.setBusy(true)
        Handler(Looper.getMainLooper()).postDelayed({
            model.password = ""
            model.failed = false
            UIWaitingIdlingResource.setBusy(false)
        }, 500)
    }

    open fun disablePinAndFinish() {
        privacySettings.pinEnabled = false
        setLocked(false)
        activity.finish()
    }


    /**
     * Removes the last character; a shortened entry can never be applied.
     */
    fun deleteLastDigit() {
        if (model.password.isEmpty()) {
            return
        }
        model.password = model.password.substring(0, model.passwordLength - 1)
        model.applyEnabled = false
    }

    /**
     * Outside UNLOCK this button submits the current entry through verifyPin, disabling apply
     * first.
     */
    fun onBackAction(context: Context) {
        // in unlock mode, offer to log out
        if (model.mode == Mode.UNLOCK) {
            showLogoutDialog(context)
        } else {
            model.applyEnabled = false
            verifyPin()
        }
    }

    /**
     * Stores the PIN, moves the repeat page to DONE, reports RESULT_OK, clears the lock, then
     * finishes.
     */
    open fun saveNewPin(newPin: String) {
        privacySettings.pinEnabled = true
        privacySettings.pinCode = newPin
        this.logInfo("New pin code set.")
        model.mode = model.mode.nextPage
        finishWithResult()
        setLocked(false)
        activity.finish()
    }

    /**
     * Same result handling as LockScreenFragment.deliverResult, except the host must implement
     * BaseActivityInterface to open MainActivity.
     */
    private fun finishWithResult() {
        val bundle = Bundle()
        val data = Intent()
        data.putExtras(bundle)
        activity.setResult(Activity.RESULT_OK, data)

        if (!App.isActivityRegistered(MainActivity::class.java)) {
            with(NavigationUtils) { (activity as BaseActivityInterface).openMainActivity() }
        }
    }

    /**
     * Confirming starts LogoutResetActivity; declining only closes the dialog.
     */
    open fun showLogoutDialog(context: Context) {
        context.createMaterialAlertDialog()
            .setTitle(R.string.nav_item_logout)
            .setMessage(R.string.dialog_message_logout)
            .setPositiveButton(R.string.yes) { _, _ -> LogoutResetActivity.start(context) }
            .setNegativeButton(R.string.no, null)
            .show()
    }
}
