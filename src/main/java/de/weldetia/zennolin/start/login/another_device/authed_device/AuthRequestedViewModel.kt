/*
 * Holds the login request that another device sent and the actions this already signed-in device
 * takes on it. The caller sets requestingDevice and authRequest before getFingerprint or
 * verifyDeniedRequest runs, because both read the lateinit authRequest and throw if it is unset.
 * Hashing and verification are done by DeviceAuthRequestRepository, and the emoji step is opened
 * through the host activity.
 */
package de.weldetia.zennolin.start.login.another_device.authed_device

import android.app.Activity
import android.content.Context
import de.weldetia.zennolin.activities.FragmentActivity
import de.weldetia.zennolin.interfaces.activity.FragmentActivityInterface
import de.weldetia.zennolin.start.common.repos.DeviceAuthRequestRepository
import de.weldetia.zennolin.start.login.another_device.authed_device.emoji.AuthedDeviceEmojisFragment
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.weldetia.zennolin_api.model.account.IActiveDevice
import de.weldetia.zennolin_api.model.auth.request.IAuthRequest
import de.weldetia.zennolin_api.model.user.location.Location
import de.jalvirio.zennolin.stashlog.logError
import java.security.interfaces.RSAPublicKey

open class AuthRequestedViewModel : BaseViewModel() {
    var location: Location? = null
    lateinit var requestingDevice: IActiveDevice
    lateinit var authRequest: IAuthRequest

    open fun openEmojiFragment(activity: Activity) {
        // The safe cast yields null when the activity is not a FragmentActivity, so the call below
        // then does nothing and no fragment opens.
        val fragmentActivity: FragmentActivityInterface? = activity as? FragmentActivity
        fragmentActivity?.showFragmentFromBundle(AuthedDeviceEmojisFragment.creationBundle(), true)
    }

    open fun getFingerprint(): String? {
        // A missing key or one that is not an RSAPublicKey both end up null here, so either case
        // logs the error and returns null instead of a fingerprint.
        val publicKey = authRequest.tempPublicKey as? RSAPublicKey
        if (publicKey == null) {
            logError("Missing public key, couldn't generate fingerprint.")
            return null
        }
        return DeviceAuthRequestRepository.hashTempPublicKey(publicKey)
    }

    open suspend fun verifyRequest(context: Context, authRequest: IAuthRequest) =
        DeviceAuthRequestRepository.verifyAcceptedRequest(context, authRequest)

    /**
     * Checks the stored request as denied, while verifyRequest checks the passed one as accepted.
     */
    open suspend fun verifyDeniedRequest() =
        DeviceAuthRequestRepository.verifyDeniedRequest(authRequest)
}
