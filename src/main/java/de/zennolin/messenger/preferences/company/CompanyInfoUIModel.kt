/*
 * Holds the company-info screen state as a data-binding observable. The init block copies the
 * FullCompany's name, self-deletion setting, deactivation, membership expiry and role names into
 * private backing fields. Bindable properties then delegate to those fields through bindDelegate,
 * and two read-only texts are derived from expiry and active.
 */
package de.zennolin.messenger.preferences.company

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.konapp.R
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.room.encrypted.entities.FullCompany
import de.weldetia.zennolin.utils.DateUtils
import java.util.Date

data class CompanyInfoUIModel(
    var company: FullCompany,
    private var _title: String = "",
    private var _leaveCompanyEnabled: Boolean = false,
    private var _active: Boolean = false,
    private var _expiry: Long = unsetLong(),
    private var _extendMembershipEnabled: Boolean = false,
    private var _roles: List<String> = emptyList()
) : BaseObservable() {

    // Backing values are taken from the company before the bindable delegates are created
    init {
        _title = company.company.name
        _leaveCompanyEnabled = company.company.settings?.selfDeletion ?: false
        // A company counts as active only while it has no deactivation value.
        _active = company.company.deactivated == null
        // Expiry is kept as epoch milliseconds, and a missing expiry becomes the unset marker,
        // which expiryText shows as unlimited.
        _expiry = company.company.membershipExpiry?.time ?: unsetLong()
        _extendMembershipEnabled = company.company.membershipExpiry != null
        _roles = company.roles.map { it.name }
    }

    @get:Bindable
    var title: String by bindDelegate(::_title)

    @get:Bindable
    var leaveCompanyEnabled: Boolean by bindDelegate(::_leaveCompanyEnabled)

    @get:Bindable
    var active: Boolean by bindDelegate(::_active)

    @get:Bindable
    var expiry: Long by bindDelegate(::_expiry)

    @get:Bindable
    var extendMembershipEnabled: Boolean by bindDelegate(::_extendMembershipEnabled)

    @get:Bindable
    var roles: List<String> by bindDelegate(::_roles)

    /**
     * Declared dependent on expiry, so the binding re-reads this text whenever expiry is notified.
     */
    @get:Bindable("expiry")
    val expiryText: String
        get() = if (expiry.isUnsetLong()) {
            BaseFragment.getAppContext().getString(R.string.unlimited)!!
        } else {
            DateUtils.formatDate(BaseFragment.getAppContext(), Date(expiry))
        }

    /**
     * Returns a string resource id rather than text, so callers must resolve it.
     */
    @get:Bindable("active")
    val activeStatusText: Int
        get() = if (active) R.string.active else R.string.not_active
}
