/*
 * Builds the privacy settings screen and keeps its switches in step with stored settings and
 * account requests. onCreateView inflates the layout with the current theme's default style and
 * binds a UIModel, whose getters read the Settings singleton on every call. Its setters either
 * write a local setting or start an account request, observed under viewLifecycleOwner. When such
 * a request fails, the model calls notifyPropertyChanged so the binding re-reads the stored value
 * and the switch moves back. Turning on location sharing may need a permission grant, whose result
 * comes back through onRequestPermissionsResult and re-enters the model's setter.
 */
package de.weldetia.zennolin.settings.ui.privacy

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentSettingsPrivacyBinding
import de.weldetia.zennolin.dataholder.CompanyDataManager
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.other.extensions.settings
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.settings.AccountRepository
import de.weldetia.zennolin.room.encrypted.entities.FullCompany
import de.weldetia.zennolin.settings.ui.privacy.user_blocking.BlockedUsersFragment
import de.weldetia.zennolin.utils.SystemPermissionUtils
import de.weldetia.zennolin_api.model.enums.MarketplaceModule
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.settings.AccountSettingsViewModel
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.ui_models.AppBarModel
import java.lang.ref.WeakReference

class PrivacySettingsFragment : TopBarBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Views inflated with localInflater resolve theme attributes against the theme's default
        // style, not the host context's theme.
        val contextThemeWrapper = ContextThemeWrapper(
            inflater.context,
            Settings.getInstance().themeSettings.currentThemeObject.defaultStyle
        )
        val localInflater = inflater.cloneInContext(contextThemeWrapper)

        val binding: FragmentSettingsPrivacyBinding = DataBindingUtil.inflate(
            /* inflater = */
            localInflater,
            /* layoutId = */
            R.layout.fragment_settings_privacy,
            /* parent = */
            container,
            /* attachToParent = */
            false
        )
        val uiModel = UIModel(activity)
        // Stored as well so onRequestPermissionsResult can reach the same model; it is lateinit,
        // so a permission result arriving before onCreateView would throw
        // UninitializedPropertyAccessException.
        this.uiModel = uiModel
        binding.uiModel = uiModel
        return binding.root
    }

    override fun hasMenu(): Boolean = true

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.title_privacy)
    }

    /**
     * Holds no setting values itself; each setter first compares against the live getter, so a
     * binding call with an unchanged value writes nothing and starts no request.
     */
    inner class UIModel(activity: Activity?) : BaseObservable() {
        /**
         * Weak so the model does not keep the activity alive; get() returns null once the activity
         * has been collected.
         */
        private val activityRef = WeakReference<Activity>(activity)

        @get:Bindable
        val isLocationSharingEnabled: Boolean
            get() = Settings.getInstance().privacySettings.sendingLocation

        @get:Bindable
        val isReadReceiptsEnabled: Boolean
            get() = Settings.getInstance().accountSettings.showReadStatus

        @get:Bindable
        val isTypingIndicatorEnabled: Boolean
            get() = Settings.getInstance().privacySettings.sendingTypingIndicator

        @get:Bindable
        val isLastSeenHidden: Boolean
            get() = !Settings.getInstance().accountSettings.showOnlineStatus

        /**
         * Scans the companies in order and returns VISIBLE at the first one with VOIP; null
         * marketplaceModules count as no VOIP, and an empty array gives GONE. Example: companies A
         * with null modules and B with [VOIP] give VISIBLE at B.
         */
        val isVoipEnabled: Int
            get() {
                val companies = CompanyDataManager.INSTANCE.companiesArray
                for (company: FullCompany in companies) {
                    // enable voip settings, only if any company does support voip
                    if (company.company.marketplaceModules?.contains(MarketplaceModule.VOIP) == true) {
                        return View.VISIBLE
                    }
                }
                return View.GONE
            }


        @get:Bindable
        val isOnlineStatusEnabled: Boolean
            get() = Settings.getInstance().accountSettings.showOnlineStatus

        /**
         * Reads statusEnabled on each call and maps it through the toVisibleVisibility extension.
         */
        fun getStatusVisibility(): Int {
            val statusEnabled = Settings.getInstance().privacySettings.statusEnabled
            return statusEnabled.toVisibleVisibility()
        }

        /**
         * Created once per model; the clicked view is passed on but not used for navigation.
         */
        val clickListener: View.OnClickListener = View.OnClickListener { view -> onBlockedUsersClicked(view) }

        /**
         * Uses the same company scan as isVoipEnabled.
         */
        val voipVisibility: Int
            get() {
                val companies = CompanyDataManager.INSTANCE.companiesArray
                for (company: FullCompany in companies) {
                    // enable voip settings, only if any company does support voip
                    if (company.company.marketplaceModules?.contains(MarketplaceModule.VOIP) == true) return View.VISIBLE
                }
                return View.GONE
            }

        /** The blocked users list is open to every account, so its section always shows. */
        val blockingVisibility: Int
            get() = View.VISIBLE

        /** The location switch can only ask for the permission while the activity is alive. */
        @get:Bindable
        val isSendLocationEnabled: Boolean
            get() = activityRef.get() != null

        @get:Bindable
        val isBlockVoipCalls: Boolean
            get() = !userInformation.allowsVoipCalls

        /**
         * Sends the inverse of the switch value, since the account stores whether calls are
         * allowed. Only an error triggers a refresh; on success the switch keeps the user's
         * position. Using viewLifecycleOwner requires the fragment's view to exist.
         */
        fun setBlockVoipCalls(blockVoipCalls: Boolean) {
            if (isBlockVoipCalls != blockVoipCalls) {
                AccountRepository.toggleAllowsVoipCalls(!blockVoipCalls).asLiveData().observe(
                    viewLifecycleOwner
                ) { result ->
                    // refresh the block calls switch (suppressCalls)
                    if (result.isError) notifyPropertyChanged(BR.suppressCalls)
                }
            }
        }

        /**
         * When enabling and the permission check returns false, nothing is stored; the notify then
         * runs in every branch, so the switch falls back to the stored value until a later grant
         * calls this method again with true.
         */
        fun setLocationSharingEnabled(locationSharingEnabled: Boolean) {
            if (isLocationSharingEnabled != locationSharingEnabled) {
                if (locationSharingEnabled) {
                    val permissionGranted = SystemPermissionUtils.ensureLocationPermissions(
                        activityRef.get(),
                        SystemPermissionUtils.REQUEST_CODE_LOCATION_SETTING
                    )
                    if (permissionGranted) settings().privacySettings.sendingLocation = true
                } else {
                    settings().privacySettings.sendingLocation = false
                }

                // refresh the location sharing switch
                notifyPropertyChanged(BR.sendLocation)
            }
        }

        fun setReadReceiptsEnabled(sendReadReceipt: Boolean) {
            if (isReadReceiptsEnabled != sendReadReceipt) {
                // Passes the value read before the request; the outcome goes to
                // handleFirstOptionResult.
                accountViewModel.toggleReadStatus(isReadReceiptsEnabled).observe(
                    viewLifecycleOwner
                ) { result ->
                    handleFirstOptionResult(
                        result
                    )
                }
            }
        }

        fun setTypingIndicatorEnabled(sendTypingIndicator: Boolean) {
            if (isTypingIndicatorEnabled != sendTypingIndicator) {
                // The typing indicator is a setting of this device; no server call keeps it.
                settings().privacySettings.sendingTypingIndicator = sendTypingIndicator
            }
        }

        fun setLastSeenHidden(sendLastSeen: Boolean) {
            if (isLastSeenHidden != sendLastSeen) {
                // Passes !isLastSeenHidden, which is the current showOnlineStatus value.
                accountViewModel.toggleOnlineStatus(!isLastSeenHidden).observe(
                    viewLifecycleOwner
                ) { result ->
                    handleThirdOptionResult(
                        result
                    )
                }
            }
        }

        /**
         * Success needs no refresh because the switch already shows the new value.
         */
        private fun handleFirstOptionResult(result: Resource<*>) {
            if (result.isError) {
                // refresh the read receipts switch
                notifyPropertyChanged(787)
            }
        }

        private fun handleThirdOptionResult(result: Resource<*>) {
            if (result.isError) {
                // refresh the last seen switch
                notifyPropertyChanged(853)
            }
        }

        /**
         * Opens BlockedUsersFragment with the bundle it builds for itself.
         */
        private fun onBlockedUsersClicked(view: View) {
            showFragment(BlockedUsersFragment.createBundle(), true)
        }
    }

    override fun setupView(view: View, context: Context) {}

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The request code must match the code passed to ensureLocationPermissions and
        // requestLocationPermissions in this class; any other code is passed on to the superclass.
        when (requestCode) {
            // location permission request
            SystemPermissionUtils.REQUEST_CODE_LOCATION_SETTING -> {
                // Checks the permission state again instead of reading grantResults.
                val permissionGranted =
                    SystemPermissionUtils.ensureLocationPermissions(activity, unsetInt())
                if (permissionGranted)
                    // Goes back through the setter, which now passes the permission check, stores
                    // true and refreshes the switch.
                    uiModel.setLocationSharingEnabled(true)
                else {
                    // False when the fragment has no activity.
                    val showRationale =
                        activity?.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                            ?: false
                    // A detached fragment shows no dialog.
                    val context = context ?: return

                    // Shown on every denial; the retry dialog below is shown as well only when the
                    // system allows a rationale.
                    SystemPermissionUtils.showPermissionDialog(
                        context,
                        R.string.permission_required_title,
                        context.getString(R.string.permission_required_body_send_location),
                        null
                    )

                    if (showRationale) {
                        context.createMaterialAlertDialog()
                            .setTitle(R.string.permission_required_title)
                            .setMessage(R.string.permission_required_body_send_location)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(
                                R.string.retry
                            ) { dialogInterface: DialogInterface?, i: Int ->
                                SystemPermissionUtils.requestLocationPermissions(
                                    activity,
                                    SystemPermissionUtils.REQUEST_CODE_LOCATION_SETTING
                                )
                            }
                            .show()
                    }
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Created on first access and scoped to this fragment, so the read-status and online-status
     * requests share one instance.
     */
    val accountViewModel: AccountSettingsViewModel by lazy {
        ViewModelProvider(this).get(AccountSettingsViewModel::class.java)
    }
    private lateinit var uiModel: UIModel
}
