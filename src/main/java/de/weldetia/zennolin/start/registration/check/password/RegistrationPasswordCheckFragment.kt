/*
 * Shows the registration password check step by binding the shared registration view model, a
 * local password-check UI model, a header model and an action handler to the inflated layout. The
 * models and handler are created lazily on first access, which happens in onPostViewCreated once
 * the binding exists. Typing clears errors and toggles the check button. The check action loads
 * companies for the email and shows progress while loading. On failure it writes an error text; on
 * success it stores the companies, prefills from the user and pushes the companies step.
 */
package de.weldetia.zennolin.start.registration.check.password

import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.Observer
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentRegisterPasswordCheckBinding
import de.weldetia.zennolin.extensions.createTextWatcher
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel
import de.weldetia.zennolin.start.login.password_reset.LoginPasswordResetFragment
import de.weldetia.zennolin.start.login.start_page.LoginStartFragment
import de.weldetia.zennolin.start.registration.BaseRegistrationFragment
import de.weldetia.zennolin.start.registration.RegistrationActivity
import de.weldetia.zennolin.start.registration.companies.RegistrationCompaniesFragment
import de.weldetia.zennolin.utils.ui.NavigationUtils

class RegistrationPasswordCheckFragment : BaseRegistrationFragment() {

    companion object {
        fun createBundle(): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(
                RegistrationPasswordCheckFragment::class.java,
                RegistrationActivity::class.java
            ).build()
        }
    }

    private val headerModelLazy = lazy { createHeaderModel() }
    /**
     * Reports this screen as registration step 3 to the base fragment.
     */
    override fun getRegistrationStep(): Int = 3
    override val loginHeaderModel: LoginHeaderUIModel
        get() = this.headerModelLazy.value

    private val modelLazy = lazy { createModel() }
    private val actionHandlerLazy = lazy { createActionHandler() }
    /**
     * Assigned in onCreateView, so reading it before the view is created throws.
     */
    lateinit var binding: FragmentRegisterPasswordCheckBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRegisterPasswordCheckBinding.inflateWithRoot(inflater, container, false)
        return binding.root
    }

    override fun onPostViewCreated(savedInstanceState: Bundle?) {
        super.onPostViewCreated(savedInstanceState)
        // Using the view lifecycle owner stops LiveData-driven binding updates when the view is
        // destroyed rather than when the fragment is.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.actionHandler = actionHandler
        binding.viewModel = registrationViewModel
        binding.passwordCheckModel = model
        binding.headerModel = loginHeaderModel
    }

    private fun createHeaderModel() = LoginHeaderUIModel(
        R.string.registration_pw_check_title,
        getString(R.string.registration_pw_check_description)
    )

    /**
     * Starts with the next button enabled only if the view model already holds a non-blank
     * password; a blank or whitespace-only value starts it disabled.
     */
    private fun createModel() = RegistrationPasswordCheckUIModel(
        _nextButtonEnabled = registrationViewModel.passwordLiveDataValue.isNotBlank()
    )

    private fun createActionHandler() = RegistrationPasswordCheckActionHandler(this)

    /**
     * The fragment is only captured by the listener lambdas, and each listener is built once when
     * the handler is constructed.
     */
    private class RegistrationPasswordCheckActionHandler(fragment: RegistrationPasswordCheckFragment) : IRegistrationPasswordCheckActionHandler {

        override val loginClickListener: View.OnClickListener = View.OnClickListener { v ->
            fragment.startFragmentInActivity(LoginStartFragment.newFragmentBundle())
        }

        override val resetClickListener: View.OnClickListener = View.OnClickListener { v ->
            NavigationUtils.showLoginPasswordReset(
                fragment,
                fragment.registrationViewModel.emailLiveDataValue,
                LoginPasswordResetFragment.LayoutType.RESET_PASSWORD
            )
        }

        override val checkClickListener: View.OnClickListener = View.OnClickListener { v ->
            fragment.registrationViewModel.loadCompaniesForEmail().observe(
                fragment.viewLifecycleOwner,
                Observer { res ->
                    if (res.isLoading) {
                        fragment.model.hasProgress = true
                    } else {
                        fragment.model.hasProgress = false
                        when {
                            res.isError -> {
                                // A server message of exactly "wrong credentials" is replaced by
                                // the localized string; any other error uses the result's own
                                // resolved message.
                                if (res.apiError?.message == "wrong credentials") {
                                    fragment.model.passwordErrorText = fragment.getString(R.string.server_message_login_wrong_credentials)
                                } else {
                                    // If the fragment has no context, the observer returns without
                                    // setting an error.
                                    fragment.model.passwordErrorText = res.resolveMessage(fragment.context ?: return@Observer)
                                }
                            }
                            res.isSuccess -> {
                                // Success with null data does nothing. Otherwise the pair is split
                                // into user and companies, both are stored in the shared view
                                // model, and only then is the companies step pushed.
                                val (user, companies) = res.data ?: return@Observer
                                fragment.registrationViewModel.setCompanies(companies)
                                fragment.registrationViewModel.prefillFromUser(user)
                                fragment.pushFragmentFromBundle(RegistrationCompaniesFragment.createBundle(), true)
                            }
                        }
                    }
                }
            )
        }

        override val editorActionListener: TextView.OnEditorActionListener =
            TextView.OnEditorActionListener { v, actionId, event ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        // The Done key submits only when the button is enabled. Returning false
                        // otherwise leaves the action unconsumed so the system handles it.
                        if (fragment.model.nextButtonEnabled) {
                            checkClickListener.onClick(v)
                            return@OnEditorActionListener true
                        }
                        return@OnEditorActionListener false
                    }
                    else -> return@OnEditorActionListener false
                }
            }

        // Runs on each text change, so editing after a failed check removes the error. For
        // example, typing a single space into an empty field keeps the button disabled.
        override val textWatcher: TextWatcher = createTextWatcher(onTextChanged = { s, _, _, _ ->
            // reset error state
            fragment.model.passwordErrorText = null
            // enable the button only for non-blank input
            fragment.model.nextButtonEnabled = s.isNullOrBlank().not()
        })
    }

    val actionHandler: IRegistrationPasswordCheckActionHandler
        get() = actionHandlerLazy.value

    private val model: RegistrationPasswordCheckUIModel
        get() = modelLazy.value
}
