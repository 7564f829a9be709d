/*
 * Wraps the server's security endpoints, which store and fetch key pairs, passwords, public and
 * verified keys, and chat and file access keys. Callback methods pass a path and params to
 * sendRequest with a ListenerModel, whose completion handler parses the JSON reply before calling
 * the caller's listener. Suspend methods call connectURL and map the reply into an ApiResponse.
 * The launch-style wrappers run those suspend methods in a fresh coroutine and route success or
 * error to listeners. Endpoints that only report success go through connectForSuccessListeners,
 * and the private parse helpers build maps and lists before a listener is called.
 */
package de.weldetia.zennolin_api.connection

import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.encrypt.APIPublicKeyInfo
import de.weldetia.zennolin_api.model.encrypt.IPublicKeyInfo
import de.weldetia.zennolin_api.model.encrypt.MissingChannelKey
import de.weldetia.zennolin_api.model.encrypt.MissingConversationKey
import de.weldetia.zennolin_api.model.encrypt.MissingKey
import de.weldetia.zennolin_api.model.encrypt.UserKeyInfo
import de.weldetia.zennolin_api.model.user.public_key.APIVerifiedPublicKey
import de.weldetia.zennolin_api.params.base.ConnectionData
import de.weldetia.zennolin_api.params.encrypt.EncryptionUpgradeData
import de.weldetia.zennolin_api.params.encrypt.FileKeyTargetData
import de.weldetia.zennolin_api.params.encrypt.GetMissingKeysData
import de.weldetia.zennolin_api.params.encrypt.GetPrivateKeyData
import de.weldetia.zennolin_api.params.encrypt.SetAllChatKeysData
import de.weldetia.zennolin_api.params.encrypt.SetMissingKeyData
import de.weldetia.zennolin_api.params.encrypt.SetTargetFileKeyData
import de.weldetia.zennolin_api.params.encrypt.StoreKeyPairData
import de.weldetia.zennolin_api.params.encrypt.VerifiedKeyData
import de.weldetia.zennolin_api.params.user.UsersKeyData
import de.weldetia.zennolin_api.response.ApiErrorResponse
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin_api.response.ApiSuccessResponse
import de.weldetia.zennolin_api.tasks.ConnectionTaskManaged
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener
import de.weldetia.zennolin_api.tasks.network_listeners.OnCompletionListener
import de.jalvirio.zennolin.stashlog.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException

/**
 * The manager parameter is nullable, but the non-null assertion means passing null throws at
 * construction, before BaseConn receives it.
 */
internal class EncryptConn(manager: ConnectionManager?) : BaseConn(manager!!) {

    /**
     * Each path is used both as the request endpoint and as the tag given to createJsonError or
     * notifyJsonError when a reply cannot be parsed.
     */
    companion object {
        private const val storeKeyPairPath = "/security/store_key_pair"
        private const val getPrivateKeyPath = "/security/get_private_key"
        private const val getPublicKeysPath = "/security/get_public_keys"
        private const val resetContentKeyPath = "/security/reset_content_key"
        private const val resetEncryptionPath = "/security/reset_encryption"
        private const val getMissingKeysPath = "/security/get_missing_keys"
        private const val setMissingKeyPath = "/security/set_missing_key"
        private const val getPersonalAccessKeysPath = "/security/get_personal_access_keys"
        private const val setPersonalAccessKeysPath = "/security/set_personal_access_keys"
        private const val getPasswordPath = "/security/get_password"
        private const val setFileAccessKeyPath = "/security/set_file_access_key"
        private const val deleteFileAccessKeyPath = "/security/delete_file_access_key"
        private const val storeVerifiedKeyPath = "/security/store_verified_key"
        private const val getVerifiedKeysPath = "/security/get_verified_keys"
    }

    /**
     * The listener always runs on completion, receiving the channel map first and the conversation
     * map second, both keyed by id; either map is empty when the reply lacks that array.
     */
    fun getPersonalAccessKeys(
        data: ConnectionData?,
        listener: (Map<Long, String?>, Map<Long, String?>) -> Unit,
        errorListener: OnErrorListener?,
    ) {
        sendRequest(
            getPersonalAccessKeysPath, data,
            ConnectionTaskManaged.ListenerModel(
                OnCompletionListener {
                    parseAllChatKeys(listener, it)
                },
                errorListener
            )
        )
    }

