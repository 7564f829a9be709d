/*
 * Turns a set of contacts into chat conversations for sharing. Contacts that already have a
 * conversation in ChatDataManager are reused, and conversations for the rest are created in
 * parallel. Contacts whose creation fails with a signing-key error are held back until the user
 * answers a signature dialog. createConversations runs resolveContacts on an IO coroutine and
 * reports through OnConversationsCreatedCallback. resolveContacts returns a triple of failed
 * contacts, conversations and a user-cancelled flag.
 */
package de.weldetia.zennolin.model.sharing.processing_interfaces

import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.coroutines.launchMain
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.model.sharing.bases.ShareSource
import de.weldetia.zennolin.model.sharing.targets.ContactMessageTarget
import de.weldetia.zennolin.other.ChatCreator
import de.weldetia.zennolin.start.crypto.common.CryptoDialogProvider
import de.weldetia.zennolin.start.crypto.common.UserSignatureIssue
import de.weldetia.zennolin_api.model.messages.Conversation
import de.weldetia.zennolin_api.model.user.IUser
import de.jalvirio.zennolin.stashlog.logDebug
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

interface ContactMessageProcessingInterface : ChatMessageProcessingInterface {

    fun interface OnConversationsCreatedCallback {
        fun onConversationsCreated(
            createdConversations: List<Conversation>,
            failedContacts: List<IUser>,
            userCancelled: Boolean,
        )
    }

    /**
     * Resolves the contacts and runs a [callback] once all Conversations were created
     * (or failed to create).
     */
    fun createConversations(
        contacts: Collection<IUser>,
        callback: OnConversationsCreatedCallback,
    ) {
        launchIo {
            try {
                // The triple is ordered failed, conversations, cancelled, while the callback takes
                // conversations first, so the two lists are swapped when passed on.
                val (failed, cons, userCancelled) = resolveContacts(contacts)
                callback.onConversationsCreated(cons, failed, userCancelled)
            } catch (e: CancellationException) {
                // If the coroutine is cancelled, the callback still fires: every input contact is
                // reported as failed, with no conversations and userCancelled false.
                callback.onConversationsCreated(emptyList(), contacts.toList(), false)
            }
        }
    }

    /**
     * Resolves the contact into a List of [conversations]. Also, handles conversation-creation
     * errors, and set the [failedContacts]. [userCancelled] is only `true` iff an [UserSignatureIssue] was
     * encountered and the user pressed the "cancel" button.
     */
    suspend fun resolveContacts(contacts: Collection<IUser>) =
        run<Triple<List<IUser>, List<Conversation>, Boolean>> {
            // Splits the input in one pass: with three contacts where one already has a
            // conversation, cons gets one entry and toCreate gets two.
            val cons = ArrayList<Conversation>(contacts.size)
            val toCreate = ArrayList<IUser>(contacts.size)
            contacts.forEach {
                val userId = it.id
                val conversation =
                    ChatDataManager.INSTANCE.getConversationByUserId(userId)
                when {
                    conversation != null -> cons.add(conversation)
                    else -> {
                        toCreate.add(it)
                    }
                }
            }

            // The result list starts with the reused conversations, and newly created ones are
            // appended after them.
            val conversations = ArrayList<Conversation>(contacts.size)
            conversations.addAll(cons)
            val errors =
                ArrayList<Pair<IUser, ChatCreator.SigningKeysError>>(contacts.size)
            // Keyed by user id, so a contact that appears twice is reported as failed only once.
            val failedContacts = HashMap<Long, IUser>()

            withContext(Dispatchers.IO) {
                // Starts one async creation per missing contact, each with a single-member id set.
                // awaitAll then waits for all of them before the results are sorted.
                val deferred = toCreate.map {
                    async {
                        it to ChatCreator.createConversation(setOf(it.id))
                    }
                }
                // Each Result is either a success or a failure, so every created contact lands in
                // exactly one of conversations, errors or failedContacts.
                deferred.awaitAll().forEach { (contact, result) ->
                    result.getOrNull()?.let {
                        conversations.add(it)
                    }
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        if (error is ChatCreator.SigningKeysError) {
                            errors.add(contact to error)
                        } else {
                            failedContacts[contact.id] = contact
                        }
                    }
                }
            }
            // With no signing-key errors, no dialog is needed and the result is returned at once
            // with cancelled false.
            if (errors.isEmpty()) {
                Triple(failedContacts.values.toList(), conversations, false)
            } else {
                this@ContactMessageProcessingInterface.logDebug(
                    "Errors regarding some signing keys of contacts"
                )
                // The caller stays suspended until one branch resumes con. Every path below (no
                // activity, cancel, retry) resumes it exactly once.
                suspendCancellableCoroutine { con ->
                    launchMain {
                        // Without a current activity no dialog can be shown, so every signing-key
                        // contact is counted as failed.
                        var currentActivity = App.getCurrentActivity() ?: run {
                            errors.forEach { (contact, _) -> failedContacts[contact.id] = contact }
                            con.resume(Triple(failedContacts.values.toList(), conversations, false))
                            return@launchMain
                        }
                        // INVALID_SIGNATURE takes precedence. If one error has missing keys and
                        // another has an invalid signature, the dialog shows INVALID_SIGNATURE.
                        val signatureIssue =
                            if (errors.any {
                                    UserSignatureIssue.fromSignatureResult(
                                        it.second.missingSigningKeys,
                                        it.second.unverifiedKeyParis
                                    ) == UserSignatureIssue.INVALID_SIGNATURE
                                }
                            ) UserSignatureIssue.INVALID_SIGNATURE
                            else UserSignatureIssue.MISSING_SIGNING_KEY

                        // The first listener is the cancel path. It reports all input contacts as
                        // failed and returns an empty conversation list, dropping even the reused
                        // conversations, with userCancelled true.
                        CryptoDialogProvider.createSignatureIssueDialog(currentActivity,
                            signatureIssue,
                            { _, _ ->
                                // User wants to cancel
                                con.resume(Triple(contacts.toList(), arrayListOf(), true))
                            },
                            { _, _ ->
                                launchIo {
                                    // Retries each held-back contact one after another with the
                                    // chat UUID and all key pairs from its error. Successes are
                                    // appended to conversations.
                                    errors.forEach { (contact, error) ->
                                        val result =
                                            ChatCreator.createEncryptedConversation(
                                                error.chatUUID,
                                                error.allKeyPairs
                                            )
                                        if (result.isFailure) {
                                            failedContacts[contact.id] = contact
                                        }
                                        result.getOrNull()?.let { conversations.add(it) }
                                    }
                                    // failedContacts now holds every contact whose conversation
                                    // could not be created.
                                    con.resume(
                                        Triple(
                                            failedContacts.values.toList(),
                                            conversations,
                                            false
                                        )
                                    )
                                }
                            }
                        )
                    }
                }
            }
        }

    /**
     * Has no body here, so each implementing class supplies how a message, possibly null, is sent
     * to the target from the given share source.
     */
    fun shareToContacts(
        shareTarget: ContactMessageTarget,
        userMessage: String?,
        shareSource: ShareSource
    )

}
