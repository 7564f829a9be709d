/*
 * Holds the display state for one notification row as an object that data binding can observe and
 * that can be parceled. Each of its eight bindable properties reads and writes, through
 * bindDelegate, a private field from the primary constructor, and Parcelize stores those fields.
 * The secondary constructor starts from the all-default primary constructor, sets the date, and
 * then branches on the notification type to fill the title, description, logo and badge from
 * string, plural and drawable resources. Some branches return early when the data they need is
 * missing; the fields they have not yet set then stay at their defaults.
 */
package de.zennolin.messenger.app_notifications.ui

import de.weldetia.zennolin.model.ui_models.UINotification
import android.content.Context
import android.os.Parcelable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.konapp.R
import de.weldetia.zennolin.extensions.toSpannedFromHtml
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.utils.DateUtils
import de.weldetia.zennolin.utils.DeviceTypeUtils
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.model.account.IActiveDevice
import de.weldetia.zennolin_api.model.enums.EventType
import de.weldetia.zennolin_api.model.enums.NotiType
import de.weldetia.zennolin_api.model.enums.RespondStatus
import de.weldetia.zennolin_api.model.notfication.EventNotificationChild
import de.weldetia.zennolin_api.model.notfication.MembershipExpiresChild
import de.weldetia.zennolin_api.model.notfication.MembershipRequestChild
import de.weldetia.zennolin_api.model.notfication.PollNotificationChild
import de.weldetia.zennolin_api.model.user.User
import kotlinx.parcelize.Parcelize

/**
 * The defaults describe an empty row: empty texts, the badge hidden with the danger background,
 * and a logo and logo background of zero.
 */
