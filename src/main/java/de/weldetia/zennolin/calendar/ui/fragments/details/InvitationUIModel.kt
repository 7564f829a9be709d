/*
 * A sealed, data-binding observable model for event invitees comes in two forms: a channel
 * invitation and a user invitation that carries a response status. Each form supplies a bindable
 * name, a status icon, a visibility value and image data for UIModelImageView. Each subclass
 * handles comparison with its own kind in hasContentChanged and compareTo, and passes other kinds
 * to the EventDetailsUIModel defaults. copy and copyWith build new instances that reuse the same
 * channel or user reference. The base class matches objects by class and id, but both subclasses
 * replace that with field checks.
 */
package de.weldetia.zennolin.calendar.ui.fragments.details

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.calendar.viewmodel.EventUIModel
import de.weldetia.zennolin.customs.views.UIModelImageView
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.file_management.FileType
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.room.encrypted.lite.BaseUserLite
import de.weldetia.zennolin.room.encrypted.lite.ChatLite
import de.weldetia.zennolin.utils.FileTypeUtils
import de.weldetia.zennolin.utils.ImageFileUtils
import de.weldetia.zennolin.utils.SortUtils
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.interfaces.ImageModel
import de.weldetia.zennolin_api.interfaces.UserImageModel
import de.weldetia.zennolin_api.model.enums.RespondStatus
import kotlinx.parcelize.Parcelize

/**
 * Holds the id and the backing _name. Each subclass declares its own private modelID, passes it up
 * here, and reads its own copy.
 */
