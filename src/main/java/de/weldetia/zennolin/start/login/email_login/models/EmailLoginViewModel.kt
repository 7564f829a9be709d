package de.weldetia.zennolin.start.login.email_login.models

import de.weldetia.zennolin.start.login.models.AuthRequestState
import de.weldetia.zennolin.viewmodel.BaseViewModel

/**
 * View model for [EmailLoginFragment] that holds and maintains data that should not be lost
 * on configuration changes.
 */
class EmailLoginViewModel : BaseViewModel() {
    /** Indicates the request state of the auth request that is requested for the user with its email-
     * address. If it is `WAITING` clients of the api have to wait for an [AuthRequested] packet.
     * If it is `READY` the server is ready to send a new one. And if it is `BLOCKED` there needs
     * to be a waiting time before a new request can be sent.*/
    var authRequestState = AuthRequestState.UNDEFINED
}