@Parcelize
data class NotificationUIModel(
    private var _title: String = "",
    private var _description: String = "",
    private var _date: String = "",
    private var _badge: String = "",
    private var _badgeVisibility: Int = View.GONE,
    @DrawableRes
    private var _logo: Int = zeroInt(),
    @DrawableRes
    private var _badgeBackground: Int = R.color.danger_dm,
    @ColorRes
    private var _logoBackgroundColor: Int = zeroInt()
) : BaseObservable(), Parcelable {

    @get:Bindable
    var title: String by bindDelegate(::_title)

    @get:Bindable
    var description: String by bindDelegate(::_description)

    @get:Bindable
    var date: String by bindDelegate(::_date)

    @get:Bindable
    var badge: String by bindDelegate(::_badge)

    @get:Bindable
    var logo: Int by bindDelegate(::_logo)

    @get:Bindable
    var badgeBackground: Int by bindDelegate(::_badgeBackground)

    @get:Bindable
    var badgeVisibility: Int by bindDelegate(::_badgeVisibility)

    @get:Bindable
    var logoBackgroundColor: Int by bindDelegate(::_logoBackgroundColor)

    constructor(
        notification: UINotification,
        context: Context
    ) : this() {
        // The date stays empty when the notification has no time; otherwise it is a short relative
        // time.
        date = notification.getTime()?.let { DateUtils.formatShortRelative(context, it) } ?: ""
        // Types without a branch reach the else branch and return at once, so only the date is
        // set.
        when (notification.getType()) {
            NotiType.INVITE -> {
                val content = notification.getContent()
                title = String.format("%s %s", content?.getSender()?.firstName, content?.getSender()?.lastName)
                // The invite text is formatted with the chat name, parsed as HTML and turned back
                // into a plain String, so the binding gets text only.
                description = (
                    String.format(
                        context.getString(R.string.invite_text),
                        StringUtils.getChatDisplayNameOf(content?.getChat())
                    )
                ).toSpannedFromHtml().toString()
                logo = R.drawable.ic_draft
                // The badge has three states. OPEN shows "?" on the danger color, ACCEPTED shows a
                // check on success, and any other status, including null content, shows a cross on
                // the danger color.
                badgeBackground =
                    if (content?.getStatus() == RespondStatus.ACCEPTED) R.color.success else R.color.danger_dm
                badge = if (content?.getStatus() == RespondStatus.OPEN) {
                    "?"
                } else {
                    if (content?.getStatus() == RespondStatus.ACCEPTED) "✓" else "✘"
                }
                badgeVisibility = View.VISIBLE
            }
            NotiType.KEY_REQUEST -> {
                // Without a user the constructor returns here, leaving the title and description
                // empty.
                val user: User = notification.getUser() ?: return
                title = context.getString(R.string.notification_title_key_resetted)
                val userName = StringUtils.getUserName(user)
                // The description is stored as a String, so only the text of the highlightText
                // result is kept.
                description = StringUtils.highlightText(
                    context.getString(R.string.warning_send_keys_to_user, userName),
                    userName
                ).toString()
                badgeVisibility = View.GONE
                logo = R.drawable.ic_key_vpn
            }
            NotiType.NEW_DEVICE -> {
                val dev: IActiveDevice = notification.getActiveDevice() ?: return
                title = context.getString(R.string.new_device_signed_in)
                description = DeviceTypeUtils.formatAppName(dev.appName)
                logo = DeviceTypeUtils.getDeviceIcon(dev)
                logoBackgroundColor = when {
                    // Only a device with encryption enabled gets the success background.
                    // Otherwise the color stays at zero.
                    dev.encryptionEnabled > 0 -> R.color.success
                    else -> zeroInt()
                }
                badgeVisibility = View.GONE
            }
            NotiType.MEMBERSHIP_REQUEST -> {
                val child = notification.getChild() as? MembershipRequestChild ?: return
                title = StringUtils.getChatDisplayNameOf(child.getChannel())
                // A request count of -1 is a sentinel that falls back to 1 for choosing the plural
                // form. For example, a count of 3 picks the form for 3, and -1 picks the form for
                // one.
                val count = if (child.getChannel().getRequestCount() != -1L) {
                    child.getChannel().getRequestCount().toInt()
                } else {
                    1
                }
                // getQuantityText gets no format arguments, so the count only selects the plural
                // form and is not inserted into the text. The badge stays hidden at its default.
                description =
                    context.resources.getQuantityText(R.plurals.member_request_plural, count)
                        .toString()
                logo = R.drawable.ic_hash
            }
            // Granted access always shows a check on the success color.
            NotiType.MEMBERSHIP_GRANTED -> {
                val child = notification.getChild() as? MembershipRequestChild ?: return
                title = StringUtils.getChatDisplayNameOf(child.getChannel()).toString()
                description =  context.getString(R.string.access_granted_text)
                badgeVisibility = View.VISIBLE
                badge = "✓"
                badgeBackground = R.color.success
                logo = R.drawable.ic_hash
            }
            // The expiry warning shows "!" on the danger color. Its description puts the company
            // name and the formatted expiry date into the resource text.
            NotiType.MEMBERSHIP_EXPIRES -> {
                val child = notification.getChild() as? MembershipExpiresChild ?: return
                title = context.getString(R.string.membership_expires_title)
                description = context.getString(
                    R.string.membership_expires_desc,
                    child.getCompanyName(), DateUtils.formatDate(context, child.getExpiry())
                )
                badgeVisibility = View.VISIBLE
                badgeBackground = R.color.danger_dm
                badge = "!"
                logo = R.drawable.ic_company
            }
            // This branch returns early if the child is not an EventNotificationChild or has no
            // event.
            NotiType.EVENT_INVITE -> {
                val notiChild: EventNotificationChild =
                    notification.getChild() as? EventNotificationChild ?: return
                val ev = notiChild.getEvent() ?: return
                title = context.getString(R.string.notification_title_event_invite)
                description = (
                    context.getString(
                        R.string.notification_description_event_invite,
                        StringUtils.getUserName(ev.getCreator()), ev.name
                    )
                ).toSpannedFromHtml().toString()
                // The badge follows the current user's invitation. If the user responded and
                // accepted, it shows checkMark on success. If the user responded any other way, it
                // shows a cross on the default danger color. If there is no invitation or no
                // response date, it shows "?".
                val invitation = ev.findUserInvitation(currentUserId)
                if (invitation?.getRespondedDate() != null) {
                    if (invitation.getRespondStatus() == RespondStatus.ACCEPTED) {
                        badge = checkMark
                        badgeBackground = R.color.success
                    } else {
                        badge = "✘"
                    }
                } else {
                    badge = "?"
                }
                // Only personal events make the badge visible; for other event types the badge
                // text is set but stays hidden.
                if (ev.getType() == EventType.PERSONAL) {
                    badgeVisibility = View.VISIBLE
                }
                logo = R.drawable.ic_calendar
            }
            NotiType.EVENT_INVITE_RESPONSE -> {
                val notiChild: EventNotificationChild =
                    notification.getChild() as? EventNotificationChild ?: return
                // Unlike EVENT_INVITE, a missing event does not return here; ev?.name passes null
                // into the format. No badge is set.
                val ev = notiChild.getEvent()
                logo = R.drawable.ic_calendar
                title = context.getString(R.string.notification_title_event_invite_response)
                description =
                    (
                        context.getString(
                            R.string.notification_description_event_invite_response,
                            ev?.name
                        )
                    ).toSpannedFromHtml().toString()
            }
            NotiType.EVENT_CREATED -> {
                val notiChild: EventNotificationChild =
                    notification.getChild() as? EventNotificationChild ?: return
                val ev = notiChild.getEvent() ?: return
                val chatInviations = ev.getChannelInvitations()
                // Only invitations whose channel exists and is visible in the list count. The size
                // of this filtered list selects the plural form, so it must match the names joined
                // below.
                val invitations = chatInviations.filter {
                    val chat = it.getChannel() ?: return@filter false
                    chat.isVisibleInList()
                }
                val creator = StringUtils.getUserName(ev.getCreator())
                val sb = java.lang.StringBuilder()

                // The loop checks the same condition as the filter, so it appends exactly the
                // filtered channels, each followed by ", ".
                for (invitation in invitations) {
                    val channel = invitation.getChannel() ?: continue
                    if (!channel.isVisibleInList()) continue
                    sb.append(StringUtils.getChatDisplayNameOf(channel))
                    sb.append(", ")
                }

                if (sb.length > 2) {
                    // Removes the trailing ", " separator. For
                    // "A, B, " it yields "A, B". The length check skips this when no channel was
                    // appended.
                    sb.delete(sb.length - 2, sb.length)
                }

                // The quantity is the number of visible channels, and the format arguments are the
                // creator name and the joined names. For example, visible channels A and B give
                // quantity 2 and "A, B"; with none, the list text is empty.
                description = (
                    context.resources.getQuantityString(
                        R.plurals.notification_description_channel_event_created,
                        invitations.size, creator, sb
                    )
                ).toSpannedFromHtml().toString()
                title = context.getString(R.string.notification_title_event_channel)
                logo = R.drawable.ic_calendar
            }
            // The poll branches never return early. A missing child or poll passes a null name
            // into the format, and the badge stays hidden.
            NotiType.POLL_INVITED -> {
                title = context.getString(R.string.poll_notification_invited_title)
                val child = notification.getChild() as? PollNotificationChild
                val pollName = child?.getPoll()?.name
                description = (
                    context.getString(
                        R.string.poll_notification_invited_short,
                        pollName
                    )
                ).toSpannedFromHtml().toString()
                logo = R.drawable.ic_survey
            }
            // This branch has the same shape as POLL_INVITED, with the edited-poll resources.
            NotiType.POLL_EDITED -> {
                title = context.getString(R.string.poll_notification_edited_title)
                val child = notification.getChild() as? PollNotificationChild
                val pollName = child?.getPoll()?.name
                description = (
                    context.getString(
                        R.string.poll_notification_edited_short,
                        pollName
                    )
                ).toSpannedFromHtml().toString()
                logo = R.drawable.ic_survey
            }
            // This branch has the same shape again, with the answered-poll resources.
            NotiType.POLL_ANSWERED -> {
                title = context.getString(R.string.poll_notification_answered_title)
                val child = notification.getChild() as? PollNotificationChild
                val pollName = child?.getPoll()?.name
                description = (
                    context.getString(
                        R.string.poll_notification_answered_short,
                        pollName
                    )
                ).toSpannedFromHtml().toString()
                logo = R.drawable.ic_survey
            }
            else -> return
        }
    }

    companion object {
        /**
         * Only the EVENT_INVITE branch uses this constant; the other branches write the check mark
         * as a literal.
         */
        private const val checkMark = "✓"
    }
}
