/*
 * Holds the editable state of an invite-token form as a Parcelable, data-bindable model. The
 * underscore constructor values are the backing store and the only parceled state; the public
 * @Bindable properties read and write them through bindDelegate, and two of them also run change
 * handlers. Construction builds the key expiry period table from a string array and asks the
 * server for available roles, which fill the role picker once loaded. Derived getters turn the
 * stored date, role index and count into display text and ids.
 */
package de.zennolin.messenger.preferences.invite_user

import android.os.Parcelable
import android.widget.Toast
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.konapp.R
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.companyId
import de.weldetia.zennolin.other.extensions.isUnsetInt
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin.utils.DateUtils
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin.utils.RoleUtils
import de.weldetia.zennolin.utils.ServerErrorUtils
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.connection.UserConn
import de.weldetia.zennolin_api.model.user.IRole
import de.weldetia.zennolin_api.params.user.AvailableRolesData
import de.zennolin.messenger.core.parcel.DurationParceler
import de.zennolin.messenger.settings.Settings
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import java.util.Calendar
import java.util.Date
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours

@Parcelize
data class GenerateTokenUIModel(
    @TypeParceler<Duration, DurationParceler>()
    private var _keyExpirationTime: Duration = 1.days,

    private var _accountValidityDate: Date? = null,

    private var _accountValidityLimited: Boolean = false,

    private var _registrationCount: Int = -1,

    private var _registrationLimited: Boolean = false,

    private var _roleID: Long = -1L,

    private var _roleMap: Map<Int, IRole>? = null,

    private var _keyExpirationTimeSubtext: String = "",

    private var _selectedRole: Int = -1
) : BaseObservable(), Parcelable {

    /**
     * A list of visible labels for roles
     */
    @IgnoredOnParcel
    var roles: MutableList<String?> = mutableListOf()

    /**
     * A list of visible labels for key expiration dates
     */
    @IgnoredOnParcel
    var validityPeriodLabels: MutableList<String> =
        App.context.resources.getStringArray(R.array.token_validity_periods).toMutableList()

    /**
     * Validity periods keyed by their position in the picker.
     */
    @IgnoredOnParcel
    var keyValidityPeriods: MutableMap<Int, KeyValidityPeriod> = HashMap()

    @IgnoredOnParcel
    @get:Bindable
    var keyExpirationTime: Duration by bindDelegate(this::_keyExpirationTime)

    @IgnoredOnParcel
    @get:Bindable
    var registrationLimited: Boolean by bindDelegate(this::_registrationLimited) { oldValue, newValue ->
        onRegistrationLimitedChanged(
            oldValue,
            newValue
        )
    }

    @IgnoredOnParcel
    @get:Bindable
    var accountValidityLimited: Boolean by bindDelegate(this::_accountValidityLimited) { oldValue, newValue ->
        onAccountValidityLimitedChanged(
            oldValue,
            newValue
        )
    }

    @IgnoredOnParcel
    @get:Bindable
    var selectedRole: Int by bindDelegate(this::_selectedRole)

    @IgnoredOnParcel
    @get:Bindable
    var keyExpirationTimeSubtext: String by bindDelegate(this::_keyExpirationTimeSubtext)

    @IgnoredOnParcel
    @get:Bindable
    var accountValidityDate: Date? by bindDelegate(this::_accountValidityDate)

    @IgnoredOnParcel
    @get:Bindable
    var registrationCount: Int by bindDelegate(this::_registrationCount)

    @IgnoredOnParcel
    @get:Bindable
    var roleID: Long by bindDelegate(this::_roleID)

    @IgnoredOnParcel
    @get:Bindable
    var roleMap: Map<Int, IRole>? by bindDelegate(this::_roleMap)

    /**
     * With HOURS_PERIOD_COUNT = 12, indices 0..11 map to 1..12 hours, index 12 maps to 1 day, and
     * index 13 to 2 days, so each later index adds one day.
     */
    init {
        // The first periods are counted in hours, the rest in days
        validityPeriodLabels.forEachIndexed { i, _ ->
            val value = when (i) {
                in 0 until HOURS_PERIOD_COUNT -> (i + 1).hours
                else -> (i - (HOURS_PERIOD_COUNT - 1)).days
            }
            // The boolean is true only for index 12, the one-day entry, which matches the default
            // _keyExpirationTime of 1.days.
            keyValidityPeriods[i] = KeyValidityPeriod(
                i.toString(),
                validityPeriodLabels[i],
                value,
                i == HOURS_PERIOD_COUNT
            )
            // The subtext therefore starts as the label of the one-day period.
            if (i == HOURS_PERIOD_COUNT) {
                keyExpirationTimeSubtext = validityPeriodLabels[i]
            }
        }

        // Load roles
        val permissionsRequest = AvailableRolesData(companyId)
        // Until the listener fires, roles stays empty and roleMap stays null, so the role getters
        // below fall back to their null paths.
        ConnectionUtils.getConnection().userConn.requestAvailableRoles(permissionsRequest, object : UserConn.AvailableRolesListener {
            override fun onAvailableRoles(roles: List<IRole>) = onRolesLoaded(roles)
        }, ::onRolesError)
    }

    /**
     * Rebuilds both collections from scratch. Index i in roles and key i in roleMap name the same
     * role, so a picker position stored in selectedRole selects the same role in both.
     */
    private fun onRolesLoaded(roleList: List<IRole>) {
        roles = MutableList<String?>(roleList.count()) { null }
        roleMap = HashMap<Int, IRole>()
        roleList.forEachIndexed { i, _ ->
            (roleMap as HashMap<Int, IRole>)[i] = roleList[i]
            roles[i] = RoleUtils.getRoleDisplayName(roleList[i], App.context)
        }
    }

    private fun onRolesError(error: Error?) {
        // The toast is posted through the current activity's UI thread, so it appears even when
        // the error callback arrives on another thread.
        GUIUtils.runOnUiThread(
            App.getCurrentActivity()
        ) {
            Toast.makeText(
                App.context,
                ServerErrorUtils.getLocalizedErrorMessage(error!!, App.context),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Bound to the accountValidityDate id, so this text and the two getters below refresh whenever
     * the date changes. Each yields an empty string when there is no date.
     */
    @get:Bindable("accountValidityDate")
    val accountValidityTime: String
        get() = accountValidityDate?.let { DateUtils.SCDateFormats.TIME_SHORT.format(it) } ?: ""

    @get:Bindable("accountValidityDate")
    val accountValidityDateText: String
        get() = accountValidityDate?.let { DateUtils.SCDateFormats.DATE_LONG.format(it) } ?: ""

    /**
     * Shows the formatted date and time when one is set, and the "unlimited" text otherwise.
     */
    @get:Bindable("accountValidityDate")
    val accountValidityDescription: String
        get() = if (accountValidityDate != null && hasAccountValidity()) {
            App.context.getString(
                R.string.scCal_repeat_until,
                DateUtils.formatDateTime(App.context, accountValidityDate ?: Date())
            )
        } else {
            App.context.getString(R.string.unlimited)
        }

    @get:Bindable("selectedRole")
    val selectedRoleName: String
        get() = RoleUtils.getRoleDisplayName(roleMap?.get(selectedRole), App.context)

    /**
     * Returns unsetLong() when roles have not loaded or selectedRole has no entry, for example the
     * default -1.
     */
    val selectedRoleId: Long
        get() {
            val role = roleMap?.get(selectedRole)
            return if (role != null) {
                role.id
            } else {
                unsetLong()
            }
        }

    @get:Bindable("registrationCount")
    val registrationCountText: String
        get() = registrationCount.toString()

    /**
     * False for the default -1 and for counts of 0 or 1.
     */
    @Bindable("registrationCount")
    fun hasMultipleRegistrations(): Boolean {
        return registrationCount > 1
    }

    @Bindable("accountValidityDate")
    fun hasAccountValidity(): Boolean = accountValidityDate != null

    /**
     * Turning the limit off clears the date. Turning it on keeps an existing date, otherwise it
     * defaults to 24 hours from now. Setting accountValidityDate here also refreshes the
     * date-bound getters.
     */
    private fun onAccountValidityLimitedChanged(oldLimited: Boolean, newLimited: Boolean) {
        if (!newLimited) {
            accountValidityDate = null
        } else if (accountValidityDate == null) {
            val defaultCalendar = Calendar.getInstance()
            defaultCalendar.add(Calendar.HOUR, 24)
            accountValidityDate = defaultCalendar.time
        }
    }

    /**
     * Only fills a count while it is unset, defaulting to 25. Turning the limit off leaves the
     * count unchanged.
     */
    private fun onRegistrationLimitedChanged(oldLimited: Boolean, newLimited: Boolean) {
        if (newLimited && registrationCount.isUnsetInt()) {
            registrationCount = 25
        }
    }

    companion object {
        const val MAX_INVITE_LIMIT = 250
        /**
         * Number of leading hour-based entries in the validity period labels; every later entry
         * counts in days.
         */
        const val HOURS_PERIOD_COUNT = 12
    }
}
