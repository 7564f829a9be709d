package de.weldetia.zennolin_api.model.encrypt.olm

import de.weldetia.zennolin_api.customs.Serializers
import de.jalvirio.zennolin.stashlog.logDebug
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.matrix.olm.OlmAccount
import org.matrix.olm.OlmException

/**
 * Utility class to store OLM device keys and to compute signatures of these keys
 *
 * @param algorithms List of algorithms supported by this device
 * @param deviceID Unique identifier of this device
 * @param keys Map of all ed25519 and curve25519 public OLM keys
 * @param signatures Map of the ed25519 signatures of the OLM keys, keyed by [userID] and the ed25519 key identifier of [deviceID]
 * @param userID the id of this user
 *
 * @constructor OlmDeviceKeys Utility class to store OLM device keys and to compute signatures of these keys
 */
@Serializable
data class OlmDeviceKeys(
    val algorithms: List<MxKeyIdentifier.KeyAlgorithm>,
    @SerialName("device_id") val deviceID: String,

    val keys: Map<MxKeyIdentifier, String>,
    var signatures: Map<MxUserIdentifier, Map<MxKeyIdentifier, String>>? = null,

    @SerialName("user_id") val userID: MxUserIdentifier
) : OlmUploadKeys {

    /**
     * Generate an object to hold OLM device keys and compute signatures of these keys
     *
     * @param olmAccount Base olm account object to extract keys from and sign keys with
     * @param deviceID Unique identifier of this device
     */
    @Suppress("MemberVisibilityCanBePrivate")
    @Throws(OlmException::class)
    constructor(olmAccount: OlmAccount, deviceID: String, userID: MxUserIdentifier, serializer: Json = Serializers.nullableJson) : this(
        algorithms = listOf(MxKeyIdentifier.KeyAlgorithm.OLM, MxKeyIdentifier.KeyAlgorithm.MEGOLM),
        deviceID = deviceID,
        keys = mapOf(
            MxKeyIdentifier(MxKeyIdentifier.KeyAlgorithm.CURVE25519, deviceID) to (olmAccount.identityKeys()["curve25519"]!!),
            MxKeyIdentifier(MxKeyIdentifier.KeyAlgorithm.ED25519, deviceID) to (olmAccount.identityKeys()["ed25519"]!!),
        ),
        signatures = null,
        userID = userID
    ) {
        // Signing runs last, once every field is set, because the signature covers the serialized
        // object.
        sign(olmAccount, serializer)
    }

    /**
     * Looks up by the "ed25519" identifier built from the given device id and returns null if no
     * key is stored under it.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun getEd25519Key(deviceID: String = this.deviceID): String? = keys[MxKeyIdentifier(MxKeyIdentifier.KeyAlgorithm.ED25519, deviceID)]
    @Suppress("MemberVisibilityCanBePrivate")
    fun getCurve25519Key(deviceID: String = this.deviceID): String? = keys[MxKeyIdentifier(MxKeyIdentifier.KeyAlgorithm.CURVE25519, deviceID)]

    /**
     * Compute ed25519 signature over several OLM device keys
     *
     * @param olmAccount Base olm account object to extract keys from and sign keys with
     */
    @Throws(OlmException::class)
    fun sign(olmAccount: OlmAccount, serializer: Json = Serializers.nullableJson) {
        // The canonical JSON always comes from the shared Serializers instance
        signatures = null
        val serialisedJson = Serializers.encodeToCanonicalJson(Companion.serializer(), this)

        // The signature is computed while signatures is null, so the signed JSON holds no
        // signatures.
        val profile = olmAccount.signMessage(serialisedJson)

        // Replaces any earlier signatures with a single entry for this user and this device's
        // ed25519 key, so calling sign again does not accumulate entries.
        signatures = mapOf(
            userID to mapOf(MxKeyIdentifier(MxKeyIdentifier.KeyAlgorithm.ED25519, deviceID) to profile)
        )

        // Logs the exact text that was signed, which helps to compare it with a verifier's
        // canonical form.
        this.logDebug("Canonical json: $serialisedJson")
        this.logDebug("Signatures: $signatures")
    }

    /**
     * Lists the same fields the data class toString would, but written out by hand.
     */
    override fun toString(): String {
        return "OlmDeviceKeys(algorithms=$algorithms, deviceID=$deviceID, keys=$keys, signatures=$signatures, userID=$userID)"
    }

}
