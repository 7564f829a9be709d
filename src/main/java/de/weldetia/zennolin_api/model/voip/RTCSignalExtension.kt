package de.weldetia.zennolin_api.model.voip

import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.customs.ServerJsonArray
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.base.EncryptionKeyBase
import de.jalvirio.zennolin.stashlog.LogUtils
import org.json.JSONException

/**
 *  Generates [ServerJsonObject] from [RTCSignal]
 */
fun RTCSignal.toServerJsonObject(): ServerJsonObject {
    // A JSONException is logged and the partly built object is returned, so callers never see the
    // exception.
    val data = ServerJsonObject()
    try {
        data.put("signalType", this.signalType.text)
        data.put("call_id", this.callId)
        data.put("fromUserId", this.fromUserId)
        data.put("toUserId", this.toUserId)
        // Plain sdp and candidates are only sent when enabled; the encrypted forms below go out
        // regardless.
        if (this.isEnabled) {
            data.putOpt("sdp", this.sdp)
            data.putOpt("candidates", this.candidatesToJson())
            data.putOpt("receivedCandidates", this.receivedCandidatesToJsonArray())
        }
        // putOpt skips null values, so unencrypted fields leave their key out entirely.
        data.putOpt("encryptedSDP", this.encryptedSdp?.toServerJsonObject())
        data.putOpt("encryptedCandidates", this.encryptedCandidates?.toServerJsonObject())
        data.putOpt(
            "encryptedReceivedCandidates",
            this.encryptedReceivedCandidates?.toServerJsonObject()
        )
        data.putOpt("deviceId", this.deviceId)
    } catch (e: JSONException) {
        LogUtils.errorTagWithThrowable(RTCSignal.TAG, "Failed to convert signal data to json", e)
    }
    return data
}

/**
 * Takes a SD-Text string and tries to encrypt it
 * @param key EncryptionKey used to try to encrypt the data
 */
fun RTCSignal.encryptSdp(key: EncryptionKeyBase) {
    this.sdp?.let { sdp ->
        if (sdp.isNullOrEmpty()) return@let

        // A null key.key silently skips encryption instead of failing.
        key.key?.let { encKey ->
            val content = CryptoUtils.encryptToStringPair(sdp, encKey)

            // A null result from encryptToStringPair leaves encryptedSdp unchanged.
            if (content != null) {
                val (ciphertext, iv) = content
                encryptedSdp = EncryptedJsonObject(ciphertext, iv)
            }
        }
    }
}

/**
 * Encrypts the Ice Candidate structure as a JSON as encryptedCandidates with an [EncryptionKeyBase]
 */
fun RTCSignal.encryptCandidates(key: EncryptionKeyBase) {
    // Encrypts the JSON text of the candidate map; null candidates leave encryptedCandidates
    // unchanged.
    this.candidatesToJson()?.toString()?.let { json ->
        key.key?.let { encKey ->
            val content = CryptoUtils.encryptToStringPair(json, encKey)

            if (content != null) {
                val (ciphertext, iv) = content
                encryptedCandidates = EncryptedJsonObject(ciphertext, iv)
            }
        }
    }
}

/**
 * Encrypts list of party ids as encryptedReceivedCandidates using the provided [EncryptionKeyBase]
 */
fun RTCSignal.encryptReceivedCandidates(key: EncryptionKeyBase) {
    // Encrypts the JSON array text of party ids; null receivedCandidates leave the field
    // unchanged.
    this.receivedCandidatesToJsonArray()?.toString()?.let { json ->
        key.key?.let { encKey ->
            val content = CryptoUtils.encryptToStringPair(json, encKey)
            if (content != null) {
                val (ciphertext, iv) = content
                encryptedReceivedCandidates = EncryptedJsonObject(ciphertext, iv)
            }
        }
    }
}

/**
 * Tries to encrypt all data of the signal
 * @param key EncryptionKey used to try to encrypt the data
 */
fun RTCSignal.encryptAll(key: EncryptionKeyBase) {
    // Each step is independent; one part failing to encrypt does not stop the others.
    this.encryptSdp(key)
    this.encryptCandidates(key)
    this.encryptReceivedCandidates(key)
}


/**
 * Converts the internal [HashMap] of [Candidate] to a [ServerJsonObject]
 * @return the internal [HashMap] of [Candidate] converted to a [ServerJsonObject]
 */
