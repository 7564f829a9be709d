/*
 * Entry point for public-key verification, shared by callers as a singleton. verifyPublicKey signs
 * the fingerprint together with the user ID using the own private key and sends it to the server.
 * The row is stored locally only when the server confirms it. The two getters wrap the bound
 * resources for all verified keys or one verified user in flows and default to a background call
 * source.
 */
package de.weldetia.zennolin.users.data

import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.encryption.repository.EncryptService
import de.weldetia.zennolin.other.extensions.privateKey
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.ConfirmationNetworkBoundResource
import de.weldetia.zennolin.repository_room.config.BoundResourceItemConfig
import de.weldetia.zennolin.room.encrypted.VerifiedUser
import de.weldetia.zennolin.users.db.VerifiedPublicKey
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.customs.PublicKeyFingerprint
import de.weldetia.zennolin_api.params.encrypt.VerifiedKeyData
import de.weldetia.zennolin_api.retrofit.RetrofitClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

object UserVerificationRepository : BaseRepository() {

    /**
     *  Verifies the passed public key
     */
    fun verifyPublicKey(userID: Long, publicKeyFingerprint: PublicKeyFingerprint): Flow<Resource<Boolean>> = run {
        val fingerPrint = publicKeyFingerprint.format()
        // The signed text is formatForSignature, a literal "$", then the user ID, so fingerprint F
        // and user 42 give "F$42". VerifiedKeysBoundResource rebuilds exactly this string to check
        // stored signatures, so both places must stay identical.
        val message = "${publicKeyFingerprint.formatForSignature()}$$userID".toByteArray()
        // This is null when there is no private key, and also when signing returns null.
        val signature = privateKey?.let { CryptoUtils.signArbitraryData(it, message) }

        // Without a signature, no request is sent; callers get one error resource that carries
        // false.
        if (signature == null) {
            flowOf(Resource.error(false, "Could not sign fingerprint."))
        } else {

            ConfirmationNetworkBoundResource.create(
                parseResponse = { response ->
                    if (response.isSuccess && response.data.isTrue()) {
                        // The row is saved only when the response succeeds and its data is true.
                        // The stored fingerprint uses format(), while the signature covers the
                        // formatForSignature text.
                        database.userDao().insertVerifiedKeys(VerifiedPublicKey(userID, fingerPrint, signature))
                    }
                }
            ) {
                val params = VerifiedKeyData(userID, fingerPrint, signature)
                when {
                    // The feature flag picks the transport, and both transports get the same
                    // parameters.
                    FeatureUtils.isEnabled("RETROFIT") ->
                        RetrofitClient.securityService.verifyKey(params)
                    else ->
                        EncryptService.verifyKey(params)
                }
            }
        }

    }

    fun getVerifiedKeys(
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ): Flow<Resource<List<VerifiedUser>>> =
        VerifiedKeysBoundResource(callSource).asFlow()

    fun getVerifiedUser(
        userID: Long,
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ): Flow<Resource<VerifiedUser>> = run {
        // The config carries the user ID and the call source to the base bound resource.
        val config = BoundResourceItemConfig.User(userId = userID, callSource = callSource)
        GetVerifiedUserBoundResource(
            userID,
            config
        ).asFlow()
    }
}
