/*
 * Shares a fixed list of cloud files to chats, contacts or personal storage, reporting each
 * outcome through the target's listener. Chat sharing builds one message per file. Contact sharing
 * first asks createConversations for conversations, then runs the chat path with a target whose
 * callback turns the chat result into a contact result. The encryption flags come from the files'
 * isEncrypted values. The file list is parcelled only as a key into an in-memory map, so it can be
 * read back only within the same process.
 */
package de.weldetia.zennolin.model.sharing.sharing_objects

import android.os.Parcel

import de.weldetia.zennolin.model.sharing.ShareTargetType
import de.weldetia.zennolin.model.sharing.bases.ShareObject
import de.weldetia.zennolin.model.sharing.bases.ShareSource
import de.weldetia.zennolin.model.sharing.processing_interfaces.ChatMessageProcessingInterface
import de.weldetia.zennolin.model.sharing.processing_interfaces.CloudFileProcessingInterface
import de.weldetia.zennolin.model.sharing.processing_interfaces.ContactMessageProcessingInterface
import de.weldetia.zennolin.model.sharing.targets.ChatMessageTarget
import de.weldetia.zennolin.model.sharing.targets.CloudStorageTarget
import de.weldetia.zennolin.model.sharing.targets.ContactMessageTarget
import de.weldetia.zennolin.model.ui_models.UIMessage
import de.weldetia.zennolin.other.extensions.toByteValue
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.enums.ContentType
import de.weldetia.zennolin_api.model.enums.MessageKind
import de.weldetia.zennolin_api.model.messages.Conversation
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.user.IUser
import de.zennolin.messenger.settings.Settings

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith

import java.util.HashMap

/**
 * Enables the user to share a provided list of files
 * to the targets specified in [getSupportedTargetTypes].
 */
