/*
 * Builds the account encryption settings screen, whose data-binding layout gets a Handler of click
 * listeners and a UIModel of state. The layout is inflated through a theme wrapper from the
 * current theme settings. The two public key actions push a key display screen straight away. The
 * private key action first asks for the account password and checks it through the view model. The
 * password change action pushes its own screen.
 */
package de.zennolin.messenger.preferences.account.encryption

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import de.weldetia.konapp.R
import de.weldetia.zennolin.databinding.FragmentSettingsEncryptionBinding
import de.weldetia.zennolin.model.enums.UserKeyType
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.utils.InputValidationUtils
import de.weldetia.zennolin_api.model.enums.KeyPairType
import de.zennolin.messenger.core.ui.components.SCTextInputDialog
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.preferences.account.password.EncryptionPasswordChangeFragment
import de.zennolin.messenger.settings.AccountSettingsViewModel
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.settings.UserInformation
import de.zennolin.messenger.ui_models.AppBarModel

/**
 * Screen about encryption related actions and information.
 */
class EncryptionFragment : TopBarBaseFragment() {

    companion object {
        const val userKeyTypeKey = "user_key_type"
        const val fragmentTitleKey = "fragment_title"
    }

    /**
     * Assigned only in onCreateView; reading it before then throws because it is lateinit.
     */
    private lateinit var dataBinding: FragmentSettingsEncryptionBinding

    /**
     * Created lazily on first access and scoped to this fragment, so repeated dialog submissions
     * share one instance.
     */
    val viewModel: AccountSettingsViewModel by viewModels()

    private fun openPasswordChange() {
        pushFragment(EncryptionPasswordChangeFragment(), true)
    }

    private fun showPrivateKeyDialog() {
        val title = getString(R.string.password_required)
        val message = getString(R.string.settings_encryption_show_private_key_message)
        val hint = getString(R.string.account_password)
        val cancelText = getString(R.string.cancel)
        val positiveText = getString(R.string.ok)

        // The title, message, hint and button labels all come from string resources read while the
        // fragment is attached.
        val dialog = SCTextInputDialog.Builder(
            title,
            message,
            false,
            inputMode = 1,
            positiveText = positiveText,
            negativeText = cancelText,
            inputHint = hint
        ).build()
        // A failed local password check returns early and leaves the dialog open, so no server
        // check runs for input that fails validation.
        dialog.positiveListener = SCTextInputDialog.ClickListener { inputDialog, _ ->
            if (!InputValidationUtils.validatePassword(inputDialog.inputLayout, inputDialog.getText()))
                return@ClickListener
            inputDialog.setProgress(true)
            // Uses the entered text together with the stored account email, and the progress state
            // stays on until a non-loading result arrives.
            val authResult =
                viewModel.checkAuthentication(userInformation.email, inputDialog.getText())
            // Observing with the dialog as lifecycle owner ties the subscription to the dialog.
            // Loading emissions fall through both branches, and any other outcome (a failure, or a
            // success whose flag is false or null) shows the incorrect password error.
            authResult.observe(inputDialog) { responseResource ->
                if (responseResource.isSuccess && responseResource.value?.success.isTrue()) {
                    inputDialog.setProgress(false)
                    val keyTitle = getString(R.string.private_key)
                    val args = ShowUserKeyFragment.newInstance(keyTitle, UserKeyType.PRIVATE_KEY)
                    pushFragmentFromBundle(args, true)
                    // The key screen is pushed before the dialog is dismissed.
                    inputDialog.dismiss()
                } else if (!responseResource.isLoading) {
                    inputDialog.setError(getString(R.string.account_password_incorrect))
                    inputDialog.editText.requestFocus()
                    inputDialog.setProgress(false)
                }
            }
        }
        dialog.show(parentFragmentManager, "text_input_dialog")
    }

    /**
     * Each supported key pair type maps to a user key type and a title resource. Any other type
     * leaves both null, so the check below pushes nothing.
     */
    private fun showPublicKey(keyType: KeyPairType) {
        var userKeyType: UserKeyType? = null
        var titleRes: Int? = null
        when (keyType) {
            KeyPairType.ENCRYPTION -> {
                userKeyType = UserKeyType.PUBLIC_ENCRYPTION_KEY
                titleRes = R.string.title_public_encryption_key
            }
            KeyPairType.SIGNING -> {
                userKeyType = UserKeyType.PUBLIC_SIGNING_KEY
                titleRes = R.string.title_public_signing_key
            }
            else -> {}
        }
        if (userKeyType != null && titleRes != null) {
            val args = ShowUserKeyFragment.newInstance(
                /* fragmentTitle = */ getString(titleRes),
                /* userKeyType = */ userKeyType
            )
            pushFragmentFromBundle(args, true)
        }
    }

    //region BaseFragment

    override fun isSlidrEnabled(): Boolean {
        return true
    }

    override fun setupView(view: View, context: Context) {
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.encryption)
    }

    //endregion

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Wrapping the inflater context with the current theme's default style makes the layout
        // use that theme, whatever the host context's theme is.
        val contextThemeWrapper =
            ContextThemeWrapper(inflater.context, Settings.getInstance().themeSettings.currentThemeObject.defaultStyle)
        // clone the inflater using the ContextThemeWrapper
        val localInflater = inflater.cloneInContext(contextThemeWrapper)
        dataBinding = FragmentSettingsEncryptionBinding.inflate(localInflater, container, false)
        // A new Handler and UIModel are bound each time the view is created, so the layout reads
        // fresh state after recreation.
        dataBinding.handler = Handler()
        dataBinding.uiModel = UIModel()
        return dataBinding.root
    }

    /**
     * Declared inner so its listeners can call the fragment's private methods.
     */
    inner class Handler {

        var encryptionKeyListener = View.OnClickListener { showPublicKey(KeyPairType.ENCRYPTION) }
        var signingKeyListener = View.OnClickListener { showPublicKey(KeyPairType.SIGNING) }
        var privateKeyListener = View.OnClickListener { showPrivateKeyDialog() }
        var changePasswordListener = View.OnClickListener { openPasswordChange() }

    }

    /**
     * The default argument reads the global user information once, when the model is built.
     */
    class UIModel(val userInformation: UserInformation = de.weldetia.zennolin.other.extensions.userInformation) {
        /**
         * Recomputed on each read, and it looks only at whether the signing public key is
         * non-null.
         */
        val hasUserKey: Boolean
            get() = userInformation.signingPublicKey != null
    }
}
