/*
 * Builds the rows of a contact details list: a profile or contact header, company section titles
 * and user attribute rows. Their compareTo methods order any mix of them with headers first, then
 * each company title directly followed by that company's attributes, ordered by attribute id.
 * Headers are observable for data binding. Setting user goes through usersUnchanged and
 * processUser, which refresh isOnline and the name and status bindings. The message, call and
 * video permissions are read once when a header is built.
 */
package de.weldetia.zennolin.contacts.details.model

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.globals.bindDelegateToField
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.users.db.UserAttribute_Room
import de.weldetia.zennolin.users.verification.UserVerificationStatus
import de.weldetia.zennolin.utils.CompanyPermissionUtils
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.model.user.IUser
import de.zennolin.messenger.other.MaterialItemDecorationListItem
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * Each row keeps its id in modelID and its layout in rowType. The when blocks in the subclasses'
 * compareTo can skip an else branch because Header, Company and UserAttribute are all the direct
 * subtypes.
 */
sealed class ContactDetailsUIModel(
    @Transient open val modelID: Long,
    @Transient @LayoutRes open val rowType: Int,
) : SortedListBaseElement<ContactDetailsUIModel, Long>, BaseObservable(), MaterialItemDecorationListItem {

    override fun getId(): Long = modelID

    /**
     * Only the class and the id are compared, so a row of the same type and id whose other fields
     * differ reports no content change.
     */
    override fun hasContentChanged(model: ContactDetailsUIModel): Boolean =
        !javaClass.isAssignableFrom(model.javaClass) || id != model.id

    /**
     * Header laid out with row_header_profile. _isOnline defaults to the given user's online flag,
     * or false when the user is null.
     */
    @Parcelize
    data class ProfileHeader(
        override val context: @RawValue Context,
        override var _user: IUser?,
        override var _isOnline: Boolean = _user?.isOnline() ?: false,
        override val modelID: Long = -1,
        @LayoutRes override val rowType: Int = R.layout.row_header_profile
    ) : Header(context, _user, _isOnline, modelID, rowType) {

        @IgnoredOnParcel
        @get:Bindable
        override var isOnline: Boolean by bindDelegateToField(BR.online, ::_isOnline)

        @IgnoredOnParcel
        @get:Bindable
        override var user: IUser? by bindDelegate(
            ::_user,
            { old, new -> usersUnchanged(old, new) },
            ::processUser
        )

        /**
         * Calls the generated data-class copy with all current values, giving a new row with the
         * same fields.
         */
        override fun copy(): ProfileHeader = copy(modelID = modelID)
    }

    @Parcelize
    data class ContactHeader(
        override val context: @RawValue Context,
        override var _user: IUser?,
        override var _isOnline: Boolean = _user?.isOnline() ?: false,
        override val modelID: Long = -1,
        @LayoutRes override val rowType: Int = R.layout.row_header_contact,
        private var _verificationStatus: UserVerificationStatus = UserVerificationStatus.NOT_VERIFIED
    ) : Header(context, _user, _isOnline, modelID, rowType) {

        /**
         * Not bindable, so the feature flag is read again each time a binding evaluates this
         * getter.
         */
        val isVerificationFeatureEnabled: Int
            get() = FeatureUtils.isFeatureEnabled("USER_VERIFICATION").toVisibleVisibility()

        @get:Bindable("verificationStatus")
        val verificationIcon: Int
            get() = verificationStatus.icon

        @get:Bindable("verificationStatus")
        val verificationTint: Int
            get() = verificationStatus.tint

        /**
         * Visible only when both hold. A status with an icon while USER_VERIFICATION is off stays
         * hidden.
         */
        @get:Bindable("verificationStatus")
        val verificationIconVisibility: Int
            get() = (verificationStatus.hasIcon()
                    && FeatureUtils.isFeatureEnabled("USER_VERIFICATION")).toVisibleVisibility()

        @IgnoredOnParcel
        @get:Bindable
        override var isOnline: Boolean by bindDelegateToField(BR.online, ::_isOnline)

        @IgnoredOnParcel
        @get:Bindable
        override var user: IUser? by bindDelegate(
            ::_user,
            { old, new -> usersUnchanged(old, new) },
            ::processUser
        )

        @IgnoredOnParcel
        @get:Bindable
        var verificationStatus: UserVerificationStatus by bindDelegate(::_verificationStatus)

        override fun copy(): ContactHeader = copy(modelID = modelID)
    }

    /**
     * Constructor values are open so the data-class subclasses can redeclare them as their own
     * properties.
     */
    abstract class Header(
        open val context: Context,
        open var _user: IUser?,
        open var _isOnline: Boolean = _user?.isOnline() ?: false,
        override val modelID: Long = -1,
        @LayoutRes override val rowType: Int
    ) : ContactDetailsUIModel(modelID, rowType) {

        @get:Bindable
        val username: String
            get() = StringUtils.getUserName(user)

        @get:Bindable
        val status: String
            get() = if (user?.id == currentUserId) StringUtils.getOwnStatusOrDefault(context)
            else StringUtils.getUserStatusText(user, context, true)

        @get:DrawableRes
        @get:Bindable("user")
        val statusIconRes: Int
            get() = if (user?.userStatus?.notifications == false) R.drawable.ic_notification_off
            else zeroInt()

        @get:Bindable
        var hasPermissionToContact = false
            set(hasPermissionToContact) {
                if (field != hasPermissionToContact) {
                    field = hasPermissionToContact
                    notifyPropertyChanged(BR.hasPermissionToContact)
                }
            }

        @get:Bindable("user")
        val ownUserVisibility: Int
            get() = (user?.id == currentUserId).toVisibleVisibility()

        @get:Bindable("online")
        val onlineBadgeVisibility: Int
            get() =
                (FeatureUtils.isFeatureEnabled("USER_ONLINE_STATUS_BADGE") && isOnline).toVisibleVisibility()

        // VISIBILITIES
        @get:Bindable("profileImageLoading")
        val profileImageLoadingVisibility: Int
            get() = profileImageLoading.toVisibleVisibility()

        @get:Bindable("loadingContactButtons", "hasPermissionToContact", "user")
        val contactButtonsVisibility: Int
            get() = if (loadingContactButtons) View.INVISIBLE else if (user?.id == currentUserId) View.GONE else View.VISIBLE

        @get:Bindable("loadingContactButtons", "user")
        val contactButtonsLoadingVisibility: Int
            get() = (loadingContactButtons && user?.id != currentUserId).toVisibleVisibility()

        /**
         * These three flags are fixed in init below, so later permission or feature changes do not
         * reach an existing header.
         */
        private val companyAccess: Boolean
        private val voipEnabled: Boolean
        private val videoEnabled: Boolean

        init {
            // calls are only allowed if the company enables VoIP and the user may start calls
            val voipAllowed = CompanyPermissionUtils.isVoipEnabled() && CompanyPermissionUtils.canCreateVoipCalls()
            companyAccess =
                CompanyPermissionUtils.getConversationCreationResult() != CompanyPermissionUtils.Result.FORBIDDEN
            // Both call flags require voipAllowed, so video can never be enabled while plain calls
            // are not.
            voipEnabled = voipAllowed && FeatureUtils.isFeatureEnabled("VOIP")
            videoEnabled = voipAllowed && FeatureUtils.isFeatureEnabled("VOIP_VIDEO")
        }

        @get:Bindable
        val voipVisibility: Int
            get() = voipEnabled.toVisibleVisibility()

        @get:Bindable
        val videoVisibility: Int
            get() = videoEnabled.toVisibleVisibility()

        @get:Bindable
        val companyAccessVisibility: Int
            get() = companyAccess.toVisibleVisibility()

        /** One row holds every shown action button: message, call and video. */
        @get:Bindable("hasPermissionToContact")
        val maxItemsPerRow: Int
            get() = listOf(companyAccess, voipEnabled, videoEnabled).count { it }

        // FIELDS
        @get:Bindable
        abstract var user: IUser?

        @get:Bindable
        abstract var isOnline: Boolean

        /**
         * Like the other setters here, it notifies only on a real change, and the visibilities
         * that list it as a dependency re-evaluate.
         */
        @get:Bindable
        var loadingContactButtons: Boolean = false
            set(loadingContactButtons) {
                if (field != loadingContactButtons) {
                    field = loadingContactButtons
                    notifyPropertyChanged(BR.loadingContactButtons)
                }
            }

        @get:Bindable
        var profileImageLoading = false
            set(profileImageLoading) {
                if (field != profileImageLoading) {
                    field = profileImageLoading
                    notifyPropertyChanged(BR.profileImageLoading)
                }
            }

        override fun isDecorationEnabled() = false

        /**
         * Any Header equals any other Header and precedes every other row, so the header always
         * sorts to the top.
         */
        override fun compareTo(other: ContactDetailsUIModel?): Int = if (other is Header) 0 else -1

        protected fun usersUnchanged(
            old: IUser?,
            new: IUser?
        ): Boolean {
            // differs is null unless both users are present. Example: old null and new non-null
            // gives null, and the return value is false because only one side is null.
            val differs = if (old != null && new != null) old.isUserChanged(new) else null
            // Reports unchanged when both users are null, or when both are non-null and
            // !old.isUserChanged(new) holds; a null/non-null pair always counts as changed so processUser
            // runs.
            return differs?.not() ?: (old == null && new == null)
        }

        fun processUser(old: IUser?, new: IUser?) {
            // A null new user keeps the previous online state instead of resetting it.
            isOnline = if (new != null) new.isOnline() else isOnline
            // notify the bindings that depend on the user's data
            if (old == null && new != null) {
                notifyPropertyChanged(BR.fullName)
                notifyPropertyChanged(BR.status)
            } else if (new == null) {
                // NO-OP
            } else if (old == null) {
                // NO-OP
            } else {
                // First and last name are checked separately. Changing either one triggers a
                // single fullName notification.
                if (new.firstName != old.firstName || new.lastName != old.lastName) {
                    notifyPropertyChanged(BR.fullName)
                }
                // Moving from a user to null, or between two nulls, sends no notification in the
                // branches above.
                if (new.status != old.status) {
                    notifyPropertyChanged(BR.status)
                }
            }
        }
    }

    @Parcelize
    data class Company(
        val companyName: String,
        override val modelID: Long,
        @LayoutRes override val rowType: Int = R.layout.row_section_title
    ) : ContactDetailsUIModel(modelID, rowType) {
        override fun hasDivider() = false

        override fun hasSectionHeader() = true

        /**
         * Company 5 against an attribute of company 5 gives -1, so the title comes before its
         * rows. Against an attribute of company 7 it gives 5.compareTo(7), which is -1.
         */
        override fun compareTo(other: ContactDetailsUIModel): Int {
            return when (other) {
                is Header -> 1
                is Company -> {
                    modelID.compareTo(other.modelID)
                }
                is UserAttribute -> {
                    (modelID == other.userAttribute.companyID).let {
                        if (it) -1
                        else modelID.compareTo(other.userAttribute.companyID)
                    }
                }
            }
        }

        override fun copy(): Company = copy(modelID = modelID)
    }

    /**
     * modelID packs companyUserAttributeID into the high 32 bits and adds companyID. Example:
     * attribute 3 of company 5 gives 3 shl 32 + 5 = 12884901893.
     */
    @Parcelize
    data class UserAttribute(
        val userAttribute: UserAttribute_Room,
        val noValueString: String,
        override val modelID: Long =
            ((userAttribute.companyUserAttributeID.toLong() shl 32) + userAttribute.companyID.toLong()),
        @LayoutRes override val rowType: Int = R.layout.row_user_attribute
    ) : ContactDetailsUIModel(modelID, rowType) {

        /**
         * This mirrors Company.compareTo. An attribute follows its own company's title, and is
         * otherwise ordered by company id and then by attribute id within one company.
         */
        override fun compareTo(other: ContactDetailsUIModel): Int {
            return when (other) {
                is Header -> 1
                is Company -> {
                    (other.modelID == userAttribute.companyID).let {
                        if (it) 1
                        else userAttribute.companyID.compareTo(other.modelID)
                    }
                }
                is UserAttribute -> {
                    (other.userAttribute.companyID == userAttribute.companyID).let {
                        if (it) userAttribute.companyUserAttributeID.compareTo(other.userAttribute.companyUserAttributeID)
                        else userAttribute.companyID.compareTo(other.userAttribute.companyID)
                    }
                }
            }
        }

        override fun copy(): UserAttribute = copy(modelID = modelID)

        fun getDisplayValue(): String {
            val valueText = this.userAttribute.value
            // A blank value, empty or only whitespace, shows noValueString instead.
            return if (valueText.isBlank()) noValueString else valueText
        }

        companion object {
            /**
             * Resolves the placeholder text once from the context and stores it in the row.
             */
            fun UserAttribute_Room.toUIModel(context: Context): UserAttribute =
                UserAttribute(this, context.getString(R.string.no_user_attribute_value))
        }
    }

    /**
     * Zero states that the parcel contains no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

}
