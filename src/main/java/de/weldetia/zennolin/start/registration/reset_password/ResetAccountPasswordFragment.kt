/*
 * Lets a user set a new account password from a reset deep link inside the registration flow. The
 * deep link comes in through the arguments. `setupViews` reads its token and email, asks
 * `AuthViewModel` for the password policy, and only then builds and binds
 * `ResetAccountPasswordUIModel`. When the user confirms, the host activity calls the
 * action-finished callback. It sends the token and both password entries through
 * `FixCredentialsViewModel` and closes the activity on success. If the link or the policy lookup
 * fails, a dialog appears whose only button closes the activity.
 */
package de.weldetia.zennolin.start.registration.reset_password

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.UiThread
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.LoginResetPasswordFragmentBinding
import de.weldetia.zennolin.deep_link.model.DeepLink
import de.weldetia.zennolin.deep_link.model.Parameter
import de.weldetia.zennolin.extensions.createDialogBuilder
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.fragments.BaseFragments.ManagedBaseFragment
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.start.common.view_model.AuthViewModel
import de.weldetia.zennolin.start.login.fix_credentials.FixCredentialsViewModel
import de.weldetia.zennolin.start.registration.common.model.RegistrationUIModel
import de.weldetia.zennolin.start.registration.common.ui.RegistrationActivity
import de.weldetia.zennolin.start.registration.common.ui.RegistrationActivityInterface
import de.weldetia.zennolin.start.registration.common.ui.RegistrationFragment
import de.weldetia.zennolin.utils.ServerErrorUtils
import de.weldetia.zennolin_api.model.connection.Error
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.settings.Settings

class ResetAccountPasswordFragment : ManagedBaseFragment(), RegistrationFragment {

    /**
     * Handed to `ResetAccountPasswordUIModel` so it can drive the shared activity's progress
     * indicator and next button through `getUiModel()`.
     */
    interface ActivityViewModelCallbacks {
        fun setInProgress(progress: Boolean)
        fun setButtonEnabled(enabled: Boolean)
    }

    private lateinit var binding: LoginResetPasswordFragmentBinding
    /**
     * Assigned only after the password policy loads, so reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var uiModel: ResetAccountPasswordUIModel
    private var deepLink: DeepLink? = null

    /**
     * Lazy because `getString` needs an attached context. This single instance is the one
     * `configureUiModel` and the callbacks below mutate.
     */
    private val registrationUiModel by lazy {
        RegistrationUIModel(
            headerRes = R.string.title_reset_account_password,
            infoHtml = getString(R.string.description_reset_account_password),
            footerRes = R.string.button_reset_account_password
        )
    }

    private val fixCredentialsViewModel by viewModels<FixCredentialsViewModel>()

    private val authViewModel by viewModels<AuthViewModel>()

    /**
     * Missing password entries are sent as empty strings, so rejecting them is left to
     * `resetPassword` and what it calls. Observing with `viewLifecycleOwner` stops updates once
     * the view is destroyed.
     */
    private val onActionFinishedCallback: (RegistrationActivityInterface.OnActionFinishedListener) -> Unit = { listener ->
        uiModel.loading = true
        fixCredentialsViewModel.resetPassword(uiModel.getToken(), uiModel.getPassword() ?: "", uiModel.getPasswordRepeat() ?: "").observe(viewLifecycleOwner, { res ->
            if (res.isLoading) {
                // Loading emissions leave the loading flag set, and only a finished result clears
                // it.
                return@observe
            }
            uiModel.loading = false
            if (res.isError) {
                res.getError()?.let { error -> error.logApiError() }
                // The error is shown only while attached, and the activity stays open so the user
                // can try again.
                context?.let(res::showError)
            } else {
                listener.onSuccess()
                // The listener is notified first, then the whole registration activity closes.
                activity?.finish()
            }
        })
    }

