package de.weldetia.zennolin.other

import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.other.extensions.privateKey
import de.weldetia.zennolin.other.extensions.uuidToCompactString
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.connection.MessageConn
import de.weldetia.zennolin_api.model.Error.UnknownError
import de.weldetia.zennolin_api.model.channel.UserKeyPair
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Conversation
import de.weldetia.zennolin_api.params.messages.CreateConversationData
import de.weldetia.zennolin_api.params.messages.CreateEncryptedConversationData
import de.weldetia.zennolin_api.retrofit.exception.ServerErrorException
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logInfo
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.UUID
import kotlin.coroutines.resume

/**
 * Creates conversations, encrypted ones when a private key is available.
 * The result is reported to a [ChatCreationListener].
 */
object ChatCreator {

    interface ChatCreationListener {
        fun onSuccess(conversation: Conversation)
        fun onSigningKeysError(error: SigningKeysError)
        fun onError(error: Error)

        /**
         * A retry skips verification: it encrypts with every key pair, unverified ones included,
         * under the UUID of the failed attempt.
         */
        fun retryAfterSigningKeysError(error: SigningKeysError) {
            launchIo {
                val creationResult =
                    createEncryptedConversation(error.chatUUID, error.allKeyPairs)
                dispatchResult(this@ChatCreationListener, creationResult)
            }
        }
    }

    /**
     * Carries the UUID and the [UserKeyPairs][UserKeyPair] of the failed creation,
     * so the encrypted creation can be retried with them.
     */
    data class SigningKeysError(
        val missingSigningKeys: MutableList<UserKeyPair>,
        val unverifiedKeyParis: MutableList<UserKeyPair>,
        val verifiedKeyPairs: MutableList<UserKeyPair>,
        val chatUUID: String
    ) : Throwable() {
        /**
         * All the keys of all the users that were involved.
         */
        val allKeyPairs: List<UserKeyPair>
            get() = missingSigningKeys + unverifiedKeyParis + verifiedKeyPairs
    }

    @JvmStatic
    fun createChat(
        userIDs: Set<Long>,
        listener: ChatCreationListener,
    ) {
        // Creation runs on the IO dispatcher, so listener callbacks arrive off the main thread.
        launchIo {
            val result = createConversation(userIDs)
            dispatchResult(listener, result)
        }
    }

    private fun dispatchResult(
        listener: ChatCreationListener,
        result: Result<Conversation>
    ) {
        // A Result is either a success or a failure, so exactly one listener method is called.
        if (result.isSuccess) {
            listener.onSuccess(result.getOrThrow())
        }

        // SigningKeysError gets its own callback because it can be retried; any other failure is
        // reduced to an Error, taken from a ServerErrorException or else an UnknownError.
        result.exceptionOrNull()?.let { throwable ->
            if (throwable is SigningKeysError) {
                listener.onSigningKeysError(throwable)
            } else {
                listener.onError(
                    (throwable as? ServerErrorException)?.error ?: UnknownError(
                        ChatCreator::class.java.simpleName
                    )
                )
            }
        }
    }

