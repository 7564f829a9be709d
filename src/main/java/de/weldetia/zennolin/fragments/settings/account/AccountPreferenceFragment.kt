/*
 * Shows the account settings screen by inflating its data-binding layout under the theme chosen in
 * the app's appearance settings, then attaching a UI model that supplies the email and visibility
 * values and a handler that supplies the click listeners. onCreateView must run before setupView,
 * because setupView writes into the lateinit binding. Each listener either pushes a sub-screen
 * onto the back stack or, when company settings or permissions forbid the action, shows an alert
 * with only an OK button. The email editor gets this fragment as its closed listener, so
 * onAccountPreferencesChanged can tell the bound model to refresh a property.
 */
package de.weldetia.zennolin.fragments.settings.account

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.cloud.ui.fragments.QuotaFragment
import de.weldetia.zennolin.databinding.FragmentPreferencesAccountBinding
import de.weldetia.zennolin.extensions.createAlertDialogBuilder
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.other.extensions.ownCompany
import de.weldetia.zennolin.other.extensions.ownUser
import de.weldetia.zennolin.settings.ui.account.password.fragment.AccountPasswordChangeFragment
import de.weldetia.zennolin.utils.CompanyPermissionUtils
import de.weldetia.zennolin_api.model.user.EmailValidation
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.ui_models.AppBarModel

class AccountPreferenceFragment : TopBarBaseFragment(), OnAccountPreferencesChangedListener {

    /**
     * Assigned only in onCreateView, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataBinding: FragmentPreferencesAccountBinding

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.title_account)
    }

    override fun setupView(view: View, context: Context) {
        // A new UIModel is built each time the view is set up, and its plain Bindable fields are
        // computed at construction, so they reflect the permissions of that moment.
        dataBinding.setUiModel(UIModel())
        dataBinding.setHandler(Handler())
        // The quota view is placed into the cloud_storage container through this fragment's
        // child manager, so it is bound to this fragment's lifecycle.
        childFragmentManager.beginTransaction().replace(R.id.cloud_storage, QuotaFragment()).commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Cloning the inflater with a ContextThemeWrapper makes the layout's theme attributes
        // resolve from the appearance theme rather than the host activity's theme; attachToParent
        // is false because the fragment framework adds the returned root itself.
        dataBinding = FragmentPreferencesAccountBinding.inflate(
            inflater.cloneInContext(
                ContextThemeWrapper(
                    inflater.context,
                    Settings.getInstance().getAppearance().getTheme().getStyleRes()
                )
            ), container, false
        )
        return dataBinding.root
    }

    /**
     * Declared inner so its listeners can call pushFragment and requireContext on the enclosing
     * fragment.
     */
    inner class Handler {

        val changeEmailClickListener = View.OnClickListener { changeEmail(it.context) }
        val passwordClickListener = View.OnClickListener { openPasswordChange() }
        val encryptionClickListener = View.OnClickListener { openEncryption() }
        val activeDevicesClickListener = View.OnClickListener { openActiveDevices() }
        val deleteAccountClickListener = View.OnClickListener { deleteAccount(it.context) }

        private fun changeEmail(context: Context) {
            val settings = BaseFragment.getSettings().getCompanySettings()
            // Both conditions must hold: a company id of -1 shows the forbidden dialog even when
            // email change is allowed.
            if (settings.getCompanyId() != -1L && settings.isEmailChangeAllowed()){
                // The closed callback reaches onAccountPreferencesChanged, which refreshes the
                // bound model.
                val fragment = EmailChangeEditorFragment().apply { setOnClosedListener(this@AccountPreferenceFragment) }
                pushFragment(fragment, true)
            } else requireContext().createAlertDialogBuilder().setTitle(R.string.change_email).setMessage(R.string.change_email_forbidden).setPositiveButton(R.string.ok, null).show()
        }

        private fun openPasswordChange() {
            pushFragment(AccountPasswordChangeFragment(), true)
        }

        private fun openActiveDevices() = pushFragment(ActiveDevicesFragment(), true)

        private fun deleteAccount(context: Context) {
            // The permission is read at click time, so a change after the screen opened still
            // takes effect here.
            if (Settings.getInstance().getPermissions().canDeleteAccount()) {
                pushFragment(DeleteAccountFragment(), true)
            } else {
                requireContext().createAlertDialogBuilder().setTitle(R.string.warning)
                    .setMessage(R.string.no_permission_delete_account).setPositiveButton(R.string.ok, null).show()
            }
        }

        private fun openEncryption() = pushFragment(EncryptionFragment(), true)
    }

    /**
     * email and warningVisibility are getters that are re-read whenever binding evaluates them,
     * while the other Bindable values are fixed once the model is built.
     */
    class UIModel : BaseObservable() {

        @get:Bindable
        val email: String
            get() = ownUser().getEmail()

        /**
         * Visible only when the user's edit permission and the company rule both allow it; if
         * either is false, toVisibleVisibility gets false.
         */
        @Bindable
        val accountEditable = (Settings.getInstance().getPermissions().canEditAccount() && CompanyPermissionUtils.isAccountEditingAllowed()).toVisibleVisibility()

        @Bindable
        val companyEnabled = Settings.getInstance().companySettings.isEnabled().toVisibleVisibility()

        /**
         * Lets views that are always shown bind through the same Boolean-to-visibility conversion
         * as the conditional ones.
         */
        @Bindable
        val alwaysVisible = true.toVisibleVisibility()

        /**
         * The warning is hidden when the email is already validated or the company has deactivated
         * validation, so an unvalidated email under deactivated validation still yields GONE.
         */
        @get:Bindable
        val warningVisibility: Int
            get() = if (ownUser().isEmailValidated() || ownCompany().getEmailValidation() == EmailValidation.DEACTIVATED)
                View.GONE else View.VISIBLE
    }

    override fun showsBackButton() = true

    // 236 is the generated binding id of the property to refresh
    override fun onAccountPreferencesChanged() { dataBinding.getUiModel()?.notifyPropertyChanged(236) }
}
