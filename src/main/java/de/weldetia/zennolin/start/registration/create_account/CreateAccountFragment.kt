/*
 * Drives the account step of registration, which either creates a new account or sets a new
 * password, depending on the launch arguments. handleArguments reads the flags and, in reset mode,
 * loads the passed data into the shared registrationViewModel and sets its token. The account and
 * header models are lazy and capture passwordReset and preDefinedUser on first access, so those
 * flags must already be set by then. onViewLifecycleReady feeds form validity and password input
 * into the account model, and onPostViewCreated binds everything to the layout. The confirm action
 * then validates credentials (reset) or registers, toggles progress, and finishes the activity on
 * success.
 */
package de.weldetia.zennolin.start.registration.create_account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.lifecycle.LifecycleOwner
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentLoginCreateAccountBinding
import de.weldetia.zennolin.extensions.showLongToastRes
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel
import de.weldetia.zennolin.start.login.start_page.LoginStartFragment
import de.weldetia.zennolin.start.registration.BaseRegistrationFragment
import de.weldetia.zennolin.start.registration.RegistrationActivity
import de.jalvirio.zennolin.stashlog.logError

class CreateAccountFragment : BaseRegistrationFragment() {

    override fun getRegistrationStep(): Int = 3

    lateinit var binding: FragmentLoginCreateAccountBinding

    /**
     * Both flags stay false until handleArguments reads them; missing argument keys also give
     * false.
     */
    private var passwordReset = false
    private var preDefinedUser = false

    /**
     * Null when there is no context or registrationData has no password policy. Because lazy
     * caches its first result, a null here stays null, and every later accountModel?. call
     * silently does nothing.
     */
    private val accountModel: CreateAccountUIModel? by lazy {
        context?.let {
            CreateAccountUIModel(
                registrationViewModel.registrationData?.passwordPolicy ?: return@lazy null,
                it,
                passwordReset,
                preDefinedUser
            )
        }
    }

    val actionHandler: ICreateAccountActionHandler by lazy {
        object : ICreateAccountActionHandler {
            /**
             * Handles both the button and the keyboard Done action. The reset path and the
             * register path each show progress while loading, then either show an error toast or
             * finish the activity.
             */
            override val createAccountClickListener = View.OnClickListener {
                if (passwordReset) {
                    registrationViewModel.validateCredentials().observe(viewLifecycleOwner) { response ->
                        if (response.isLoading) {
                            accountModel?.hasProgress = true
                        } else {
                            accountModel?.hasProgress = false
                            if (response.isError) {
                                response.showErrorToast(safeContext)
                            } else {
                                context?.showLongToastRes(R.string.toast_account_password_change_success)
                                activity?.finish()
                            }
                        }
                    }
                } else {
                    // register() returns null when the view model lacks the data it needs, and
                    // that case only logs an error.
                    val loadResponse = registrationViewModel.register()
                    if (loadResponse != null) {
                        loadResponse.observe(viewLifecycleOwner) { response ->
                            if (response.isLoading) {
                                accountModel?.hasProgress = true
                            } else {
                                accountModel?.hasProgress = false
                                if (response.isError) {
                                    response.showErrorToast(safeContext)
                                } else {
                                    (activity?.application as? App)?.resetAppState()
                                    val intent = Intent()
                                    intent.putExtra("key_email", registrationViewModel.registrationData?.email)
                                    activity?.setResult(Activity.RESULT_OK, intent)
                                    activity?.finish()
                                }
                            }
                        }
                    } else {
                        logError("Missing data in view model to activate account.")
                    }
                }
            }

            override val secondaryClickListener = View.OnClickListener {
                startFragmentInActivity(LoginStartFragment.newFragmentBundle())
            }

            /**
             * Only IME_ACTION_DONE is consumed (true) and routed through the same click logic; any
             * other action returns false and keeps its default handling.
             */
            override val editorActionListener = TextView.OnEditorActionListener { view, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    createAccountClickListener.onClick(view)
                    true
                } else {
                    false
                }
            }
        }
    }

    private val headerModel: LoginHeaderUIModel by lazy {
        // Title and description both switch on passwordReset, so a reset screen never shows
        // registration texts.
        LoginHeaderUIModel(
            if (passwordReset)
                R.string.title_reset_account_password
            else
                R.string.registration_create_account_title,
            getString(
                if (passwordReset)
                    R.string.description_reset_account_password
                else
                    R.string.registration_create_account_description
            )
        )
    }

    override val loginHeaderModel: LoginHeaderUIModel get() = headerModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginCreateAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * In reset mode the view model's registrationData is replaced with the parcelable from the
     * arguments, which may be absent. The token falls back to an empty string when
     * registrationData or its registrationKey is null.
     */
    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        passwordReset = arguments.getBoolean(ARG_PASSWORD_RESET, false)
        preDefinedUser = arguments.getBoolean(ARG_PRE_DEFINED_USER, false)

        if (passwordReset) {
            registrationViewModel.registrationData = (
                BundleCompat.getParcelable(
                    arguments,
                    ARG_DATA_BUNDLE,
                    RegistrationDataBundle::class.java
                )
            )
            registrationViewModel.setToken(registrationViewModel.registrationData?.registrationKey ?: "")
        }

    }

    override fun onViewLifecycleReady(lifecycleOwner: LifecycleOwner) {
        // The flag passed is true only for a fresh account that is neither a reset nor predefined.
        // Each validity change enables or disables the create button.
        registrationViewModel.getFormValid(!passwordReset && !preDefinedUser).observe(lifecycleOwner) {
            accountModel?.createButtonEnabled = it
        }
        // Mirrors the typed password and its repetition into the account model.
        registrationViewModel.passwordLiveData.observe(lifecycleOwner) {
            accountModel?.password = it
        }
        registrationViewModel.repeatPasswordLiveData.observe(lifecycleOwner) {
            accountModel?.passwordConfirm = it
        }

    }

    override fun onPostViewCreated(savedInstanceState: Bundle?) {
        super.onPostViewCreated(savedInstanceState)
        // Uses the fragment as lifecycle owner so LiveData expressions in the layout update while
        // it is active.
        binding.lifecycleOwner = this
        binding.actionHandler = actionHandler
        binding.registrationViewModel = registrationViewModel
        // May bind null if the account model could not be built.
        binding.createAccountModel = accountModel
        binding.headerModel = loginHeaderModel
    }

    companion object {

        /**
         * @param isPreDefinedUser Whether the user was predefined
         */
        fun createBundle(isPreDefinedUser: Boolean = false): FragmentCreationBundle =
            FragmentCreationBundle.Builder(CreateAccountFragment::class.java, RegistrationActivity::class.java)
                .withBoolean(ARG_PASSWORD_RESET, false)
                .withBoolean(ARG_PRE_DEFINED_USER, isPreDefinedUser)
                .build()

        /**
         * Omits ARG_PRE_DEFINED_USER, so a reset launch always reads preDefinedUser as false.
         */
        fun createPasswordResetBundle(bundle: RegistrationDataBundle): FragmentCreationBundle =
            FragmentCreationBundle.Builder(CreateAccountFragment::class.java, RegistrationActivity::class.java)
                .withBoolean(ARG_PASSWORD_RESET, true)
                .withParcelable(ARG_DATA_BUNDLE, bundle)
                .build()

        private const val ARG_PASSWORD_RESET = "password_reset"
        private const val ARG_PRE_DEFINED_USER = "pre_defined_user"

        private const val ARG_DATA_BUNDLE = "data_bundle"
    }
}
