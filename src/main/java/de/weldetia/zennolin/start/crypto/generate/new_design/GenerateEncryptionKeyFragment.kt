/*
 * Runs the screen that creates a first encryption key pair or resets an existing one, depending on
 * userInformation.needToGenerateKeyPair. handleArguments reads the return flag and builds the UI
 * model, and setupView registers the result launcher; both must run before any click is handled.
 * The primary click observes EncryptViewModel.observeKey(), checks the entered password, and then
 * either starts the progress activity directly or first asks the user to confirm a reset. When the
 * progress activity returns OK the hosting activity is finished; otherwise its error message is
 * toasted.
 */
package de.weldetia.zennolin.start.crypto.generate.new_design

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.encryption.view_model.EncryptViewModel
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.extensions.showLongToastForFragment
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.start.crypto.LoginCryptoActivity
import de.weldetia.zennolin.start.crypto.common.CryptoDialogProvider
import de.weldetia.zennolin.start.crypto.common.generate.CryptoBaseGenerateKeyFragment
import de.weldetia.zennolin.start.crypto.common.generate.CryptoGenerateKeyUIModel
import de.weldetia.zennolin.start.crypto.common.generate.ICryptoGenerateKeyActionHandler
import de.weldetia.zennolin.start.crypto.key_update.KeyUpdateViewModel
import de.weldetia.zennolin.start.crypto.progress.CryptoProgressFragment
import de.weldetia.zennolin.start.logout.LogoutResetActivity
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel
import de.weldetia.zennolin.start.password.policy.PasswordPolicyUIModel
import de.weldetia.zennolin.utils.encryption.UserKeyUtils
import de.jalvirio.zennolin.stashlog.logError
import de.zennolin.messenger.core.ui.activity.StartCreationBundleForResult

class GenerateEncryptionKeyFragment : CryptoBaseGenerateKeyFragment() {

    private var uiModel: CryptoGenerateKeyUIModel? = null
    /**
     * Renames the JVM getter so the property does not clash with the getActionHandler() override.
     * It is lazy so that creation waits until the base class first asks for it.
     */
    @get:JvmName("lazyActionHandler")
    private val actionHandler: ICryptoGenerateKeyActionHandler by lazy { createActionHandler(this) }
    private val headerModel: LoginHeaderUIModel by lazy { createHeaderModel(this) }

    override fun getUIModel(): CryptoGenerateKeyUIModel? = uiModel

    override fun setUIModel(uiModel: CryptoGenerateKeyUIModel?) {
        this.uiModel = uiModel
    }

    override fun getActionHandler(): ICryptoGenerateKeyActionHandler = actionHandler

    override fun getLoginHeaderUIModel(): LoginHeaderUIModel = headerModel

    /**
     * Set by handleArguments, default true. True shows a log-out secondary button; false lets that
     * button navigate back.
     */
    private var returnNotAllowed = true
    private val viewModel: EncryptViewModel by viewModels()
    /**
     * Assigned in setupView. startProgress throws UninitializedPropertyAccessException if it runs
     * before that.
     */
    private lateinit var progressResult: ActivityResultLauncher<FragmentCreationBundle>

