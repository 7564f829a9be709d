/*
 * Holds the state of the form that creates a new channel or edits an existing one, and exposes it
 * to Android data binding as properties, visibility values, resource ids and a submit-enabled
 * flag. The editable values live in private constructor fields so that Parcelize writes them into
 * the parcel, and each public bindable property reads and writes through one of them. The chosen
 * channel type comes from preselectedChannelType or from the selected type text, and many getters
 * declare "channelType" as their dependency, which the type text setter notifies. isSubmitEnabled
 * runs the validation live, while validateInput copies the same checks into stored error fields
 * that drive the error icons and getValidationError.
 */
package de.weldetia.zennolin.chats.channels.create

import android.graphics.Bitmap
import android.os.Parcelable
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.toGoneVisibility
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.globals.bindDelegateToField
import de.weldetia.zennolin.model.enums.ChannelType
import de.weldetia.zennolin.other.extensions.devSettings
import de.weldetia.zennolin.other.extensions.isFalse
import de.weldetia.zennolin.other.extensions.isNotUnsetOrZero
import de.weldetia.zennolin.other.extensions.toBooleanOrFallback
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.utils.CompanyPermissionUtils
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin.utils.InputValidationUtils
import de.weldetia.zennolin_api.model.channel.Channel
import de.weldetia.zennolin_api.model.channel.CryptoProperties
import de.weldetia.zennolin_api.model.enums.ChatPermission
import de.zennolin.messenger.core.ui.adapter.BoldArrayAdapter
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.parcelize.Parcelize

/**
 * isCreating, the type list, the support flags and preselectedChannelType are fixed for the
 * model's life; the underscore fields are the mutable state and are only meant to be reached
 * through the properties below.
 */
