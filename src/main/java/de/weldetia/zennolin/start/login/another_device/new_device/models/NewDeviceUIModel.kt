/*
 * Holds the bindable state of the new-device login dialog on top of the spam-timer model, and maps
 * authRequestState to the header's title and description. The init block starts the timer first,
 * falls back to READY when startTimer returns false, and only then registers the change callback,
 * so state set during construction never reaches onStateChanged; updateHeader is called directly
 * at the end instead. After construction, each authRequestState change calls onStateChanged and
 * refreshes the header. Timer callbacks drive the state: a started timer moves READY to WAITING,
 * and an enabled resend returns to READY.
 */
package de.weldetia.zennolin.start.login.another_device.new_device.models

import androidx.databinding.Bindable
import androidx.databinding.Observable
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.globals.bindDelegateToField
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.start.login.models.AuthRequestState
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel
import de.weldetia.zennolin.start.login.models.LoginTimerUIModel
import de.weldetia.zennolin.start.login.models.SpamTimerKey

class NewDeviceUIModel(
    private var headerModel: LoginHeaderUIModel,
    private val readyDescription: CharSequence,
    private val waitingDescription: CharSequence,
    private val blockedDescription: CharSequence,
    private var _authRequestState: AuthRequestState,
    timerKey: SpamTimerKey,
    private var _progressResend: Boolean = false,
    private val onStateChanged: (AuthRequestState) -> Unit,
) : LoginTimerUIModel(timerKey) {

    /**
     * The value is stored in _authRequestState, and each assignment notifies BR.authRequestState,
     * which the callback in init handles.
     */
    @get:Bindable
    var authRequestState: AuthRequestState by bindDelegate(this::_authRequestState)

    /**
     * While a resend is running the text resource is zeroInt(); otherwise it is the neutral-button
     * string.
     */
    val resendButtonText: Int
        @Bindable("progressResend")
        get() = if (progressResend) zeroInt() else R.string.login_another_device_dialog_emoji_neutral_button

    /**
     * True only when no resend is running and the timer has no time left, for example
     * progressResend false and hasTimeLeft() false gives true.
     */
    val isWaiting: Boolean
        @Bindable("progressResend", "isWaiting")
        get() = !progressResend && !hasTimeLeft()

    /**
     * Follows hasTimeLeft() directly, so it is visible exactly while the spam timer is still
     * counting.
     */
    val waitingVisibility: Int
        @Bindable("isWaiting")
        get() = hasTimeLeft().toVisibleVisibility()

    init {

        // A false result from startTimer forces READY; otherwise onTimerStarted may already have
        // moved READY to WAITING.
        if (!startTimer()) {
            authRequestState = AuthRequestState.READY
        }
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                when (propertyId) {
                    BR.authRequestState -> {
                        onStateChanged(authRequestState)
                        updateHeader()
                    }
                }
            }
        })

        updateHeader()
    }

    // binding id of progressResend
    @get:Bindable
    var progressResend: Boolean by bindDelegateToField(BR.progressResend, this::_progressResend)

    /**
     * The three known states each set a title resource and their description, and any other state,
     * such as UNDEFINED, clears the title to zeroInt() and the text to empty.
     */
    private fun updateHeader() {
        val descriptionText: CharSequence
        when (authRequestState) {
            AuthRequestState.READY -> {
                headerModel.title = R.string.login_another_device_dialog_title_ready
                descriptionText = readyDescription
            }
            AuthRequestState.WAITING -> {
                headerModel.title = R.string.login_another_device_dialog_emoji_title
                descriptionText = waitingDescription
            }
            AuthRequestState.BLOCKED -> {
                headerModel.title = R.string.spam_protection_blocked_title
                descriptionText = blockedDescription
            }
            else -> {
                headerModel.title = zeroInt()
                descriptionText = ""
            }
        }
        headerModel.description = descriptionText
    }

    /**
     * Returning to READY triggers the callback, so the header switches back to the ready texts.
     */
    override fun onResendEnabled() {
        authRequestState = AuthRequestState.READY
    }

    /**
     * Only READY advances, so a BLOCKED state set before the timer restarts stays BLOCKED.
     */
    override fun onTimerStarted() {
        if (authRequestState == AuthRequestState.READY) {
            authRequestState = AuthRequestState.WAITING
        }
    }
}
