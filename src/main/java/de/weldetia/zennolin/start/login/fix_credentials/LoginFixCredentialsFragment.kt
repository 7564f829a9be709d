/*
 * Shows one of two credential-repair screens, either resending an email-validation message or
 * requesting a password reset, chosen by an integer type stored in the creation bundle.
 * handleArguments sets layoutType and email, which the lazy uiModel, the title and the back-button
 * rule all read, so it must run before any of them or they throw. The single button routes through
 * ActionHandler, which picks the request by layoutType, observes the view model's result, drives
 * uiModel's progress flag and then shows a dialog, navigates or retitles. Pressing Done on the
 * password field fires the same click.
 */
package de.weldetia.zennolin.start.login.fix_credentials

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentLoginFixCredentialsBinding
import de.weldetia.zennolin.extensions.createDialogBuilder
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.start.login.fix_credentials.LoginFixCredentialsFragment.LayoutType.RESENT_EMAIL_VALIDATION
import de.weldetia.zennolin.start.login.fix_credentials.LoginFixCredentialsFragment.LayoutType.RESET_PASSWORD
import de.weldetia.zennolin.utils.InputValidationUtils
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel

class LoginFixCredentialsFragment : TopBarBaseFragment() {
    private lateinit var binding: FragmentLoginFixCredentialsBinding

    private val viewModel: FixCredentialsViewModel by viewModels()

    private var layoutType: LayoutType? = null
    /**
     * Built once on first access, capturing layoutType and email at that moment; touching it while
     * layoutType is still null throws.
     */
    private val uiModel: FixCredentialsUIModel by lazy {
        FixCredentialsUIModel(layoutType ?: throw UninitializedPropertyAccessException("layoutType"), email)
    }
    private val actionHandler: ActionHandler by lazy { ActionHandler() }

    /**
     * RESET_PASSWORD always gets the nav icon, RESENT_EMAIL_VALIDATION only with a non-blank
     * email; for example, createBundle(RESENT_EMAIL_VALIDATION) passes "" and hides it.
     */
    private fun shouldShowBackButton() =
        layoutType != null && (layoutType != LayoutType.RESENT_EMAIL_VALIDATION || email.isNotBlank())

    override fun setupView(view: View, context: Context) {
        binding.model = uiModel
        binding.button.setOnClickListener(actionHandler.clickListener)
        binding.passwordField.setOnEditorActionListener(this::onEditorActionDone)
        // Tapping the container background dismisses the soft keyboard.
        binding.container.setOnClickListener { this.hideKeyboardOnClick(view, it) }
    }

    private fun hideKeyboardOnClick(view: View, clicked: View) {
        view.hideKeyboard()
    }

    inner class ActionHandler {
        val clickListener = View.OnClickListener(this::handleClick)

        private fun handleClick(view: View) {
            when (layoutType ?: throw UninitializedPropertyAccessException("layoutType")) {
                // The resend branch takes the fragment's email field, while the reset branch takes
                // uiModel.email.
                RESENT_EMAIL_VALIDATION -> view.context.sendConfirmationEmail(email)
                RESET_PASSWORD -> actionHandler.submitPasswordReset(view.context, uiModel.email)
            }
        }

        private fun Context.sendConfirmationEmail(email: String) {
            // Set before observing so progress shows at once; every emitted state then overwrites
            // it with isLoading.
            uiModel.hasProgress = true
            viewModel.resendEmailValidation(email).observe(viewLifecycleOwner) {
                uiModel.hasProgress = it.isLoading
                if (it.isSuccess) {
                    // A success whose data is not true goes to the same fallback error dialog as a
                    // failure; the confirmation dialog cannot be cancelled, so OK with its
                    // navigateBack is the only way out.
                    if (it.data.isTrue())
                        createDialogBuilder(this).setTitle(R.string.info).setMessage(R.string.dialog_email_sent_description)
                            .setPositiveButton(R.string.ok) { dialog, _ ->
                                dialog.dismiss()
                                navigateBack()
                            }.setCancelable(false).show()
                    else
                        it.showErrorDialogWithFallback(this)
                } else if (it.isError) {
                    it.showErrorDialogWithFallback(this)
                }
            }
        }

        private fun submitPasswordReset(context: Context, email: String) {
            // Once a reset has succeeded, a further press finishes the hosting activity instead of
            // sending another request.
            if (uiModel.isPasswordResetSuccess) {
                activity?.finish()
                return
            }

            // Nothing is sent unless validateInput accepts the password field.
            if (InputValidationUtils.validateInput(binding.passwordField)) {
                uiModel.hasProgress = true
                viewModel.requestPasswordReset(email).observe(viewLifecycleOwner) {
                    uiModel.hasProgress = it.isLoading
                    if (it.isSuccess) {
                        if (it.data.isTrue()) {
                            // Flipping this flag changes what titleResId returns, which is why the
                            // app bar is refreshed right after.
                            uiModel.isPasswordResetSuccess = true
                            updateAppBarTitle()
                        } else {
                            // A success carrying a non-true result falls back to the
                            // email_does_not_exist message.
                            it.showErrorDialogWithFallback(context, R.string.email_does_not_exist)
                        }
                    } else if (it.isError) {
                        it.showErrorDialogWithFallback(context)
                    }
                }
            }
        }
    }

