/*
 * Logs failures met while reading stored login credentials and lets all other failures propagate.
 * handleError matches the throwable by type: remote-service, JSON parsing and illegal-state errors
 * are each logged as a warning with their own message and then swallowed, while anything else is
 * rethrown to the caller.
 */
package de.weldetia.zennolin.start.common.repos

import android.os.RemoteException
import com.google.gson.JsonSyntaxException
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.login.login_storer.model.CredentialsServiceLoginData
import de.weldetia.zennolin.start.login.login_storer.model.SignInApp
import de.jalvirio.zennolin.stashlog.logWarningWithException
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONException

class CredentialsErrorHandler {
    suspend fun handleError(
        collector: FlowCollector<Resource<out Pair<SignInApp?, List<CredentialsServiceLoginData>>>>,
        error: Throwable
    ) {
        when (error) {
            is RemoteException -> {
                AuthRepository.logWarningWithException(
                    "Unable to get stored login flavors from remote service",
                    error
                )
            }
            is JSONException -> {
                AuthRepository.logWarningWithException(
                    "JsonError while converting json string to json objects or while getting credentials.",
                    error
                )
            }
            is IllegalStateException, is JsonSyntaxException -> {
                AuthRepository.logWarningWithException("Failure while getting credentials", error as Exception)
            }
            else -> {
                // Unlisted throwables, Errors included, leave handleError by this rethrow.
                throw error
            }
        }
    }
}