    /**
     * Creates a Conversation with the given userIDs
     */
    suspend fun createConversation(userIDs: Set<Long>): Result<Conversation> {
        // Without a private key no encrypted conversation can be created, so the user IDs go
        // straight to the unencrypted creation.
        if (privateKey == null) return createConversationWithUserIds(userIDs)

        // The UUID is made here, before any keys are loaded, so one identifier ties the key pairs
        // and the encrypted conversation together, and a retry after a SigningKeysError reuses it.
        val uuid = UUID.randomUUID()
        val uuidAsString = uuid.uuidToCompactString()

        // Exactly one callback of the generator must resume the continuation; a second resume
        // would throw, and none at all would leave the caller suspended.
        return suspendCancellableCoroutine { cont ->
            launchIo {
                UserKeyPairGenerator(
                    ChatType.CONVERSATION,
                    uuidAsString,
                    userIDs,
                    object : UserKeyPairGenerator.IUserKeyGeneratorListener {
                        // Users without keys make encryption impossible for the whole group, so
                        // the conversation falls back to the unencrypted creation with the user
                        // IDs the generator reports.
                        override fun onKeysMissing(userIDs: Set<Long>) {
                            launchIo {
                                cont.resume(createConversationWithUserIds(userIDs))
                            }
                        }

                        override fun onError(err: Error?) {
                            launchIo {
                                // A null error from the generator is turned into an UnknownError
                                // so callers always get a ServerErrorException with an Error
                                // inside.
                                val error = err ?: UnknownError(javaClass.simpleName)
                                cont.resume(Result.failure(ServerErrorException("", error)))
                            }
                        }

                        // Keys that are missing or unverified are not used silently; the failure
                        // carries every key list and the UUID so the listener can ask the user and
                        // then call retryAfterSigningKeysError.
                        override fun onKeyPairsCategorized(
                            missingSigningKeys: MutableList<UserKeyPair>,
                            unverifiedKeyParis: MutableList<UserKeyPair>,
                            verifiedKeyPairs: MutableList<UserKeyPair>
                        ) {
                            logInfo(
                                ChatCreator,
                                "Verification issues while creating conversation"
                            )
                            launchIo {
                                cont.resume(
                                    Result.failure(
                                        SigningKeysError(
                                            missingSigningKeys,
                                            unverifiedKeyParis,
                                            verifiedKeyPairs,
                                            uuidAsString
                                        )
                                    )
                                )
                            }
                        }

                        // All keys are verified, so the encrypted creation runs under the UUID
                        // made above.
                        override fun onKeyPairsReady(userKeyPairs: MutableList<UserKeyPair>) {
                            launchIo {
                                cont.resume(createEncryptedConversation(uuidAsString, userKeyPairs))
                            }
                        }

                    }).loadPublicKeysByUser()
            }
        }
    }

    /**
     * Creates a [Conversation] using a list of [UserKeyPair].
     */
    suspend fun createEncryptedConversation(
        uniqueIdentifier: String,
        keyPairs: List<UserKeyPair>
    ): Result<Conversation> {
        return suspendCancellableCoroutine { cont ->
            val createConversationData =
                CreateEncryptedConversationData(keyPairs).setUniqueIdentifier(uniqueIdentifier)

            ConnectionUtils.getConnection().messageConn.createEncryptedConversation(
                createConversationData,
                object : MessageConn.CreateConversationListener {
                    override fun onConversationCreated(conversation: Conversation) {
                        // The conversation is stored locally before the caller hears of it, so
                        // listeners can already find it in ChatDataManager.
                        ChatDataManager.insertChat(conversation)
                        cont.resume(Result.success(conversation))
                    }
                },
                object : OnErrorListener {
                    override fun onError(error: Error) {
                        cont.resume(Result.failure(ServerErrorException("", error)))
                    }
                }
            )
        }
    }

    /**
     * Creates an unencrypted Chat with the given userIDs
     */
    private suspend fun createConversationWithUserIds(userIDs: Set<Long>): Result<Conversation> {
        return suspendCancellableCoroutine { cont ->
            val data = CreateConversationData(userIDs)

            // The request parameters are logged here; they hold only the user IDs, not key
            // material.
            ChatCreator.logInfo("Data: %s", data.toParamsMap())

            ConnectionUtils.getConnection().messageConn.createConversation(
                data,
                object : MessageConn.CreateConversationListener {
                    override fun onConversationCreated(conversation: Conversation?) {
                        // The server may answer without a conversation; this is reported as a
                        // failure instead of resuming with null.
                        if (conversation != null) {
                            ChatDataManager.insertChat(conversation)
                            cont.resume(Result.success(conversation))
                        } else {
                            cont.resume(
                                Result.failure(
                                    ServerErrorException(
                                        "",
                                        Error.internalNullPointer(
                                            ChatCreator::class.java.simpleName, "conversation"
                                        )
                                    )
                                )
                            )
                            ChatCreator.logError("retrieved conversation was null")
                        }
                    }
                },
                object : OnErrorListener {
                    override fun onError(error: Error) {
                        cont.resume(Result.failure(ServerErrorException("", error)))
                    }
                }
            )
        }
    }
}
