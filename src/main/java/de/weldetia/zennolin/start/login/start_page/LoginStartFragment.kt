package de.weldetia.zennolin.start.login.start_page

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.google.common.eventbus.Subscribe
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentLoginStartBinding
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.common.view_model.AuthViewModel
import de.weldetia.zennolin.start.login.LoginActivity
import de.weldetia.zennolin.start.login.LoginBaseFragment
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel
import de.weldetia.zennolin.start.login.start_page.back_to_login.BackToLoginFragment
import de.weldetia.zennolin.start.login.start_page.models.LoginStartActionHandler
import de.weldetia.zennolin.start.login.start_page.models.LoginStartActionHandlerInterface
import de.weldetia.zennolin.start.login.start_page.models.LoginStartUIModel
import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logInfo
import de.jalvirio.zennolin.stashlog.logWarning
import de.zennolin.messenger.appconfig.AppRestrictions
import de.zennolin.messenger.appconfig.events.EmailRestrictionChangedEvent
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout

class LoginStartFragment : LoginBaseFragment() {

    lateinit var binding: FragmentLoginStartBinding

    override val headerUIModel: LoginHeaderUIModel by lazy { createHeaderUiModel() }
    lateinit var actionHandler: LoginStartActionHandlerInterface

    private var shouldPlayLogoAnimation = false
    val authViewModel by viewModels<AuthViewModel>()
    /**
     * Launcher whose result carries the email to fill in.
     *
     * This launcher is passed to the [actionHandler], which starts it.
     */
    private var loginResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::handleLoginResult,
    )

    /**
     * Handles the auth methods supported by the server.
     *
     * [Resource.isLoading] is ignored.
     *
     * [Resource.isSuccess] updates the [LoginStartUIModel] (if present) with whether
     * [LoginMethod.QR_CODE] is supported.
     *
     * [Resource.isError] logs the error message.
     */
    private fun handleSupportedAuthMethods(resource: Resource<Set<LoginMethod>>) {
        if (resource.isLoading) return
        val supportedAuthMethods = resource.data
        // A success without a value is treated like loading and changes nothing.
        if (resource.isSuccess && supportedAuthMethods != null) {
            // With no start model yet, the result is dropped; setupView creates the model.
            authViewModel.startUIModel?.let { startUIModel ->
                startUIModel.qrButtonVisible = supportedAuthMethods.contains(LoginMethod.QR_CODE)
            }
        } else if (resource.isError) {
            // Without an attached context the message cannot be resolved, so a fixed text is
            // logged.
            val msg = context?.let { resource.resolveMessage(it) } ?: "Unknown error"
            logError("Failed to get supported server auth methods: $msg")
        }
    }

    /**
     * Callback of [loginResultLauncher].
     *
     * On [Activity.RESULT_OK] this callback performs the following steps:
     * 1. Filling the email input with the returned email
     * 2. Starting the [BackToLoginFragment]
     */
    private fun handleLoginResult(result: ActivityResult) = when (result.resultCode) {
        Activity.RESULT_OK -> {
            // The input gets null when the result carries no intent or no "key_email" extra.
            viewModel?.emailInput?.setValue(result.data?.getStringExtra("key_email"))
            // Pushes BackToLoginFragment only after a RESULT_OK; any other result code leaves the
            // screen as it is.
            pushFragmentFromBundle(
                BackToLoginFragment.createBundle(),
                false
            )
        }
        else -> {
        }
    }

    private fun applyStartUiModel(uiModel: LoginStartUIModel) {
        // Storing the model in authViewModel lets it outlive this view; handleSupportedAuthMethods
        // updates it there.
        authViewModel.startUIModel = uiModel
        binding.viewModel = viewModel
        binding.uiModel = uiModel
    }

    /**
     * Fills the email input from the settings if app restrictions are active.
     * Later changes of the restriction are handled in [onEmailRestrictionChanged].
     */
    private fun checkEmailAppRestriction() {
        if (!AppRestrictions.isAppRestrictionsActive()) {
            logInfo("checkEmailAppRestriction(): AppRestrictions not active.")
            return
        }

        val identificationLayout = binding.identificationLayout
        // Posting defers setText until the layout's message queue runs, so the text is written
        // after the current view pass rather than during onStart.
        identificationLayout.post {
            fillEmailFromSettings(identificationLayout)
        }
    }

    private fun fillEmailFromSettings(identificationLayout: SC2TextInputLayout) {
        identificationLayout.editText?.setText(userInformation.email)
    }

    private fun createHeaderUiModel(): LoginHeaderUIModel {
        return LoginHeaderUIModel(R.string.login_start_header, null)
    }

    @Subscribe
    fun onEmailRestrictionChanged(event: EmailRestrictionChangedEvent) {
        // Events that arrive while restrictions are inactive must not overwrite what the user
        // typed.
        if (!AppRestrictions.isAppRestrictionsActive()) {
            logWarning("onEmailRestrictionChanged(): AppRestrictions not active, ignore EmailRestrictionChangedEvent."
            )
            return
        }

        // A blank email would clear the input, so such events are dropped.
        if (event.email.isBlank()) {
            logWarning("onEmailRestrictionChanged(): received EmailRestrictionChangedEvent with blank email."
            )
            return
        }

        val identificationLayout = binding.identificationLayout
        // Posted for the same reason as in checkEmailAppRestriction, so the event's email is
        // applied on the view's queue.
        identificationLayout.post { setEmailText(identificationLayout, event) }
    }

    private fun setEmailText(identificationLayout: SC2TextInputLayout, event: EmailRestrictionChangedEvent) {
        val editText = identificationLayout.editText
        editText?.setText(event.email)
    }

    ////////////////////////////////////////////////////////////////////////////
    //////// Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLoginStartBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun setupActionHandler(actionHandler: LoginStartActionHandlerInterface) {
        this.actionHandler = actionHandler
        binding.setActionHandler(actionHandler)
        // Tells the binding the action handler changed, so bound views pick up the new handler.
        binding.notifyPropertyChanged(BR.actionHandler)
    }

    override fun onStart() {
        super.onStart()
        // Registration in onStart is paired with unregistration in onStop, so restriction events
        // only reach the fragment while it is started.
        AppRestrictions.registerSubscriber(this)
        // Observing with viewLifecycleOwner ties the observer to the view; onStart can run several
        // times for the same view, and LiveData ignores a repeated registration of the same
        // observer and owner.
        authViewModel.loginMethods.observe(
            viewLifecycleOwner,
            ::handleSupportedAuthMethods,
        )
        checkEmailAppRestriction()
    }

    override fun onStop() {
        super.onStop()
        AppRestrictions.unregisterSubscriber(this)
    }

    /**
     * setupView reads viewModel, so it only runs once one exists.
     */
    override fun shouldSetupView() = super.shouldSetupView() && viewModel != null

    override fun setupView(view: View, context: Context) {
        if (shouldPlayLogoAnimation) {
            // Resetting the flag before starting the animation means it plays at most once per
            // fragment instance, even if setupView runs again.
            shouldPlayLogoAnimation = false
            binding.header.logoView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.logo_in))
        }
        binding.headerUIModel = headerUIModel
        // A model already held by authViewModel is reused, so state such as QR code support
        // survives the view being rebuilt. A new model marks the email as present only when
        // viewModel holds non-blank email text.
        val uiModel = authViewModel.startUIModel ?: LoginStartUIModel(
            null,
            !(viewModel?.getEmailText().isNullOrBlank())
        )
        applyStartUiModel(uiModel)
        setupActionHandler(LoginStartActionHandler(this, authViewModel, uiModel, loginResultLauncher))
        appBarModel.setNavIconEnabled(false)
    }

    companion object {
        fun newFragmentBundle(): FragmentCreationBundle = FragmentCreationBundle.Builder(
            LoginStartFragment::class.java,
            LoginActivity::class.java
        ).build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is decided once per instance in onCreate, so the logo animation only runs when the
        // app reports it has not been shown yet.
        shouldPlayLogoAnimation = !App.isLogoAnimationShown()
    }
}
