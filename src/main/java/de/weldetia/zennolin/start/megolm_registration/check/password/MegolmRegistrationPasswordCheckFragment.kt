/*
 * Handles the password step of registration: it logs in through the shared registration view model
 * and, on success, stores the returned user and companies and moves to the companies screen. Data
 * binding connects the layout to the action handler, the shared view model, a local check model
 * and the header model. `binding` is lateinit and only assigned in onCreateView, so setupBinding
 * must run after it. Password typing clears the error and toggles the login button, and the
 * keyboard Done action reuses the same click listener as that button.
 */
package de.weldetia.zennolin.start.megolm_registration.check.password

import android.os.Bundle
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentMegolmRegistrationPasswordCheckBinding
import de.weldetia.zennolin.extensions.createTextWatcher
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel
import de.weldetia.zennolin.start.megolm_login.start_page.MegolmLoginStartFragment
import de.weldetia.zennolin.start.megolm_registration.BaseMegolmRegistrationFragment
import de.weldetia.zennolin.start.megolm_registration.MegolmRegistrationActivity
import de.weldetia.zennolin.start.megolm_registration.companies.MegolmRegistrationCompaniesFragment
import de.weldetia.zennolin.utils.ui.NavigationUtils
import de.weldetia.zennolin_api.model.auth.UserInfo
import de.weldetia.zennolin_api.model.company.Company
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout

class MegolmRegistrationPasswordCheckFragment : BaseMegolmRegistrationFragment() {

    /**
     * Lazy because getString needs an attached context, so the string is only resolved on first
     * use.
     */
    private val headerModel: MegolmLoginHeaderUIModel by lazy {
        MegolmLoginHeaderUIModel(R.string.registration_pw_check_title, getString(R.string.registration_pw_check_description))
    }

    /**
     * Holds the progress, error and enabled state that both the login result handler and the text
     * watcher write to.
     */
    private val uiModel: MegolmRegistrationPasswordCheckUIModel by lazy { MegolmRegistrationPasswordCheckUIModel() }

    val actionHandler: IMegolmRegistrationPasswordCheckActionHandler by lazy { PasswordCheckActionHandler() }

    lateinit var binding: FragmentMegolmRegistrationPasswordCheckBinding

    override fun setupBinding(savedInstanceState: Bundle?) {
        super.setupBinding(savedInstanceState)
        // Lets LiveData values used in the layout expressions refresh the views while this
        // fragment's lifecycle is active.
        binding.lifecycleOwner = this
        binding.setActionHandler(actionHandler)
        binding.setViewModel(getRegistrationViewModel())
        binding.setCheckModel(uiModel)
        binding.setHeaderModel(getLoginHeaderModel())
    }

    override fun getLoginHeaderModel(): MegolmLoginHeaderUIModel {
        return headerModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the root view to the container to the fragment framework.
        binding = FragmentMegolmRegistrationPasswordCheckBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object {
        /**
         * Pairs this fragment with the activity class that should host it.
         */
        fun buildBundle(): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(
                MegolmRegistrationPasswordCheckFragment::class.java,
                MegolmRegistrationActivity::class.java
            ).build()
        }
    }

    inner class PasswordCheckActionHandler : IMegolmRegistrationPasswordCheckActionHandler {

        val passwordActionHandler = PasswordActionHandler()

        override fun getCheckClickListener(): View.OnClickListener {
            return continueListener
        }

        /**
         * The forgot password button uses the back listener, which opens the login start page.
         */
        override fun getForgotPasswordClickListener(): View.OnClickListener {
            return backListener
        }

        override fun getHelpClickListener(): View.OnClickListener {
            return infoListener
        }

        override fun getPasswordInputActionHandler(): SCTextInputLayout.ActionHandler {
            return passwordActionHandler
        }

        private fun openLoginStart(v: View) {
            openFragment(MegolmLoginStartFragment.buildBundle())
        }

        private fun onContinueClicked(view: View) {
            // Observed with viewLifecycleOwner so the observer is removed when the fragment's view
            // is destroyed.
            getRegistrationViewModel().login().observe(viewLifecycleOwner) { onLoginResult(it) }
        }

        /**
         * For example, a Loading value only shows progress; a later error with message "wrong
         * credentials" hides progress and shows the localized wrong-credentials text.
         */
        private fun onLoginResult(resource: Resource<Pair<UserInfo, Collection<Company>>>) {
            if(resource.isLoading) {
                uiModel.showProgress = true
                return
            }
            uiModel.showProgress = false

            // Any other error falls through to the resource's generic message.
            if(resource.isError) {
                resource.getError()?.let { serverError ->
                    if(serverError.getMessage() == "wrong credentials") {
                        uiModel.errorMessage = getString(R.string.server_message_login_wrong_credentials)
                        return
                    }
                }

                // If the fragment is detached, the message is left unchanged.
                uiModel.errorMessage = resource.getErrorMessage(context ?: return)
                return
            }
            val result = resource.getData()
            // Any state other than loading, error or success, or success without data, is ignored.
            if(!resource.isSuccess || result == null) {
                return
            }
            // Companies and user must be on the shared view model before the companies screen
            // reads them.
            getRegistrationViewModel().setCompanies(result.second)
            getRegistrationViewModel().setUser(result.first)
            showFragment(MegolmRegistrationCompaniesFragment.buildBundle(), true)
        }

        private fun onHelpClicked(view: View) {
            NavigationUtils.openLink(this@MegolmRegistrationPasswordCheckFragment, getRegistrationViewModel().getHelpLink())
        }

        /**
         * Each listener is created once per handler, so the getters above always return the same
         * instance.
         */
        private val backListener = View.OnClickListener { openLoginStart(it) }
        private val continueListener = View.OnClickListener { onContinueClicked(it) }
        private val infoListener = View.OnClickListener { onHelpClicked(it) }

        inner class PasswordActionHandler : SCTextInputLayout.ActionHandler {

            private val editorActionListener = TextView.OnEditorActionListener {
                    v, actionId, event ->
                handleEditorAction(v, actionId, event)
            }

            /**
             * Blank input such as "   " keeps login disabled; any change also clears a previous
             * error.
             */
            private val textWatcher: TextWatcher = createTextWatcher(onTextChanged = { s, _, _, _ ->
                uiModel.errorMessage = null
                uiModel.loginEnabled = !s.isNullOrBlank()
            })

            private fun handleEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Returning true consumes Done; otherwise the event is passed on to the default
                // handling.
                if(actionId == EditorInfo.IME_ACTION_DONE && uiModel.isLoginEnabled()) {
                    getCheckClickListener().onClick(v)
                    return true
                }
                return false
            }

            override fun getTextWatcher(): TextWatcher {
                return textWatcher
            }

            override fun getEditorActionListener(): TextView.OnEditorActionListener {
                return editorActionListener
            }
        }
    }
}
