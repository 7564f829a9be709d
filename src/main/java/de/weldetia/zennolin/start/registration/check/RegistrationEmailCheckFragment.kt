/*
 * Runs the registration step where the user enters an email and a confirmation, checks both
 * locally, then asks the view model whether the email exists and opens the next step. createBundle
 * packs the arguments that readArguments unpacks into fields, and those fields feed the toolbar
 * text and the next fragment's bundle. EmailCheckActionHandler is bound to the layout, serves as
 * onActionFinishedCallback and handles the keyboard done action, so all three paths go through
 * checkEmail. The email and confirmation live in emailCheckUiModel, shared between the layout and
 * the handler.
 */
package de.weldetia.zennolin.start.registration.check

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentRegistrationEmailCheckBinding
import de.weldetia.zennolin.extensions.getFormattedString
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.extensions.toSpannedFromHtml
import de.weldetia.zennolin.fragments.BaseFragments.ManagedBaseFragment
import de.weldetia.zennolin.interfaces.OnSoftKeyboardActionDoneListener
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.start.registration.check.model.RegistrationEmailCheckUIModel
import de.weldetia.zennolin.start.registration.common.model.RegistrationUIModel
import de.weldetia.zennolin.start.registration.common.ui.RegistrationActivity
import de.weldetia.zennolin.start.registration.common.ui.RegistrationActivityInterface.OnActionFinishedListener
import de.weldetia.zennolin.start.registration.common.ui.RegistrationFragment
import de.weldetia.zennolin.start.registration.common.view_model.RegisterViewModel
import de.weldetia.zennolin.start.registration.create_account.CreateAccountFragment
import de.weldetia.zennolin.utils.InputValidationUtils
import de.weldetia.zennolin_api.model.user.PasswordPolicy
import de.jalvirio.zennolin.stashlog.logError

