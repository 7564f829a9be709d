/*
 * Holds the chat info screen's state as observable fields that Android data binding reads, filled
 * from a stored chat entity. bindChat copies the chat's name, flags, permissions and counts into
 * the delegated properties, each backed by a constructor parameter, and resets the channel-only
 * values when the chat is not a channel. The many getters derive labels, string or drawable
 * resources and View visibilities from those fields, and their Bindable dependency names tell the
 * binding which changes should re-read them. Two getters start asynchronous work on first read,
 * the flagged-message count and the shared-location check, and report their results later through
 * notifyPropertyChanged.
 */
package de.weldetia.zennolin.chat.chat_info.common

import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.R
import de.weldetia.zennolin.chat.chat_info.signature.ChatAccessSignatureStatus
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.dataholder.MessageDataManager
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.extensions.toGoneVisibility
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.globals.bindDelegateToField
import de.weldetia.zennolin.model.enums.ChannelType as AppChannelType
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.isMinusOne
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.room.encrypted.entities.Conversation_Room
import de.weldetia.zennolin.users.verification.UserVerificationStatus
import de.weldetia.zennolin.utils.CompanyPermissionUtils
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.model.enums.ChannelType
import de.weldetia.zennolin_api.model.enums.ChatPermission
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.params.messages.ChatData
import de.weldetia.zennolin_api.params.messages.CountFlaggedData
import kotlin.jvm.Volatile

/**
 * Ui Model for the chat info screens.
 */
