/*
 * Finishes a login started from a deep link by reading query parameters from its URI. A client key
 * in the link counts as an already completed login and goes straight to the success handler.
 * Otherwise an authorization code plus state start the OAuth login flow, whose emissions are
 * forwarded to the collector, and a link with neither gets an error with no cause.
 */
package de.weldetia.zennolin.start.common.repos

import android.net.Uri
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.model.user.IUserInfo
import de.jalvirio.zennolin.stashlog.logDebug
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

@Suppress("MemberVisibilityCanBePrivate")
class DeepLinkLoginFlow(
    private val uri: Uri,
    private val username: String
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<out IUserInfo?>>) {
        val deviceID = uri.getQueryParameter("device_id")
        val clientKey = uri.getQueryParameter("client_key")

        val code = uri.getQueryParameter("code")
        val state = uri.getQueryParameter("state")

        // Only whether the code and client key are present is logged, never their values.
        collector.logDebug(
            """
            code present: ${!code.isNullOrEmpty()}
            state: $state
            deviceID: $deviceID
            clientKey present: ${!clientKey.isNullOrEmpty()}""".trimIndent()
        )

        // A link carrying both client_key and code takes the client-key branch; state must be
        // non-null but may be empty.
        when {
            !clientKey.isNullOrEmpty() -> {
                AuthRepository.onLoginSuccessOf(
                    collector,
                    Resource.loadingWithData(null),
                    username,
                    "",
                    null,
                    clientKey
                )
            }
            !code.isNullOrEmpty() && state != null -> {
                collector.emitAll(
                    AuthRepository.oAuthLoginDefaults(
                        code,
                        state,
                        username
                    )
                )
            }
            else -> collector.emit(Resource.errorOf(error = null))
        }
    }
}
