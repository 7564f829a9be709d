package de.weldetia.zennolin.model.sharing.sharing_objects

import de.weldetia.zennolin.model.sharing.ShareTargetType
import de.weldetia.zennolin.model.sharing.bases.ShareObject
import de.weldetia.zennolin.model.sharing.bases.ShareSource
import de.weldetia.zennolin.model.sharing.processing_interfaces.ChatMessageProcessingInterface
import de.weldetia.zennolin.model.sharing.processing_interfaces.ContactMessageProcessingInterface
import de.weldetia.zennolin.model.sharing.targets.ChatMessageTarget
import de.weldetia.zennolin.model.sharing.targets.ContactMessageTarget
import de.weldetia.zennolin.model.ui_models.UIMessage
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.model.messages.Conversation
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.user.User
import de.weldetia.zennolin_api.model.user.location.factory.DefaultLocationFactory
import de.weldetia.zennolin_api.model.user.location.hasValidCoordinates
import de.zennolin.messenger.settings.Settings
import kotlinx.parcelize.Parcelize

/**
 * Share object that wraps messages and the respective send actions.
 */
@Parcelize
class MessageShareObject(
        private val messages: List<Message?>

) : ShareObject(), ChatMessageProcessingInterface, ContactMessageProcessingInterface {

    /**
     * Helpers live in the companion so the contact flow reuses shareToChat with a target built
     * from the conversations just created.
     */
    companion object {

        private fun sendToContacts(
                messageShareObject: MessageShareObject,
                userMessage: String?,
                shareSource: ShareSource,
                shareTarget: ContactMessageTarget,
                createdConversations: List<Conversation>,
                failedContacts: List<User>,
                userCancelled: Boolean
        ) {
            // The contact share is turned into a chat share over the created conversations; the
            // chat listener result is then repackaged as a contact result.
            messageShareObject.shareToChat(ChatMessageTarget(
                createdConversations.toMutableList(),
                ChatMessageTarget.ChatMessageShareTargetListener { resultingMessages: Collection<Message?>?, requestSuccess: Int, requestFailure: Int ->
                    notifyContactResult(
                        createdConversations,
                        failedContacts,
                        userCancelled,
                        shareTarget,
                        resultingMessages,
                        requestSuccess,
                        requestFailure
                    )
                }
                ), userMessage,shareSource
            )
        }

        private fun notifyContactResult(
                createdConversations: List<Conversation>,
                failedContacts: List<User>,
                userCancelled: Boolean,
                shareTarget: ContactMessageTarget,
                resultingMessages: Collection<Message?>?,
                requestSuccess: Int,
                @Suppress("UNUSED_PARAMETER") requestFailure: Int
        ) {
            // The counts reported are conversations created and contacts that failed, not the
            // message counts passed in by the chat listener.
            val data = ContactMessageTarget.ContactMessageResult(
                UIMessage.fromMessageCollection(resultingMessages),
                createdConversations,
                failedContacts,
                userCancelled
            )

            (shareTarget.listener as ContactMessageTarget.ContactMessageShareTargetListener?)
                ?.onResult(data, createdConversations.size, failedContacts.size)
        }

        @Suppress("EmptyFunctionBlock")
        private fun noOp() {}
    }

    private val shareTargetTypes: Set<ShareTargetType> = setOf(ShareTargetType.ChatMessage, ShareTargetType.ContactMessage)


    /**
     * Unencrypted sharing is allowed when encryption is off in settings and at least one shared
     * message carries an unencrypted file, or when the base class allows it.
     */
    override val isUnencryptedShareAllowed: Boolean
        get() = (!Settings.getInstance().userSettings.encryptionEnabled && messages.any { it?.files?.any { f -> !f.isEncrypted } == true }) || super.isUnencryptedShareAllowed

    /**
     * Any encrypted file in any shared message forces encryption; null messages and messages
     * without files do not count.
     */
    override val isEncryptionForced: Boolean
        get() = messages.any { it?.files?.any { f -> f.isEncrypted } == true } || super.isEncryptionForced

    /**
     * Share the object to a chat with the following parameters:
     * @param shareTarget The target to which the object will be shared
     * @param shareSource The source from which the object is shared
     */
    override fun shareToChat(
            shareTarget: ChatMessageTarget,
            userMessage: String?,
            shareSource: ShareSource
    ) {
        // Sized for every source message plus an optional leading user message.
        val resultMessages: MutableList<Message> = ArrayList(messages.size + 1)

        //If there is a user message, prepend it to the other messages
        if (!userMessage.isNullOrEmpty()) {
            // The user message goes out as its own message ahead of the shared ones, not merged
            // into their text.
            val message = shareTarget.createMessage()
            message.setText(userMessage)
            resultMessages.add(message)
        }

        //For every message that is being shared, create a new message to the target
        for (message in messages) {
            // Null entries are skipped, yet the success count below still uses messages.size, so
            // it includes them.
            if (message == null) continue
            resultMessages.add(buildMessage(message, shareTarget, shareSource))
        }

        (shareTarget.listener as ChatMessageTarget.ChatMessageShareTargetListener)
            .onResult(resultMessages, messages.size, 0)
    }

    override fun getSupportedTargetTypes() = shareTargetTypes

    override fun shareToContacts(
            shareTarget: ContactMessageTarget,
            userMessage: String?,
            shareSource: ShareSource
    ) {
        createConversations(shareTarget.targetContacts) { createdConversations, failedContacts, userCancelled ->
            sendToContacts(this, userMessage, shareSource, shareTarget, createdConversations, failedContacts, userCancelled)
        }
    }

    private fun buildMessage(sourceMessage: Message,shareTarget: ChatMessageTarget, shareSource: ShareSource) : Message{
        // Passing null keeps the user message out of each copied message; it is already sent
        // separately above.
        val buffer = buildMessageText(shareSource, null)
        StringUtils.appendMentionReference(sourceMessage, buffer)
        if (!sourceMessage.text.isNullOrEmpty()) {
            if (buffer.isNotEmpty()) {
                // The separator appears only when a mention reference was written before the text,
                // so a plain text copy starts without ":\n".
                buffer.append(":\n")
            }
            buffer.append(sourceMessage.text)
        }

        val newMessage = shareTarget.createMessage()
        newMessage.setText(buffer.toString())
        // The file list is copied into a new list so the new message does not share the source's
        // list instance.
        newMessage.setFiles(sourceMessage.files.toMutableList())
        newMessage.setContentType(sourceMessage.contentType)
        newMessage.setMetaInfo(sourceMessage.metaInfo)

        val sourceLocation = sourceMessage.location
        // Only a location with valid coordinates that is not encrypted is carried over, rebuilt as
        // a static location from latitude and longitude.
        if(sourceLocation != null && sourceLocation.hasValidCoordinates() && !sourceLocation.isEncrypted){
            val newLocation = DefaultLocationFactory().createStaticLocation(sourceLocation.latitude, sourceLocation.longitude)
            newMessage.setLocation(newLocation)
        }
        return  newMessage
    }

    /**
     * The share source is not used; with an empty or null user message the buffer starts empty.
     */
    override fun buildMessageText(shareSource: ShareSource, userMessage: String?): StringBuilder  =
        StringBuilder().apply { if (!userMessage.isNullOrEmpty()) append(userMessage + "\n\n") }

}
