/*
 * Backs one user row in a data-bound list: each bindable property reads and writes a private
 * constructor field through a delegate, and the derived getters turn those values into visibility,
 * icon, badge and line-mode values for the row layout. Because the state lives in the constructor
 * fields, @Parcelize writes those, and the delegated properties are ignored on parcel. The sorted
 * list uses getId for identity, compareTo for order and hasContentChanged to decide whether an
 * existing row must be redrawn. Name, online state and verification status default to values taken
 * from the user or the verification repository when the model is built.
 */
package de.weldetia.zennolin.users.adapter

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.toGoneVisibility
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.globals.bindDelegateToField
import de.weldetia.zennolin.model.enums.SortBy
import de.weldetia.zennolin.model.enums.SortOrder
import de.weldetia.zennolin.other.extensions.isUnsetInt
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.users.verification.UserVerificationRepository
import de.weldetia.zennolin.users.verification.UserVerificationStatus
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin.utils.SortUtils
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.model.user.IUser
import de.zennolin.messenger.core.ui.row.SCRow
import de.zennolin.messenger.other.MaterialItemDecorationListItem
import de.zennolin.messenger.settings.Settings
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * RowModel für eine [IUser]
 */
@Parcelize
data class UserAdapterModel @JvmOverloads constructor(
    private var _user: IUser,
    private var _name: String = StringUtils.getFormattedUserName(_user),
    private var _description: String = "",
    @AttrRes
    private var _descriptionColorAttr: Int = R.attr.textColorSubtitle,
    private var _descriptionTextStyle: Int = 0,

    private var _isOnline: Boolean = _user.isOnline(),
    private var _userVerificationStatus: UserVerificationStatus = UserVerificationRepository.getVerificationStatus(_user.id),
    private var _isSelected: Boolean = false,
    private var _isSelectionSupported: Boolean = true,

    @StringRes
    private var _primaryButtonStringRes: Int = zeroInt(),
    @DrawableRes
    private var _secondaryButtonDrawableRes: Int = zeroInt(),
    @StringRes
    private var _secondaryButtonTooltipStringRes: Int = zeroInt(),
) : BaseObservable(), SortedListBaseElement<UserAdapterModel, Long>, MaterialItemDecorationListItem {

    @IgnoredOnParcel
    @get:Bindable
    var user: IUser by bindDelegate(::_user)
    @IgnoredOnParcel
    @get:Bindable
    var name: String by bindDelegate(::_name)
    @IgnoredOnParcel
    @get:Bindable
    var description: String by bindDelegate(::_description)
    @IgnoredOnParcel
    @get:Bindable
    var descriptionColorAttr: Int by bindDelegate(::_descriptionColorAttr)
    @IgnoredOnParcel
    @get:Bindable
    var descriptionTextStyle: Int by bindDelegate(::_descriptionTextStyle)
    @IgnoredOnParcel
    @get:Bindable
    @get:StringRes
    var primaryButtonStringRes: Int by bindDelegate(::_primaryButtonStringRes)
    @IgnoredOnParcel
    @get:Bindable
    @get:DrawableRes
    var secondaryButtonDrawableRes: Int by bindDelegate(::_secondaryButtonDrawableRes)
    @IgnoredOnParcel
    @get:Bindable
    @get:StringRes
    var secondaryButtonTooltipStringRes: Int by bindDelegate(::_secondaryButtonTooltipStringRes)

    // explicit data binding field ids
    @IgnoredOnParcel
    @get:Bindable
    var isOnline: Boolean by bindDelegateToField(BR.online, ::_isOnline)
    @IgnoredOnParcel
    @get:Bindable
    var userVerificationStatus: UserVerificationStatus by bindDelegate(::_userVerificationStatus)
    /**
     * BR.selected is the id that getOnlineBadgeBackground names as its dependency, so a change
     * here also refreshes the badge background.
     */
    @IgnoredOnParcel
    @get:Bindable
    var isSelected: Boolean by bindDelegateToField(BR.selected, ::_isSelected)
    @IgnoredOnParcel
    @get:Bindable
    var isSelectionSupported: Boolean by bindDelegateToField(BR.selectionSupported, ::_isSelectionSupported)

    @Bindable("secondaryButtonDrawableRes")
    fun getSecondaryButtonVisibility(): Int {
        // The button is gone whenever the drawable id counts as unset by isUnsetInt, and it is
        // re-evaluated each time secondaryButtonDrawableRes is notified.
        return secondaryButtonDrawableRes.isUnsetInt().toGoneVisibility()
    }

    override fun compareTo(other: UserAdapterModel): Int {
        // Both settings are read on every comparison, so the order follows the current account
        // sort key and UI sort direction, and SortUtils does the actual comparison of the two
        // users.
        val sortBy: SortBy = Settings.getInstance().accountSettings.sortBy
        val sortOrder: SortOrder = Settings.getInstance().uiSettings.sortOrder
        return SortUtils.compareUsersBy(user, other.user, sortBy, sortOrder)
    }

    @Bindable("description")
    fun getDescriptionVisibility(): Int {
        return description.isBlank().toGoneVisibility()
    }

    @Bindable("description")
    fun getDescriptionLineMode(): SCRow.LineMode {
        // isBlank also matches whitespace, so a description of "  " gives a single-line row here
        // and a hidden description in getDescriptionVisibility.
        return if (description.isBlank()) {
            SCRow.LineMode.SINGLE_LINE
        } else {
            SCRow.LineMode.TWO_LINES
        }
    }

    @Bindable("userVerificationStatus")
    fun getUserVerificationIcon() : Int = userVerificationStatus.icon

    @Bindable("userVerificationStatus")
    fun getUserVerificationTint() : Int = userVerificationStatus.tint

    @Bindable("selected")
    @DrawableRes
    fun getOnlineBadgeBackground(): Int =
        if (isSelected) {
            R.drawable.online_badge_background_selected
        } else {
            R.drawable.online_badge_background
        }

    @Bindable("online")
    fun getOnlineBadgeVisibility(): Int =
        (FeatureUtils.isFeatureEnabled("USER_ONLINE_STATUS_BADGE") && isOnline).toVisibleVisibility()

    @Bindable("userVerificationStatus")
    fun getUserVerificationVisibility(): Int =
        (FeatureUtils.isFeatureEnabled("USER_VERIFICATION") && userVerificationStatus.hasIcon()).toVisibleVisibility()

    @Bindable("primaryButtonStringRes")
    fun getPrimaryButtonVisibility(): Int {
        return primaryButtonStringRes.isUnsetInt().toGoneVisibility()
    }

    /**
     * The user id is the element key, so two models for the same user are treated as the same row.
     */
    override fun getId(): Long = user.id

    override fun hasContentChanged(model: UserAdapterModel): Boolean =
        user.isUserChanged(model.user) ||
                name != model.name ||
                description != model.description ||
                primaryButtonStringRes != model.primaryButtonStringRes ||
                secondaryButtonDrawableRes != model.secondaryButtonDrawableRes ||
                isOnline != model.isOnline ||
                userVerificationStatus != model.userVerificationStatus ||
                isSelected != model.isSelected

    /**
     * Passing the current user into the generated data-class copy yields a new instance with the
     * same constructor values but its own BaseObservable callback state.
     */
    override fun copy(): UserAdapterModel = copy(_user = user)
}