sealed class InvitationUIModel(
    private val modelID: Long,
    private var _name: String
) : BaseObservable(), EventDetailsUIModel, UIModelImageView.UIImageModel {

    override fun getId(): Long = modelID

    /**
     * Reads and writes go through bindDelegate to the backing _name, so a subclass changes the
     * shown name by assigning this property.
     */
    @get:Bindable
    var name: String by bindDelegate(this::_name)

    @DrawableRes
    @Bindable
    abstract fun getStatusIcon(): Int

    @Bindable
    abstract fun getVisibility(): Int

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The name is set from _channel.name only at construction. Unlike user below, channel is
     * delegated without a callback, so a later channel assignment does not reach name.
     */
    @Parcelize
    class ChannelInvitationUIModel(
        private val modelID: Long,
        private var _channel: ChatLite
    ) : InvitationUIModel(modelID, _channel.name) {

        @get:Bindable
        var channel: ChatLite by bindDelegate(this::_channel)

        constructor(
            other: ChannelInvitationUIModel
        ) : this(
            other.modelID,
            other.channel
        )

        override fun getId(): Long = modelID

        @Bindable
        override fun getStatusIcon(): Int {
            // A channel invitation has no response, so it always shows the pending icon.
            return R.drawable.participate_pending
        }

        override fun hasContentChanged(other: EventDetailsUIModel?): Boolean {
            if (super.hasContentChanged(other)) return true
            // Any model of another type counts as changed. Two channel models report no change
            // here even when their channels differ, unless the super check says otherwise.
            if (other !is ChannelInvitationUIModel) return true
            return false
        }

        override fun compareTo(other: EventDetailsUIModel?): Int {
            return when (other) {
                is ChannelInvitationUIModel -> {
                    // Channels are ordered among themselves by SortUtils. Any other type uses the
                    // interface's default ordering.
                    SortUtils.compareLiteChats(channel, other.channel)
                }
                else -> super.compareTo(other)
            }
        }

        @Bindable
        override fun getVisibility(): Int = View.GONE

        override fun copy(): ChannelInvitationUIModel {
            // The secondary constructor copies the id and reuses the same ChatLite reference.
            return ChannelInvitationUIModel(this)
        }

        fun copyWith(
            modelID: Long = this.modelID,
            _channel: ChatLite = this._channel
        ): ChannelInvitationUIModel {
            return ChannelInvitationUIModel(modelID, _channel)
        }

        override fun getPlaceholderRes(): Int {
            return R.drawable.ic_hash
        }

        override fun getFileType(): FileTypeUtils.FileTypes {
            return FileTypeUtils.FileTypes.CHAT_IMAGE
        }

        override fun resolveFileSource(context: Context?): FileSource? {
            // The image source comes from the channel itself. The context argument is not used.
            return _channel.toFileSource()
        }

        /**
         * Replaces the base id-only check with a check on both modelID and _channel.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChannelInvitationUIModel) return false
            if (modelID != other.modelID) return false
            if (_channel != other._channel) return false
            return true
        }

        override fun hashCode(): Int {
            return modelID.hashCode() * 31 + _channel.hashCode()
        }

        override fun toString(): String {
            return "ChannelInvitationUIModel(modelID=$modelID, _channel=$_channel)"
        }
    }

    @Parcelize
    class UserInvitationUIModel(
        private val modelID: Long,
        private var _status: RespondStatus,
        private var _user: BaseUserLite
    ) : InvitationUIModel(modelID, StringUtils.getBaseUserDisplayName(_user)) {

        @get:Bindable
        var status: RespondStatus by bindDelegate(this::_status)

        // Keeps the displayed name in sync whenever the user changes
        @get:Bindable
        var user: BaseUserLite by bindDelegate(this::_user) { _, _ -> updateName() }

        override fun getId(): Long = modelID

        @DrawableRes
        @Bindable(value = ["status"])
        override fun getStatusIcon(): Int {
            // ACCEPTED maps to the accept icon and DECLINED to the reject icon. Any other
            // RespondStatus value shows the pending icon.
            return when (status) {
                RespondStatus.ACCEPTED -> R.drawable.participate_accept
                RespondStatus.DECLINED -> R.drawable.participate_reject
                else -> R.drawable.participate_pending
            }
        }

        override fun hasContentChanged(other: EventDetailsUIModel?): Boolean = when {
            super.hasContentChanged(other) -> true
            other !is UserInvitationUIModel -> true
            status != other.status -> true
            // A changed user counts as a difference only when isContentDifferent reports it; plain
            // reference or equals changes are not checked here.
            user.isContentDifferent(other.user) -> true
            else -> false
        }

        override fun compareTo(other: EventDetailsUIModel?): Int {
            // Against an EventUIModel this returns 1, so a user invitation sorts after the event
            // entry.
            return when (other) {
                is EventUIModel -> 1
                is UserInvitationUIModel -> SortUtils.compareBaseUserLites(user, other.user)
                else -> super.compareTo(other)
            }
        }

        @Bindable
        override fun getVisibility(): Int {
            return View.VISIBLE
        }

        /**
         * Rebuilds the display name from the current user and writes it through the bindable name.
         */
        fun updateName() {
            name = StringUtils.getBaseUserDisplayName(user)
        }

        override fun copy(): UserInvitationUIModel {
            // Calls copyWith with every default, so the copy shares the same status value and user
            // reference.
            return copyWith(modelID)
        }

        fun copyWith(
            modelID: Long = this.modelID,
            _status: RespondStatus = this._status,
            _user: BaseUserLite = this._user
        ): UserInvitationUIModel {
            return UserInvitationUIModel(modelID, _status, _user)
        }

        override fun getPlaceholderRes(): Int {
            return R.drawable.ic_person
        }

        override fun getFileType(): FileTypeUtils.FileTypes {
            return FileTypeUtils.FileTypes.PROFILE_IMAGE
        }

        override fun resolveFileSource(context: Context?): FileSource? {
            // Copying into a local val lets the type check act as a smart cast, which a mutable
            // delegated property does not allow. A user that is not a UserImageModel gives a null
            // source.
            val user = user
            return if (user is UserImageModel) ImageFileUtils.createFileSource(
                user as ImageModel,
                FileType.USER
            ) else null
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UserInvitationUIModel) return false
            if (modelID != other.modelID) return false
            if (_status != other._status) return false
            if (_user != other._user) return false
            return true
        }

        override fun hashCode(): Int {
            // Combines the same three fields that equals compares, using the multiplier 31.
            return (modelID.hashCode() * 31 + _status.hashCode()) * 31 + _user.hashCode()
        }

        override fun toString(): String {
            return "UserInvitationUIModel(modelID=$modelID, _status=$_status, _user=$_user)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Objects of different runtime classes are never equal, even when their ids match.
        if (javaClass != other?.javaClass) return false

        other as InvitationUIModel

        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
