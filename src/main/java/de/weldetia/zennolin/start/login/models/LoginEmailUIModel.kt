/*
 * Holds the bindable state of the email login screen: address, error text and loading flag,
 * together with the timer checks inherited from LoginTimerUIModel.
 */
package de.weldetia.zennolin.start.login.models

import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.zeroInt

open class LoginEmailUIModel(
    private var _emailAddress: String = "",
    private var _error: CharSequence = "",
    timerKey: SpamTimerKey
) : LoginTimerUIModel(timerKey) {
    private var _loading = false

    @get:Bindable
    var emailAddress: String by bindDelegate(::_emailAddress)

    @get:Bindable
    var error: CharSequence by bindDelegate(::_error)

    @get:Bindable
    var loading: Boolean by bindDelegate(::_loading)

    @Bindable("loading")
    fun getActionTextResId(): Int {
        return if (loading) zeroInt() else R.string.login_request_email_again
    }

    @Bindable("isWaiting", "loading")
    open fun getWaitingVisibility(): Int = (hasTimeLeft() && !loading).toVisibleVisibility()

    /**
     * Requires a non-empty address, no loading, no time left and a blank error, so an error made
     * only of spaces still allows submit.
     */
    @Bindable("emailAddress", "loading", "isWaiting", "error")
    fun isSubmitEnabled() = emailAddress.isNotEmpty() && !loading && !hasTimeLeft() && error.isBlank()

}
