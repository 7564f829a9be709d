/*
 * Runs the registration step where the user enters an email address and repeats it, checks both,
 * and then asks the view model whether the address can be used. onCreateView inflates the binding,
 * and onPostViewCreated hands it the lazily built action handler, the shared registration view
 * model, the UI model and the header model. Text watchers on the two fields clear error texts,
 * reject sudden multi-character growth of the repeat field, and keep the next button enabled only
 * while both stored values are non-blank. Submitting validates through the view model, then
 * observes checkEmailAvailable and moves to one of two next steps based on the boolean result.
 */
package de.weldetia.zennolin.start.registration.check.email

import android.os.Bundle
import android.text.Spanned
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentRegisterEmailCheckBinding
import de.weldetia.zennolin.extensions.createTextWatcher
import de.weldetia.zennolin.extensions.toSpannedFromHtml
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel
import de.weldetia.zennolin.start.login.start_page.LoginStartFragment
import de.weldetia.zennolin.start.registration.BaseRegistrationFragment
import de.weldetia.zennolin.start.registration.RegistrationActivity
import de.weldetia.zennolin.start.registration.common.repos.RegisterRepository
import de.weldetia.zennolin.utils.ServerErrorUtils
import de.weldetia.zennolin_api.model.connection.Error

class RegistrationEmailCheckFragment : BaseRegistrationFragment() {

    companion object {

        private const val PRE_DEFINED_USER: String = "pre_defined_user"

        /**
         * Builds a creation bundle that targets RegistrationActivity and carries the flag that
         * handleArguments reads back under the same key.
         */
        fun createBundle(isPreDefinedUser: Boolean): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(
                RegistrationEmailCheckFragment::class.java,
                RegistrationActivity::class.java
            ).withBoolean(PRE_DEFINED_USER, isPreDefinedUser).build()
        }