    /**
     * The listener is asserted non-null, so a null listener throws here before any request is
     * sent; the same holds for every other connectForSuccessListeners caller in this class.
     */
    fun deleteFileAccessKey(
        data: FileKeyTargetData?,
        listener: SuccessListener?,
        errorListener: OnErrorListener?
    ) {
        connectForSuccessListeners(deleteFileAccessKeyPath, data, listener!!, errorListener)
    }

    /**
     * The listener gets channel entries followed by conversation entries in one list, which is
     * empty when the reply has no content object.
     */
    fun getMissingKeys(
        data: GetMissingKeysData?,
        listener: (ArrayList<MissingKey>) -> Unit,
        errorListener: OnErrorListener?
    ) {
        sendRequest(
            getMissingKeysPath, data,
            ConnectionTaskManaged.ListenerModel(
                OnCompletionListener {
                    parseMissingKeys(listener, it)
                },
                errorListener
            )
        )
    }

    /**
     * The password is read with null as the fallback, so a reply without a password field still
     * yields a success response whose data is null.
     */
    suspend fun getPassword(conData: ConnectionData = ConnectionData()): ApiResponse<String?> {
        return connectURL(getPasswordPath, conData)
            .mapWithEndpoint(getPasswordPath) {
                it.optString("password", null)
            }
    }

    /**
     * Unlike getPassword, this variant treats a missing password as a failure: getString throws,
     * and the catch reports a JSON error tagged with the password path instead of calling the
     * listener.
     */
    fun requestPassword(
        listener: (String) -> Unit,
        errorListener: OnErrorListener?
    ) {
        sendRequest(
            getPasswordPath, ConnectionData(),
            ConnectionTaskManaged.ListenerModel(
                OnCompletionListener {
                    try {
                        val password = it.getString("password")
                        listener(password)
                    } catch (e: JSONException) {
                        notifyJsonError(errorListener, getPasswordPath)
                    }
                },
                errorListener
            )
        )
    }

    /**
     * Builds an error response tagged with the private-key path, used by fetchPrivateKey whenever
     * a successful reply has an unusable shape.
     */
    private fun privateKeyError() =
        ApiErrorResponse<UserKeyInfo?>(createJsonError(getPrivateKeyPath))

    /**
     * Success replies resolve in one of three ways. A keys object with non-blank private and
     * public keys succeeds with that key. A literal false under keys succeeds with null, meaning
     * the user has no keys. Anything else fails. For example, {"keys": false} yields
     * success(null), while {} yields an error, because optObject returns null and optBoolean falls
     * back to true.
     */
    suspend fun fetchPrivateKey(data: GetPrivateKeyData): ApiResponse<UserKeyInfo?> {

        val response = connectURL(getPrivateKeyPath, data)
        return when (response) {
            is ApiSuccessResponse -> {
                val key = response.data.optObject("keys", UserKeyInfo::class.java)
                if (key != null) {
                    // A keys object with either half blank is rejected rather than handed on as a
                    // partial key pair.
                    if (key.privateKey.isNotBlank() && key.publicKey.isNotBlank()) {
                        ApiSuccessResponse(key)
                    } else {
                        privateKeyError()
                    }
                } else if (!response.data.optBoolean("keys", true)) {
                    // User has no keys
                    ApiSuccessResponse(null)
                } else {
                    privateKeyError() // Something went wrong
                }
            }

            else -> {
                // Non-success responses are returned unchanged and only retyped, since they carry
                // no data of the original type.
                @Suppress("UNCHECKED_CAST")
                response as ApiResponse<UserKeyInfo?>
            }
        }
    }

    /**
     * Each call creates its own CoroutineScope on Dispatchers.Default that nothing cancels, so
     * listeners run on a background thread. A response that is neither success nor error triggers
     * no callback at all.
     */
    fun launchGetPrivateKey(
        data: GetPrivateKeyData,
        privateKeyListener: (UserKeyInfo?) -> Unit,
        errorListener: OnErrorListener?
    ) {
        CoroutineScope(Dispatchers.Default).launch {
            val response = fetchPrivateKey(data)

            when (response) {
                is ApiSuccessResponse -> {
                    privateKeyListener(response.data)
                }

                is ApiErrorResponse -> {
                    errorListener?.onError(response.error)
                }

                else -> Unit
            }
        }
    }

