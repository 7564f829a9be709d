/*
 * Wraps a Message as a ChatMessageModel for search results. The constructor wraps the message in a
 * UIMessage and passes it and the searched text up to the parent. Styling hooks are overridden to
 * draw dimmed, neutral bubbles. The can-show and can-reply hooks all return false, which turns off
 * location, edited marker, send state, flag, translation and reply. Clicks from the bound layout
 * go through actionModel to the optional MessageInteractionListener, which receives this model.
 */
package de.zennolin.messenger.search.overview.result

import android.content.Context
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.databinding.Bindable
import de.weldetia.konapp.R
import de.weldetia.zennolin.adapter.FilesAdapter
import de.weldetia.zennolin.chat.ui_models.BaseChatMessageModel
import de.weldetia.zennolin.chat.ui_models.ChatMessageModel
import de.weldetia.zennolin.chat.ui_models.audio.AudioFileMessageModel
import de.weldetia.zennolin.chat.view_holder.BaseChatMessageViewHolder
import de.weldetia.zennolin.model.ui_models.UIMessage
import de.weldetia.zennolin.utils.DateUtils
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Message
import de.zennolin.messenger.chat.common.media.player.adapter.AudioFileModelAdapter
import de.zennolin.messenger.chat.common.ui.listener.MessageInteractionListener
import java.util.Date

/**
 * The constructor context is kept private so that hostContext can expose it to bindings.
 */
class MessageSearchModel(
    private val context: Context,
    val message: Message,
    searchedText: String? = null,
    messageInteractionListener: MessageInteractionListener? = null,
    audioFileModelAdapter: AudioFileModelAdapter<AudioFileMessageModel>? = null
) : ChatMessageModel(
    UIMessage(message),
    context,
    searchedText,
    true,
    false,
    messageInteractionListener,
    audioFileModelAdapter
), SearchAdapterModel {

    val chatType: ChatType = message.chatType
    val chatId: Long = message.chatId
    /**
     * Every listener captures this model, so callers get the search model rather than the view.
     * With a null listener, clicks do nothing.
     */
    val actionModel: BaseChatMessageViewHolder.ActionModel = BaseChatMessageViewHolder.ActionModel().also {
        // The bubble's layout binds messageClickListener to the message's text and content.
        it.messageClickListener = View.OnClickListener { view -> onMessageClicked(messageInteractionListener, this, view) }
        it.setMessageLongClickListener { view -> onMessageLongClicked(messageInteractionListener, this, view) }
        // The live-location stop button is routed to the listener's onMessageActionClicked.
        it.stopLiveLocationClickListener =
            View.OnClickListener { view -> onActionButtonClicked(messageInteractionListener, this, view) }
    }

    private fun onMessageClicked(listener: MessageInteractionListener?, message: MessageSearchModel, view: View) {
        listener?.onMessageClicked(message)
    }

    private fun onMessageLongClicked(
        listener: MessageInteractionListener?,
        message: MessageSearchModel,
        view: View
    ): Boolean {
        // Returns true only when a listener exists, so the long press is consumed. Without a
        // listener it returns false and the view can handle the press itself.
        return if (listener != null) {
            listener.onMessageLongClicked(message)
            true
        } else false
    }

    private fun onActionButtonClicked(listener: MessageInteractionListener?, message: MessageSearchModel, view: View) {
        listener?.onMessageActionClicked(message)
    }

    override fun isSameContent(otherModel: BaseChatMessageModel?): Boolean {
        // The cast requires callers to compare only against other MessageSearchModel instances.
        // Equality checks just the message text and the username, so results that differ only in
        // other fields count as the same content.
        otherModel as MessageSearchModel
        return messageText == otherModel.messageText && username == otherModel.username
    }

    override fun canShowLocation(): Boolean = false

    @Bindable
    @AttrRes
    override fun getUserTextAppearance(): Int {
        return R.attr.textAppearanceDisabled
    }

    @Bindable
    @AttrRes
    override fun getTextAppearance(): Int {
        return R.attr.subtextAppearanceDisabled
    }

    @Bindable
    @AttrRes
    override fun getUserBubbleTextAppearanceAttr(): Int {
        return R.attr.messageBubbleInputUserTextAppearance
    }

    @Bindable
    @AttrRes
    override fun getBubbleTextAppearanceAttr(): Int {
        return R.attr.messageBubbleInputTextAppearance
    }

    /**
     * This is re-evaluated when the highlight property is notified. A highlighted result gets the
     * highlighted input background, and any other result gets the plain row background.
     */
    @Bindable("highlight")
    override fun getBackgroundColorAttr(): Int {
        return if (isHighlighted()) R.attr.messageBubbleInputBackgroundColorHighlighted
        else R.attr.rowBackground
    }

    @AttrRes
    override fun getIconColorAttr(isSender: Boolean): Int {
        return R.attr.messageBubbleInputIconColor
    }

    override fun onShowMoreClick(textView: View) {
        // nothing to do in search results
    }

    @AttrRes
    override fun getTextColorAttr(isSender: Boolean): Int {
        return R.attr.subtextColor
    }

    override fun canShowEdited(): Boolean = false

    override fun canShowSendState(): Boolean = false

    @Bindable
    @DrawableRes
    override fun getAnswerSeparator(): Int {
        return R.drawable.message_answer_bubble_separator_neutral
    }

    @Bindable
    @AttrRes
    override fun getAnswerBackgroundTint(): Int {
        return R.attr.messageBubbleAnswerBackgroundTintNeutral
    }

    override fun canShowFlag(): Boolean = false

    override fun canShowTranslation(): Boolean = false

    @DrawableRes
    override fun getBubbleDrawable(): Int {
        return R.drawable.clickable_message_bubble
    }

    override fun canReply(): Boolean = false

    /**
     * A mask of 0 means no text is turned into clickable links in results.
     */
    @Bindable
    override fun getLinkifyMask(): Int = 0

    override fun getGoneVisibility(): Int = View.GONE

    /**
     * Every result bubble is drawn at half opacity.
     */
    @Bindable
    override fun getAlpha(): Float = .5f

    val hostContext: Context
        get() = context

    /**
     * Times are formatted as a difference through DateUtils' chat-message helper, not by the
     * parent's formatting.
     */
    override fun formatTime(context: Context, time: Date): String {
        return DateUtils.getTimeDifferenceChatMessages(context, time, true)
    }

    /**
     * Always true, so the sender or day line is shown on each result.
     */
    @Bindable
    override fun hasSenderOrDay(): Boolean = true


    @Bindable
    override fun getLiveLocationVisibility(): Int = View.VISIBLE

    override fun createFilesAdapter(context: Context, files: MutableCollection<File>): FilesAdapter {
        // A location is passed only for location messages, so FilesAdapter gets null for all other
        // content types.
        val location = if (isLocationMessage()) this.location else null
        return FilesAdapter(
            context,
            files,
            true,
            false,
            false,
            contentType,
            senderId,
            messageId,
            location
        )
    }

}