data class ChatInfoUIModel(
    // channel related
    private var _chatID: Long = unsetLong(),
    private var _chatType: ChatType = ChatType.NONE,
    private var _channelType: ChannelType = ChannelType.UNSET,
    private var _chatName: String = "",
    private var _chatDescription: String = "",
    private var _isMuted: Boolean = false,
    private var _isOnline: Boolean = false,
    private var _verificationStatus: UserVerificationStatus = UserVerificationStatus.NOT_VERIFIED,
    private var _isFavorite: Boolean = false,
    private var _isManager: Boolean = false,
    private var _isEncrypted: Boolean = false,

    // membership related
    private var _memberCount: Long = 0L,
    private var _openMembershipRequests: Long = 0L,
    private var _openMembershipInvitations: Long = 0L,
    private var _canInvite: Boolean = false,
    private var _canUserGetAdded: Boolean = false,
    private var _writablePermission: ChatPermission = ChatPermission.UNSET,
    private var _invitablePermission: ChatPermission = ChatPermission.NONE,

    // activity related
    private var _showMembershipActivities: Boolean = true,
    private var _showActivities: Boolean = true,

    // encryption related
    private var _signatureStatus: ChatAccessSignatureStatus = ChatAccessSignatureStatus.NOT_ATTACHED,
    private var _hasKey: Boolean = false,

    // federation related
    private var _isFederatedChannel: Boolean = false,
    private var _federalRoomServerStatus: Int = unsetInt()
) : BaseObservable() {

    /**
     * Set only by bindChat, so reading it before a chat is bound throws;
     * getConversationVerificationVisibility reads it directly.
     */
    @get:Bindable
    lateinit var chat: BaseChat_Room

    /**
     * Captured once when the model is created, so every permission check in this instance uses the
     * same user id.
     */
    private val currentUserID = currentUserId

    @get:Bindable
    var chatID: Long by bindDelegate(::_chatID)

    @get:Bindable
    var chatType: ChatType by bindDelegate(::_chatType)

    @get:Bindable
    var channelType: ChannelType by bindDelegate(::_channelType)

    @get:Bindable
    var chatName: String by bindDelegate(::_chatName)

    @get:Bindable
    var chatDescription: String by bindDelegate(::_chatDescription)

    /**
     * Names the BR id explicitly because data binding exposes a Boolean getter such as isMuted
     * under the name muted, and the derived getters below depend on those short names (manager,
     * online, encrypted, federatedChannel).
     */
    @get:Bindable
    var isMuted: Boolean by bindDelegateToField(BR.muted, ::_isMuted)

    @get:Bindable
    var isOnline: Boolean by bindDelegateToField(BR.online, ::_isOnline)

    @get:Bindable
    var verificationStatus: UserVerificationStatus by bindDelegate(::_verificationStatus)

    @get:Bindable
    var isManager: Boolean by bindDelegateToField(BR.manager, ::_isManager)

    @get:Bindable
    var isFavorite: Boolean by bindDelegateToField(BR.favorite, ::_isFavorite)

    @get:Bindable
    var isEncrypted: Boolean by bindDelegateToField(BR.encrypted, ::_isEncrypted)

    @get:Bindable
    var writablePermission: ChatPermission by bindDelegate(::_writablePermission)

    @get:Bindable
    var invitablePermission: ChatPermission by bindDelegate(::_invitablePermission)

    @get:Bindable
    var memberCount: Long by bindDelegate(::_memberCount)

    @get:Bindable
    var openMembershipRequests: Long by bindDelegate(::_openMembershipRequests)

    @get:Bindable
    var openMembershipInvitations: Long by bindDelegate(::_openMembershipInvitations)

    @get:Bindable
    var canInvite: Boolean by bindDelegate(::_canInvite)

    @get:Bindable
    var canUserGetAdded: Boolean by bindDelegate(::_canUserGetAdded)

    @get:Bindable
    var showMembershipActivities: Boolean by bindDelegate(::_showMembershipActivities)

    @get:Bindable
    var showActivities: Boolean by bindDelegate(::_showActivities)

    @get:Bindable
    var signatureStatus: ChatAccessSignatureStatus by bindDelegate(::_signatureStatus)

    @get:Bindable
    var hasKey: Boolean by bindDelegateToField(BR.hasKey, ::_hasKey)

    @get:Bindable
    var isFederatedChannel: Boolean by bindDelegateToField(BR.federatedChannel, ::_isFederatedChannel)

    @get:Bindable
    var federalRoomServerStatus: Int by bindDelegate(::_federalRoomServerStatus)

    /**
     * Only isOnline is taken from the caller; every other field starts at its default and is then
     * overwritten by bindChat.
     */
    constructor(chat: BaseChat_Room, isOnline: Boolean = false) : this(_isOnline = isOnline) {
        bindChat(chat)
    }

    /**
     * Copies the chat into the observable fields; a channel fills the permission, activity,
     * pending-count and federation fields, and any other chat gets fixed neutral values so nothing
     * left over from an earlier channel stays visible.
     */
    fun bindChat(chat: BaseChat_Room) {
        // Binding a chat equal to the current one is a no-op, so repeated binds do not fire a
        // fresh round of property changes.
        if (this::chat.isInitialized && this.chat == chat) return
        this.chat = chat
        chatID = chat.id
        chatType = chat.chatType
        // channelType must be assigned before the next line, which looks it up from this property
        // rather than from the chat.
        channelType = if (chat is Channel_Room) chat.channelType else ChannelType.UNSET
        val findType = AppChannelType.findByKey(channelType)
        // The name passed in is prefixed by chat type, channel type, group flag and whether any
        // member was deleted; the last argument is always false here.
        chatName = StringUtils.getChannelPrefixedName(
            chat.chatType,
            findType,
            chat.name,
            chat.isGroupChat(),
            chat.deletedMemberCount > 0,
            false
        )
        chatDescription = if (chat is Channel_Room) chat.description ?: "" else ""
        isMuted = chat.isCurrentlyMuted()
        isFavorite = chat.isFavoriteEnabled()
        isEncrypted = chat.isEncrypted()
        updateManager(chat)
        memberCount = chat.memberCount
        signatureStatus = chat.encryptionKeySignatureStatus
        // Only the presence of a key is kept, not the key itself.
        hasKey = chat.encryptionKey != null

        if (chat is Channel_Room) {
            // The negated user id is passed to canUserInvite here, while the plain id is used for
            // canUserGetAdded and in updateOpenMembershipInvitations; the sign selects which
            // permission is checked, so it must not be dropped.
            canInvite = chat.canUserInvite(-currentUserID)
            // Company channels never allow adding users, whatever canUserInvite returns.
            canUserGetAdded = channelType != ChannelType.COMPANY && chat.canUserInvite(currentUserID)
            invitablePermission = chat.invitePermission
            writablePermission = chat.writable

            showMembershipActivities = chat.showMembershipActivities ?: true
            showActivities = chat.showActivities ?: true
            // Pending counts are copied only for users allowed to invite, and a value of minus one
            // is skipped, so the previous count stays; for example, a pending request count of -1
            // leaves openMembershipRequests at 0 on a first bind.
            if (canInvite) {
                if (!chat.pendingRequestsCount.isMinusOne()) {
                    openMembershipRequests = chat.pendingRequestsCount
                }

                if (!chat.pendingInvitationsCount.isMinusOne()) {
                    openMembershipInvitations = chat.pendingInvitationsCount
                }
            }
            // A null federation flag counts as not federated, and a missing Matrix property set
            // leaves the server status unset.
            isFederatedChannel = chat.federated ?: false
            federalRoomServerStatus = chat.matrixProperties?.mxRoomServerStatus ?: unsetInt()
        } else {
            canInvite = false
            canUserGetAdded = false
            invitablePermission = ChatPermission.NONE
            writablePermission = ChatPermission.UNSET
            showMembershipActivities = true
            showActivities = true
            openMembershipRequests = 0L
            openMembershipInvitations = 0L
        }
    }

    /**
     * Refreshes only the invitation count, for callers that have a newer chat without doing a full
     * bind; here minus one becomes 0 instead of being skipped, and non-channels or users who
     * cannot invite leave the value as it is.
     */
    fun updateOpenMembershipInvitations(chat: BaseChat_Room) {
        if (chat is Channel_Room && chat.canUserInvite(currentUserID)) {
            openMembershipInvitations = chat.pendingInvitationsCount.takeUnless { it.isMinusOne() } ?: 0L
        }
    }

    /**
     * A channel prefers its membership record's canManage and asks the chat for the user only when
     * no membership is loaded; a conversation counts as managed exactly when it is a group chat.
     */
    private fun updateManager(chat: BaseChat_Room) {
        isManager = when (chat) {
            is Channel_Room -> chat.membership?.canManage() ?: chat.isManager(currentUserID)
            is Conversation_Room -> chat.isGroupChat()
            else -> false
        }
    }

    /**
     * Stays at its unset value until a count arrives; Volatile because the I/O coroutine and the
     * server callback write it while the binding reads it.
     */
    @Volatile
    private var flaggedCount = unsetInt()

    // Loads the flagged count on first access, locally and then from the server.
    @Bindable
    fun getFlaggedCountText(): String {
        // While the count is negative and the chat is not a broadcast, a read starts the I/O load:
        // the local database count is shown first, then the server count replaces it when the
        // request succeeds, and a failure is only logged.
        if (flaggedCount < 0 && chatType != ChatType.BROADCAST) {
            launchIo {
                val intCurrent = MessageDataManager.INSTANCE.countFlaggedMessagesForChat(chatID, chatType)
                updateFlaggedCount(intCurrent)
                val data = CountFlaggedData(chatType, chatID)
                ConnectionUtils.getConnection().getMessageConn()
                    .countFlaggedMessages(data, { updateFlaggedCount(it) }) { it.logApiError() }
            }
        }

        // A negative count shows as 0, so the unloaded state reads "0" until the first result
        // arrives; a local count of 3 then notifies and the text becomes "3".
        return maxOf(0, flaggedCount).toString()
    }

    /**
     * Notifies only on a real change, so a server result equal to the local count does not trigger
     * a rebind.
     */
    private fun updateFlaggedCount(flaggedCount: Int) {
        if (this.flaggedCount != flaggedCount) {
            this.flaggedCount = flaggedCount
            // The chat info binding follows the count under the name flaggedMessagesCount.
            notifyPropertyChanged(BR.flaggedMessagesCount)
        }
    }

    /** Whether members of the chat share locations; null until the server has been asked. */
    @Volatile
    private var hasLocations: Boolean? = null

    // Asks the server for the chat's shared locations on first access; the map row shows once
    // there is one.
    @Bindable
    fun getMapVisibility(): Int {
        // hasLocations is set to false before the request, so later reads during the request
        // neither start it again nor show the row; only the callback can turn it true and notify
        // mapVisibility.
        if (hasLocations == null && isChannelOrConversation()) {
            hasLocations = false
            ConnectionUtils.getConnection().getMessageConn()
                .getUsersLocations(ChatData(chatType, chatID), {
                    hasLocations = it.isNotEmpty()
                    notifyPropertyChanged(BR.mapVisibility)
                }) { it.logApiError() }
        }
        return (hasLocations == true).toVisibleVisibility()
    }

    /**
     * An unset member count shows as "-" rather than a number.
     */
    @Bindable("memberCount")
    fun getMemberCountText(): String = if (memberCount.isUnsetLong()) "-" else "$memberCount"

    /**
     * Zero and negative counts both read "-"; for example 5 gives "5" and 0 gives "-".
     */
    @Bindable("openMembershipRequests")
    fun getOpenMembershipRequestsText(): String =
        if (openMembershipRequests <= 0) "-" else "$openMembershipRequests"

    @Bindable("openMembershipInvitations")
    fun getOpenMembershipInvitationsText(): String =
        if (openMembershipInvitations <= 0) "-" else "$openMembershipInvitations"

    /**
     * Bound to the same dependency as the text getter, so the flag and the label always change
     * together.
     */
    @Bindable("openMembershipInvitations")
    fun hasOpenMembershipInvitations(): Boolean = openMembershipInvitations > 0

    @Bindable("openMembershipRequests")
    fun hasOpenMembershipRequests(): Boolean = openMembershipRequests > 0

    //region derived bindings

    @Bindable("chatType")
    fun isChannel() = chatType == ChatType.CHANNEL

    /**
     * Same result as isChannel, but without a Bindable annotation, so the binding is not told to
     * re-read it when chatType changes.
     */
    fun isChannelChat() = isChannel()

    @Bindable("chatType")
    fun isConversation() = chatType == ChatType.CONVERSATION

    @Bindable("chatType")
    fun isBroadcast() = chatType == ChatType.BROADCAST

    /**
     * True only for a conversation with exactly two members; getConversationMemberFlag below uses
     * the same test but maps it to gone, so the two views swap.
     */
    @Bindable(value = ["chatType", "memberCount"])
    fun getConversationMemberVisibility(): Int =
        (isConversation() && memberCount == 2L).toVisibleVisibility()

    @Bindable(value = ["chatType", "memberCount"])
    fun getConversationMemberFlag(): Int =
        (isConversation() && memberCount == 2L).toGoneVisibility()

    /**
     * Visible for a manager of a channel that is not a company channel, and for every broadcast
     * regardless of the manager flag.
     */
    @Bindable(value = ["isManager", "chatType"])
    fun getManagerVisibility() =
        ((isManager && isChannel() && channelType != ChannelType.COMPANY) || isBroadcast()).toVisibleVisibility()

    /**
     * Channels follow the manager flag, broadcasts always show the edit entry and every other chat
     * type hides it.
     */
    @Bindable("manager")
    fun getEditVisibility(): Int = when (chatType) {
        ChatType.CHANNEL -> isManager.toVisibleVisibility()
        ChatType.BROADCAST -> View.VISIBLE
        else -> View.GONE
    }

    /**
     * The channel type wins over the stored permission: company channels read none and contact
     * groups only admin; for other channels MANAGER and SELECTED share one label, and any other
     * permission gives 0, meaning no string resource.
     */
    @Bindable("invitablePermission")
    @StringRes
    fun getInvitablePermissionLabel() = when (channelType) {
        ChannelType.COMPANY -> R.string.none
        ChannelType.CONTACT_GROUP -> R.string.only_admin
        else -> when (invitablePermission) {
            ChatPermission.MANAGER,
            ChatPermission.SELECTED -> R.string.only_manager
            ChatPermission.ALL -> R.string.all_members
            else -> zeroInt()
        }
    }

    @Bindable("writablePermission")
    @StringRes
    fun getWritablePermissionLabel() = when (writablePermission) {
        ChatPermission.MANAGER,
        ChatPermission.SELECTED -> R.string.only_manager
        ChatPermission.ALL -> R.string.all_members
        else -> zeroInt()
    }

    /**
     * Reads on only when both flags are true; for example showActivities false gives off even if
     * membership activities are enabled.
     */
    @Bindable(value = ["showMembershipActivities", "showActivities"])
    @StringRes
    fun getMembershipActivitiesLabel() =
        if (showMembershipActivities && showActivities) R.string.on else R.string.off

    @Bindable("showActivities")
    @StringRes
    fun getShowActivitiesLabel() =
        if (showActivities) R.string.on else R.string.off

    @Bindable("chatType")
    @StringRes
    fun getMembersLabel() = when (chatType) {
        ChatType.BROADCAST -> R.string.receivers
        ChatType.CHANNEL,
        ChatType.CONVERSATION -> R.string.members
        else -> zeroInt()
    }

    @Bindable("verificationStatus")
    fun getVerificationIcon() = verificationStatus.icon

    @Bindable("verificationStatus")
    fun getVerificationTint() = verificationStatus.tint

    /**
     * Needs both the feature flag and a status that has an icon.
     */
    @Bindable("verificationStatus")
    fun getVerificationVisibility() =
        (FeatureUtils.isFeatureEnabled("USER_VERIFICATION") && verificationStatus.hasIcon()).toVisibleVisibility()

    @Bindable("chatType")
    fun getChannelVisibility() = isChannel().toVisibleVisibility()

    /**
     * True for every chat type other than conversation and broadcast, including NONE.
     */
    @Bindable("chatType")
    fun isChannelLike() = isConversation().or(isBroadcast()).not()

    @Bindable("noCompanyOrContactGroupChannel")
    fun getNoCompanyOrContactGroupChannelVisibility() =
        isNoCompanyOrContactGroupChannel().toVisibleVisibility()

    @Bindable("chatType")
    fun isNoCompanyOrContactGroupChannel() =
        isChannel() && (channelType != ChannelType.COMPANY && channelType != ChannelType.CONTACT_GROUP)

    @Bindable("chatType")
    fun isChannelOrConversation() = isChannel().or(isConversation())

    @Bindable("chatType")
    fun getChannelOrConversationVisibility() = isChannelOrConversation().toVisibleVisibility()

    @Bindable("chatType")
    fun getChannelOrConversationBadge() = isChannelOrConversation().toVisibleVisibility()

    @Bindable("chatType")
    fun getChannelOrConversationIcon() = isChannelOrConversation().toVisibleVisibility()

    @Bindable("chatType")
    fun getChannelFlagVisibility() = isChannel().toVisibleVisibility()

    @Bindable("chatType")
    fun isEncryptedChannel() = channelType == ChannelType.ENCRYPTED

    @Bindable(value = ["channelType", "chatType"])
    fun getChannelNonCompanyVisibility() =
        (isChannel() && (channelType != ChannelType.COMPANY && channelType != ChannelType.CONTACT_GROUP)).toVisibleVisibility()

    @Bindable("chatType")
    fun getConversationVisibility() = isConversation().toVisibleVisibility()

    /**
     * The signature row needs the feature flag, an encrypted chat, a stored key and a channel or
     * conversation; a missing key alone hides it.
     */
    @Bindable(value = ["encrypted", "hasKey"])
    fun getSignatureVisibility(): Int {
        return (FeatureUtils.isFeatureEnabled("CHAT_ACCESS_SIGNATURES") &&
                isEncrypted &&
                hasKey &&
                isChannelOrConversation()).toVisibleVisibility()
    }

    /**
     * Reads chat directly, so it needs bindChat to have run; a one-on-one conversation shows it, a
     * group conversation does not.
     */
    fun getConversationVerificationVisibility() =
        (FeatureUtils.isFeatureEnabled("USER_VERIFICATION") && isConversation() && !chat.isGroupChat()).toVisibleVisibility()

    @Bindable("chatType")
    fun getMessagesVisibility() = (FeatureUtils.isFeatureEnabled("FLAG_MESSAGES") && !isBroadcast()).toVisibleVisibility()

    /**
     * Hidden for encrypted channels even when a description exists, and for any empty description.
     */
    @Bindable("chatDescription")
    fun getDescriptionVisibility() =
        (isChannel() && !isEncryptedChannel() && chatDescription.length > 0).toVisibleVisibility()

    @Bindable("chatType")
    fun getChannelSectionVisibility() = isChannel().toVisibleVisibility()

    @Bindable("canInvite")
    fun getCanInviteVisibility() = canInvite.toVisibleVisibility()

    @Bindable("chatType")
    fun getChannelBadgeVisibility() = isChannel().toVisibleVisibility()

    /**
     * Mirrors getChannelVisibility under a property-style name.
     */
    @get:Bindable
    val channelVisibilityAlt: Int
        get() =
            getChannelVisibility()

    /**
     * Requires the feature flag plus a channel that is not an encrypted channel and a user who
     * manages it.
     */
    @Bindable(value = ["chatType", "manager"])
    fun getCanChangeImage(): Boolean =
        FeatureUtils.isFeatureEnabled("CHANNEL_IMAGES") && (isChannel() && !isEncryptedChannel() && isManager)

    @Bindable("canChangeImage")
    fun getCanChangeImageVisibility() =
        getCanChangeImage().toVisibleVisibility()

    /**
     * Returns 0, no drawable, whenever the image cannot be changed, so the button shows no icon.
     */
    @Bindable("canChangeImage")
    @DrawableRes
    fun getFabIcon() = if (getCanChangeImage()) R.drawable.ic_camera else zeroInt()

    @Bindable("chatType")
    @StringRes
    fun getEditLabel() = when (chatType) {
        ChatType.CHANNEL -> R.string.edit
        ChatType.BROADCAST -> R.string.rename
        else -> zeroInt()
    }

    /**
     * Shown for conversations and for channels that are not encrypted channels; broadcasts never
     * show it.
     */
    @Bindable
    fun getChatKeyVisibility() =
        ((isChannel() && !isEncryptedChannel()) || isConversation()).toVisibleVisibility()

    @Bindable("chatType")
    fun getConversationOrChannelVisibility() =
        (isConversation() || (isChannel() && !isEncryptedChannel())).toVisibleVisibility()

    /**
     * A channel type with no matching app type falls back to the unknown label.
     */
    @Bindable("channelType")
    @StringRes
    fun getChannelTypeLabel() = AppChannelType.findByKey(channelType)?.stringRes ?: R.string.unknown

    @Bindable("online")
    fun getOnlineBadgeVisibility() =
        (FeatureUtils.isFeatureEnabled("USER_ONLINE_STATUS_BADGE") && isOnline).toVisibleVisibility()

    @Bindable("signatureStatus")
    @StringRes
    fun getSignatureStatusLabel() = signatureStatus.subTextRes

    @Bindable("signatureStatus")
    @AttrRes
    fun getSignatureStatusColorAttr() = signatureStatus.colorAttrRes

    /**
     * Active if either the chat reports encryption or the channel type is the encrypted one;
     * inactive needs both to be false.
     */
    @Bindable("encrypted")
    @StringRes
    fun getEncryptedLabel() = if (!isEncrypted && !isEncryptedChannel()) R.string.inactive else R.string.active

    /**
     * Contact groups get the mail icon and every other channel type, unset included, gets the hash
     * icon.
     */
    @Bindable("channelType")
    fun getChannelTypeIcon(): Int {
        return when (channelType) {
            ChannelType.CONTACT_GROUP -> R.drawable.ic_mail_alternate
            else -> R.drawable.ic_hash
        }
    }

    /**
     * Needs the feature flag, the company's connect permission and a federated channel; missing
     * any one hides the row.
     */
    @Bindable("federatedChannel")
    fun getFederatedChannelVisibility() =
        if (FeatureUtils.isFeatureEnabled("MEGOLM") && CompanyPermissionUtils.hasZennolinConnect() && isFederatedChannel) View.VISIBLE else View.GONE


    /**
     * The status is read like an HTTP code: 200 means connected, any other value in 100..599 such
     * as 503 means not connected, and anything outside that range gives the unknown-status label.
     */
    @Bindable("federalRoomServerStatus")
    @StringRes
    fun getFederalServerStatusLabel(): Int =
        when (federalRoomServerStatus) {
            in 100..599 -> {
                when (federalRoomServerStatus) {
                    200 -> R.string.zennolin_connect_room_server_connected
                    else -> R.string.zennolin_connect_room_server_not_connected
                }
            }
            else -> R.string.zennolin_connect_room_server_unknown_status
        }

    //endregion

}
