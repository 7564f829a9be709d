/*
 * Exposes observable values for the main settings screen to Android data binding. User, status and
 * status text sit in constructor fields wrapped by bindDelegate. The other values are computed on
 * every read from string resources, the Settings singleton or CompanyPermissionUtils.
 * statusVisibility and helpEnabledVisibility each name the property they depend on, so binding
 * re-evaluates them when that property is notified.
 */
package de.weldetia.zennolin.fragments.settings

import android.content.Context
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.toGoneVisibility
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.room.encrypted.lite.UserLite
import de.weldetia.zennolin.utils.CompanyPermissionUtils
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.model.account.IStatus
import de.zennolin.messenger.settings.Settings

class MainPreferencesUIModel(
    val context: Context,
    private var _user: UserLite? = null,
    private var _statusText: String = "",
    private var _status: IStatus? = null
) : BaseObservable() {

    @get:Bindable
    var user: UserLite? by bindDelegate(::_user)

    @get:Bindable
    val aboutText: String
        get() {
            return context.getString(R.string.nav_item_about, context.getString(R.string.app_name))
        }

    @get:Bindable
    val ownUsername: String
        get() = StringUtils.getOwnFullName(Settings.getInstance().userInformation)

    @get:Bindable
    var status: IStatus? by bindDelegate(::_status)

    // Hidden when there is no status or the status is empty
    @get:Bindable("status")
    val statusVisibility: Int
        get() {
            // A status whose name is null counts as missing too, because the elvis operator falls
            // back to true.
            return (status?.name?.isEmpty() ?: true).toGoneVisibility()
        }

    @get:Bindable
    var statusText: String by bindDelegate(::_statusText)


    @get:Bindable
    val isHelpEnabled: Boolean
        get() = false


    /**
     * helpEnabled is the binding name that data binding derives from the isHelpEnabled getter.
     */
    @get:Bindable("helpEnabled")
    val helpEnabledVisibility: Int
        get() = isHelpEnabled.toVisibleVisibility()


    @get:Bindable
    val companyPermissionVisibility: Int
        get() {
            val isAllowed = CompanyPermissionUtils.getUserLinkCreationResult().isAllowed()
            return isAllowed.toVisibleVisibility()
        }

    @get:Bindable
    val defaultVisibility: Int
        get() {
            // The result never varies, since isAppBrand is a fixed local.
            val isAppBrand = false
            return isAppBrand.toGoneVisibility()
        }
}
