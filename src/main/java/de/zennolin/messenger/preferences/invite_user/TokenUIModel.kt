/*
 * Wraps a RegistrationToken as an observable, parcelable list row for data binding. Its data lives
 * in the private constructor properties, which the bindable properties read and write through
 * bindDelegate. Derived display strings are computed from those fields, and each one names in
 * @Bindable the properties it depends on. The sorted-list contract uses the token id as identity
 * and orders rows by validity, then by key. It decides whether content changed from the key, role
 * and validity; copy and withValues build new instances from the raw fields.
 */
package de.zennolin.messenger.preferences.invite_user

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.konapp.R
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.utils.DateUtils
import de.weldetia.zennolin.utils.RoleUtils
import de.weldetia.zennolin_api.model.user.RegistrationToken
import de.zennolin.messenger.other.MaterialItemDecorationListItem
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
class TokenUIModel(
    private var tokenId: Long,
    private var _key: String?,
    private var _role: String,
    private var _validity: Date?,
    private var _creation: Date?,
    private var _usages: Int,
    private var _membershipExpiry: Date?,
    private var _count: Int
) : BaseObservable(), SortedListBaseElement<TokenUIModel, Long>, MaterialItemDecorationListItem {

    companion object {
        @JvmStatic
        fun fromRegistrationTokens(childCollection: Collection<RegistrationToken>): List<TokenUIModel> {
            // The list is presized to the input and filled in iteration order, so an empty
            // collection gives an empty list.
            val groups: MutableList<TokenUIModel> = ArrayList<TokenUIModel>(childCollection.size)
            for (token in childCollection) {
                groups.add(TokenUIModel(token))
            }
            return groups
        }
    }

    /**
     * The role is stored as the display name that RoleUtils resolves, so every later role
     * comparison compares display names, not raw role values.
     */
    constructor(token: RegistrationToken) : this(
        token.getIDPrimitive(),
        token.key,
        RoleUtils.getRoleDisplayName(token.role, App.context),
        token.expiry,
        token.time,
        token.usage,
        token.companyMembershipExpiry,
        token.count
    )

    // region bindings

    // Bindable properties delegate to the constructor fields so that the parcelled state stays in sync
    @IgnoredOnParcel
    @get:Bindable
    var key: String? by bindDelegate(::_key)

    @IgnoredOnParcel
    @get:Bindable
    var role: String by bindDelegate(::_role)

    @IgnoredOnParcel
    @get:Bindable
    var validity: Date? by bindDelegate(::_validity)

    /**
     * A null validity shows the unlimited text. Otherwise the locale date and time are filled into
     * the resource string.
     */
    @get:Bindable("validity")
    val formatValidity: String
        get() {
            val v = validity
            return if (v != null) {
                App.context.getString(
                    R.string.register_token_validity_date_time,
                    DateUtils.SCDateFormats.LOCALE_DATE.format(v),
                    DateUtils.SCDateFormats.LOCALE_TIME.format(v)
                )

            } else {
                App.context.getString(R.string.unlimited)
            }
        }

    @get:Bindable("creation")
    val formatCreation: String?
        get() {
            val c = creation
            // A null creation yields null here, unlike validity and membership expiry, which fall
            // back to the unlimited text.
            return c?.let { DateUtils.SCDateFormats.LOCALE_DATE.format(c) }
        }

    /**
     * Joins the role and the formatted validity with a newline, so the row shows the role on the
     * first line and the validity text on the second.
     */
    @get:Bindable("role", "validity")
    val formatRoleAndValidity: String
        get() = StringBuilder()
            .append(role).append('\n')
            .append(formatValidity).toString()

    @IgnoredOnParcel
    @get:Bindable
    var creation: Date? by bindDelegate(::_creation)

    @IgnoredOnParcel
    @get:Bindable
    var usages: Int by bindDelegate(::_usages)

    @get:Bindable("usages", "count")
    val formatUsages: String
        get() = if (usages > 0 && count > 0) {
            App.context.getString(R.string.value_of_max, usages, count)
        } else {
            usages.toString()
        }

    @get:Bindable("usages")
    val usagesVisibility: Int
        get() = toVisibleVisibility(usages < 1)


    @IgnoredOnParcel
    @get:Bindable
    var membershipExpiry: Date? by bindDelegate(::_membershipExpiry)

    @get:Bindable("membershipExpiry")
    val formatMembershipExpiry: String
        get() {
            val m = membershipExpiry
            return if (m != null) {
                // Only the date is formatted here, with no time of day, unlike validity.
                DateUtils.SCDateFormats.LOCALE_DATE.format(m)

            } else {
                App.context.getString(R.string.unlimited)
            }
        }

    @IgnoredOnParcel
    @get:Bindable
    var count: Int by bindDelegate(::_count)

    // endregion

    // region SortedListBaseElement

    override fun getId(): Long = tokenId

    /**
     * Reports no change only when both keys are non-null and the key, role, validity and formatted
     * validity all match. It also reports no change when this key is non-null but the other is
     * null. A null key on this side always counts as changed. Usages, count, creation and
     * membership expiry are never compared.
     */
    override fun hasContentChanged(model: TokenUIModel): Boolean {

        this.key?.let { thisL ->
            model.key?.let {
                if (thisL.compareTo(it) == 0 &&
                    this.role.compareTo(model.role) == 0 &&
                    DateUtils.compareDates(this.validity, model.validity) == 0 &&
                    this.formatValidity.compareTo(model.formatValidity) == 0
                ) {
                    return false
                }
            } ?: return false
        }
        return true
    }

    override fun compareTo(other: TokenUIModel): Int {
        // Validity decides first. Keys only break ties, and if either key is null the rows compare
        // as equal (0).
        var diff = DateUtils.compareDates(this.validity, other.validity)

        if (diff == 0) {
            this.key?.let { thisL ->
                other.key?.let { gotoL -> diff = thisL.compareTo(gotoL) } ?: return 0
            } ?: return 0
        }

        return diff
    }

    override fun copy(): TokenUIModel {
        // All withValues defaults are the current raw fields, so the copy shares the same Date
        // instances as this one.
        return withValues()
    }

    // endregion

    // region generated

    fun withValues(
        tokenId: Long = this.tokenId,
        _key: String? = this._key,
        _role: String = this._role,
        _validity: Date? = this._validity,
        _creation: Date? = this._creation,
        _usages: Int = this._usages,
        _membershipExpiry: Date? = this._membershipExpiry,
        _count: Int = this._count,
    ): TokenUIModel {
        return TokenUIModel(
            tokenId,
            _key,
            _role,
            _validity,
            _creation,
            _usages,
            _membershipExpiry,
            _count,
        )
    }

    /**
     * Compares all eight raw fields, including those that hasContentChanged ignores. Dates compare
     * by their value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TokenUIModel) return false
        val that = other

        if (this.tokenId != that.tokenId) return false
        if (this._key != that._key) return false
        if (this._role != that._role) return false
        if (this._validity != that._validity) return false
        if (this._creation != that._creation) return false
        if (this._usages != that._usages) return false
        if (this._membershipExpiry != that._membershipExpiry) return false
        if (this._count != that._count) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, with multiplier 31 and 0 for nulls, so equal objects
        // hash alike.
        var result = tokenId.hashCode()
        result = 31 * result + (_key?.hashCode() ?: 0)
        result = 31 * result + _role.hashCode()
        result = 31 * result + (_validity?.hashCode() ?: 0)
        result = 31 * result + (_creation?.hashCode() ?: 0)
        result = 31 * result + _usages.hashCode()
        result = 31 * result + (_membershipExpiry?.hashCode() ?: 0)
        result = 31 * result + _count.hashCode()

        return result
    }

    override fun toString(): String {
        // Prints the raw backing fields and labels tokenId as "id".
        return "${TokenUIModel::class.java.simpleName}(" +
                "id=$tokenId, " +
                "_key=$_key, " +
                "_role=$_role, " +
                "_validity=$_validity, " +
                "_creation=$_creation, " +
                "_usages=$_usages, " +
                "_membershipExpiry=$_membershipExpiry, " +
                "_count=$_count" +
                ")"
    }

    // endregion
}
