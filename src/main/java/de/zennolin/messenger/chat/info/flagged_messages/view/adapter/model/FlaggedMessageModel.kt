/*
 * Wraps a Message as a chat message model for a list of flagged messages, reusing ChatMessageModel
 * but turning off the location, translation, flag, send-state and edited markers. Taps on its
 * ActionModel are forwarded to an optional MessageInteractionListener, always with this model as
 * the argument. The sender name, the new-day visibility and the date text are exposed as Bindable
 * properties for data binding. Equality and hashing go by the message id alone.
 */
package de.zennolin.messenger.chat.info.flagged_messages.view.adapter.model

import android.content.Context
import android.view.View
import androidx.databinding.Bindable
import de.weldetia.konapp.R
import de.weldetia.zennolin.chat.ui_models.BaseChatMessageModel
import de.weldetia.zennolin.chat.ui_models.ChatMessageModel
import de.weldetia.zennolin.chat.ui_models.audio.AudioFileMessageModel
import de.weldetia.zennolin.chat.view_holder.BaseChatMessageViewHolder
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.model.ui_models.UIMessage
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.utils.DateUtils
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.user.IUser
import de.zennolin.messenger.chat.common.media.player.adapter.AudioFileModelAdapter
import de.zennolin.messenger.chat.common.ui.listener.MessageInteractionListener

class FlaggedMessageModel(
    context: Context,
    message: Message,
    _messageSender: IUser? = null,
    messageInteractionListener: MessageInteractionListener? = null,
    audioFileModelAdapter: AudioFileModelAdapter<AudioFileMessageModel>? = null
) : ChatMessageModel(
    UIMessage(message),
    context,
    null,
    true,
    false,
    messageInteractionListener,
    audioFileModelAdapter
) {

    val context: Context = context
    /**
     * Declared without an initializer and assigned in the init block, so it is set before any
     * other code reads it.
     */
    var message: Message
    private var _messageSender: IUser? = _messageSender
    /**
     * Holds the click handlers wired in init; the view holder reads them from here.
     */
    val actionModel: BaseChatMessageViewHolder.ActionModel = BaseChatMessageViewHolder.ActionModel()

    init {
        this.message = message

        // The lambdas capture this model, so every listener callback receives the
        // FlaggedMessageModel and not the tapped View.
        actionModel.setMessageClickListener { onActionClick(messageInteractionListener, this, it) }
        actionModel.setMessageLongClickListener {
            onActionLongClick(
                messageInteractionListener,
                this,
                it
            )
        }
        // The stop-live-location click is routed to the listener's swipe callback.
        actionModel.stopLiveLocationClickListener = View.OnClickListener {
            onActionMenuClick(messageInteractionListener, this, it)
        }
    }

    private fun onActionClick(listener: MessageInteractionListener?, model: FlaggedMessageModel, view: View) {
        listener?.onMessageClicked(model)
    }

    /**
     * Consumes the long click by returning true only when a listener exists; with no listener,
     * false lets the event pass on.
     */
    private fun onActionLongClick(listener: MessageInteractionListener?, model: FlaggedMessageModel, view: View): Boolean {
        if (listener != null) {
            listener.onMessageLongClicked(model)
            return true
        }
        return false
    }

    private fun onActionMenuClick(listener: MessageInteractionListener?, model: FlaggedMessageModel, view: View) {
        listener?.onMessageSwiped(model)
    }


    /**
     * This and the other overrides that return false suppress the features of the base model that
     * this list does not show.
     */
    override fun canShowLocation(): Boolean {
        return false
    }

    override fun setSender(sender: IUser?) {
        super.setSender(sender)
        // After the base class stores the sender, this also writes it into the delegate backed by
        // _messageSender, so the Bindable messageSender reflects it.
        messageSender = sender
    }

    override fun canShowTranslation(): Boolean {
        return false
    }

    /**
     * Converts the inherited isNewDay flag to a visibility value through toVisibleVisibility.
     */
    @get:Bindable("newDay")
    val newDay: Int
        get() = isNewDay.toVisibleVisibility()

    @get:Bindable
    var messageSender: IUser? by bindDelegate(this::_messageSender)

    /**
     * Shows the localized "you" string when senderId equals currentUserId; otherwise formats the
     * name of messageSender, which may still be null. The Bindable dependencies mark it for
     * refresh when senderID or messageSender changes.
     */
    @Bindable("senderID", "messageSender")
    override fun getSenderName(): String = if (senderId == currentUserId) context.getString(R.string.you) else StringUtils.getFormattedUserName(
            messageSender
        )

    /**
     * Formats messageDate with the NEW_STYLE_DATE_TIME pattern on each read.
     */
    @get:Bindable("messageDate")
    val messageDateText: String
        get() = DateUtils.SCDateFormats.NEW_STYLE_DATE_TIME.format(messageDate)

    override fun canShowFlag(): Boolean {
        return false
    }

    override fun canShowSendState(): Boolean {
        return false
    }

    override fun canShowEdited(): Boolean {
        return false
    }

    override fun isSameContent(otherModel: BaseChatMessageModel?): Boolean {
        if (otherModel !is FlaggedMessageModel) return true

        return !(messageText == otherModel.messageText && likeCount == otherModel.likeCount && isEdited == otherModel.isEdited)
    }

    override fun equals(other: Any?): Boolean {
        return id == (other as FlaggedMessageModel).id
    }

    override fun hashCode(): Int {
        // Derived from the id alone, matching equals.
        return id.hashCode()
    }
}