@Parcelize
class CloudFilesShareObject(private val filesToShare: @WriteWith<FileListParceler>() List<File>,
    private val isForwarded: Boolean = false): ShareObject(),
    ContactMessageProcessingInterface,
    ChatMessageProcessingInterface,
    CloudFileProcessingInterface {

    // region Variables

    @IgnoredOnParcel
    private val targetTypes: MutableSet<ShareTargetType> =
        mutableSetOf(
            ShareTargetType.ChatMessage,
            ShareTargetType.ChatStorage,
            ShareTargetType.PersonalStorage,
            ShareTargetType.ContactMessage
        )

    // endregion

    // region Methods

    private fun notifyContactMessageResult(
        newConversations: List<Conversation>,
        failedUsers: List<IUser>,
        userCancelled: Boolean,
        shareTarget: ContactMessageTarget,
        uploadedMessages: Collection<Message>,
        failedMessages: Int,
        totalMessages: Int) {

        // Converts the messages that the chat path produced into UI models for the contact result.
        val uiModels = UIMessage.fromMessages(uploadedMessages)
        // The nullable cast with a safe call means that a null listener gets no callback. The
        // counts reported are the sizes of the created conversations and of the failed users; for
        // example, two conversations and one failed user report 2 and 1.
        val result =
            ContactMessageTarget.ContactMessageResult(uiModels, newConversations, failedUsers, userCancelled)

        (shareTarget.listener as ContactMessageTarget.ContactMessageShareTargetListener?)?.onResult(
            result,
            newConversations.size,
            failedUsers.size
        )
    }

    /**
     * Reuses the chat path for contacts: the created conversations become the chat targets, and
     * the lambda carries the contact-side data through to notifyContactMessageResult once the
     * messages exist.
     */
    private fun shareToCreatedConversations(
        userMessage: String?,
        shareSource: ShareSource,
        shareTarget: ContactMessageTarget,
        createdConversations: List<Conversation>,
        failedContacts: List<IUser>,
        userCancelled: Boolean) {

        shareToChat(
            ChatMessageTarget(createdConversations.toMutableList<BaseChat>()) { uploadedMessages, failedMessages, totalMessages ->
                notifyContactMessageResult(
                    createdConversations,
                    failedContacts,
                    userCancelled,
                    shareTarget,
                    uploadedMessages,
                    failedMessages,
                    totalMessages
                )
            }, userMessage, shareSource)
    }


    // endregion

    override fun getSupportedTargetTypes() = targetTypes

    override fun isEncryptionRequired(): Boolean {
        // A single encrypted file makes the whole share require encryption; otherwise the base
        // default of false applies.
        if(filesToShare.any { it.isEncrypted } ) return true
        return super.isEncryptionRequired()
    }

    override fun isEncryptionForced(): Boolean {
        // Uses the same any-file-encrypted rule as isEncryptionRequired, so for this class the two
        // always return the same value.
        if(filesToShare.any { it.isEncrypted } ) return true
        return super.isEncryptionForced()
    }

    override fun isUnencryptedShareAllowed(): Boolean {
        // Reads the company setting at call time, so the answer can change while the object stays
        // the same.
        val forced_encryption_enabled = Settings.getInstance().companySettings.encryptionEnabled
        // Allowed only when company encryption is off and at least one file is unencrypted. For
        // example, with the setting off, files [encrypted, plain] give true, while all-encrypted
        // files fall back to false.
        if(!forced_encryption_enabled && filesToShare.any { !it.isEncrypted }) return true
        return super.isUnencryptedShareAllowed()
    }

    /**
     * Nothing is transferred here: the listener is told at once that every file succeeded with
     * zero failures. The non-null cast needs a listener of this type to be set.
     */
    override fun shareToCloud(shareTarget: CloudStorageTarget, shareSource: ShareSource) {
        (shareTarget.listener as CloudStorageTarget.CloudStorageShareTargetListener).onResult(filesToShare, filesToShare.size, 0)
    }

    override fun shareToChat(
        shareTarget: ChatMessageTarget,
        userMessage: String?,
        shareSource: ShareSource) {

        val messages = mutableListOf<Message>()

        // Built once and attached to a single message, not repeated for each file.
        val text = buildMessageText(shareSource, userMessage).toString()

        // Creates one message per file through the target. An empty file list produces no messages
        // and a result with a total of 0.
        filesToShare.forEachIndexed { index, f ->
            val item = shareTarget.createMessage()
            item.setFiles(
                listOf(f)
            )
            item.setKind(MessageKind.MESSAGE)
            item.setContentType(ContentType.TEXT)
            item.setIsForwarded(isForwarded.toByteValue())
            // Text goes only on the last file's message. With three files and text "hi", messages
            // 0 and 1 carry only files, and message 2 also carries "hi".
            if(text.isNotEmpty() && index == filesToShare.size - 1) {
                item.setText(text)
            }
            messages += item
        }

        (shareTarget.listener as ChatMessageTarget.ChatMessageShareTargetListener)
            .onResult(messages, filesToShare.size,0)
    }

    override fun shareToContacts(
        shareTarget: ContactMessageTarget,
        userMessage: String?,
        shareSource: ShareSource) {

        // Conversations have to exist before messages can be built, so chat sharing runs only
        // inside the callback, after createConversations reports the created conversations and the
        // failed contacts.
        createConversations(
            shareTarget.targetContacts,
            { newConversations, failedUsers, userCancelled ->
                shareToCreatedConversations(
                    userMessage,
                    shareSource,
                    shareTarget,
                    newConversations,
                    failedUsers,
                    userCancelled
                )
         })
    }

    /**
     * Keeps the file lists in memory and only writes a random key to the parcel.
     */
    private object FileListParceler : Parceler<List<File>> {

        /**
         * Reads the key that write stored and removes its list, so each parcel can be read back
         * only once; an unknown or already used key yields an empty list.
         */
        override fun create(parcel: Parcel): List<File> {
            return pending_lists.remove(parcel.readString()) ?: listOf()
        }

        /**
         * Shared by every instance in the process; an entry stays until create removes it.
         */
        private val pending_lists: MutableMap<String, List<File>> = HashMap()

        override fun List<File>.write(parcel: Parcel, flags: Int) {
            // Only a six-character random key goes into the parcel; the list itself stays in
            // process memory under that key.
            val id = StringUtils.randomString(6)
            pending_lists[id] = this
            parcel.writeString(id)
        }

    }
}