        /**
         * A loading result only turns progress on. Any other result turns it off. An error or null
         * data shows a toast and stops. Otherwise true opens account creation with the stored
         * flag, and false opens the password check.
         */
        private fun RegistrationEmailCheckFragment.handleRegistrationResult(result: Resource<Boolean?>) {
            when {
                result.isLoading -> uiModel.hasProgress = true
                else -> {
                    uiModel.hasProgress = false
                    val value = result.data
                    if (result.isError || value == null) {
                        result.showErrorToast(safeContext)
                        return
                    }
                    if (value) {
                        registrationViewModel.openCreateAccount(this, isPreDefinedUser)
                    } else {
                        registrationViewModel.openPasswordCheck(this)
                    }
                }
            }
        }
    }

    /**
     * Fixed step index that this fragment reports to the registration base.
     */
    override fun getRegistrationStep(): Int = 2
    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        // Falls back to false when the bundle lacks the key.
        isPreDefinedUser = arguments.getBoolean(PRE_DEFINED_USER, false)
    }

    private var isPreDefinedUser: Boolean = false

    /**
     * Assigned in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentRegisterEmailCheckBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRegisterEmailCheckBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onPostViewCreated(savedInstanceState: Bundle?) {
        super.onPostViewCreated(savedInstanceState)
        // Without a lifecycle owner, LiveData-backed expressions in the layout would not refresh.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.actionHandler = actionHandler
        binding.viewModel = registrationViewModel
        binding.emailCheckModel = uiModel
        binding.loginHeaderModel = loginHeaderModel
    }

    /**
     * Lazy, so one handler instance is kept and bound to the layout, and its lastValidEmail
     * survives between edits.
     */
    val actionHandler: IRegistrationEmailCheckActionHandler by lazy {
        val handler: IRegistrationEmailCheckActionHandler =
            object : IRegistrationEmailCheckActionHandler {

                // Holds the repeat value from before a rejected jump, so afterTextChanged can
                // restore it.
                private var lastValidEmail: String = ""

                override val secondaryClickListener: View.OnClickListener = View.OnClickListener { navigateToLogin(it) }

                override val primaryClickListener: View.OnClickListener = View.OnClickListener {
                    onSubmit(it)
                }

                // Submits on Done only while the next button is enabled. It returns true to
                // consume the action, and false otherwise to leave default handling in place.
                override val editorActionListener = TextView.OnEditorActionListener { v: TextView, actionId: Int, _: KeyEvent? ->
                    if (actionId == EditorInfo.IME_ACTION_DONE && uiModel.nextButtonEnabled) {
                        this.primaryClickListener.onClick(v)
                        return@OnEditorActionListener true
                    }
                    return@OnEditorActionListener false
                }

                override val secondaryTextWatcher: TextWatcher = createTextWatcher(
                    onTextChanged = { s: CharSequence?, _: Int, before: Int, count: Int ->
                        if (s == null) return@createTextWatcher
                        if (s.length == registrationViewModel.confirmEmailLiveDataValue.length + 1 ||
                            s.length == registrationViewModel.confirmEmailLiveDataValue.length - 1
                        ) {
                            // A length that differs from the stored repeat value by exactly one
                            // counts as ordinary typing or deletion and clears any repeat error.
                            uiModel.emailRepeatErrorText = null
                            return@createTextWatcher
                        }

                        when {
                            // Longer-than-one growth is flagged. For example, with a stored value
                            // of 5 characters, new text of 12 sets the pasted error. The single
                            // exception is a two-character insertion that contains ". ", which is
                            // not treated as a paste.
                            s.length > registrationViewModel.confirmEmailLiveDataValue.length + 1 && (count != 2 || !s.contains(". ")) -> {
                                uiModel.emailRepeatErrorText = getString(R.string.error_email_pasted)
                                lastValidEmail = registrationViewModel.confirmEmailLiveDataValue
                            }
                            // When more than one character disappears, the cursor is moved to the
                            // end. For example, with before 3 and count 1, 1 < 2 holds.
                            count < before - 1 -> uiModel.repeatSelection = s.length
                        }
                    },
                    afterTextChanged = {
                        if (uiModel.emailRepeatErrorText == getString(R.string.error_email_pasted)) {
                            // Rolls the repeat value back to the text captured when the jump was
                            // flagged. The comparison is on the error string, so it runs while
                            // that error text stays set.
                            registrationViewModel.setConfirmEmail(lastValidEmail)
                        }
                        uiModel.nextButtonEnabled = registrationViewModel.emailLiveDataValue.isNotBlank() && registrationViewModel.confirmEmailLiveDataValue.isNotBlank()
                    }
                )

                // Any edit of the first field clears both error texts, because either error may
                // depend on its value.
                override val primaryTextWatcher: TextWatcher = createTextWatcher(
                    onTextChanged = { _, _, _, _ -> uiModel.emailErrorText = null; uiModel.emailRepeatErrorText = null },
                    afterTextChanged = { uiModel.nextButtonEnabled = registrationViewModel.emailLiveDataValue.isNotBlank() && registrationViewModel.confirmEmailLiveDataValue.isNotBlank() },
                )

                fun navigateToLogin(view: View) {
                    this@RegistrationEmailCheckFragment.startFragmentInActivity(LoginStartFragment.newFragmentBundle())
                }

                fun onSubmit(view: View) {
                    // validateInput returns one optional error for each field. Both are evaluated
                    // before any early return, so both messages can show together.
                    val (emailError: Error?, confirmEmailError: Error?) = registrationViewModel.validateInput()
                    if (emailError != null) {
                        uiModel.emailErrorText =
                            when (emailError.code) {
                                // required field not set
                                RegisterRepository.EMPTY_CODE -> getString(R.string.field_cannot_be_empty)
                                else -> ServerErrorUtils.getErrorMessage(emailError)
                            }
                    }
                    if (confirmEmailError != null) {
                        uiModel.emailRepeatErrorText =
                            when (confirmEmailError.code) {
                                // required field not set
                                RegisterRepository.EMPTY_CODE -> getString(R.string.field_cannot_be_empty)
                                // emails not equal
                                RegisterRepository.MISMATCH_CODE -> getString(R.string.error_email_not_equal)
                                else -> ServerErrorUtils.getErrorMessage(confirmEmailError)
                            }
                        // A repeat-field error stops submission here, even when an email error was
                        // also set above.
                        return
                    }
                    // Reached only without a repeat error, and it stops on an email error alone.
                    if (emailError != null) {
                        return
                    }

                    // Every submit observes a fresh LiveData tied to the view lifecycle, so the
                    // observers are removed when the view is destroyed.
                    registrationViewModel.checkEmailAvailable()
                        .observe(viewLifecycleOwner) { this@RegistrationEmailCheckFragment.handleRegistrationResult(it) }
                }
            }
        return@lazy handler
    }

    override val loginHeaderModel: LoginHeaderUIModel by lazy(this::buildHeaderModel)

    private val uiModel: RegistrationEmailCheckUIModel by lazy(this::buildUiModel)

    private fun buildHeaderModel(): LoginHeaderUIModel {
        // Stays null when no registration data is present, and the header then has a title but no
        // description.
        val description: Spanned? = registrationViewModel.registrationData?.let { data ->
            getString(
                if (data.isWithoutInviter) R.string.registration_email_check_description_no_inviter
                else R.string.registration_email_check_description_with_inviter,
                "${data.firstName} ${data.lastName}",
                data.email
            ).toSpannedFromHtml()
        }
        return LoginHeaderUIModel(R.string.registration_email_check_title, description)
    }

    private fun buildUiModel(): RegistrationEmailCheckUIModel {
        // Seeds the button state from the current view-model values, so a returning user with both
        // fields filled starts with it enabled.
        return RegistrationEmailCheckUIModel(
            _nextButtonEnabled = registrationViewModel.emailLiveDataValue.isNotBlank() && registrationViewModel.confirmEmailLiveDataValue.isNotBlank()
        )
    }
}
