/*
 * Shows the login flow's password-reset screen or its resend-email-validation screen, chosen by a
 * layout type passed in the arguments together with an email address. createArguments writes both
 * values into a bundle, and handleArguments reads them back into a LoginPasswordResetUIModel kept
 * in the fragment's AuthViewModel. setupView then starts the model's timer, binds a header, the
 * model and a LoginPasswordResetActionHandler to the layout. onDestroyView stops that handler
 * again.
 */
package de.weldetia.zennolin.start.login.password_reset

import android.content.Context
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentLoginPasswordResetBinding
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.start.common.view_model.AuthViewModel
import de.weldetia.zennolin.start.login.LoginActivity
import de.weldetia.zennolin.start.login.LoginBaseFragment
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel
import de.weldetia.zennolin.start.login.models.SpamTimerKey
import de.weldetia.zennolin.start.login.password_reset.models.LoginPasswordResetActionHandler
import de.weldetia.zennolin.start.login.password_reset.models.LoginPasswordResetUIModel
import de.weldetia.zennolin.start.registration.RegistrationActivity
import org.jetbrains.annotations.TestOnly

class LoginPasswordResetFragment : LoginBaseFragment() {

    enum class LayoutType(val typeID: Int) {
        RESENT_EMAIL_VALIDATION(0), RESET_PASSWORD(1);

        companion object {
            /**
             * associateBy keeps the last entry for a repeated key, so each typeID must stay unique
             * or an earlier constant becomes unreachable.
             */
            private val map = entries.associateBy(LayoutType::typeID)

            /**
             * Gibt den zur [typeID] passenden [LayoutType] zurück. Standardmäßig wird,
             * wenn kein passender [LayoutType] existiert, [RESET_PASSWORD] zurückgegeben.
             */
            fun fromTypeId(typeID: Int) = map[typeID] ?: RESET_PASSWORD
        }
    }

    /**
     * This is the contract the layout binds to through setActionHandler; stop() is called from
     * onDestroyView, and tests can swap in their own implementation via setHandler.
     */
    interface HandlerInterface {
        val editorActionListener: TextView.OnEditorActionListener
        val requestClickListener: View.OnClickListener
        val emailChangeListener: TextWatcher
        fun stop()
    }

    /**
     * viewModels() scopes the model to this fragment, so the uiModel stored in it outlives a
     * recreated view.
     */
    val authViewModel: AuthViewModel by viewModels()
    lateinit var binding: FragmentLoginPasswordResetBinding
        private set
    private lateinit var handler: HandlerInterface
    /**
     * Reads and writes go straight to the view model rather than to a field of the fragment.
     */
    private var uiModel: LoginPasswordResetUIModel?
        get() = authViewModel.passwordResetUIModel
        set(value) {
            authViewModel.passwordResetUIModel = value
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginPasswordResetBinding.inflate(layoutInflater, container,false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // handler is only assigned in setupView, which returns early when uiModel is null; in that
        // case there is no handler to stop.
        if (this::handler.isInitialized) handler.stop()
    }

    override fun handleArguments(arguments: Bundle) {
        // A missing layout argument yields unsetInt(), which fromTypeId maps to RESET_PASSWORD.
        val layoutType = LayoutType.fromTypeId(arguments.getInt(LAYOUT_TYPE_ARGUMENT_KEY, unsetInt()))
        // Only the RESET_PASSWORD layout gets PASSWORD_RESET_KEY as its spam timer key;
        // RESENT_EMAIL_VALIDATION gets UNDEFINED_KEY.
        uiModel = LoginPasswordResetUIModel(
            arguments.getString(EMAIL_ARGUMENT_KEY, "")!!,
            layoutType,
            if (layoutType == LayoutType.RESET_PASSWORD) SpamTimerKey.PASSWORD_RESET_KEY else SpamTimerKey.UNDEFINED_KEY
        )
    }

    override fun setupView(view: View, context: Context) {
        val uiModel = uiModel ?: return

        // The timer is started before the model is bound to the view.
        uiModel.startTimer()

        // Any layout other than RESET_PASSWORD, which today is RESENT_EMAIL_VALIDATION, shows the
        // confirm-email title and the email-not-validated text.
        val header = LoginHeaderUIModel(
            if (uiModel.layoutType != LayoutType.RESET_PASSWORD) R.string.confirm_email else R.string.login_password_reset_title,
            getString(if (uiModel.layoutType != LayoutType.RESET_PASSWORD) R.string.error_email_not_validated else R.string.login_password_reset_description)
        )
        binding.setHeaderModel(header)

        // The handler receives the same uiModel instance that is bound below, so the handler and
        // the layout share its state.
        this.handler = LoginPasswordResetActionHandler(activity, authViewModel, uiModel)

        binding.setModel(uiModel)
        binding.setActionHandler(handler)

        (activity as? RegistrationActivity)?.updateProgress(unsetInt())
    }

    /**
     * binding must already be inflated by onCreateView, otherwise the lateinit access throws; the
     * replacement is what onDestroyView later stops.
     */
    @TestOnly
    fun setHandler(newHandler: HandlerInterface) {
        handler = newHandler
        binding.setActionHandler(handler)
    }
    companion object {
        /** Key für das Argument für die E-Mail-Adresse. */
        private const val EMAIL_ARGUMENT_KEY = "RESET_EMAIL_KEY"
        private const val LAYOUT_TYPE_ARGUMENT_KEY = "LAYOUT_TYPE"

        // *** Arguments-Handling ***

        /**
         *  Erzeugt ein [FragmentCreationBundle] zum Erstellen von Fragmenten der [LoginActivity].
         *  @param email E-Mail
         *  @param layoutType Layout
         */
        @JvmStatic //Java access
        fun createArguments(email: String, layoutType: LayoutType): FragmentCreationBundle {
            // The keys and the stored typeID must match what handleArguments reads, or the
            // fragment falls back to an empty email and RESET_PASSWORD.
            return FragmentCreationBundle.Builder(LoginPasswordResetFragment::class.java, LoginActivity::class.java)
                .withString(EMAIL_ARGUMENT_KEY, email)
                .withInt(LAYOUT_TYPE_ARGUMENT_KEY, layoutType.typeID)
                .build()
        }
    }
}
