package de.weldetia.zennolin.picker.model

import android.content.Context
import android.os.Parcelable

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.R
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.file_management.FileType
import de.weldetia.zennolin.model.ui_models.UIUser
import de.weldetia.zennolin.other.extensions.toBooleanOrFallback
import de.weldetia.zennolin.other.extensions.isNotTrue
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room.Companion.toBaseChat
import de.weldetia.zennolin.room.encrypted.entities.Conversation_Room
import de.weldetia.zennolin.users.online_status.UserOnlineStatusRepository
import de.weldetia.zennolin.utils.ImageFileUtils
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.model.channel.Channel
import de.weldetia.zennolin_api.model.enums.ChannelType
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Conversation
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.model.user.User
import de.zennolin.messenger.other.MaterialItemDecorationListItem

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * [BaseObservable] um ein Element innerhalb eines Pickers
 * zu repräsentieren und das Bearbeiten und Anzeigen zu erleichtern.
 */
sealed class SelectionUIModel(val modelId: Long, @LayoutRes val rowType: Int, val selectionItem: SelectionItem, val config: SelectionUIConfig = SelectionUIConfig(), isOnline: Boolean = false) : BaseObservable(),
    SortedListBaseElement<SelectionUIModel, Long>,
    ChipItem,
    MaterialItemDecorationListItem {

    /**
     * Ist dieser User online, oder nicht
     */
    private var online = isOnline

    /**
     * Konfigurationsklasse, welche die Konfiguration für einen Picker
     * abbildet, um die Selektion von einzelnen Elementen (evtl.) einzuschränken
     */
    @Parcelize
    data class SelectionUIConfig(
        val needsEncryption: Boolean = false,
        val needsUnencrypted: Boolean = false,
        val needsWritability: Boolean = false,
        val needsNonFederalTarget: Boolean = false,
    ) : Parcelable

    open fun isAvailable(): Boolean = true

    open fun isSelectable(): Boolean = true

    override fun compareTo(other: SelectionUIModel): Int {
        // Sorting is by display name only. Models with equal names compare as 0 even when their
        // ids differ.
        return displayName.compareTo(other.displayName)
    }

    override fun hasContentChanged(model: SelectionUIModel): Boolean {
        // Content counts as changed when the other model is not this class or a subclass of it, or
        // when the ids differ. Subclasses check their own fields only after this returns false.
        return !javaClass.isAssignableFrom(model.javaClass) || id != model.id
    }

    override fun describeContents(): Int = 0

    /**
     * Verbesserter SelectionModel für einen BaseChat, damit es im Picker einfacher ausgegeben und angezeigt werden kann.
     *
     * @see de.zennolin.messenger.other.MaterialItemDecorationListItem
     * @see SelectionUIConfig
     */
    @Parcelize
    data class ChatSelection(val chat: BaseChat,
        private val _selectionUIConfig: SelectionUIConfig = SelectionUIConfig(),
        private val _isOnline: Boolean = false): SelectionUIModel(chat.getIDPrimitive(), R.layout.row_two_lines_chat, if (chat.chatType == ChatType.CHANNEL) SelectionItem.CHANNEL else SelectionItem.CONVERSATION, _selectionUIConfig, _isOnline) {

        /**
         * fileSource is computed once at construction and is not written to the parcel. After
         * unparcelling it is rebuilt from chat by the initializer.
         */
        @IgnoredOnParcel
        override val fileSource: FileSource? = ImageFileUtils.getChatImageSource(chat)

        /**
         * Display name of this chat.
         */
        override val displayName: String get() = StringUtils.getPrefixedChatName(chat, true)

        override val subtitle: String get() {
            return StringUtils.getPrefixedChatName(chat, false)
        }

        override fun hasContentChanged(model: SelectionUIModel): Boolean {
            if (super.hasContentChanged(model)) {
                return true
            }

            return if (model is ChatSelection) {
                chat.isChanged(model.chat)
            } else {
                true
            }
        }

        /**
         * The id is derived from the chat type so that a channel and a conversation with the same
         * numeric id do not collide in the sorted list. The same mapping picks selectionItem in
         * the constructor.
         */
        override fun getId(): Long = (if (chat.chatType == ChatType.CHANNEL) SelectionItem.CHANNEL else SelectionItem.CONVERSATION).transformID(modelId)

        /**
         * Prüfen, ob die Verschlüsselung des Chats auf die
         * Konfiguration angewendet werden darf
         */
        fun matchesEncryptionConfig(): Boolean {
            // When both needsEncryption and needsUnencrypted are set, both local flags are false.
            // In that case only the first clause can decide, and it is false too, so the chat is
            // never available under such a config.
            val needsEncryption = config.needsEncryption && !config.needsUnencrypted
            val needsUnencrypted = !config.needsEncryption && config.needsUnencrypted
            // With neither flag set, every chat matches. Otherwise an encrypted chat matches only
            // the encryption requirement, and an unencrypted chat matches only the unencrypted
            // requirement.
            return !(config.needsEncryption || config.needsUnencrypted)
                    || (chat.isEncrypted && needsEncryption)
                    || (!chat.isEncrypted && needsUnencrypted)
        }

        fun getChatType(): ChatType = chat.chatType

        val isEncrypted: Boolean
            get() = chat.isEncrypted

        fun isEncryptedChannel() = (chat as? Channel)?.type == ChannelType.ENCRYPTED

        /**
         * Encrypted channels are excluded only when the config asks for a non-federal target.
         * Conversations and other channel types always pass this check.
         */
        fun isUnencryptedAllowed() = !config.needsNonFederalTarget || !isEncryptedChannel()

        fun isMembershipActive() = when {
            // For channels, writability comes from the membership. A missing membership or a
            // missing canWrite counts as not writable. Every other chat counts as writable.
            selectionItem == SelectionItem.CHANNEL && chat is Channel -> chat.membership?.canWrite() ?: false
            else -> true
        }

        fun hasWritePermission() = !config.needsWritability || isMembershipActive()

        /**
         * Pinned conversations cannot be selected. Channels, and conversations whose isPinned is
         * not true, stay selectable.
         */
        override fun isSelectable(): Boolean = (chat as? Conversation)?.isPinned.isNotTrue()

        override fun isAvailable(): Boolean {
            val isUnencryptedAllowed = isUnencryptedAllowed()
            return hasWritePermission() && isUnencryptedAllowed && matchesEncryptionConfig()
        }

        @get:DrawableRes
        override val iconRes: Int get() = when (chat.chatType) {
            // A CHANNEL chat is cast to Channel here, so a CHANNEL-typed chat that is not a
            // Channel would throw ClassCastException.
            ChatType.CHANNEL -> if ((chat as Channel).type == ChannelType.CONTACT_GROUP) R.drawable.ic_mail_alternate else R.drawable.ic_hash
            ChatType.CONVERSATION -> if (chat.isGroupChat()) R.drawable.ic_group else R.drawable.ic_chat
            ChatType.BROADCAST -> R.drawable.ic_broadcast
            else -> R.drawable.ic_chat
        }

        /**
         * This uses the data-class copy with the same chat, so config and online state are carried
         * over from the constructor properties.
         */
        override fun copy(): ChatSelection = copy(chat = chat)
    }

    /**
     * Repräsentiert ein Element eines [SelectionItem] als Header für eine Liste
     * innerhalb eines Pickers. Dies hat keine bedeutung auf die Selektion selbst.
     *
     * @property item Dient zur Gruppierung für z.B. einen Chip, welcher sonst gleich aussieht
     * @property title Die Überschrift für diese Gruppen
     *
     * @see SelectionItem.getHeaderTitleRes
     */
    @Parcelize
    data class Header(private val item: SelectionItem, @get:Bindable val title: String): SelectionUIModel(title.hashCode().toLong(), R.layout.row_selection_header, item) {

        /**
         * The title is resolved from the item's header string resource in the current locale.
         */
        constructor(context: Context, item: SelectionItem): this(item, context.getString(item.headerTitleRes))
        constructor(other: Header): this(other.item, other.title)

        override val fileSource: FileSource?
            get() = null

        override fun hasContentChanged(model: SelectionUIModel): Boolean {
            if (super.hasContentChanged(model)) {
                return true
            }

            return if (model is Header) {
                title != model.title
            } else {
                true
            }
        }

        override val displayName: String get() = title

        override val subtitle: String get() = ""

        @get:DrawableRes
        override val iconRes: Int get() = 0

        /**
         * This copies only item and title. Online state is not carried over and starts as false.
         */
        override fun copy(): Header = Header(this)
    }

    /**
     * Konkreter `SelectionUIModel`, um einen User für eine Auswahl in einem Picker zu repräsentieren
     * Dieser enthält dafür ein echtes Element [IUser] und den [selectionItem]
     *
     * @param user [IUser] Element für die Selektion, was einen User in der App darstellt. Dessen Online-Status
     * wird als Startwert übernommen
     * @param _selectionUIConfig Um die Konfiguration auf das Verhalten des Models zu übertragen
     * bspw.: Spezifikation der Verschlüsselungsanforderungen
     *
     * @see SelectionUIModel.SelectionUIConfig
     */
    @Parcelize
    data class UserSelection(val user: IUser, private val _selectionUIConfig: SelectionUIConfig = SelectionUIConfig()): SelectionUIModel(user.id, R.layout.row_two_lines_user, SelectionItem.USER, _selectionUIConfig, user.isOnline()) {

        /**
         * The online state of the copy is read again from user.isOnline(), not taken from this
         * model.
         */
        constructor(other: UserSelection): this(other.user, other.config)

        override fun hasContentChanged(model: SelectionUIModel): Boolean {
            if (super.hasContentChanged(model)) {
                return true
            }

            return if (model is UserSelection) {
                user.isUserChanged(model.user)
            } else {
                true
            }
        }

        /**
         * The getter builds a new FileSource on every access.
         */
        override val fileSource: FileSource?
            get() = ImageFileUtils.createFileSource(user, FileType.USER, StringUtils.getUserName(user))

        override val displayName: String get() = StringUtils.formatUserName(user, true)

        override val subtitle: String get() {
            return StringUtils.getFormattedUserName(user)
        }

        override fun getId(): Long = SelectionItem.USER.transformID(modelId)

        /**
         * The same encryption rules as ChatSelection.matchesEncryptionConfig apply here, but
         * encryption comes from the user's public key. Writability and the non-federal flag are
         * not considered for users.
         */
        override fun isAvailable(): Boolean {
            val needsEncryption = config.needsEncryption && !config.needsUnencrypted
            val needsUnencrypted = !config.needsEncryption && config.needsUnencrypted
            return !(config.needsEncryption || config.needsUnencrypted) || (isEncrypted && needsEncryption) || (!isEncrypted && needsUnencrypted)
        }

        /**
         * Online state is written both to this model and to the wrapped user, so copies made from
         * the user see the new value.
         */
        override fun setOnline(isOnline: Boolean) {
            super.setOnline(isOnline)
            user.setOnlineFlag(isOnline)
        }

        val isEncrypted: Boolean
            get() = (user as? User)?.run { hasPublicKey.toBooleanOrFallback() } ?: false

        override fun copy(): UserSelection = UserSelection(this)

        @get:DrawableRes
        override val iconRes: Int get() = R.drawable.ic_person
    }

    companion object {
        /**
         *  Erzeugt Elemente für ein [ChatSelection] auf Basis eines Array von [BaseChat_Room] Elemente
         *
         * @param chats Ein Array von [BaseChat_Room]
         * @param selectionUIConfig Konfiguration des Models
         *
         * @see ChatSelection
         * @see SelectionUIModel.SelectionUIConfig
         */
        @JvmStatic
        fun fromChatRooms(chats: Array<BaseChat_Room>,
                          selectionUIConfig: SelectionUIConfig): Collection<SelectionUIModel> = chats.map {
            // Only one-to-one conversations with a set partner id get an online status, looked up
            // from the repository at creation time. Groups and channels always start offline.
            val online = it is Conversation_Room
                    && !it.isGroupChat()
                    && !it.unknownId.isUnsetLong() &&
                    UserOnlineStatusRepository.isUserOnline(it.unknownId)

            // Each room is converted to a BaseChat first, so the model never keeps the room
            // entity.
            ChatSelection(it.toBaseChat(), selectionUIConfig, online)
        }

        /**
         *  Erzeugt Elemente für ein [ChatSelection] auf Basis eines Array von [BaseChat] Elemente
         *
         * @param chats Ein Array von [BaseChat]
         * @param selectionUIConfig Konfiguration des Models
         *
         * @see ChatSelection
         * @see SelectionUIModel.SelectionUIConfig
         */
        @JvmStatic
        fun fromChats(chats: Array<BaseChat>,
                      selectionUIConfig: SelectionUIConfig): Collection<SelectionUIModel> = chats.map {

            ChatSelection(it, selectionUIConfig)
        }

        /**
         * Erzeugt Elemente für [UserSelection] auf Basis von IUser Elementen
         * @param users [IUser] Objekte, welche zu einem [UserSelection] Model konvertiert werden sollen
         * @param selectionUIConfig optionale Konfiguration für ein anzuwendendes [UserSelection]
         *
         * @see UserSelection
         * @see SelectionUIModel.SelectionUIConfig
         */
        @JvmStatic
        @JvmOverloads
        fun fromUsers(vararg users: IUser,
                      selectionUIConfig: SelectionUIConfig = SelectionUIConfig()): List<UserSelection> = users.map { UserSelection(it, selectionUIConfig) }

        /**
         * Extrahiert alle echten Chat-Elemente aus varargs mit
         * [SelectionUIModel] Elementen
         *
         * @param models [SelectionUIModel.ChatSelection] als VarArgs
         */
        @JvmStatic
        fun toChats(vararg models: SelectionUIModel): List<BaseChat> = models.mapNotNull { if (it is ChatSelection) it.chat else null }

        /**
         * Extrahiert alle echten UIUser Elemente aus varargs mit
         * [SelectionUIModel] Elementen
         *
         * @param models [SelectionUIModel.UserSelection] als VarArgs
         */
        @JvmStatic
        fun toUsers(vararg models: SelectionUIModel): List<UIUser> = models.mapNotNull {
            // Only users that are UIUser instances are returned, each as a new UIUser built from
            // the original. Other models and other IUser types are dropped, so the result can be
            // shorter than the input.
            when (it) {
                is UserSelection -> when (val user = it.user) {
                    is UIUser -> UIUser(user)
                    else -> null
                }
                else -> null
            }
        }
    }

    /**
     * Status, ob der Assoziierte Nutzer in gerade
     * aktiv ist / im Messenger online ist
     * @return true, wenn er online geschalten ist, ansonsten false
     * @see [de.weldetia.zennolin.users.online_status.UserOnlineStatusRepository]
     */
    fun isOnline() = online

    /**
     * @see [de.weldetia.zennolin.users.online_status.UserOnlineStatusRepository]
     */
    open fun setOnline(isOnline: Boolean) {
        this.online = isOnline
    }

    override fun getId(): Long = modelId
}
