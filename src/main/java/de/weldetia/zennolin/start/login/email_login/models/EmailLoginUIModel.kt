/*
 * Holds the email-login screen state and keeps a shared header model in step with the auth request
 * state. Each change of authRequestState reaches a property-changed callback, which passes the new
 * state to onStateChanged and sets the header title and description to match. The init block
 * applies the same mapping once to the constructor state. The timer hooks move the state between
 * READY and WAITING, and canSubmit combines the bindable fields into one flag for data binding.
 */
package de.weldetia.zennolin.start.login.email_login.models

import androidx.databinding.Bindable
import androidx.databinding.Observable
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.R
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.start.login.models.AuthRequestState
import de.weldetia.zennolin.start.login.models.LoginEmailUIModel
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel
import de.weldetia.zennolin.start.login.models.SpamTimerKey

/**
 * UI model that holds special UI values for [EmailLoginFragment].
 * It sub-classes [LoginEmailUIModel] and adds another AuthRequestState.
 */
class EmailLoginUIModel(
    private val email: String,
    private var headerModel: LoginHeaderUIModel,
    private val readyDescription: CharSequence,
    private val waitingDescription: CharSequence,
    private val blockedDescription: CharSequence,
    private var _authRequestState: AuthRequestState,
    timerKey: SpamTimerKey,
    private val onStateChanged: (AuthRequestState) -> Unit
) : LoginEmailUIModel(email, timerKey = timerKey) {

    /**
     * The last state of the auth request that was given from the api through an [AuthRequested].
     */
    @get:Bindable
    var authRequestState: AuthRequestState by bindDelegate(this::_authRequestState)

    init {
        // add on property changed callback to sync updates on header model with state of this model
        // for extended features
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Changes to any other bindable property are ignored, so the header changes only
                // when the auth request state changes.
                if (propertyId == BR.authRequestState) {
                    onStateChanged(authRequestState)
                    // Any state not listed, such as UNDEFINED, clears the header with a zero title
                    // resource and an empty description.
                    when (authRequestState) {
                        AuthRequestState.READY -> {
                            headerModel.title = R.string.email_login_title_ready
                            headerModel.description = readyDescription
                        }

                        AuthRequestState.WAITING -> {
                            headerModel.title = R.string.email_login_title
                            headerModel.description = waitingDescription
                        }

                        AuthRequestState.BLOCKED -> {
                            headerModel.title = R.string.spam_protection_blocked_title
                            headerModel.description = blockedDescription
                        }

                        else -> {
                            headerModel.title = zeroInt()
                            headerModel.description = ""
                        }
                    }
                }
            }
        })
        // The callback is registered only now and reacts only to later changes. This block
        // therefore sets the header for the state passed to the constructor, but it does not call
        // onStateChanged.
        when (authRequestState) {
            AuthRequestState.READY -> {
                headerModel.title = R.string.email_login_title_ready
                headerModel.description = readyDescription
            }

            AuthRequestState.WAITING -> {
                headerModel.title = R.string.email_login_title
                headerModel.description = waitingDescription
            }

            AuthRequestState.BLOCKED -> {
                headerModel.title = R.string.spam_protection_blocked_title
                headerModel.description = blockedDescription
            }

            else -> {
                headerModel.title = zeroInt()
                headerModel.description = ""
            }
        }
    }

    /**
     * Resend re-enabling always sets READY, which also leaves BLOCKED.
     */
    override fun onResendEnabled() {
        authRequestState = AuthRequestState.READY
    }

    /**
     * Only READY moves to WAITING. For example, a refused request sets BLOCKED and then starts the
     * timer, and BLOCKED stays.
     */
    override fun onTimerStarted() {
        if (authRequestState == AuthRequestState.READY) {
            authRequestState = AuthRequestState.WAITING
        }
    }

    /**
     * Submitting is possible only when an email exists, nothing is loading, there is no error, the
     * entered address is not blank and the state is ready.
     */
    @Bindable("emailAddress", "loading", "isWaiting", "error", "authRequestState")
    fun canSubmit(): Boolean {
        // Uses the constructor email and the edited emailAddress. For example, with a filled
        // address but state WAITING, the result is false.
        return email.isNotEmpty() &&
                !loading &&
                error.isBlank() &&
                emailAddress.isNotBlank() &&
                authRequestState == AuthRequestState.READY
    }

}
