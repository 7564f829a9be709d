/*
 * Builds the main settings screen, a list of rows that each open a sub-screen, start the QR login
 * scanner, open help, show About or log out. The view model's user lookup feeds status text,
 * status and user into the UI model that the layout binding displays. A shared enabled flag in the
 * inner handler blocks further row clicks after one is handled. It is turned back on in onResume
 * and onActionBarAttached. A menu provider tied to the view lifecycle adds an entry for the dev
 * area, shown only when developer settings allow it.
 */
package de.weldetia.zennolin.fragments.settings

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Debug
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.contacts.details.ContactDetailsFragment
import de.weldetia.zennolin.databinding.FragmentMainPreferenceBinding
import de.weldetia.zennolin.fragments.settings.dev.DevAreaFragment
import de.weldetia.zennolin.fragments.settings.email.EmailSettingsFragment
import de.weldetia.zennolin.fragments.settings.notifications.NotificationPreferencesFragment
import de.weldetia.zennolin.interfaces.activity.FragmentActivityInterface
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.lite.UserLite
import de.weldetia.zennolin.settings.ui.data_usage.DataUsageSettingsFragment
import de.weldetia.zennolin.settings.ui.display.fragment.DisplaySettingsFragment
import de.weldetia.zennolin.settings.ui.privacy.PrivacySettingsFragment
import de.weldetia.zennolin.start.common.repos.ResetRepository
import de.weldetia.zennolin.start.login.common.dialogs.LoginDialogProvider
import de.weldetia.zennolin.start.qrcode.LoginQRScanActivity
import de.weldetia.zennolin.users.data.UserViewModel
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin.utils.ui.NavigationUtils
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.preferences.account.AccountPreferenceFragment
import de.zennolin.messenger.preferences.company.CompanyOverviewFragment
import de.zennolin.messenger.preferences.invite_user.ActiveRegistrationTokensFragment
import de.zennolin.messenger.preferences.security.SecurityPreferenceFragment
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.ui_models.AppBarModel

class MainPreferencesFragment : TopBarBaseFragment(), MenuProvider {

    /**
     * Created in setupView; until then the null-safe writes in onUserLoaded change nothing.
     */
    private var uiModel: MainPreferencesUIModel? = null
    private lateinit var binding: FragmentMainPreferenceBinding

    /**
     * Lazy and scoped to this fragment by ViewModelProvider(this), so it is first built in
     * onViewLifecycleReady and survives configuration changes with the fragment.
     */
    private val userViewModel: UserViewModel by lazy { createUserViewModel() }

