/*
 * Drives the password-reset request screen: a click, or Send or Enter on the input, goes to
 * onResetClicked. That method checks the model's email, starts a resend countdown and asks the
 * view model for a reset mail. The countdown writes whole remaining seconds into
 * model.timerSeconds and is also started in SpamTimerCache. If the model still holds a positive
 * value when the handler is built, the countdown starts again from it. Once a non-loading response
 * arrives, the keyboard is hidden and a dialog confirms the mail. Dismissing that dialog clears
 * the email and marks the request as sent, while stop() cancels the countdown.
 */
package de.weldetia.zennolin.start.megolm_login.password_reset.models

import android.app.Activity
import android.os.CountDownTimer
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.createAlertDialogBuilder
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.extensions.createTextWatcher
import de.weldetia.zennolin.extensions.toSpannedFromHtml
import de.weldetia.zennolin.other.extensions.observeOnce
import de.weldetia.zennolin.start.common.view_model.AuthViewModelInterface
import de.weldetia.zennolin.start.megolm_login.models.SpamTimerCache
import de.weldetia.zennolin.start.megolm_login.password_reset.MegolmPasswordResetFragment
import de.weldetia.zennolin.utils.InputValidationUtils
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout

class MegolmPasswordResetActionHandler(
    private val activity: Activity?,
    private val viewModel: AuthViewModelInterface,
    private val model: MegolmPasswordResetUIModel
) : MegolmPasswordResetFragment.HandlerInterface {

    companion object {
        /**
         * Countdown length after each request: 30 000 ms, which shows as 30 seconds.
         */
        const val DEFAULT_TIMER_MILLIS = 30_000L
        const val TICK_MILLIS = 1_000L
    }

    override val clickListener: View.OnClickListener = View.OnClickListener { v ->
        onResetClicked(v)
    }

    override val actionHandler: SCTextInputLayout.ActionHandler = object : SCTextInputLayout.ActionHandler {
        // Any edit clears the shown validation error, so it does not linger while the user fixes
        // the address.
        private val watcher = createTextWatcher(onTextChanged = { _, _, _, _ ->
            model.errorMessage = ""
        })

        private fun onEditorAction(
            handler: MegolmPasswordResetActionHandler,
            view: TextView,
            actionId: Int,
            keyEvent: KeyEvent?
        ): Boolean {
            // Submits only when the model allows it and the key is the Send action or Enter; true
            // consumes the event, false leaves it to the default IME handling.
            if (handler.model.isSubmitEnabled()
                && (actionId == EditorInfo.IME_ACTION_SEND || keyEvent?.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                handler.clickListener.onClick(view)
                return true
            }
            return false
        }

        // Passes the outer handler explicitly so that onEditorAction reads its model and
        // clickListener.
        private val editorListener = TextView.OnEditorActionListener { v, actionId, keyEvent ->
            onEditorAction(this@MegolmPasswordResetActionHandler, v, actionId, keyEvent)
        }

        override fun textWatcher(): TextWatcher = watcher

        override fun editorActionListener(): TextView.OnEditorActionListener = editorListener
    }

    /**
     * Timer, der nach dem Senden der Mail-Anfrage verhindert, dass man erneut die Mail anfragt.
     */
    private var timer: CountDownTimer? = null

    init {
        // Resumes a countdown left in the model, e.g. timerSeconds 12 starts a 12 000 ms timer,
        // which is also started again in SpamTimerCache.
        if (model.timerSeconds > 0) {
            startTimer(model.timerSeconds * 1_000)
        }
    }

    private fun onResetClicked(view: View) {

        model.let {
            val email = it.email
            // An invalid address stops here with an error text, with no request and no timer.
            if (!InputValidationUtils.isValidEmail(email)) {
                it.errorMessage = view.context.getString(R.string.megolm_login_error_email)
                return
            }
            it.errorMessage = ""

            // Without an activity, nothing is sent and loading stays off.
            activity?.let { activity ->
                it.isLoading = true
                // The countdown starts when the request is sent, not when the answer arrives.
                startTimer(DEFAULT_TIMER_MILLIS)
                viewModel.requestPasswordReset(email).observeOnce { response ->
                    if (response.isLoading) return@observeOnce
                    it.isLoading = false

                    activity.hideKeyboard()
                    val message = activity.getString(R.string.megolm_email_sent_success, email)

                    activity.createAlertDialogBuilder()
                        .setMessage(message.toSpannedFromHtml())
                        .setTitle(R.string.megolm_email_sent)
                        .setPositiveButton(R.string.close, null)
                        .setNegativeButton(R.string.megolm_back_to_login) { _, _ ->
                            activity.onBackPressed()
                        }
                        .setOnDismissListener { _ ->
                            it.email = ""
                            it.requestAlreadySent = true
                        }
                        .show()
                }
            }
        }
    }

    private fun startTimer(lengthMillis: Long) {
        // Stores whole seconds, e.g. 30 000 ms gives 30.
        model.timerSeconds = lengthMillis / 1_000
        SpamTimerCache.start(SpamTimerCache.TimerType.PASSWORD_RESET, lengthMillis)

        timer = object : CountDownTimer(lengthMillis, TICK_MILLIS) {
            override fun onFinish() {
                model.timerSeconds = 0
            }

            // Integer division floors the remaining time, so 29 400 ms shows 29; onFinish sets 0
            // explicitly.
            override fun onTick(millisUntilFinished: Long) {
                model.timerSeconds = millisUntilFinished / 1_000
            }
        }.start()
    }

    /**
     * Cancelling leaves timerSeconds at its last value, so the init block resumes from it if a new
     * handler is built with the same model.
     */
    override fun stop() {
        timer?.cancel()
    }
}
