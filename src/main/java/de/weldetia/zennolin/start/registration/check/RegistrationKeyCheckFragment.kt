/*
 * Lets the user enter a registration token or key, checks it with the server, shows the terms of
 * use, and on acceptance moves on to the email check step. A check starts from the activity's
 * action callback or the keyboard's done action and calls KeyCheckActionHandler.check. That method
 * picks the short-token or long-key lookup by input length and observes the RegisterViewModel
 * result. A successful lookup stores the user, company and account flag in the handler and opens
 * DecisionResultActivity for result 1064. onActivityResult then calls navigateToEmailCheck, which
 * reads the fields stored earlier, so it must only run after a successful lookup.
 */
package de.weldetia.zennolin.start.registration.check

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.DecisionResultActivity
import de.weldetia.zennolin.databinding.FragmentRegistrationKeyCheckBinding
import de.weldetia.zennolin.extensions.createAlertDialogBuilder
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.fragments.BaseFragments.ManagedBaseFragment
import de.weldetia.zennolin.interfaces.OnSoftKeyboardActionDoneListener
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.start.registration.check.model.RegistrationKeyCheckUIModel
import de.weldetia.zennolin.start.registration.common.model.RegistrationUIModel
import de.weldetia.zennolin.start.registration.common.ui.RegistrationActivity
import de.weldetia.zennolin.start.registration.common.ui.RegistrationActivityInterface
import de.weldetia.zennolin.start.registration.common.ui.RegistrationFragment
import de.weldetia.zennolin.start.registration.common.view_model.RegisterViewModel
import de.weldetia.zennolin_api.model.Error.ErrorCode
import de.weldetia.zennolin_api.model.company.Company
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.model.user.PasswordPolicy
import de.zennolin.messenger.file_handling.file_provider.RawResourceFileProvider
import de.zennolin.messenger.media_handling.viewers.PdfViewerFragment

class RegistrationKeyCheckFragment : ManagedBaseFragment(), RegistrationFragment {
    companion object {
        /**
         * Argument key that createBundle writes and onReadArguments reads back into
         * registrationKey.
         */
        private const val REG_TOKEN_KEY = "registration_key"

        @JvmStatic
        fun createBundle(tokenOrKey: String? = null): FragmentCreationBundle =
            FragmentCreationBundle.Builder(
                RegistrationKeyCheckFragment::class.java,
                RegistrationActivity::class.java
            ).apply {
                // A null token leaves the argument out entirely, so getString later returns null
                // and the UI model is seeded with null.
                if (tokenOrKey != null) {
                    withString(REG_TOKEN_KEY, tokenOrKey)
                }
            }.build()
    }

    lateinit var binding: FragmentRegistrationKeyCheckBinding

    /**
     * Only used to seed keyCheckUiModel, which is lazy, so its value at the model's first access
     * is the one the model keeps.
     */
    private var registrationKey: String? = null
    val registerViewModel: RegisterViewModel by viewModels()

