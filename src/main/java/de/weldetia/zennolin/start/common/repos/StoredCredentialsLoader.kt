/*
 * Loads saved login profiles from an external credential store into a flow collector. It emits
 * loading, initializes LoginStorerService with the context, finds the app that stores credentials,
 * reads its JSON under a fixed key and turns each array entry into CredentialsServiceLoginData.
 * Each failure step logs, emits an error and returns early. The last emit pairs the app with the
 * parsed profiles.
 */
package de.weldetia.zennolin.start.common.repos

import android.content.Context
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.login.login_storer.LoginStorerService
import de.weldetia.zennolin.start.login.login_storer.model.CredentialsServiceLoginData
import de.weldetia.zennolin.start.login.login_storer.model.SignInApp
import de.jalvirio.zennolin.stashlog.logError
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray

internal suspend fun AuthRepository.storedCredentialsLoader(
    collector: FlowCollector<Resource<Pair<SignInApp, List<CredentialsServiceLoginData>>>>,
    context: Context
) {
    collector.emit(Resource.loadingWithData(null))

    // Runs before any lookup on the service.
    LoginStorerService.initialize(context)

    val signInApp = LoginStorerService.getSignInApp()
    if (signInApp == null) {
        logError("Couldn't find an app for storing credentials.")
        collector.emit(Resource.errorWithDataAndMessage(null, "Couldn't find an app for storing credentials."))
        return
    }
    // A null from either getLoginData call leads to the error branch below.
    val credentials = LoginStorerService.getLoginData()?.getLoginData("konapp")

    if (credentials == null) {
        logError("Couldn't get data from LoginStorerService.")
        collector.emit(Resource.errorWithDataAndMessage(null, "Couldn't get data from LoginStorerService."))
        return
    }

    val json = JSONArray(credentials)
    val profiles = mutableListOf<CredentialsServiceLoginData>()
    if (json.length() == 0) {
        logError("Empty profiles json.")
        // Still an error, but the found app and an empty list are sent with it.
        collector.emit(Resource.errorWithDataAndMessage(signInApp to profiles, "Empty profiles json."))
        return
    }

    for (i in 0 until json.length()) {
        val profile = json.getJSONObject(i)
        if (profile != null) {
            profiles.add(CredentialsServiceLoginData(profile))
        }
    }

    // This emit still uses loadingWithData, now carrying the app and the profiles.
    collector.emit(Resource.loadingWithData(signInApp to profiles))
}
