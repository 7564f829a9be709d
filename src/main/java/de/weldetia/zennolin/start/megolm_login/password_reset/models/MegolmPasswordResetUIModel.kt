/*
 * UI model for the reset screen that adds a bindable requestAlreadySent flag to the email model.
 * requestButtonText is bound to that flag's name, so data binding refreshes the button label
 * whenever the flag changes.
 */
package de.weldetia.zennolin.start.megolm_login.password_reset.models

import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.start.megolm_login.models.MegolmEmailUIModel

class MegolmPasswordResetUIModel : MegolmEmailUIModel() {

    private var _requestAlreadySent: Boolean = false

    @get:Bindable
    var requestAlreadySent: Boolean by bindDelegate(::_requestAlreadySent)

    @get:Bindable("requestAlreadySent")
    val requestButtonText: Int
        get() = if (requestAlreadySent) {
            R.string.megolm_request_email_again
        } else {
            R.string.megolm_request_pw_reset_email
        }
}
