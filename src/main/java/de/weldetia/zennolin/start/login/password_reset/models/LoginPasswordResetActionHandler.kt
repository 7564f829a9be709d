/*
 * Handles the password-reset screen's actions: it checks the typed email, then either asks the
 * view model whether the address is available or requests a password reset, and shows a result
 * dialog. The click listener is the single entry point, and the enter-key listener reuses it. All
 * state lives in the shared UI model, including loading, error, emailAddress, requestAlreadySent
 * and the spam timer. stop() cancels the model's timer.
 */
package de.weldetia.zennolin.start.login.password_reset.models

import android.app.Activity
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.View.OnClickListener
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.extensions.createTextWatcher
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.extensions.toSpannedFromHtml
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.observeUntilLoadingResult
import de.weldetia.zennolin.start.common.view_model.AuthViewModelInterface
import de.weldetia.zennolin.start.login.models.SpamTimerCache
import de.weldetia.zennolin.start.login.models.SpamTimerKey
import de.weldetia.zennolin.start.login.models.spamTimeout
import de.weldetia.zennolin.start.login.password_reset.LoginPasswordResetFragment.HandlerInterface
import de.weldetia.zennolin.start.login.password_reset.LoginPasswordResetFragment.LayoutType
import de.weldetia.zennolin.utils.InputValidationUtils
import de.jalvirio.zennolin.stashlog.logWarning

class LoginPasswordResetActionHandler(private val activity: Activity?, private val viewModel: AuthViewModelInterface,
                                      private val model: LoginPasswordResetUIModel) : HandlerInterface {
  private fun showSuccessDialog(activity: Activity) {
    // Loading is cleared before the dialog opens, so the request button's text comes back (see
    // getRequestButtonText).
    model.loading = false

    activity.hideKeyboard()
    activity.createMaterialAlertDialog()
      .setMessage(
        activity.getString(R.string.login_email_sent_success, model.emailAddress)
          .toSpannedFromHtml()
      )
      .setTitle(R.string.login_email_sent_title)
      .setPositiveButton(R.string.close, null)
      .setNegativeButton(R.string.login_back_to_login) { _, _ -> activity.onBackPressed() }
      .setOnDismissListener {
        // This runs on any dismissal, whichever button was used. Setting requestAlreadySent
        // switches the button text to the "request again" string.
        model.emailAddress = ""
        model.requestAlreadySent = true
      }
      .show()
  }

  override val requestClickListener: OnClickListener = OnClickListener { v: View ->
    val emailAdress = model.emailAddress
    when {
      // An invalid address only sets the error message; no request is sent and loading stays as it
      // was.
      !InputValidationUtils.isValidEmail(emailAdress) -> model.error = v.context.getString(R.string.login_error_email)
      else -> {
        model.error = ""
        // With a null activity, nothing happens after the error is cleared; loading is not set and
        // no request is made.
        activity?.let {
          model.loading = true

          // A success whose data is true opens the dialog. A success with false or null data
          // (isTrue) shows an error toast instead.
          if (model.layoutType == LayoutType.RESENT_EMAIL_VALIDATION) {
            viewModel.checkEmailAvailable(emailAdress).observeUntilLoadingResult { result ->
              model.loading = result.isLoading
              if (result.isSuccess) {
                if (result.data.isTrue()) {
                  showSuccessDialog(it)
                } else
                  result.showErrorToastWithFallback(it)
              } else if (result.isError) {
                result.showErrorToastWithFallback(it)
              }
            }
          } else if (model.layoutType == LayoutType.RESET_PASSWORD) {
            // The spam timer starts before the request is sent, so the lock applies whatever the
            // request returns.
            SpamTimerCache.startTimerFor(SpamTimerKey.PASSWORD_RESET_KEY, spamTimeout)
            model.startTimer()
            viewModel.requestPasswordReset(emailAdress).observeUntilLoadingResult { result ->
              if (!result.isLoading) {
                // The dialog appears once the result stops loading, whatever its outcome;
                // showSuccessDialog is what resets loading here.
                showSuccessDialog(it)
              }
            }
          } else {
            logWarning("Unknown layout type, can't handle button event.")
          }
        }
      }
    }
  }

  override val editorActionListener = TextView.OnEditorActionListener { v, actionId, event ->
    // prevent pressing the button again via enter key
    if (model.isSubmitEnabled() && (actionId == EditorInfo.IME_ACTION_SEND || event?.keyCode == KeyEvent.KEYCODE_ENTER)) {
      // The isSubmitEnabled check keeps the enter key from submitting while the button is
      // disabled. Returning true consumes the event.
      requestClickListener.onClick(v)
      true
    } else
      false
  }

  /**
   * Any edit to the email text clears the shown error.
   */
  override val emailChangeListener: TextWatcher = createTextWatcher(onTextChanged = { _: CharSequence?, _: Int, _: Int, _: Int ->
    model.error = ""
  })

  override fun stop() {
    model.cancelTimer()
  }
}
