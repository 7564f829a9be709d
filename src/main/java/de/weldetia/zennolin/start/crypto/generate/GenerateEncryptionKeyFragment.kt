/*
 * Shows the encryption-key screen inside CryptoActivity, either as a first-time activation or as a
 * reset, and picks the title, description, warning and button text by whether this is the first
 * key generation. setUpView registers an activity-result launcher and builds a
 * GenerateEncryptionKeyUIModel from it plus a callbacks object. The model reports progress, button
 * state and back requests through those callbacks, which move to the UI thread and act on the
 * hosting CryptoActivity. The result of the launched activity either finishes the host or clears
 * the model's progress. Arguments from the companion can forbid returning, which changes how the
 * negative button is set up.
 */
package de.weldetia.zennolin.start.crypto.generate

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.AnyThread
import androidx.annotation.StringRes
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.CryptoActivity
import de.weldetia.zennolin.databinding.FragmentCryptoGenerateBinding
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.start.crypto.CryptoBaseFragment
import de.weldetia.zennolin.utils.GUIUtils
import de.zennolin.messenger.core.ui.activity.StartCreationBundleForResult
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.settings.UserInformation

class GenerateEncryptionKeyFragment : CryptoBaseFragment<FragmentCryptoGenerateBinding>() {
    /**
     * Taken once from the userInformation extension when the fragment is constructed.
     */
    private val userInformation: UserInformation = userInformation

    /**
     * Stays true unless readArguments finds RETURN_NOT_ALLOWED_KEY. Both applyActivityState and
     * isReturnAllowed read it.
     */
    private var returnAllowed = true
    private lateinit var uiModel: GenerateEncryptionKeyUIModel
    /**
     * Assigned in setUpView and handed to the UI model, which is the only place it is launched
     * from.
     */
    private lateinit var progressResult: ActivityResultLauncher<FragmentCreationBundle>

    /**
     * The UI model may call these from any thread, so the implementation in setUpView posts each
     * call to the UI thread.
     */
    interface ActivityCallbacks {
        @AnyThread
        fun showProgress(progress: Boolean)

        @AnyThread
        fun setPositiveButtonEnabled(enabled: Boolean)

        @AnyThread
        fun onBackRequested()
    }

    @StringRes
    override fun getTitleRes() = when {
        userInformation.isFirstKeyGeneration() -> R.string.crypto_gen_title
        else -> R.string.reset
    }

    @StringRes
    private fun getFirstWarningRes(): Int = R.string.encryption_generate_first_warning

    @StringRes
    override fun getDescriptionRes() = when {
        userInformation.isFirstKeyGeneration() -> R.string.encryption_generate_first
        else -> R.string.encryption_generate_forgotten
    }

    override fun shouldShowDescription(): Boolean {
        return true
    }