    /** Launcher to open the QR-Code Scan Activity */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onLoginResult(result)
        }

    /**Handler for all user-events in the view */
    private val handler: Handler = Handler()

    /**
     * The ViewModelProvider returns the existing instance for this fragment if there is one.
     */
    private fun createUserViewModel() = ViewModelProvider(this)[UserViewModel::class.java]

    /**
     * Called on each emission of the user lookup; error results or results without a value leave
     * the UI model untouched.
     */
    private fun onUserLoaded(resource: Resource<out UserLite?>) {
        if (resource.isError || resource.value == null)
            return

        val userStatus = userInformation.userStatus

        // If the fragment has no context, the return stops the whole method, so status, user and
        // the Settings notification are all skipped for that emission.
        uiModel?.statusText =
            StringUtils.getStatusText(
                userStatus,
                context ?: return
            )
        uiModel?.status = userStatus
        uiModel?.user = resource.value

        // Reached only once status text, status and user have been written.
        Settings.getInstance().onUserInformationLoaded()
    }

    /**
     * Callback from the [resultLauncher].
     *
     * @param result The Result passed by the launcher.
     */
    private fun onLoginResult(result: ActivityResult) {
        //If the login was successful show the login dialog.
        if (result.resultCode == RESULT_OK) {
            // A null context here means the fragment was detached while the scanner ran, and the
            // success dialog is then not shown.
            context?.let { context ->
                LoginDialogProvider.showQrScanSuccess(context)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Cloning the inflater with a theme wrapper makes the layout resolve attributes against
        // the fragment's default style, not the host activity's theme.
        val themeInflater = inflater.cloneInContext(
            ContextThemeWrapper(
                activity,
                theme.defaultStyle
            )
        )

        binding = FragmentMainPreferenceBinding.inflate(themeInflater, container, false)

        return binding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.title_preference)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Clicks are re-enabled here because every handled click disables the handler;
        // returning from a pushed screen or another activity passes through onResume.
        handler.enabled = true
    }

    override fun onViewLifecycleReady(lifecycleOwner: LifecycleOwner) {
        super.onViewLifecycleReady(lifecycleOwner)

        // Observed with the view lifecycle owner so the observer is removed when the view is
        // destroyed and re-added when a new view is created.
        userViewModel
            .getUserLite(currentUserId)
            .observe(viewLifecycleOwner) { onUserLoaded(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Debug.stopMethodTracing()
    }

    /**
     * The binding gets the UI model and click handler here, so the handler's references to binding
     * rows resolve only after this has run.
     */
    override fun setupView(view: View, context: Context) {
        uiModel = MainPreferencesUIModel(context)

        binding.uiModel = uiModel
        binding.handler = handler
    }

    override fun onMenuHostAttached(menuHost: MenuHost) {
        super.onMenuHostAttached(menuHost)

        // Passing the view lifecycle owner removes the menu entries automatically when the view is
        // destroyed.
        menuHost.addMenuProvider(this, viewLifecycleOwner)
    }

    /**
     * Returning false for other ids lets the host or other providers handle those items.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_dev_area -> {
                pushFragment(DevAreaFragment(), true)
                return true
            }
        }
        return false
    }

    override fun onActionBarAttached(activity: FragmentActivityInterface) {
        handler.enabled = true
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_preferences, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        // The dev area entry shows once developer mode is on (the taps on the version in About).
        super<MenuProvider>.onPrepareMenu(menu)

        // Assumes menu_preferences contains this item, because findItem is dereferenced without a
        // null check.
        val devAreaItem = menu.findItem(R.id.action_dev_area)
        devAreaItem.isVisible = Settings.getInstance().devSettings.isDevAreaEnabled()
    }

    /** Handler for all user-events in the view */
    inner class Handler {

        /**
         * True if clicking rows is enabled.
         * Disabled when a row is clicked, enabled again in onResume and when the action bar is attached.
         */
        var enabled: Boolean = true

        /** Listener for clicks on the rows */
        val clickListener: View.OnClickListener

        /**
         * One listener instance is shared by every row; handleClick tells the rows apart by
         * comparing the clicked view with the binding's fields.
         */
        init {
            clickListener = View.OnClickListener { v -> handleClick(v) }
        }

        /**
         * Works in two stages. The first when either pushes a fragment directly and yields null,
         * or yields a creation bundle for the bundle push. Views not matched there fall to the
         * second when. For example, tapping rowAccount pushes AccountPreferenceFragment and yields
         * null. The second when matches nothing, and the flag is cleared at the end.
         */
        private fun handleClick(view: View) {

            if (enabled.not()) return

            val fragmentCreationBundle: FragmentCreationBundle? = when (view) {
                binding.rowAccount -> {
                    pushFragment(AccountPreferenceFragment(), true)
                    null
                }
                binding.rowSecurity -> {
                    pushFragment(SecurityPreferenceFragment(), true)
                    null
                }
                binding.rowNotifications -> {
                    pushFragment(
                        NotificationPreferencesFragment(),
                        true
                    )
                    null
                }
                binding.rowEmailNotifications -> {
                    pushFragment(
                        EmailSettingsFragment(),
                        true
                    )
                    null
                }
                binding.rowPrivacy -> {
                    pushFragment(PrivacySettingsFragment(), true)
                    null
                }
                binding.rowDataUsage -> {
                    pushFragment(DataUsageSettingsFragment(), true)
                    null
                }
                binding.rowDisplay -> {
                    pushFragment(DisplaySettingsFragment(), true)
                    null
                }
                binding.ivQrCode -> {
                    LoginQRScanActivity.launch(view.context, resultLauncher)
                    // Disabled so a second tap cannot launch the scanner twice; onLoginResult does
                    // not re-enable it, onResume does.
                    enabled = false
                    return
                }
                // The header opens the current user's own contact details, built from
                // currentUserId.
                binding.containerHeader -> ContactDetailsFragment.newBundleForUserId(currentUserId)
                binding.rowCompanies -> CompanyOverviewFragment.createBundle()
                binding.rowInviteUsers -> ActiveRegistrationTokensFragment.createBundle()
                else -> null
            }

            // A non-null bundle comes only from the header, companies or invite rows; those return
            // here without reaching the second when.
            if (fragmentCreationBundle != null) {
                pushFragmentFromBundle(fragmentCreationBundle, true)
                enabled = false
                return
            }

            when (view) {
                // Logout runs only when the fragment is attached to an activity, yet clicks are
                // disabled afterwards either way.
                binding.btnLogout -> {
                    activity?.let { activity ->
                        ResetRepository.startLogoutReset(activity)
                    }
                }

                binding.rowHelp -> {
                    val openUrl = Intent(Intent.ACTION_VIEW, Uri.parse("https://messenger.example/"))
                    startActivity(openUrl)
                }

                binding.rowAbout -> {
                    // Returning early here skips the final disable, so clicks stay enabled when
                    // the host is not a BaseActivity.
                    if (activity !is BaseActivity) return

                    // The explicit cast is needed because activity is a property getter, which
                    // Kotlin cannot smart-cast after the is check.
                    NavigationUtils.openAboutFragment(activity as BaseActivity)
                }
            }

            // Every branch reaching this point disables clicks, including views that matched
            // nothing, until onResume or onActionBarAttached turns them on again.
            enabled = false
        }
    }
}
