/*
 * Builds and shows Material alert dialogs for invitation notifications. buildMessage turns a
 * Notification into HTML-formatted text naming the inviter, the chat and the optional personal
 * message, and adds an outcome line once the invitation is answered; both dialog functions use
 * that text as their body. showInvitationDialog binds the text into a layout through
 * ChannelInvitationDialogUIModel and returns the model, so the caller can set its status and
 * expiry while the dialog is open.
 */
package de.zennolin.messenger.app_notifications.ui

import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.konapp.R
import de.weldetia.zennolin.chat.chat_info.signature.ChatAccessSignatureStatus
import de.weldetia.zennolin.databinding.DialogChannelInvitationBinding
import de.weldetia.zennolin.extensions.createMaterialAlertDialogCentered
import de.weldetia.zennolin.extensions.getDialogThemeRes
import de.weldetia.zennolin.extensions.toInvisibleVisibility
import de.weldetia.zennolin.extensions.toSpannedFromHtml
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.utils.DateUtils
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin.utils.ui.ThemeUtils
import de.weldetia.zennolin_api.model.enums.RespondStatus
import de.weldetia.zennolin_api.model.notfication.Notification
import java.util.Date

object AppNotificationsDialogProvider {

    /**
     * Falls back to a fixed string when the notification has no content or the content has no
     * chat; otherwise the result is parsed from HTML.
     */
    private fun buildMessage(context: Context, notification: Notification): SpannableString {
        val invitationContent = notification.content ?: return SpannableString(
            context.getString(R.string.unknown_type)
        )

        // Only OPEN counts as unanswered. Because isAccepted is true only for ACCEPTED, any other
        // non-OPEN status gets the declined text.
        val isAnswered = when (invitationContent.status) {
            RespondStatus.OPEN -> false
            RespondStatus.ACCEPTED -> true
            else -> true
        }
        val isAccepted = invitationContent.status == RespondStatus.ACCEPTED

        // Inviter name, invitation text and the optional personal message of the inviter

        val chat = invitationContent.chat
            ?: return SpannableString(context.getString(R.string.channel_does_not_exist_anymore))

        // Names and the personal text are HTML-escaped before going into the markup, so characters
        // such as < or & show literally. A missing sender or chat name becomes an empty string.
        val inviterName = TextUtils.htmlEncode(invitationContent.sender?.run { "${firstName} ${lastName}" } ?: "")
        val chatName = TextUtils.htmlEncode(StringUtils.getChatDisplayNameOf(chat) ?: "")

        val typeText = context.getString(R.string.invite_text, chatName)
        // Empty text ends the sentence with a period. Otherwise the result is the bold name,
        // invite_text, then ':<br /><br/>' and the escaped message.
        val inviteText = if (invitationContent.text.isEmpty()) "." else ":<br /><br/>" + TextUtils.htmlEncode(invitationContent.text)

        var fullText = String.format("<b>%s</b> %s%s", inviterName, typeText, inviteText)

        if (isAnswered) {
            fullText = String.format(
                "%s<br><br>%s", fullText, context.getString(if (isAccepted) R.string.invite_accepted else R.string.invite_declined)
            )
        }

        return SpannableString(fullText.toSpannedFromHtml())
    }


    fun showInvitationDialog(
        context: Context,
        notification: Notification,
        onReaction: (Boolean) -> Unit
    ): ChannelInvitationDialogUIModel {
        // Views
        val dialogBinding = DialogChannelInvitationBinding.inflate(
            with(ThemeUtils) { context.createInflater(context.getDialogThemeRes()) }
        )
        // The status starts as UNSET, so isLoading is true until the caller sets a status.
        val uiModel = ChannelInvitationDialogUIModel(description = buildMessage(context, notification))

        dialogBinding.model = uiModel

        // Accept and decline call onReaction with true and false. Abort has no listener and only
        // closes the dialog.
        context.createMaterialAlertDialogCentered()
            .setView(dialogBinding.root)
            .setPositiveButton(R.string.toAccept) { _, _ ->
                onReaction(true)
            }
            .setNegativeButton(R.string.toDecline) { _, _ ->
                onReaction(false)
            }
            .setNeutralButton(R.string.abort, null)
            .show()

        return uiModel
    }

    /**
     * Shows the same text read-only. Only the delete button calls onDelete.
     */
    fun showInviteInfoDialog(context: Context, notification: Notification, onDelete: () -> Unit) {
        context.createMaterialAlertDialogCentered()
            .setTitle(R.string.invite)
            .setMessage(buildMessage(context, notification))
            .setPositiveButton(R.string.ok, null)
            .setNeutralButton(R.string.delete) { _, _ -> onDelete() }
            .show()
    }

    /**
     * _status and _expiry hold the raw values that the bindable status and expiry properties
     * delegate to through bindDelegate.
     */
    data class ChannelInvitationDialogUIModel(
        val description: CharSequence,
        var _status: ChatAccessSignatureStatus = ChatAccessSignatureStatus.UNSET,
        var _expiry: Date? = null
    ) : BaseObservable() {

        @get:Bindable
        var status: ChatAccessSignatureStatus by bindDelegate(::_status)

        @get:Bindable
        var expiry: Date? by bindDelegate(::_expiry)

        /**
         * Declares expiry as its dependency, so data binding recomputes it along with expiry; null
         * gives an empty string.
         */
        @get:Bindable("expiry")
        val expiryText: String get() = expiry?.let { DateUtils.SCDateFormats.DATE.format(it) } ?: ""

        /**
         * Both visibilities come from isLoading and depend on the loading property, so content and
         * loading indicator take opposite states.
         */
        @get:Bindable("loading")
        val contentVisibility: Int get() = isLoading.toInvisibleVisibility()

        @get:Bindable("loading")
        val loadingVisibility: Int get() = isLoading.toVisibleVisibility()

        @get:Bindable("status")
        val statusTitleRes: Int get() = status.titleRes

        @get:Bindable("status")
        val isLoading: Boolean get() = status == ChatAccessSignatureStatus.UNSET

    }
}