    override val layoutRes: Int
        get() = R.layout.fragment_crypto_generate

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // inflate with the theme chosen in the settings
        dataBinding = FragmentCryptoGenerateBinding.inflate(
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

    /**
     * The positive button always starts disabled and only becomes usable through the
     * setPositiveButtonEnabled callback. If the host is not a CryptoActivity, none of the buttons
     * or the warning are configured.
     */
    override fun applyActivityState() {
        super.applyActivityState()
        val buttonText = activity?.getString(
            when {
                userInformation.isFirstKeyGeneration() -> R.string.activate
                else -> R.string.reset
            }
        )
        (activity as? CryptoActivity)?.apply {
            setButtonConfig(CryptoActivity.ButtonType.POSITIVE, { onPositiveClick(it) }, buttonText)
            setButtonDisabled(CryptoActivity.ButtonType.POSITIVE, true)
            setDescriptionVisible(true)
            if (userInformation.isFirstKeyGeneration()) {
                setWarningVisible(true)
                setWarningFormatted(getFirstWarningRes(), shouldShowDescription())
            } else {
                setWarningVisible(false)
            }
            // When return is forbidden, the negative button is not set up here and
            // onCryptoActivityAttached handles the host instead.
            if (returnAllowed) {
                setupNegativeButton()
            } else {
                onCryptoActivityAttached(this)
            }
        }
    }

    private fun onPositiveClick(v: View) = uiModel.onPositiveClicked()

    /**
     * On RESULT_OK the whole host activity is closed. For any other code, progress is cleared. For
     * example, RESULT_CANCELED with no "key_error" extra only clears progress, while the same code
     * with that extra also shows the key error.
     */
    private fun handleActivityResult(result: ActivityResult) {
        val status = result.resultCode
        if (status == Activity.RESULT_OK) {
            activity?.finish()
        } else {
            uiModel.inProgress = false
            if (result.data?.getStringExtra("key_error") != null) {
                uiModel.showKeyError()
            }
        }

    }

    override fun isReturnAllowed(): Boolean = returnAllowed

    /**
     * Only the presence of the key matters, not its stored boolean, so even a stored false forbids
     * returning.
     */
    override fun readArguments(arguments: Bundle) {
        if (arguments.containsKey(RETURN_NOT_ALLOWED_KEY)) {
            returnAllowed = false
        }
    }

    override fun setUpView(view: View, context: Context) {
        progressResult = registerForActivityResult(StartCreationBundleForResult()) {
            handleActivityResult(it)
        }
        // Each callback runs on the UI thread via GUIUtils, using the fragment's current activity.
        val callbacks = object : ActivityCallbacks {

            override fun showProgress(progress: Boolean) {
                GUIUtils.runOnUiThread(activity) { handleProgressVisibility(this@GenerateEncryptionKeyFragment, progress) }
            }

            override fun setPositiveButtonEnabled(enabled: Boolean) {
                GUIUtils.runOnUiThread(activity) { handlePositiveButtonEnabled(this@GenerateEncryptionKeyFragment, enabled) }
            }

            override fun onBackRequested() {
                GUIUtils.runOnUiThread(activity) { handleBackRequested(this@GenerateEncryptionKeyFragment) }
            }

        }
        uiModel = GenerateEncryptionKeyUIModel(context, progressResult, callbacks)
        dataBinding.setModel(uiModel)
    }

    /**
     * The hard cast requires the host to be a CryptoActivity. Cancelling is left entirely to that
     * activity.
     */
    private fun handleBackRequested(fragment: GenerateEncryptionKeyFragment) {
        val cryptoActivity = fragment.activity as CryptoActivity
        cryptoActivity.cancel()
    }

    private fun handlePositiveButtonEnabled(fragment: GenerateEncryptionKeyFragment, enabled: Boolean) {
        val cryptoActivity = fragment.activity as CryptoActivity
        // Inverts the flag, since the activity API takes "disabled" while the model reports
        // "enabled".
        cryptoActivity.setButtonDisabled(CryptoActivity.ButtonType.POSITIVE, !enabled)
    }

    private fun handleProgressVisibility(fragment: GenerateEncryptionKeyFragment, progress: Boolean) {
        val cryptoActivity = fragment.activity as CryptoActivity
        // While progress is true, every button on the host is disabled, not just the positive one.
        cryptoActivity.setButtonsDisabled(progress)
    }

    companion object {
        private const val RETURN_NOT_ALLOWED_KEY = "return_not_allowed"

        @JvmStatic
        fun newArguments(): Bundle {
            val params = Bundle()
            val arguments = Bundle()
            arguments.putSerializable("targetFragment", GenerateEncryptionKeyFragment::class.java)
            arguments.putBundle("params", params)
            return arguments
        }

        @JvmStatic
        fun newArgumentsReturnNotAllowed(): Bundle {
            val params = Bundle()
            params.putBoolean(RETURN_NOT_ALLOWED_KEY, true)
            val arguments = Bundle()
            arguments.putSerializable("targetFragment", GenerateEncryptionKeyFragment::class.java)
            arguments.putBundle("params", params)
            return arguments
        }
    }
}
