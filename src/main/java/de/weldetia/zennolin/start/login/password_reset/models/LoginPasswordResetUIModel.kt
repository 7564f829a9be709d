/*
 * Data-binding model for the password-reset screen. It extends the email model with a layout type
 * and a bindable requestAlreadySent flag, and derives the request button's text resource from
 * these values.
 */
package de.weldetia.zennolin.start.login.password_reset.models

import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.start.login.models.LoginEmailUIModel
import de.weldetia.zennolin.start.login.models.SpamTimerKey
import de.weldetia.zennolin.start.login.password_reset.LoginPasswordResetFragment.LayoutType

class LoginPasswordResetUIModel(emailAddress: String, var layoutType: LayoutType = LayoutType.RESET_PASSWORD, timerKey: SpamTimerKey) :
  LoginEmailUIModel(emailAddress, timerKey = timerKey) {

  // backing value of the bindable delegate below
  private var _requestAlreadySent: Boolean = false

  @get:Bindable
  var requestAlreadySent: Boolean by bindDelegate(::_requestAlreadySent)

  /**
   * This is recomputed when requestAlreadySent or loading changes. While loading it returns
   * zeroInt() rather than a string id. For RESET_PASSWORD before any dialog is dismissed, it
   * returns the request text; after a dismissal, or always for RESENT_EMAIL_VALIDATION, it returns
   * the "again" text.
   */
  @Bindable("requestAlreadySent", "loading")
  fun getRequestButtonText(): Int {
    return if (loading)
      zeroInt()
    else if (layoutType != LayoutType.RESENT_EMAIL_VALIDATION && !requestAlreadySent)
      R.string.login_request_pw_reset_email
    else
      R.string.login_request_email_again
  }
}