    companion object {

        private const val RETURN_NOT_ALLOWED_KEY = "return_not_allowed"

        // @JvmOverloads gives Java callers a no-argument overload in which returnNotAllowed is
        // true.
        @JvmStatic
        @JvmOverloads
        fun createBundle(returnNotAllowed: Boolean = true): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(
                GenerateEncryptionKeyFragment::class.java,
                LoginCryptoActivity::class.java
            )
                .withBoolean(RETURN_NOT_ALLOWED_KEY, returnNotAllowed)
                .build()
        }
    }

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        // A missing key counts as true, which matches the default in createBundle.
        returnNotAllowed = arguments.getBoolean(RETURN_NOT_ALLOWED_KEY, true)

        // Without a context, uiModel stays null. The primary click then does nothing, and the IME
        // Done action does not fire.
        context?.let { context ->
            val uiModel = CryptoGenerateKeyUIModel(
                context,
                R.string.activate,
                if (returnNotAllowed) R.string.log_out else zeroInt(),
                if (userInformation.needToGenerateKeyPair) R.string.encryption_generate_first_warning else R.string.encryption_reset_warning
            )
            this.uiModel = uiModel
        }
    }


    override fun setupView(view: View, context: Context) {
        super.setupView(view, context)

        progressResult = registerForActivityResult(StartCreationBundleForResult()) {
            handleActivityResult(it)
        }
    }

    /**
     * Declared as an extension on this class, so members like finishFlow resolve. A non-OK result
     * without a "key_error" extra shows nothing.
     */
    private fun GenerateEncryptionKeyFragment.handleActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            finishFlow()
        } else {
            result.data?.getStringExtra("key_error")?.let { msg ->
                showLongToastForFragment(msg)
            }
        }
    }

    /**
     * The receiver gives the anonymous handler access to viewModel, viewLifecycleOwner,
     * progressResult and userInformation. The fragment parameter supplies the current UI model.
     */
    private fun GenerateEncryptionKeyFragment.createActionHandler(fragment: CryptoBaseGenerateKeyFragment): ICryptoGenerateKeyActionHandler {
        return object : ICryptoGenerateKeyActionHandler {
            override fun getPrimaryClickListener(): View.OnClickListener = View.OnClickListener {
                fragment.getUIModel()?.let { model ->
                    model.isWorking = true
                    it.hideKeyboard()
                    viewModel.observeKey().observe(viewLifecycleOwner) {
                        if (it.isLoading) {
                            return@observe
                        }
                        val responseValue = it.value
                        // A successful response whose value is null or blank is handled as an
                        // error.
                        if (it.isError || responseValue.isNullOrBlank()) {
                            it.showErrorToast(fragment)
                            model.isWorking = false
                            return@observe
                        }
                        if (it.isSuccess) {
                            // Only a PasswordPolicyUIModel carries a password to check (it must not be
                            // the account password); any other model, or a null password, passes
                            // and generation goes on.
                            if (isPasswordMismatch(responseValue)) {
                                model.isWorking = false
                                context?.let {
                                    CryptoDialogProvider.createPasswordDifferentDialog(it)
                                }
                                return@observe
                            } else {
                                // For first-time generation, progress starts at once. A reset
                                // first shows a confirmation dialog whose answer decides whether
                                // progress starts.
                                model.isWorking = true
                                model.password?.let { password ->
                                    if (userInformation.needToGenerateKeyPair) {
                                        startProgress(password)
                                    } else {
                                        showGenerateWarning(password)
                                    }
                                    return@observe
                                }
                            }
                        } else {
                            // A state that is neither loading, error nor success is ignored, and
                            // isWorking keeps its current value.
                            return@observe
                        }
                        // Reached only on success when model.password is null, so the button
                        // becomes usable again.
                        model.isWorking = false
                    }
                }
            }

            override fun getSecondaryClickListener(): View.OnClickListener {
                return View.OnClickListener {
                    if (returnNotAllowed) {
                        // Falls back to App.getCurrentActivity() when the fragment is detached; if
                        // neither exists the click does nothing.
                        val context = activity ?: App.getCurrentActivity()
                        ?: return@OnClickListener
                        LogoutResetActivity.start(context)
                    } else {
                        navigateBack()
                    }
                }
            }

            override fun getEditorActionListener(): TextView.OnEditorActionListener {
                return TextView.OnEditorActionListener { v, requestId, _ ->
                    if (requestId == EditorInfo.IME_ACTION_DONE && fragment.getUIModel()?.isButtonEnabled().isTrue()) {
                        this.getPrimaryClickListener().onClick(v)
                        true
                    } else {
                        false
                    }
                }
            }

            /**
             * Returns true when UserKeyUtils.verifyPassword accepts the entered password against
             * the account hash from the view model. Without a PasswordPolicyUIModel or a password
             * it returns false.
             */
            private fun isPasswordMismatch(accountPasswordHash: String): Boolean {
                val model = fragment.getUIModel()
                if (model is PasswordPolicyUIModel) {
                    model.password?.let {
                        return UserKeyUtils.verifyPassword(it, accountPasswordHash)
                    }
                }
                return false
            }

            /**
             * Sends the password and GENERATE_KEYS to CryptoProgressFragment; the outcome comes
             * back through handleActivityResult.
             */
            private fun startProgress(password: String) {
                progressResult.launch(
                    CryptoProgressFragment.createArguments(
                        password,
                        KeyUpdateViewModel.EncryptionAction.GENERATE_KEYS
                    )
                )
            }

            private fun showGenerateWarning(password: String) {
                // The positive dialog button starts progress; the negative one only clears
                // isWorking.
                launchMainShortcut {
                    context?.let {
                        CryptoDialogProvider.createEncryptionResetDialog(
                            it,
                            { _: DialogInterface?, _: Int ->
                                startProgress(password)
                            },
                            { dialog: DialogInterface?, which: Int ->
                                fragment.getUIModel()?.isWorking = false
                            })
                    } ?: kotlin.run {
                        // If there is no context, no dialog can be shown, so the working state is
                        // cleared to avoid leaving the button stuck.
                        logError("Context null while trying to show generate warning")
                        fragment.getUIModel()?.isWorking = false
                    }
                }
            }
        }
    }

    /**
     * Both title and subtitle depend on needToGenerateKeyPair: generation texts for a first key
     * pair, reset texts otherwise.
     */
    private fun GenerateEncryptionKeyFragment.createHeaderModel(fragment: GenerateEncryptionKeyFragment): LoginHeaderUIModel {
        return LoginHeaderUIModel(
            if (userInformation.needToGenerateKeyPair) R.string.crypto_gen_title else R.string.reset,
            fragment.getString(if (userInformation.needToGenerateKeyPair) R.string.encryption_generate_first else R.string.encryption_generate_forgotten)
        )
    }

    private fun finishFlow() {
        // A LoginCryptoActivity host is closed through cancelAndFinish. Any other host is simply
        // finished, and with no activity nothing happens.
        val activity = activity as? LoginCryptoActivity
        if (activity != null) {
            activity.cancelAndFinish()
        } else {
            this.activity?.finish()
        }
    }
}