class RegistrationEmailCheckFragment : ManagedBaseFragment(), RegistrationFragment {
    companion object {
        /**
         * Keys written here must match the keys read in readArguments.
         */
        fun createBundle(regTokenOrKey: String,
                         companyName: String,
                         passwordPolicy: PasswordPolicy?,
                         firstName: String,
                         lastName: String,
                         userExistsAlready: Boolean
        ): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(RegistrationEmailCheckFragment::class.java, RegistrationActivity::class.java)
                    .putString("registration_key", regTokenOrKey)
                    .putString("company_name", companyName)
                    .putString("first_name", firstName)
                    .putString("last_name", lastName)
                    .putBoolean("user_exists_already", userExistsAlready)
                    .apply {
                        // A null policy is left out of the bundle, so readArguments keeps the
                        // default from createDefault.
                        if (passwordPolicy != null) putParcelable("password_policy", passwordPolicy)
                    }
                    .build()
        }
    }

    private lateinit var regTokenOrKey: String
    private var companyName: String = ""
    private var userExistsAlready = false
    private var firstName: String = ""
    private var lastName: String = ""
    private var passwordPolicy = PasswordPolicy.createDefault()

    /**
     * Evaluated once on first access, so it must not be read before readArguments has run, or it
     * keeps the empty names and the false flag. With firstName "Ana" and lastName "Ruiz", "Ana
     * Ruiz" is the first format argument and companyName the second. Without a context it falls
     * back to an empty string.
     */
    private val description by lazy {
        val descriptionRes = if (userExistsAlready) R.string.registration_email_check_description_no_inviter else R.string.registration_email_check_description_with_inviter

        context?.let {
            getFormattedString(
                    it,
                    descriptionRes,
                    "$firstName $lastName",
                    companyName
            )
        }?.toSpannedFromHtml() ?: ""
    }

    /**
     * Held as a Lazy object rather than a delegate; uiModel reads its value, which builds the
     * model on first access.
     */
    private val toolbarUiModel = lazy {
        RegistrationUIModel(
                R.string.registration_email_check_title,
                description,
                R.string.next
        )
    }


    val registerViewModel: RegisterViewModel by viewModels()

    private val emailCheckUiModel: RegistrationEmailCheckUIModel by lazy {
        RegistrationEmailCheckUIModel()
    }

    private val actionHandler by lazy { EmailCheckActionHandler() }

    override val uiModel: RegistrationUIModel get() = toolbarUiModel.value

    /**
     * Evaluating this bound reference creates the handler while the fragment is constructed.
     */
    override val onActionFinishedCallback = actionHandler::checkEmail

    override fun readArguments(arguments: Bundle) {
        super.readArguments(arguments)

        // A missing key logs and returns early, leaving regTokenOrKey uninitialized and every
        // other field at its default, so isReadyToProceed stays false.
        regTokenOrKey = arguments.getString("registration_key") ?: run {
            logError("No registration token or key transmitted")
            return
        }

        // A missing policy keeps the value already held.
        passwordPolicy = arguments.getParcelable("password_policy") ?: passwordPolicy
        companyName = arguments.getString("company_name", companyName)
        firstName = arguments.getString("first_name", firstName)
        lastName = arguments.getString("last_name", lastName)
        userExistsAlready = arguments.getBoolean("user_exists_already", userExistsAlready)
    }

    override fun bindViews(savedInstanceState: Bundle?) {
        super.bindViews(savedInstanceState)
        binding.model = emailCheckUiModel
        binding.actionHandler = actionHandler
    }

    /**
     * Also requires the registration token or key, which readArguments sets only when it is
     * present.
     */
    override val isReadyToProceed: Boolean
        get() = super.isReadyToProceed && this::regTokenOrKey.isInitialized

    override fun onViewReady(view: View, context: Context) {
    }

    /**
     * Assigned in onCreateView, so bindViews can only use it after that has run.
     */
    lateinit var binding: FragmentRegistrationEmailCheckBinding

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentRegistrationEmailCheckBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun openPasswordCheck() = openFragment(RegistrationPasswordCheckFragment.createBundle(emailCheckUiModel.email, regTokenOrKey), addToBackStack = true)
    private fun openCreateAccount() = openFragment(
            CreateAccountFragment.createBundle(
                    regTokenOrKey,
                    emailCheckUiModel.email,
                    passwordPolicy,
                    companyName,
                    firstName,
                    lastName,
                    userExistsAlready
            ),
            addToBackStack = true
    )

    inner class EmailCheckActionHandler {
        // Routes the keyboard done action into checkEmail with the activity's listener; does
        // nothing if the activity or its listener is null.
        val keyboardDoneListener by lazy {
            object : OnSoftKeyboardActionDoneListener {
                override fun onActionDone() {
                    registrationActivity?.actionFinishedListener?.let(this@EmailCheckActionHandler::checkEmail)
                }
            }
        }

        // Stops before any request if validateInput fails, since that method has already reported
        // the error through the listener.
        fun checkEmail(finishedListener: OnActionFinishedListener) {
            if (!validateInput(finishedListener)) return

            // Set on the toolbar model and cleared only once a non-loading result arrives.
            uiModel.inProgress = true

            hideKeyboard()

            // Scoped to the view lifecycle, and each call adds a new observer to a fresh request.
            registerViewModel.checkEmailExists(emailCheckUiModel.email).observe(viewLifecycleOwner) { resource ->
                if (resource.isLoading()) return@observe

                uiModel.inProgress = false

                val emailExists = resource.data
                // A true result opens CreateAccountFragment and a false result opens the password
                // check. An error or a null result both go to onError with the API error.
                if (!resource.isError() && emailExists != null) {
                    finishedListener.onSuccess()
                    if (emailExists) openCreateAccount()
                    else openPasswordCheck()
                    return@observe
                }

                finishedListener.onError(resource.apiError)
            }
        }

        // Checks the confirmation even after an email error, so both fields can show a message and
        // onError can be called twice. With both fields empty, both messages become
        // field_cannot_be_empty and the result is false.
        private fun validateInput(finishedListener: OnActionFinishedListener): Boolean {
            var isValid = true

            if (emailCheckUiModel.email.isBlank()) {
                emailCheckUiModel.messageRes = R.string.field_cannot_be_empty
                finishedListener.onError()
                isValid = false
            } else if (!InputValidationUtils.isValidEmail(emailCheckUiModel.email)) {
                emailCheckUiModel.messageRes = R.string.server_message_email_is_not_valid
                finishedListener.onError()
                isValid = false
            }

            // An invalid email whose confirmation matches still returns false through isValid.
            return if (emailCheckUiModel.descriptionValue.isBlank()) {
                emailCheckUiModel.descriptionMessageRes = R.string.field_cannot_be_empty
                finishedListener.onError()
                false
            } else when (emailCheckUiModel.email == emailCheckUiModel.descriptionValue) {
                true -> isValid
                false -> {
                    emailCheckUiModel.descriptionMessageRes = R.string.error_email_not_equal
                    finishedListener.onError()
                    false
                }
            }
        }
    }
}
