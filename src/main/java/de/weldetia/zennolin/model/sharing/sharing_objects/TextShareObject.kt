/*
 * Packs a list of text lines into a single text message and delivers it to a chat target, or to
 * contacts through conversations created first. shareToChat does its work inside launchIo, so it
 * returns before the listener is called. The contact path calls createConversations, then
 * sendToContacts wraps the created conversations in a ChatMessageTarget whose listener converts
 * the chat result into a ContactMessageResult for the contact listener.
 */
package de.weldetia.zennolin.model.sharing.sharing_objects

import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.model.sharing.ShareTargetType
import de.weldetia.zennolin.model.sharing.bases.ShareObject
import de.weldetia.zennolin.model.sharing.bases.ShareSource
import de.weldetia.zennolin.model.sharing.processing_interfaces.ChatMessageProcessingInterface
import de.weldetia.zennolin.model.sharing.processing_interfaces.ContactMessageProcessingInterface
import de.weldetia.zennolin.model.sharing.targets.ChatMessageTarget
import de.weldetia.zennolin.model.sharing.targets.ContactMessageTarget
import de.weldetia.zennolin.model.ui_models.UIMessage
import de.weldetia.zennolin_api.model.enums.ContentType
import de.weldetia.zennolin_api.model.enums.MessageKind
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.model.messages.Conversation
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.user.IUser
import kotlinx.parcelize.Parcelize

/**
 * Share object that wraps texts and their sharing actions
 */
@Parcelize
class TextShareObject(
        private val texts: List<String>

) : ShareObject(), ChatMessageProcessingInterface, ContactMessageProcessingInterface {

    companion object {

        /**
         * Reuses shareToChat for contacts: the created conversations form the chat target, and its
         * listener passes the resulting message plus the contact-step outcome on to
         * notifyContactResult.
         */
        private fun sendToContacts(
                messageShareObject: TextShareObject,
                userMessage: String?,
                shareSource: ShareSource,
                shareTarget: ContactMessageTarget,
                createdConversations: List<Conversation>,
                failedContacts: List<IUser>,
                userCancelled: Boolean
        ) {
            messageShareObject.shareToChat(ChatMessageTarget(
                createdConversations.toMutableList<BaseChat>(),
                ChatMessageTarget.ChatMessageShareTargetListener { resultingMessages: Collection<Message>, requestSuccess: Int, requestFailure: Int ->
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
                ), userMessage, shareSource
            )
        }

        /**
         * Reports created conversations and failed contacts as the counts, ignoring the chat-step
         * counts; a null contact listener means nothing is notified.
         */
        private fun notifyContactResult(
                createdConversations: List<Conversation>,
                failedContacts: List<IUser>,
                userCancelled: Boolean,
                shareTarget: ContactMessageTarget,
                resultingMessages: Collection<Message>,
                requestSuccess: Int,
                @Suppress("UNUSED_PARAMETER") requestFailure: Int
        ) {
            val data = ContactMessageTarget.ContactMessageResult(
                UIMessage.fromMessages(resultingMessages),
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

    /**
     * Both chat and contact targets are accepted, matching the two processing interfaces this
     * class implements.
     */
    private val shareTargetTypes: Set<ShareTargetType> = setOf(ShareTargetType.ChatMessage, ShareTargetType.ContactMessage)

    override fun shareToChat(
            shareTarget: ChatMessageTarget,
            userMessage: String?,
            shareSource: ShareSource
    ) {
        // Everything below runs in the coroutine started by launchIo, so the caller cannot assume
        // the listener has been called when shareToChat returns.
        launchIo {
            // The newline is only appended to a non-empty user message; a null or empty user
            // message is passed on as null to buildMessageText.
            val buffer: StringBuilder = buildMessageText(shareSource, if (userMessage.isNullOrEmpty()) null else userMessage + "\n")

            //Add all lines to the message text
            for (text in texts) {
                // Every line gets its own trailing newline, so texts "a" and "b" append "a\nb\n",
                // including a final newline, after the user-message part.
                buffer.append(text + "\n")
            }

            //Everything is packed together in a single message that is passed to the listener
            val message = shareTarget.createMessage()
            message.setText(buffer.toString())
            // Kind and content type are set explicitly, because the result is always one plain
            // text message whatever the target creates by default.
            message.setKind(MessageKind.MESSAGE)
            message.setContentType(ContentType.TEXT)

            // The cast is not nullable, so a null listener or one of another type throws inside
            // the coroutine.
            val listener = shareTarget.listener as ChatMessageTarget.ChatMessageShareTargetListener
            // One message is delivered, but the success count is the number of text lines; three
            // texts give onResult([message], 3, 0).
            listener.onResult(listOf(message), texts.size, 0)
        }
    }

    override fun getSupportedTargetTypes(): Set<ShareTargetType> {
        return shareTargetTypes
    }

    override fun shareToContacts(
        shareTarget: ContactMessageTarget,
        userMessage: String?,
        shareSource: ShareSource
    ) {
        // The message is built and sent only after createConversations reports back, using
        // whatever conversations it managed to create.
        createConversations(shareTarget.targetContacts) { createdConversations, failedContacts, userCancelled ->
            sendToContacts(this, userMessage, shareSource, shareTarget, createdConversations, failedContacts, userCancelled)
        }
    }

}