    @Deprecated("Use method with {@link GetPrivateKeyData} as param builder.")
    fun getPrivateKeyLegacy(
        getPrivateKeyListener: (UserKeyInfo?) -> Unit,
        errorListener: OnErrorListener?
    ) {
        // Uses default GetPrivateKeyData, so the legacy path sends whatever that builder sets by
        // default.
        val data = GetPrivateKeyData()
        launchGetPrivateKey(data, getPrivateKeyListener, errorListener)
    }

    /**
     * The errorListener is required here because the completion handler calls it directly when the
     * public_keys array cannot be read. An empty array still reaches the listener as an empty
     * list.
     */
    fun getPublicKeys(
        data: UsersKeyData?,
        listener: (List<IPublicKeyInfo>) -> Unit,
        errorListener: OnErrorListener
    ) {
        sendRequest(
            getPublicKeysPath, data,
            ConnectionTaskManaged.ListenerModel(
                OnCompletionListener {
                    val publicKeys = it.optArrayList("public_keys", APIPublicKeyInfo::class.java)
                    if (publicKeys == null) {
                        errorListener.onError(createJsonError(getPublicKeysPath))
                    } else {
                        listener(publicKeys)
                    }
                },
                errorListener
            )
        )
    }

    fun resetContentKey(
        data: EncryptionUpgradeData?,
        listener: SuccessListener?,
        errorListener: OnErrorListener?
    ) {
        connectForSuccessListeners(resetContentKeyPath, data, listener!!, errorListener)
    }

    fun getVerifiedKeys(
        data: ConnectionData?,
        listener: (List<APIVerifiedPublicKey>) -> Unit,
        errorListener: OnErrorListener?
    ) {
        sendRequest(
            getVerifiedKeysPath, data,
            ConnectionTaskManaged.ListenerModel(
                OnCompletionListener {
                    // An empty list is passed as the default for a missing fingerprints array; the
                    // non-null assertion below throws if optArrayList still returns null.
                    val list =
                        it.optArrayList("fingerprints", ArrayList<APIVerifiedPublicKey>(0), APIVerifiedPublicKey::class.java)
                    listener(list!!)
                },
                errorListener
            )
        )
    }

    /**
     * connectURLForSuccessResult turns the reply into an ApiResponse<Boolean> instead of parsing a
     * payload.
     */
    suspend fun resetEncryption(conData: ConnectionData = ConnectionData()): ApiResponse<Boolean> {
        return resetEncryptionPath.connectURLForSuccessResult(conData)
    }

    fun resetEncryption(listener: SuccessListener, errorListener: OnErrorListener?) {
        // Passes the suspend overload as a function reference, so launchConnection runs the same
        // request and reports its result through the success and error listeners.
        launchConnection(ConnectionData(), this::resetEncryption, listener, errorListener)
    }

    fun setPersonalAccessKeys(
        data: SetAllChatKeysData?,
        listener: SuccessListener?,
        errorListener: OnErrorListener?
    ) {
        connectForSuccessListeners(setPersonalAccessKeysPath, data, listener!!, errorListener)
    }

    fun setFileAccessKey(
        data: SetTargetFileKeyData?,
        listener: SuccessListener?,
        errorListener: OnErrorListener?
    ) {
        connectForSuccessListeners(setFileAccessKeyPath, data, listener!!, errorListener)
    }

    fun setMissingKey(
        data: SetMissingKeyData?,
        listener: SuccessListener?,
        errorListener: OnErrorListener?
    ) {
        connectForSuccessListeners(setMissingKeyPath, data, listener!!, errorListener)
    }

    /**
     * Returns the stored key pair echoed under keys. Unlike fetchPrivateKey, no blank check is
     * applied, and a missing keys object gives success with null data.
     */
    suspend fun storeKeyPairSuspend(data: StoreKeyPairData): ApiResponse<UserKeyInfo?> {
        return connectURL(storeKeyPairPath, data)
            .mapWithEndpoint(storeKeyPairPath) {
                it.optObject("keys", UserKeyInfo::class.java)
            }
    }

