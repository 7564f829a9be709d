package de.weldetia.zennolin.testing

import de.weldetia.zennolin_api.connection.AuthConn
import de.weldetia.zennolin_api.connection.ConnectionManager
import de.weldetia.zennolin_api.params.auth.LoginData
import de.zennolin.messenger.settings.Settings
import kotlinx.coroutines.runBlocking

/**
 * TEST ONLY: signs the phone in to the stand-in server as the account of [email], as a stored
 * session after the login screen would have it (StartActivityTest's way): the login through
 * AuthConn, the client key, the user's and company's ids, and an initialized app.
 */
fun signInAs(email: String, password: String, userId: Long, companyId: Long = 1) {
    val login = runBlocking { AuthConn(ConnectionManager()).login(LoginData(email, password, true, false)) }
    val settings = Settings.getInstance()
    settings.loginInformation.setSocketAndConnectionIds("", login.data!!.clientKey!!)
    settings.userInformation.userID = userId
    settings.companySettings.companyID = companyId
    settings.appStatus.initialized = true
    settings.userSettings.encryptionEnabled = false
}