    companion object {

        @JvmStatic
        fun createFragmentBundle(deepLink: DeepLink): FragmentCreationBundle {
            // The deep link is stored under the same key that `readArguments` reads back.
            return FragmentCreationBundle.Builder(ResetAccountPasswordFragment::class.java, RegistrationActivity::class.java).putParcelable("key_deeplink", deepLink).build()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // inflate with the theme chosen in the app settings
        binding = LoginResetPasswordFragmentBinding.inflate(
            inflater.cloneInContext(ContextThemeWrapper(inflater.context, Settings.getInstance().themeSettings.currentThemeObject.defaultStyle)),
            container,
            false
        )
        return binding.root
    }

    protected override fun readArguments(bundle: Bundle) {
        deepLink = bundle.getParcelable("key_deeplink")
    }

    override fun configureUiModel(savedInstanceState: Bundle?) {
        super.configureUiModel(savedInstanceState)
        with(getUiModel()) {
            // Stays disabled until `ResetAccountPasswordUIModel` enables it through
            // `setButtonEnabled`.
            nextButtonEnabled = false
            loginButtonVisibility = View.GONE
            infoButtonVisibility = View.GONE
        }
    }

    override fun hasResetToken(): Boolean {
        // Returns true for any token parameter, even an empty one, while `setupViews` also
        // requires a non-empty token and email.
        val token = deepLink?.getParameters()?.get(Parameter.TOKEN)
        return null != token
    }

    protected override fun setupViews(view: View, context: Context) {
        val token = deepLink?.getParameters()?.get(Parameter.TOKEN) ?: ""
        val email = deepLink?.getParameters()?.get(Parameter.EMAIL) ?: ""

        // For example, a link with a token but no email skips the policy request and shows the
        // invalid-link dialog.
        if (token.isNotEmpty() && email.isNotEmpty()) {
            authViewModel.getPasswordPolicy(token, email).observe(viewLifecycleOwner, { res ->
                if (res.isLoading) {
                    return@observe
                } else if (res.isError) {
                    res.getError()?.let { error ->
                        error.logApiError()
                        showErrorDialog(context, error)
                    }
                } else {
                    val passwordPolicy = res.getData()
                    // A successful response that carries no policy is handled like a failed
                    // lookup.
                    if (null != passwordPolicy) {
                        uiModel = ResetAccountPasswordUIModel(context, passwordPolicy, token, object : ActivityViewModelCallbacks {
                            override fun setInProgress(progress: Boolean) {
                                getUiModel().setInProgress(progress)
                            }

                            override fun setButtonEnabled(enabled: Boolean) {
                                getUiModel().setNextButtonEnabled(enabled)
                            }

                        })

                        // The layout gets its model only here, so before the policy arrives
                        // nothing is bound.
                        binding.setModel(uiModel)
                    } else {
                        showPolicyErrorDialog(context)
                    }
                }
            })
        } else {
            showInvalidDeepLinkDialog(context)
            logDebug("The password reset deep link is invalid: %s", deepLink?.toString() ?: "")
        }
    }

    override fun getOnActionFinishedCallback(): ((RegistrationActivityInterface.OnActionFinishedListener) -> Unit) {
        return onActionFinishedCallback
    }

    override fun getUiModel(): RegistrationUIModel {
        return registrationUiModel
    }

    /**
     * Not cancelable, so the back key and outside taps cannot dismiss it, and the OK button, which
     * finishes the activity, is the only way out.
     */
    private fun createErrorDialog(context: Context): AlertDialog.Builder {
        return context.createDialogBuilder()
            .setPositiveButton(R.string.ok, this::finishActivityOnOk)
            .setCancelable(false)
    }

    private fun finishActivityOnOk(dialog: DialogInterface, which: Int) {
        activity?.finish()
    }

    @UiThread
    private fun showInvalidDeepLinkDialog(context: Context) {
        createErrorDialog(context)
            .setTitle(R.string.warning)
            .setMessage(context.getString(R.string.dialog_account_password_reset_deep_link_invalid, deepLink?.toString()))
            .show()
    }

    @UiThread
    private fun showPolicyErrorDialog(context: Context) {
        createErrorDialog(context)
            .setTitle(R.string.warning)
            .setMessage(R.string.dialog_account_password_reset_get_policy_failed)
            .show()
    }

    @UiThread
    private fun showErrorDialog(context: Context, error: Error) {
        createErrorDialog(context)
            .setTitle(R.string.error)
            .setMessage(ServerErrorUtils.getErrorMessage(error))
            .show()
    }
}
