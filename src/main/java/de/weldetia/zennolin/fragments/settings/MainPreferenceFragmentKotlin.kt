/*
 * Shows the main settings screen and routes taps on its entries to sub-screens, the QR login
 * scanner, navigation, a reset or a web page. In setupView the layout binding receives a
 * MainPreferencesUIModel and the inner Handler. The binding's views report taps to Handler, which
 * compares the tapped view with the binding fields to pick a destination. After each tap an
 * enabled flag on Handler blocks further taps until onResume, onFragmentVisible or
 * onActivityAttached sets it back. Meanwhile setupObservers loads the current user; once data
 * arrives, the cached status and the loaded user are copied into the model and Settings is
 * notified.
 */
package de.weldetia.zennolin.fragments.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Debug
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.contacts.details.ContactDetailsFragment
import de.weldetia.zennolin.databinding.FragmentMainPreferenceBinding
import de.weldetia.zennolin.fragments.settings.account.AccountPreferenceFragment
import de.weldetia.zennolin.fragments.settings.dev.DevAreaFragment
import de.weldetia.zennolin.fragments.settings.email.EmailSettingsFragment
import de.weldetia.zennolin.fragments.settings.invite_user.ActiveRegistrationTokensFragment
import de.weldetia.zennolin.fragments.settings.notifications.NotificationPreferencesFragment
import de.weldetia.zennolin.other.extensions.getOwnUser
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.lite.UserLite
import de.weldetia.zennolin.settings.ui.company.CompanyOverviewFragment
import de.weldetia.zennolin.settings.ui.data_usage.DataUsageSettingsFragment
import de.weldetia.zennolin.settings.ui.display.fragment.DisplaySettingsFragment
import de.weldetia.zennolin.settings.ui.privacy.PrivacySettingsFragment
import de.weldetia.zennolin.settings.ui.security.SecurityPreferenceFragment
import de.weldetia.zennolin.start.common.repos.ResetRepository
import de.weldetia.zennolin.start.megolm_login.common.dialogs.MegolmLoginDialogProvider
import de.weldetia.zennolin.start.qrcode.MegolmLoginQRScanActivity
import de.weldetia.zennolin.users.data.UserViewModel
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin.utils.ui.NavigationUtils
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.ui_models.AppBarModel

class MainPreferenceFragmentKotlin : TopBarBaseFragment() {

    private lateinit var binding: FragmentMainPreferenceBinding
    /**
     * Null until setupView creates it. Every later write goes through a safe call, so user updates
     * that arrive before then are dropped.
     */
    private var preferencesModel: MainPreferencesUIModel? = null
    /**
     * Created on first use and scoped to this fragment instance through ViewModelProvider(this).
     */
    private val userViewModel by lazy { ViewModelProvider(this)[UserViewModel::class.java] }
    /**
     * Registered during field initialization because result launchers must be registered before
     * the fragment is created. Any result code other than RESULT_OK, including a cancelled scan,
     * shows nothing.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                context?.let { MegolmLoginDialogProvider.showQrScanSuccess(it) }
            }
        }
    private val clickHandler = Handler()

    inner class Handler {
        // Further clicks are ignored until the fragment re-enables the handler
        var enabled: Boolean = true

        // One listener instance serves every entry, so handleClick tells the entries apart by
        // comparing view identity.
        val onClickListener: View.OnClickListener = View.OnClickListener { handleClick(it) }

        private fun handleClick(v: View) {
            if (!enabled) return

            // A view that matches no branch falls through and still disables the handler.
            when (v) {
                binding.account -> pushFragment(AccountPreferenceFragment(), true)
                binding.email -> pushFragment(EmailSettingsFragment(), true)
                binding.notifications -> pushFragment(NotificationPreferencesFragment(), true)
                binding.privacy -> pushFragment(PrivacySettingsFragment(), true)
                binding.dataUsage -> pushFragment(DataUsageSettingsFragment(), true)
                binding.security -> pushFragment(SecurityPreferenceFragment(), true)
                binding.devArea -> pushFragment(DevAreaFragment(), true)
                binding.display -> pushFragment(DisplaySettingsFragment(), true)
                binding.qrLogin -> MegolmLoginQRScanActivity.launch(v.context, activityLauncher)
                binding.profile -> pushFragmentFromBundle(ContactDetailsFragment.createBundle(currentUserId), true)
                binding.company -> pushFragmentFromBundle(CompanyOverviewFragment.createBundle(), true)
                binding.inviteUser -> pushFragmentFromBundle(ActiveRegistrationTokensFragment.createBundle(), true)
                // If the host is not a BaseActivity, this return leaves handleClick before enabled
                // is cleared, so the handler stays enabled.
                binding.navigation -> NavigationUtils.navigate(activity as? BaseActivity ?: return)
                binding.reset -> activity?.let { ResetRepository.reset(it) }
                binding.website -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://messenger.example/")))
            }

            // Set only after the action has started, so a second tap made before the new screen
            // appears is ignored.
            enabled = false
        }
    }

    override fun setupObservers(lifecycleOwner: LifecycleOwner) {
        super.setupObservers(lifecycleOwner)
        // Observed with viewLifecycleOwner rather than the passed owner, so delivery stops when
        // the view is destroyed.
        userViewModel.loadUser(currentUserId).observe(viewLifecycleOwner, ::onUserLoaded)
    }

    private fun onUserLoaded(userResource: Resource<UserLite?>) {
        // Loading emissions and null results are skipped, and the model keeps its previous values
        // until real data arrives.
        if (!userResource.isLoading && userResource.data != null) {
            // The status comes from the cached own user, not from the loaded resource; only the
            // user object is taken from userResource.
            val cachedUser = getOwnUser()
            val cachedStatus = cachedUser.status

            preferencesModel?.let { model ->
                val context = context ?: return
                val statusText = StringUtils.getUserStatusString(cachedStatus, context)
                model.statusText = statusText
            }
            preferencesModel?.status = cachedStatus
            preferencesModel?.user = userResource.data
            // Runs only for a completed non-null load, and only after the model fields have been
            // written.
            Settings.getInstance().onUserUpdated()
        }
    }

    override fun onActivityAttached(appCompatActivity: AppCompatActivity) {
        // This is one of three places that re-enable taps, here on attachment to an activity.
        clickHandler.enabled = true
    }

    override fun setupView(view: View, context: Context) {
        preferencesModel = MainPreferencesUIModel(context)
        binding.setModel(preferencesModel)
        binding.setHandler(clickHandler)
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.title_preference)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates through a cloned inflater wrapped in the theme from themeSettings, so the
        // layout takes that theme instead of the activity's own.
        binding = FragmentMainPreferenceBinding.inflate(
            inflater.cloneInContext(
                ContextThemeWrapper(
                    activity,
                    themeSettings().getThemeResId()
                )
            ), container, false
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Re-enables taps when returning from a screen pushed by the handler.
        clickHandler.enabled = true
    }

    override fun onFragmentVisible() {
        clickHandler.enabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Debug.stopMethodTracing()
    }
}