    private fun onEditorActionDone(
        v: TextView,
        actionId: Int,
        @Suppress("UNUSED_PARAMETER") event: KeyEvent?
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Done is reported as handled only if performClick ran a listener; otherwise false
            // leaves the action to the default handling.
            if (binding.button.performClick()) return true
        }
        return false
    }

    /**
     * Stays empty unless handleArguments reads a value under emailKey.
     */
    private var email: String = ""

    companion object {
        private const val layoutTypeKey = "key_layout_type"
        private const val emailKey = "key_email"

        @JvmStatic
        fun createBundle(type: LayoutType): FragmentCreationBundle {
            return createBundleWithEmail(type, "")
        }

        @JvmStatic
        fun createBundleWithEmail(type: LayoutType, email: String): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(LoginFixCredentialsFragment::class.java, TopBarActivity::class.java)
                .withInt(layoutTypeKey, type.typeID) // integer
                .withString(emailKey, email)
                .build()
        }
    }

    override fun handleArguments(arguments: Bundle) {
        // A missing or unknown id, with unsetInt() as the default, finds no map entry and returns
        // early, leaving layoutType null and email empty, so later reads of uiModel or titleResId
        // throw.
        layoutType = LayoutType.getLayoutTypeMap()[arguments.getInt(layoutTypeKey, unsetInt())] ?: return
        email = arguments.getString(emailKey, null)
    }

    private fun updateAppBarTitle() = apply { context?.let { appBarModel.setTitleRes(it, titleResId) } }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, titleResId)
        appBarModel.setNavIconEnabled(shouldShowBackButton())
    }

    private val titleResId: Int
        get() {
            // For RESET_PASSWORD the title is reset_password_title before success and
            // title_reset_account_password after.
            return when (layoutType ?: throw UninitializedPropertyAccessException("layoutType")) {
                RESENT_EMAIL_VALIDATION -> R.string.confirm_email
                RESET_PASSWORD -> if (uiModel.isPasswordResetSuccess) R.string.title_reset_account_password
                else R.string.reset_password_title
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is assigned only here, and setupView and the handlers read it, so they depend on
        // this having run first.
        binding = FragmentLoginFixCredentialsBinding.inflate(inflater, container, false)
        return binding.root
    }

    enum class LayoutType(val typeID: Int) {
        RESENT_EMAIL_VALIDATION(0),
        RESET_PASSWORD(1);

        companion object {
            /**
             * Maps each stored typeID to its constant, 0 to RESENT_EMAIL_VALIDATION and 1 to
             * RESET_PASSWORD, for decoding the bundle's integer.
             */
            private val map = values().associateBy(LayoutType::typeID)
            fun getLayoutTypeMap() = map
        }
    }
}
