/*
 * Shows the account encryption settings screen and routes its taps to other screens. onCreateView
 * inflates the data-binding layout under the user's chosen theme. It then gives the layout a
 * Handler, whose click listeners call the fragment's private navigation methods, and a UIModel
 * built from the current user information. The public-key taps push a key screen, the reveal tap
 * opens EnterPasswordDialog, and the password tap pushes EncryptionPasswordChangeFragment.
 */
package de.weldetia.zennolin.fragments.settings.account

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentSettingsEncryptionBinding
import de.weldetia.zennolin.model.enums.UserKeyType
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.settings.ui.account.password.fragment.EncryptionPasswordChangeFragment
import de.weldetia.zennolin_api.model.enums.KeyPairType
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.settings.UserInformation
import de.zennolin.messenger.ui_models.AppBarModel

class EncryptionFragment : TopBarBaseFragment() {

    private lateinit var dataBinding: FragmentSettingsEncryptionBinding

    companion object {
        const val FRAGMENT_TITLE_KEY = "fragment_title"
        const val USER_KEY_TYPE_KEY = "user_key_type"
    }

    private fun openPasswordChangeScreen() {
        val fragment = EncryptionPasswordChangeFragment()
        pushFragment(fragment, true)
    }

    private fun showEnterPasswordDialog() {
        EnterPasswordDialog.newInstance(this).show(parentFragmentManager, "dialog")
    }

    /**
     * Maps the API key pair type to the local key type for the key screen; for example, SIGNING
     * gives PUBLIC_SIGNING_KEY. Any other type returns before anything is pushed.
     */
    private fun showPublicKey(keyType: KeyPairType) {
        val userKeyType = when (keyType) {
            KeyPairType.ENCRYPTION -> UserKeyType.PUBLIC_ENCRYPTION_KEY
            KeyPairType.SIGNING -> UserKeyType.PUBLIC_SIGNING_KEY
            else -> return
        }
        pushFragmentFromBundle(ShowUserKeyFragment.buildArguments(getString(R.string.public_key), userKeyType), true)
    }

    /**
     * This is an inner class so that each listener can call the enclosing fragment's private
     * methods; the layout reads these properties through the binding.
     */
    inner class Handler {
        var encryptionKeyClickListener = View.OnClickListener { showPublicKey(KeyPairType.ENCRYPTION) }
        var signingKeyClickListener = View.OnClickListener { showPublicKey(KeyPairType.SIGNING) }
        var revealKeyClickListener = View.OnClickListener { showEnterPasswordDialog() }
        var changePasswordClickListener = View.OnClickListener { openPasswordChangeScreen() }
    }

    /**
     * The default argument reads the userInformation extension when the model is built, so it
     * reflects the user as of onCreateView. hasDetails is false when details() returns null.
     */
    class UIModel(val userInformation: UserInformation = userInformation) {
        fun hasDetails() = userInformation.details() != null
    }

    override fun setupView(view: View, context: Context) {
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) = appBarModel.setTitleRes(context, R.string.encryption)

    override fun showsAppBar() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate with the theme chosen in the user's settings
        val inflaterWithTheme = inflater.cloneInContext(ContextThemeWrapper(inflater.context, Settings.getInstance().appearance().theme().styleRes()))
        dataBinding = FragmentSettingsEncryptionBinding.inflate(inflaterWithTheme, container, false)
        // dataBinding is lateinit and assigned only here, so the handler and model are set before
        // the root view is returned.
        dataBinding.setHandler(Handler())
        dataBinding.setUiModel(UIModel())
        return dataBinding.root
    }
}
