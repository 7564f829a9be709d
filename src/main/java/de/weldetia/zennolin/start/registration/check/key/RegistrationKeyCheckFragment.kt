/*
 * The key typed in or passed in is kept in the shared registration view model, and its
 * fetchRegisterToken result drives this screen. While loading, the check model shows progress; a
 * failure puts a message under the input; a success opens the email check through the view model.
 * Typing clears the error and enables the check button for non-blank text. The check button and
 * the keyboard's done action both run the same check(), and another button switches to the login
 * start fragment.
 */
package de.weldetia.zennolin.start.registration.check.key

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentRegisterKeyCheckBinding
import de.weldetia.zennolin.extensions.createTextWatcher
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel
import de.weldetia.zennolin.start.login.start_page.LoginStartFragment
import de.weldetia.zennolin.start.registration.BaseRegistrationFragment
import de.weldetia.zennolin.start.registration.RegistrationActivity
import de.weldetia.zennolin.start.registration.common.repos.RegisterRepository
import de.weldetia.zennolin.start.registration.common.repos.RegisterTokenResult

/**
 * First registration step: checks the registration token (10 characters) or registration key
 * (29 characters) and continues with the email check.
 */
class RegistrationKeyCheckFragment : BaseRegistrationFragment() {

    companion object {
        /**
         * Argument key under which createBundle stores a preset token or key for handleArguments
         * to read.
         */
        private const val REG_TOKEN_KEY = "registration_key"

        @JvmStatic
        fun createBundle(tokenOrKey: String? = null): FragmentCreationBundle =
            FragmentCreationBundle.Builder(
                RegistrationKeyCheckFragment::class.java,
                RegistrationActivity::class.java
            ).apply {
                // Without a key the input starts out empty.
                if (tokenOrKey != null) {
                    withString(REG_TOKEN_KEY, tokenOrKey)
                }
            }.build()
    }

    override fun getRegistrationStep(): Int = 1

    lateinit var binding: FragmentRegisterKeyCheckBinding

    override val loginHeaderModel: LoginHeaderUIModel by lazy {
        LoginHeaderUIModel(R.string.registration_key_check_title, getString(R.string.registration_key_check_description))
    }

    private val keyCheckModel: RegistrationKeyCheckUIModel by lazy {
        // Created on first use, so the check button starts enabled only when the view model
        // already holds a non-blank token by then, such as one passed in through the arguments.
        RegistrationKeyCheckUIModel(_checkButtonEnabled = registrationViewModel.tokenLiveDataValue.isNotBlank())
    }

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        // A missing argument leaves any token already in the view model untouched.
        arguments.getString(REG_TOKEN_KEY)?.let { registrationViewModel.setToken(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRegisterKeyCheckBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPostViewCreated(savedInstanceState: Bundle?) {
        super.onPostViewCreated(savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.actionHandler = actionHandler
        binding.viewModel = registrationViewModel
        binding.keyCheckModel = keyCheckModel
        binding.loginHeaderModel = loginHeaderModel
    }

    val actionHandler: IRegistrationKeyCheckActionHandler by lazy {
        object : IRegistrationKeyCheckActionHandler {
            private val checkListener = View.OnClickListener { check() }
            private val loginListener = View.OnClickListener {
                startFragmentInActivity(LoginStartFragment.newFragmentBundle())
            }
            private val editorListener = TextView.OnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE && keyCheckModel.isSubmittable) {
                    check()
                    true
                } else {
                    false
                }
            }

            /**
             * Each edit clears the last error, and the button follows the text: "  " leaves it
             * disabled and "abc" enables it. No length check happens here.
             */
            override val keyTextWatcher = createTextWatcher(
                onTextChanged = { _, _, _, _ -> keyCheckModel.keyErrorText = null },
                afterTextChanged = { keyCheckModel.checkButtonEnabled = !it.isNullOrBlank() }
            )

            override fun onCheckClicked() = checkListener
            override fun onKeyInputActionListener() = editorListener
            override fun onLoginInsteadClicked() = loginListener
        }
    }

    private fun check() {
        hideKeyboard(this)
        // Each call observes a fresh result, tied to the view lifecycle so it stops when the view
        // is gone.
        registrationViewModel.fetchRegisterToken().observe(viewLifecycleOwner) { handleCheckResult(it) }
    }

    private fun handleCheckResult(result: Resource<RegisterTokenResult?>) {
        // Progress shows only while loading, and any later result turns it off before it is
        // handled.
        keyCheckModel.hasProgress = result.isLoading
        if (result.isLoading) return
        // A result without data counts as a failure even when it is not flagged as an error.
        if (result.isError || result.data == null) {
            keyCheckModel.keyErrorText =
                if (result.apiError?.code == RegisterRepository.EMPTY_CODE) getString(R.string.field_cannot_be_empty)
                else result.resolveMessage(safeContext)
            return
        }
        // A registration key belongs to a user the server already knows.
        registrationViewModel.openEmailCheck(this, registrationViewModel.registrationData?.userExists == true)
    }
}
