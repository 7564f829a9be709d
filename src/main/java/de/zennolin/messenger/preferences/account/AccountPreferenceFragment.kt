/*
 * Shows the account settings screen: it inflates a themed data-binding layout and binds a UIModel,
 * which reads user and company settings, plus a Handler whose click listeners push sub-screens or
 * show a refusal dialog. onCreateView must run before setupView or onAccountPreferencesChanged,
 * because both use the lateinit binding it assigns. When the email change editor is opened, this
 * fragment is registered as its close listener, and onAccountPreferencesChanged then notifies the
 * bound UIModel that BR.email changed. A QuotaFragment is hosted in a child container of the
 * layout.
 */
package de.zennolin.messenger.preferences.account

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.konapp.R
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.cloud.ui.fragments.QuotaFragment
import de.weldetia.zennolin.databinding.FragmentPreferencesAccountBinding
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.other.extensions.companySettings
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.other.extensions.userSettings
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.utils.CompanyPermissionUtils
import de.weldetia.zennolin_api.model.user.EmailValidation
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.preferences.account.devices.list.DevicesFragment
import de.zennolin.messenger.preferences.account.email.EmailChangeEditorFragment
import de.zennolin.messenger.preferences.account.encryption.EncryptionFragment
import de.zennolin.messenger.preferences.account.password.AccountPasswordChangeFragment
import de.zennolin.messenger.settings.CompanySettings
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.ui_models.AppBarModel

class AccountPreferenceFragment : TopBarBaseFragment(), OnAccountPreferencesChangedListener {

    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataBinding: FragmentPreferencesAccountBinding

    class UIModel : BaseObservable() {

        /**
         * True when the login is LDAP or the company has turned off password changes; either
         * condition alone is enough.
         */
        private fun isPasswordChangeDisabled(): Boolean {
            return userInformation.isLdapLogin || !companySettings.changePasswordEnabled
        }

        /**
         * Visible only if the user setting allows self-deletion and
         * CompanyPermissionUtils.isNeverRestricted() returns true.
         */
        @Bindable
        val accountDeletionAllowed: Int = toVisibleVisibility(
            Settings.getInstance().userSettings.selfDeletionEnabled && CompanyPermissionUtils.isNeverRestricted()
        )

        @Bindable
        val alwaysVisible: Int = toVisibleVisibility(true)

        /**
         * The visibility here is taken from the company's deviceManagementEnabled flag.
         */
        @Bindable
        val emailChangeAllowed: Int = toVisibleVisibility(
            Settings.getInstance().companySettings.deviceManagementEnabled
        )

        fun isPasswordChangeEnabled() = !isPasswordChangeDisabled()

        @StringRes
        fun getPasswordWarningText(): Int = when {
            userInformation.isLdapLogin -> R.string.warning_account_password_change_disabled_ldap
            !companySettings.changePasswordEnabled -> R.string.warning_account_password_change_disabled_company
            else -> R.string.password_placeholder
        }

        @Bindable
        fun getLoginName(): String = userInformation.email

        @Bindable
        fun getInfoIcon(): Int {
            // The info icon appears only for an unvalidated email while email validation is not
            // DEACTIVATED; in every other case the value from zeroInt() is returned instead of a
            // drawable.
            return if (userInformation.isEmailValidated.not() && userSettings.emailValidation != EmailValidation.DEACTIVATED) {
                R.drawable.ic_info_circle
            } else {
                zeroInt()
            }
        }
    }

    inner class Handler() {
        val changeEmailClickListener = View.OnClickListener {
            val active: CompanySettings = BaseFragment.getSettings().companySettings
            // A companyID of -1L blocks the editor even if canChangeEmail is true; both conditions
            // must hold, otherwise the forbidden dialog is shown.
            if (active.companyID != -1L && active.canChangeEmail) {
                // The new editor gets this fragment as its onClosedListener, which connects it to
                // onAccountPreferencesChanged.
                pushFragment(
                    EmailChangeEditorFragment().also { fragment ->
                        fragment.onClosedListener = this@AccountPreferenceFragment
                    },
                    true
                )
            } else {
                it.context.createMaterialAlertDialog()
                    .setTitle(R.string.change_email)
                    .setMessage(R.string.change_email_forbidden)
                    .setPositiveButton(R.string.ok, null)
                    .show()
            }
        }
        val passwordClickListener = View.OnClickListener { openPasswordChange() }
        val encryptionClickListener = View.OnClickListener { openEncryption() }
        val devicesClickListener = View.OnClickListener { openDevices() }
        val deleteAccountClickListener = View.OnClickListener {
            requestDeleteAccount(it.context)
        }

        private fun openEncryption() {
            pushFragment(EncryptionFragment(), true)
        }

        private fun openDevices() {
            pushFragment(DevicesFragment(), true)
        }

        private fun openPasswordChange() {
            pushFragment(AccountPasswordChangeFragment(), true)
        }

        /**
         * Checks only the selfDeletionEnabled setting, while the delete entry's visibility also
         * depends on isNeverRestricted.
         */
        private fun requestDeleteAccount(_ctx: Context) {
            if (Settings.getInstance().userSettings.selfDeletionEnabled) {
                pushFragment(DeleteAccountFragment(), true)
            } else {
                _ctx.createMaterialAlertDialog()
                    .setTitle(R.string.warning)
                    .setMessage(R.string.no_permission_delete_account)
                    .setPositiveButton(R.string.ok, null)
                    .show()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater is cloned with a ContextThemeWrapper for the current theme's default style,
        // so the layout uses the selected theme rather than the host's. attachToRoot is false
        // because the fragment framework adds the returned view.
        dataBinding = FragmentPreferencesAccountBinding.inflate(
            inflater.cloneInContext(
                ContextThemeWrapper(
                    inflater.context,
                    Settings.getInstance().themeSettings.currentThemeObject.defaultStyle
                )
            ),
            container,
            false
        )
        return dataBinding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.title_account)
    }

    override fun onAccountPreferencesChanged() {
        // The safe call makes this a no-op when no UIModel has been bound yet.
        dataBinding.uiModel?.notifyPropertyChanged(BR.email)
    }

    override fun isSlidrEnabled(): Boolean {
        return true
    }

    /**
     * Each call creates a fresh UIModel and Handler, which recomputes the visibility flags from
     * the current settings.
     */
    override fun setupView(view: View, context: Context) {
        dataBinding.uiModel = UIModel()
        dataBinding.handler = Handler()
        // The quota view is placed into the cloud_storage container through this fragment's
        // child manager, so it is bound to this fragment's lifecycle. Each setupView call
        // replaces any previous QuotaFragment there.
        childFragmentManager.beginTransaction()
            .replace(R.id.cloud_storage, QuotaFragment()).commit()
    }
}