    fun storeKeyPair(
        data: StoreKeyPairData,
        storeListener: (UserKeyInfo?) -> Unit,
        errorListener: OnErrorListener?
    ) {
        // Uses the same unscoped background launch as launchGetPrivateKey, so storeListener also
        // runs off the caller's thread.
        CoroutineScope(Dispatchers.Default).launch {
            val response = storeKeyPairSuspend(data)

            when (response) {
                is ApiSuccessResponse -> {
                    storeListener(response.data)
                }

                is ApiErrorResponse -> {
                    errorListener?.onError(response.error)
                }

                else -> Unit
            }
        }
    }

    fun storeVerifiedKey(
        data: VerifiedKeyData?,
        listener: SuccessListener?,
        errorListener: OnErrorListener?
    ) {
        connectForSuccessListeners(storeVerifiedKeyPath, data, listener!!, errorListener)
    }

    private fun parseAllChatKeys(
        listener: (Map<Long, String?>, Map<Long, String?>) -> Unit,
        payLoad: ServerJsonObject
    ) {
        // When the keys object is missing, both maps stay empty but the listener is still called,
        // so callers cannot tell an empty result from an absent one.
        val keys = payLoad.optJSONObject("keys")
        val channelKeys = HashMap<Long, String?>()
        val conversationKeys = HashMap<Long, String?>()

        if (keys != null) {
            val channels = keys.optJSONArray("channels")
            val conversations = keys.optJSONArray("conversations")

            if (channels != null && channels.length() > 0) {
                for (k in 0 until channels.length()) {
                    val channel = channels.optJSONObject(k)
                    // A non-object element is logged and skipped, and the remaining elements are
                    // still read.
                    if (channel == null) {
                        LogUtils.errorTag(
                            EncryptConn::class.java.simpleName,
                            "getAllChatKeys -> channel element null"
                        )
                        continue
                    }

                    // An entry without an id is stored under -1, and duplicate ids overwrite each
                    // other in array order. For example, channels
                    // [{"id":5,"key":"a"},{"id":5,"key":"b"}] leave {5: "b"}.
                    val id = channel.optLong("id", -1)
                    val key = channel.optString("key")
                    channelKeys[id] = key
                }
            }

            if (conversations != null && conversations.length() > 0) {
                for (k in 0 until conversations.length()) {
                    val conversation = conversations.optJSONObject(k)
                    if (conversation == null) {
                        LogUtils.errorTag(
                            EncryptConn::class.java.simpleName,
                            "getAllChatKeys -> conversation element null"
                        )
                        continue
                    }

                    // Conversation ids follow the same rule as channels: -1 for a missing id, and
                    // the last entry wins for a repeated id.
                    val id = conversation.optLong("id", -1)
                    val key = conversation.optString("key")
                    conversationKeys[id] = key
                }
            }
        }

        listener(channelKeys, conversationKeys)
    }

    private fun parseMissingKeys(
        listener: (ArrayList<MissingKey>) -> Unit,
        payLoad: ServerJsonObject
    ) {
        val missingKeys = ArrayList<MissingKey>()
        // Without a content object, the listener receives an empty list.
        val content: ServerJsonObject? = payLoad.optJSONObject("content")

        if (content != null) {
            val missingChannels = content.optArrayList(
                "channels",
                ArrayList<MissingChannelKey>(0),
                MissingChannelKey::class.java
            )

            val missingConversations = content.optArrayList(
                "conversations",
                ArrayList<MissingConversationKey>(0),
                MissingConversationKey::class.java
            )
            // Sizes the list once for both groups before adding. The non-null assertions throw if
            // optArrayList returns null despite the empty default.
            missingKeys.ensureCapacity(missingChannels!!.size + missingConversations!!.size)

            // Channel keys are added before conversation keys, so that is the order the listener
            // sees.
            missingKeys.addAll(missingChannels)
            missingKeys.addAll(missingConversations)
        }

        listener(missingKeys)
    }

}