@Parcelize
data class ChannelModifierUIModel(
    val isCreating: Boolean = true,
    val channelTypeNames: List<BoldArrayAdapter.StringResWrapper<ChannelType>>? = null,
    val isSupportingManagedChannels: Boolean = CompanyPermissionUtils.hasManagedChannels(),
    val isSupportingReadOnlyChannels: Boolean = CompanyPermissionUtils.isReadOnlyChannelsEnabled(),
    val preselectedChannelType: ChannelType? = null,

    private var _invitePermission: ChatPermission = ChatPermission.ALL,
    private var _writePermission: ChatPermission = ChatPermission.ALL,
    private var _isHidden: Boolean = false,
    private var _channelName: String = "",
    private var _description: String = "",
    /** Die Einstellungen, ob Aktivitäten aller Art in diesem Kanal sichtbar sind. */
    private var _showActivities: Boolean = true,
    /** Die Einstellungen, ob Beitritts- und Austrittsaktivitäten in diesem Kanal sichtbar sind. */
    private var _showMembershipActivities: Boolean = true,
    private var _password: String = "",
    private var _repeatedPassword: String = "",
    private var _showEnterExitInfo: Boolean = true,
    @StringRes
    private var _channelNameErrorRes: Int = 0,
    @StringRes
    private var _passwordErrorRes: Int = 0,
    private var _repeatPasswordErrorRes: Int = 0,
    private var _channelImage: Bitmap? = null,

    private var _isInProgress: Boolean = false,
    private var _mxRoomIdentifier: String? = null
) : BaseObservable(), Parcelable {

    /**
     * Each property delegates to its underscore field, so a change made through binding is also
     * the value Parcelize saves.
     */
    @get:Bindable
    var invitePermission: ChatPermission by bindDelegate(::_invitePermission)
    @get:Bindable
    var hidden: Boolean by bindDelegate(::_isHidden)

    @get:Bindable
    var writePermission: ChatPermission by bindDelegate(::_writePermission)
    @get:Bindable
    var channelImage: Bitmap? by bindDelegate(::_channelImage)

    @get:Bindable
    var channelName: String by bindDelegate(::_channelName)
    @get:Bindable
    var description: String by bindDelegate(::_description)

    @get:Bindable
    var password: String by bindDelegate(::_password)
    @get:Bindable
    var showActivities: Boolean by bindDelegate(::_showActivities)

    @get:Bindable
    var repeatedPassword: String by bindDelegate(::_repeatedPassword)
    @get:Bindable
    var showMembershipActivities: Boolean by bindDelegate(::_showMembershipActivities)

    @get:Bindable
    var channelNameErrorRes: Int by bindDelegate(::_channelNameErrorRes)
    @get:Bindable
    var passwordErrorRes: Int by bindDelegate(::_passwordErrorRes)
    @get:Bindable
    var repeatPasswordErrorRes: Int by bindDelegate(::_repeatPasswordErrorRes)

    /**
     * Unlike the others, this delegate is tied to BR.inProgress, the id that
     * getInProgressVisibility, getSubmitTextRes, getCreateButtonBackground and isSubmitEnabled
     * list as their dependency.
     */
    @get:Bindable
    var isInProgress: Boolean by bindDelegateToField(BR.inProgress, ::_isInProgress)

    @get:Bindable
    var mxRoomIdentifier: String? by bindDelegate(::_mxRoomIdentifier)

    /**
     * Declared in the body, not the primary constructor, so Parcelize does not save it, and
     * neither edit constructor sets it; it always starts from createDefault().
     */
    @get:Bindable
    var cryptoProperties = CryptoProperties.createDefault()

    /**
     * Starts as the text of the entry whose model is preselectedChannelType, or INVITATION if none
     * is given; with a null list or no match it is empty, and the type then falls back in
     * currentChannelType.
     */
    @get:Bindable
    var selectedTypeText: CharSequence =
        channelTypeNames?.find { it.model == (preselectedChannelType ?: ChannelType.INVITATION) }?.text ?: ""
        set(value) {
            if (value.contentEquals(field)) return
            // The field must be assigned before the federation check, since isFederationAvailable
            // reads currentChannelType, which looks up the wrapper by this text.
            field = value
            if (isCreating && !isFederationAvailable) {
                // Choosing a type that cannot be federated while creating drops any room
                // identifier entered for the previous type.
                mxRoomIdentifier = null
            }
            // Notifies typeText, selectedChannelType and channelType so every getter bound to the
            // type is refreshed.
            notifyPropertyChanged(BR.typeText)
            notifyPropertyChanged(BR.selectedChannelType)
            notifyPropertyChanged(BR.channelType)
        }


    /** Liefert die Rotationszeit der Schlüssel in Stunden. */
    @Bindable
    fun getrotateAfterTimeMillis() = cryptoProperties.rotateAfterTime.toDuration(DurationUnit.MILLISECONDS).inWholeHours
    /**
     * Takes hours and stores milliseconds, e.g. 24 becomes 86,400,000; the getter truncates back
     * to whole hours, so 5,400,000 stored reads as 1.
     */
    @Bindable
    fun setrotateAfterTimeMillis(newTime: Long) {
        cryptoProperties.rotateAfterTime = newTime.toDuration(DurationUnit.HOURS).inWholeMilliseconds
    }

    @get:Bindable("selectedChannelType")
    val currentChannelType: ChannelType
        get() {
            // preselectedChannelType wins whenever set, so in edit mode changing the type text
            // does not change the type.
            return preselectedChannelType ?: (getSelectedChannelTypeWrapper()?.model ?: ChannelType.INVITATION)
        }
    private val isFederationAvailable
        get() = CompanyPermissionUtils.hasZennolinConnect() && currentChannelType.channelType.canBeFederated()

    private val isEncryptionAvailable: Boolean
        get() = FeatureUtils.isFeatureEnabled("MEGOLM") && currentChannelType == ChannelType.ENCRYPTED && isCreating

    @Bindable("inProgress")
    fun getInProgressVisibility() = isInProgress.toVisibleVisibility()

    @Bindable
    fun getCreatingVisibility() = isCreating.toVisibleVisibility()

    fun getCreateOnlyVisibility() = isCreating.toVisibleVisibility()


    @Bindable("inProgress")
    @StringRes
    fun getSubmitTextRes() : Int {
        return if (isInProgress) {
            zeroInt()
        } else if (isCreating) {
            R.string.create_channel
        } else {
            R.string.save_changes
        }
    }

    @Bindable("selectedChannelType")
    fun getSelectedChannelTypeWrapper() = channelTypeNames?.find { it.toString().contentEquals(selectedTypeText) }

    @Bindable("channelName", "password", "channelType", "inProgress", "channelNameErrorRes", "passwordErrorRes", "repeatedPassword")
    fun isSubmitEnabled() : Boolean {
        return !getChannelNameError().isNotUnsetOrZero() &&
                !getPasswordError().isNotUnsetOrZero() &&
                (!getRepeatPasswordError().isNotUnsetOrZero() || isCreating) &&
                !isInProgress
    }

    @Bindable("channelType")
    fun getChannelImageVisibility(): Int {
        // Channel images are offered only while creating, with the CHANNEL_IMAGES feature on and a
        // type other than ENCRYPTED.
        return (isCreating &&
                FeatureUtils.isFeatureEnabled("CHANNEL_IMAGES") &&
                currentChannelType != ChannelType.ENCRYPTED).toVisibleVisibility()
    }

    @Bindable("channelType")
    @DrawableRes
    fun getFabIcon() = if (getChannelImageVisibility() == View.VISIBLE) R.drawable.ic_camera else zeroInt()

    @Bindable("inProgress")
    @AttrRes
    fun getCreateButtonBackground() = if (isInProgress) R.attr.colorButtonNormal else R.attr.colorPrimary

    /** Encrypted channels carry no description. */
    @Bindable("channelType")
    fun getDescriptionVisibility() = (currentChannelType != ChannelType.ENCRYPTED).toVisibleVisibility()

    /** The activity settings apply to every type but encrypted channels, which have encryption settings instead. */
    @Bindable("channelType")
    fun getAdvancedSettingsVisibility() =
        (currentChannelType != ChannelType.ENCRYPTED || isEncryptionAvailable).toVisibleVisibility()

    @Bindable("channelType")
    @StringRes
    fun getChannelTypeDescriptionRes() : Int =  currentChannelType.descriptionRes

    @Bindable("channelType")
    fun isPasswordChannel() : Boolean = currentChannelType == ChannelType.PASSWORD_PROTECTED

    @StringRes
    fun getPasswordTitleRes() : Int = if (isCreating) R.string.password else R.string.change_password

    @StringRes
    fun getPasswordHintRes() : Int = if (isCreating) R.string.password else R.string.new_password

    @StringRes
    fun getRepeatPasswordHintRes() : Int =
        if (isCreating) R.string.hint_repeat_password else R.string.hint_repeat_new_password


    @Bindable("channelType")
    fun getEnterExitInfoLayoutVisibility(): Int {
        // Unlike its neighbours this passes the condition to toGoneVisibility, so being ENCRYPTED
        // is the case that hides this layout.
        return (currentChannelType == ChannelType.ENCRYPTED).toGoneVisibility()
    }

    @Bindable("channelType")
    fun getPasswordChangeLayoutVisibility(): Int {
         // Changing a password is offered only when editing an existing password-protected
         // channel.
         return ((currentChannelType == ChannelType.PASSWORD_PROTECTED) && (!isCreating)).toVisibleVisibility()
    }

    @Bindable("channelType")
    fun getPasswordLayoutVisibility() : Int {
        return (currentChannelType == ChannelType.PASSWORD_PROTECTED).toVisibleVisibility()
    }

    @Bindable("channelType")
    fun getInvitationVisibility() = (currentChannelType == ChannelType.INVITATION).toVisibleVisibility()

    @Bindable("channelType")
    fun getFederationVisibility() = isFederationAvailable.toVisibleVisibility()

    @Bindable("showActivities")
    fun getShowActivitiesVisibility() = showActivities.toVisibleVisibility()

    /** signalisiert, ob die Invite Protection Berechtigung nicht auf [ChatPermission.ALL] gesetzt ist. */
    @get:Bindable
    val isInviteProtected: Boolean
        get() = invitePermission != ChatPermission.ALL

    fun setInviteProtected(isInviteProtected: Boolean) {
        // Any permission other than ALL reads as protected, but switching protection on always
        // writes MANAGER, so a loaded channel with another restricted permission becomes MANAGER
        // after toggling off and on.
        invitePermission = if (isInviteProtected) {
            ChatPermission.MANAGER
        } else {
            ChatPermission.ALL
        }
    }

    /** signalisiert, ob die Write Protection Berechtigung nicht auf [ChatPermission.ALL] gesetzt ist. */
    @get:Bindable
    val isWriteProtected: Boolean
        get() = writePermission != ChatPermission.ALL

    fun setWriteProtected(isWriteProtected: Boolean) {
        // Same pattern as invite protection, with SELECTED as the restricted value.
        writePermission = if (isWriteProtected) {
            ChatPermission.SELECTED
        } else {
            ChatPermission.ALL
        }
    }

    private fun getChannelNameError() : Int {
        return InputValidationUtils.validateChannelName(channelName).run {
            // Zero from the validator is passed on as zeroInt(); any other value is returned as
            // the error resource.
            if (this == 0) {
                zeroInt()
            } else {
                this
            }
        }
    }

    // -1 steht für "kein Fehler", solange kein Passwort verlangt wird
    private fun getPasswordError() : Int {
        // Outside create mode a new password is checked only through the repeat-password error.
        if (currentChannelType == ChannelType.PASSWORD_PROTECTED && isCreating) {
            val passwordError = InputValidationUtils.validatePassword(password)
            if (passwordError != 0) {
                return passwordError
            }
        }
        // Reached both when no password is required and when the password passes validation.
        return -1
    }

    private fun getRepeatPasswordError() : Int {
        // Checked only for password channels with something typed in either field, so editing
        // without touching the password yields no error.
        return if (currentChannelType == ChannelType.PASSWORD_PROTECTED && (password.isNotEmpty() || repeatedPassword.isNotEmpty())) {
            val repeatPasswordErrorRes = InputValidationUtils.validatePassword(repeatedPassword)
            // The repeated password is first validated by the password rules; only if that passes
            // are the two compared, e.g. "abc1" against "abc2" gives password_mismatch.
            if (!repeatPasswordErrorRes.isNotUnsetOrZero() && password != repeatedPassword) {
                R.string.password_mismatch
            } else {
                repeatPasswordErrorRes
            }
        } else {
            zeroInt()
        }
    }

    /**
     * The end icons read the stored error fields, so they change only after the matching update
     * call, not on every keystroke.
     */
    @Bindable("channelNameErrorRes")
    @DrawableRes
    fun getTitleEndIcon() = getErrorEndIcon(channelNameErrorRes)

    @Bindable("passwordErrorRes")
    @DrawableRes
    fun getPasswordEndIcon() = getErrorEndIcon(passwordErrorRes)

    @Bindable("repeatPasswordErrorRes")
    @DrawableRes
    fun getPasswordRepeatEndIcon() = getErrorEndIcon(repeatPasswordErrorRes)

    // An input field shows the error icon at its end while its stored error is set.
    private fun getErrorEndIcon(@StringRes errorRes: Int) =
        if (errorRes.isNotUnsetOrZero()) R.drawable.ic_error_circle else zeroInt()

    fun updateChannelNameErrorRes() {
        // Stores the live result so the title icon and getValidationError can read it.
        channelNameErrorRes = getChannelNameError()
    }

    fun updatePasswordErrorRes() {
        passwordErrorRes = getPasswordError()
    }

    fun updateRepeatPasswordErrorRes() {
        repeatPasswordErrorRes = getRepeatPasswordError()
    }

    /** Copies the errors of the current input into the bound error fields. */
    fun validateInput() {
        // Runs all three checks, so a single call brings every stored error up to date with the
        // current input.
        updateChannelNameErrorRes()
        updatePasswordErrorRes()
        updateRepeatPasswordErrorRes()
    }

    /**
     * The first error stored by [validateInput], by the same rules as [isSubmitEnabled]; zero when
     * there is none.
     */
    @StringRes
    fun getValidationError(): Int = listOfNotNull(
        channelNameErrorRes,
        passwordErrorRes,
        repeatPasswordErrorRes.takeUnless { isCreating }
    ).firstOrNull { it.isNotUnsetOrZero() } ?: zeroInt()


    /**
     * Exposes the constructor flag as a bindable getter; it is fixed once the model is built.
     */
    @Bindable
    fun isManagedChannelsSupported() = isSupportingManagedChannels

    @Bindable
    fun isReadOnlyChannelsSupported() = isSupportingReadOnlyChannels

    @Bindable("channelType")
    fun getEncryptedChannelVisibility() = isEncryptionAvailable.toVisibleVisibility()

    @Bindable("channelType")
    fun getEncryptionSettingsVisibility() =
        (isEncryptionAvailable && devSettings.showEncryptionSettings()).toVisibleVisibility()

    @Bindable("channelType")
    fun getNotCompanyVisibility() = (currentChannelType != ChannelType.COMPANY).toVisibleVisibility()

    @Bindable("channelType")
    fun getNotCompanyOrPublicVisibility() =
        (currentChannelType != ChannelType.COMPANY && currentChannelType != ChannelType.PUBLIC).toVisibleVisibility()

    /**
     * Builds edit mode from a stored room entity; channelTypeNames stays null, so the type comes
     * only from the channel's key, a null description becomes empty, a false visible flag means
     * hidden and missing activity flags default to shown.
     */
    constructor(channel: Channel_Room,
                isSupportingManagedChannels: Boolean = CompanyPermissionUtils.hasManagedChannels(),
                isSupportingReadOnlyChannels: Boolean = CompanyPermissionUtils.isReadOnlyChannelsEnabled()
    ) : this(
        isCreating = false,
        isSupportingManagedChannels = isSupportingManagedChannels,
        isSupportingReadOnlyChannels = isSupportingReadOnlyChannels,
        _channelName = channel.name,
        _description = channel.description ?: "",
        preselectedChannelType = ChannelType.findByKey(channel.channelType),
        _isHidden = channel.visible.isFalse(),
        _invitePermission = channel.invitePermission,
        _writePermission = channel.writable,
        _showMembershipActivities = channel.showMembershipActivities ?: true,
        _showActivities = channel.showActivities ?: true
    )

    /**
     * Builds edit mode from an API channel with an empty type list, so selectedTypeText starts
     * empty and the type comes from ChannelType.fromChannel; activity flags fall back to true
     * through toBooleanOrFallback.
     */
    constructor(channel: Channel,
                isSupportingManagedChannels: Boolean = CompanyPermissionUtils.hasManagedChannels(),
                isSupportingReadOnlyChannels: Boolean = CompanyPermissionUtils.isReadOnlyChannelsEnabled()
    ) : this(
        isCreating = false,
        isSupportingManagedChannels = isSupportingManagedChannels,
        isSupportingReadOnlyChannels = isSupportingReadOnlyChannels,
        channelTypeNames = listOf(),
        _channelName = channel.name,
        _description = channel.descriptionOrEmpty,
        preselectedChannelType = ChannelType.fromChannel(channel),
        _isHidden = !channel.isVisible,
        _invitePermission = channel.invitePermission,
        _writePermission = channel.writePermission,
        _showMembershipActivities = channel.showMembershipActivitiesValue.toBooleanOrFallback(true),
        _showActivities = channel.showActivities.toBooleanOrFallback(true)
    )
}
