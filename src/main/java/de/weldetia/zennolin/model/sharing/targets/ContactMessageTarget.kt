/*
 * Describes a share target that sends a message to a collection of contacts and reports a
 * ContactMessageResult to an optional listener, which is handed to the ShareTarget base class.
 */
package de.weldetia.zennolin.model.sharing.targets

import de.weldetia.zennolin.model.sharing.bases.ShareTarget
import de.weldetia.zennolin.model.ui_models.UIMessage
import de.weldetia.zennolin_api.model.messages.Conversation
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.user.IUser

class ContactMessageTarget(
    targetContacts: Collection<IUser>,
    listener: ContactMessageShareTargetListener?
) : ShareTarget<ContactMessageTarget.ContactMessageResult, ContactMessageTarget.ContactMessageShareTargetListener>(listener) {

    /**
     * Mutable, so the recipients can be replaced after construction; it starts as the constructor
     * argument.
     */
    var targetContacts: Collection<IUser> = targetContacts

    /**
     * Each read builds a new Message(), so changes made to a returned instance are not kept
     * between reads.
     */
    val message: Message
        get() = Message()

    /**
     * Outcome of one share: messages created, conversations used, contacts that failed, and
     * whether the user cancelled.
     */
    class ContactMessageResult(
        var messages: Collection<UIMessage>,
        var conversations: Collection<Conversation>,
        var failedContacts: Collection<IUser>,
        var userCancelled: Boolean
    )

    fun interface ContactMessageShareTargetListener : ShareTargetListener<ContactMessageResult>
}
