/*
 * Shows the email-login screen for a given address and keeps its request state across view
 * recreation. Arguments built by createArguments carry the address and a starting state;
 * handleArguments copies that state into EmailLoginViewModel only while the view model still holds
 * UNDEFINED, and shouldSetupView reports false until it is defined. setupView builds the header
 * and an EmailLoginUIModel, whose callback writes reported states back to the view model, binds an
 * EmailLoginActionHandler to the layout and hands the UI model to AuthViewModel. onDestroyView
 * cancels that model's timer and detaches it again.
 */
package de.weldetia.zennolin.start.login.email_login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentLoginEmailBinding
import de.weldetia.zennolin.extensions.toSpannedFromHtml
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.start.common.view_model.AuthViewModel
import de.weldetia.zennolin.start.login.LoginActivity
import de.weldetia.zennolin.start.login.LoginBaseFragment
import de.weldetia.zennolin.start.login.email_login.models.EmailLoginActionHandler
import de.weldetia.zennolin.start.login.email_login.models.EmailLoginUIModel
import de.weldetia.zennolin.start.login.email_login.models.EmailLoginViewModel
import de.weldetia.zennolin.start.login.models.AuthRequestState
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel
import de.weldetia.zennolin.start.login.models.SpamTimerKey
import de.weldetia.zennolin.utils.ui.NavigationUtils
import de.weldetia.zennolin_api.model.connection.Error
import org.jetbrains.annotations.TestOnly

class EmailLoginFragment : LoginBaseFragment() {

    private lateinit var headerModel: LoginHeaderUIModel

    @VisibleForTesting
    val authViewModel by viewModels<AuthViewModel>()
    private val emailLoginViewModel by viewModels<EmailLoginViewModel>()

    /**
     * Typed as the Handler interface so that setHandler can put a different implementation in its
     * place.
     */
    private lateinit var handler: Handler
    lateinit var binding: FragmentLoginEmailBinding
        private set
    @VisibleForTesting
    lateinit var uiModel: EmailLoginUIModel
    private lateinit var email: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLoginEmailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The view models outlive the view, so the UI model is cleared here to keep AuthViewModel
        // from holding one bound to a destroyed binding.
        authViewModel.emailUIModel?.cancelTimer()
        authViewModel.emailUIModel = null
    }

    /**
     * Returning false skips the default back navigation, so leaving waits for the cancel dialog,
     * whose positive button navigates back.
     */
    override fun onBackPressHandled(): Boolean {
        // Lateinit, so this throws if setupView never ran.
        handler.cancel()
        return false
    }

    override fun canNavigateBack(): Boolean {
        return true
    }

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)

        // A missing address becomes an empty string.
        email = arguments.getString(EMAIL_ADDRESS_KEY, "")

        // The view model keeps its state across recreation while the arguments keep only the first
        // state, so a stored state wins over the argument.
        if (emailLoginViewModel.authRequestState == AuthRequestState.UNDEFINED) {
            emailLoginViewModel.authRequestState = FragmentCreationBundle.getEnumExtra(
                arguments,
                AUTH_REQUEST_STATE_KEY,
                AuthRequestState.entries.toTypedArray()
            ) ?: AuthRequestState.UNDEFINED
        }
    }

    override fun shouldSetupView(): Boolean {
        // Stays UNDEFINED when the arguments hold no readable state.
        return emailLoginViewModel.authRequestState != AuthRequestState.UNDEFINED
    }

    override fun setupView(view: View, context: Context) {
        headerModel = LoginHeaderUIModel(
            R.string.email_login_title,
            getString(R.string.email_login_description, email).toSpannedFromHtml()
        )
        binding.headerModel = headerModel

        // Ready and waiting texts embed the address as HTML, while the blocked text is plain.
        val descriptionReady = getString(R.string.email_login_description_ready, email).toSpannedFromHtml()
        val descriptionWaiting = getString(R.string.email_login_description, email).toSpannedFromHtml()
        val descriptionBlocked = context.getString(R.string.email_login_description_blocked)
        val initialState = emailLoginViewModel.authRequestState
        val key = SpamTimerKey.forLoginEmail(email)
        // Reads headerUIModel, which returns headerModel, so it must come after the assignment at
        // the top of setupView or the lateinit access throws.
        val uiModel = EmailLoginUIModel(
            email,
            headerUIModel,
            descriptionReady,
            descriptionWaiting,
            descriptionBlocked,
            initialState,
            key
        ) { state: AuthRequestState -> emailLoginViewModel.authRequestState = state }

        binding.emailLoginModel = uiModel
        this.uiModel = uiModel

        // Example: a fragment created with authRequestWasSent false starts BLOCKED, but if the
        // timer for this address has no time left it is switched to READY.
        if (!uiModel.hasTimeLeft()) {
            uiModel.authRequestState = AuthRequestState.READY
        }

        handler = EmailLoginActionHandler(this, authViewModel, uiModel) { error: Error? ->
            if (error != null) NavigationUtils.showAnotherDeviceError(this, error)
        }
        binding.handler = handler

        authViewModel.emailUIModel = uiModel
    }

    override val headerUIModel: LoginHeaderUIModel
        get() = headerModel

    companion object {

        private const val EMAIL_ADDRESS_KEY: String = "LOGIN_EMAIL_ADDRESS_KEY"
        private const val AUTH_REQUEST_STATE_KEY: String = "AUTH_REQUEST_STATE_KEY"

        @JvmStatic
        fun createArguments(authRequestWasSent: Boolean, email: String): FragmentCreationBundle {
            // A sent request starts the screen in WAITING, an unsent one in BLOCKED, so these
            // arguments never carry UNDEFINED.
            return FragmentCreationBundle.Builder(EmailLoginFragment::class.java, LoginActivity::class.java)
                .withEnum(
                    AUTH_REQUEST_STATE_KEY,
                    if (authRequestWasSent) AuthRequestState.WAITING else AuthRequestState.BLOCKED
                )
                .withString(EMAIL_ADDRESS_KEY, email)
                .build()
        }
    }

    @TestOnly
    fun setHandler(handler: Handler) {
        this.handler = handler
        binding.handler = this.handler
    }

    /**
     * The layout reads the two listeners through binding.handler, and cancel runs on back press.
     */
    interface Handler {
        val cancelListener: View.OnClickListener
        val requestListener: View.OnClickListener

        fun cancel()
    }
}