    override fun onReadArguments(arguments: Bundle) {
        super.onReadArguments(arguments)
        registrationKey = arguments.getString(REG_TOKEN_KEY)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRegistrationKeyCheckBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewReady(view: View, context: Context) {
    }

    override fun initBindings(savedInstanceState: Bundle?) {
        super.initBindings(savedInstanceState)
        // This is the first access of keyCheckUiModel, so the model is built here from whatever
        // registrationKey holds at this point.
        binding.model = keyCheckUiModel
        binding.actionHandler = actionHandler
    }

    /**
     * Implemented Methods
     */
    override val onActionFinishedCallback
        get() = actionHandler::check

    /**
     * Overridden Methods
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // 1064 is the request code that showTerms starts DecisionResultActivity with.
            1064 -> {
                // Only ACCEPT_RESULT from the decision screen continues to the email check; any
                // other result leaves the user on this screen.
                if (resultCode == DecisionResultActivity.ACCEPT_RESULT) {
                    actionHandler.navigateToEmailCheck()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * UI-Model Methods
     */
    private val keyCheckUiModel by lazy {
        RegistrationKeyCheckUIModel(registrationKey)
    }

    override val uiModel by lazy {
        RegistrationUIModel(
            titleRes = R.string.registration_key_check_title,
            description = getString(R.string.registration_key_check_description),
            positiveButtonRes = R.string.check,
            negativeButtonRes = R.string.back
        )
    }

    /**
     * UI-Action Methods
     */
    val actionHandler by lazy { KeyCheckActionHandler() }

    inner class KeyCheckActionHandler {

        /**
         * Assigned in check before either lookup starts. user is assigned only after a lookup
         * succeeds, so navigateToEmailCheck before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var tokenOrKey: String
        private lateinit var user: IUser
        private var company: Company? = null
        /**
         * Set to true on the 29-character key path and false on the 10-character token path, then
         * passed on as hasAccount.
         */
        private var accountExists = false

        val keyboardDoneListener: OnSoftKeyboardActionDoneListener by lazy {
            object : OnSoftKeyboardActionDoneListener {
                override fun onActionDone() {
                    // Does nothing when the fragment has no registration activity or the activity
                    // has no listener.
                    registrationActivity?.actionFinishedListener?.let { check(it) }
                }
            }
        }

        fun check(actionListener: RegistrationActivityInterface.OnActionFinishedListener) {
            // Trimming means surrounding spaces do not count toward the length. For example, "
            // ABCDEFGHIJ " becomes 10 characters and takes the token path, and input of only
            // spaces becomes empty.
            val tokenOrKey = keyCheckUiModel.regTokenOrKey?.trim()
            if (tokenOrKey.isNullOrEmpty()) {
                keyCheckUiModel.messageRes = R.string.field_cannot_be_empty
                actionListener.onError(null)
                return
            }
            this.tokenOrKey = tokenOrKey
            hideKeyboard(this@RegistrationKeyCheckFragment)
            // The progress flag is raised once here. Every branch below clears it, either directly
            // or when its observer gets a non-loading answer.
            uiModel.inProgress = true
            // 10 characters: registration token, 29 characters: registration key
            when (this.tokenOrKey.length) {
                10 -> verifyShortToken(actionListener)
                29 -> verifyLongToken(actionListener)
                else -> {
                    uiModel.inProgress = false
                    actionListener.onError(null)
                    context?.createAlertDialogBuilder()?.setMessage(R.string.server_message_token_is_not_valid)
                        ?.setPositiveButton(R.string.ok, null)
                        ?.show()
                }
            }
        }

        private fun verifyLongToken(actionListener: RegistrationActivityInterface.OnActionFinishedListener) {
            // Each call adds a new observer tied to the view lifecycle. Loading emissions are
            // skipped, so the progress flag stays up until a final answer arrives.
            registerViewModel.verifyRegistrationKey(tokenOrKey)
                .observe(viewLifecycleOwner) { answer ->
                    if (answer.isLoading()) return@observe
                    uiModel.inProgress = false

                    if (answer.isError()) {
                        actionListener.onError(answer.apiError)
                    } else {
                        accountExists = true
                        // The key answer is a pair: first is the user, and second is a company
                        // list, of which only the first entry is kept.
                        if (answer.data?.first == null) {
                            actionListener.onError(answer.apiError ?: createJsonError())
                        } else {
                            user = answer.data!!.first()
                            company = answer.data!!.second.firstOrNull()
                            showTerms()
                        }
                    }
                }
        }

        private fun verifyShortToken(actionListener: RegistrationActivityInterface.OnActionFinishedListener) {
            registerViewModel.verifyRegistrationToken(tokenOrKey)
                .observe(viewLifecycleOwner) { answer ->
                    if (answer.isLoading()) return@observe
                    uiModel.inProgress = false

                    // Unlike the key path, a missing data object is treated here the same as an
                    // error.
                    if (answer.isError() || answer.data == null) {
                        actionListener.onError(answer.apiError)
                    } else {
                        accountExists = false
                        if (answer.data!!.user == null) {
                            actionListener.onError(answer.apiError ?: createJsonError())
                        } else {
                            user = answer.data!!.user!!
                            company = answer.data!!.company
                            showTerms()
                        }
                    }
                }
        }

        /**
         * Fallback error for a response that was not marked as an error but carries no user.
         */
        private fun createJsonError() =
            de.weldetia.zennolin_api.model.connection.Error(
                ErrorCode.JSON_ERROR,
                "JSON-Fehler",
                "An unexpected error occurred while processing the data",
                this::class.java.name
            )

        /**
         * The PDF viewer bundle is attached to DecisionResultActivity. Its result arrives in
         * onActivityResult under request code 1064.
         */
        private fun showTerms() {
            val bundle = PdfViewerFragment.createBundle(
                RawResourceFileProvider(R.raw.terms_of_use),
                getString(R.string.terms_of_use)
            )

            startActivityForResult(
                Intent(activity, DecisionResultActivity::class.java)
                    .putExtras(bundle),
                1064
            )
        }

        fun navigateToEmailCheck() {
            // With no company, the next step gets an empty company name and the default password
            // policy.
            showFragment(
                fragment = RegistrationEmailCheckFragment.createBundle(
                    token = tokenOrKey,
                    companyName = company?.name ?: "",
                    passwordPolicy = company?.settings?.passwordPolicy ?: PasswordPolicy.createDefault(),
                    contactEmail = user.email,
                    isPrivateUser = user.isPrivateUser,
                    hasAccount = accountExists
                ),
                addToBackStack = true
            )
        }
    }
}