fun RTCSignal.candidatesToJson(): ServerJsonObject? {
    // Null stays null so callers can tell "no candidates" from an empty map, which yields {}.
    if (candidates == null)
        return null
    val jsonContent = ServerJsonObject()
    for (entry in candidates?.entries.orEmpty()) {
        // One bad entry is logged and skipped; the rest still go into the object.
        try {
            jsonContent.put(entry.key, entry.value.toJson())
        } catch (ex: JSONException) {
            LogUtils.errorTagWithThrowable(RTCSignal.TAG, "getCandidateMapAsJson(): JSON exception: ", ex)
        }
    }
    return jsonContent
}

/**
 * Returns the [Candidate]-Map from a [ServerJsonObject]
 * @return the [Candidate]-Map from a [ServerJsonObject], or null if [candidatesJson] is null
 * @param candidatesJson a [ServerJsonObject] with candidates data
 */
fun jsonToCandidates(candidatesJson: ServerJsonObject?): Map<String, Candidate>? {
    if (candidatesJson == null)
        return null
    val map = HashMap<String, Candidate>()
    for (callPartyId in candidatesJson.keys()) {
        // optJSONObject returns null for a non-object value, and that null is passed on to
        // Candidate.
        val jsonCandidate = candidatesJson.optJSONObject(callPartyId)
        map[callPartyId] = Candidate(jsonCandidate)
    }
    return map
}

/**
 * Takes a JSON Object and tries to decrypt it
 * @param key EncryptionKey used to try to decrypt the data
 */
@Throws(JSONException::class)
fun RTCSignal.decryptCandidates(key: EncryptionKeyBase) {
    // A failed decryption (null result) keeps the current candidates; malformed decrypted JSON
    // throws JSONException.
    this.encryptedCandidates?.let { encJSON ->
        CryptoUtils.decryptHexContent(encJSON.cipherText, key.key, encJSON.iv)?.let { json ->
            this.candidates = jsonToCandidates(ServerJsonObject(json))
        }
    }
}


/**
 * Returns the list of party ids as a [ServerJsonArray] if [receivedCandidates] is not null.
 */
fun RTCSignal.receivedCandidatesToJsonArray(): ServerJsonArray? =
    this.receivedCandidates?.let { ServerJsonArray(it) }

/**
 * Creates a list of party ids from a [ServerJsonArray] used for the [receivedCandidates],
 * null is returned if the given array is null.
 *
 * @param candidatesJSONArray a [ServerJsonArray] containing the json version of the receivedCandidates as list of party ids.
 */
fun jsonArrayToReceivedCandidates(candidatesJSONArray: ServerJsonArray?): List<String>? {
    if (candidatesJSONArray == null)
        return null

    val newList = mutableListOf<String>()

    val count = candidatesJSONArray.length()

    for (i in 0 until count) {
        try {
            // Each failing element is logged and skipped, so the result may be shorter than the
            // array.
            newList += candidatesJSONArray.getString(i) ?: continue
        } catch (ex: JSONException) {
            LogUtils.errorTagWithThrowable(RTCSignal.TAG, "getReceivedCandidatesFromJson(): Failed to get candidate string from jsonArray", ex)
        }
    }

    return newList
}


/**
 * Takes a JSON Object and tries to decrypt it
 * @param key EncryptionKey used to try to decrypt the data
 */
@Throws(JSONException::class)
fun RTCSignal.decryptReceivedCandidates(key: EncryptionKeyBase) {
    // A failed decryption keeps receivedCandidates; decrypted text that is not a JSON array throws
    // JSONException.
    this.encryptedReceivedCandidates?.let { encJSON ->
        CryptoUtils.decryptHexContent(encJSON.cipherText, key.key, encJSON.iv)?.let { json ->
            this.receivedCandidates = jsonArrayToReceivedCandidates(ServerJsonArray(json))
        }
    }
}


/**
 * Takes a JSON Object and tries to decrypt it
 * @param key EncryptionKey used to try to decrypt the data
 */
fun RTCSignal.decryptSdp(key: EncryptionKeyBase) {
    // Unlike the other decrypt steps this one is not declared to throw; a null result keeps the
    // current sdp.
    this.encryptedSdp?.let { encJSON ->
        CryptoUtils.decryptHexContent(encJSON.cipherText, key.key, encJSON.iv)?.let {
            this.sdp = it
        }
    }
}


/**
 * Tries to decrypt all encrypted RtcSignal elements
 * @param key EncryptionKey used to try to decrypt the data
 */
@Throws(JSONException::class)
fun RTCSignal.decryptAll(key: EncryptionKeyBase) {
    // The order matches encryptAll; an exception from decryptCandidates skips
    // decryptReceivedCandidates, while sdp is already set by then.
    this.decryptSdp(key)
    this.decryptCandidates(key)
    this.decryptReceivedCandidates(key)
}
