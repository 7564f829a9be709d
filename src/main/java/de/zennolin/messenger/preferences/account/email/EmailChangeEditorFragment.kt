/*
 * Lets the user type a new email address twice and submit it, or ask for the verification email to
 * be resent. UIModel holds both fields, the loading flag and an error string resource as bindable
 * state for the layout, and Handler supplies the listeners the layout calls. A submit goes through
 * accountViewModel's observable result, keeping isLoading and UIWaitingIdlingResource busy until a
 * non-loading result arrives. A confirmed result from the API shows a toast, navigates back and
 * then notifies onClosedListener. Any text change clears the error.
 */
package de.zennolin.messenger.preferences.account.email

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.ViewModelProvider
import de.weldetia.konapp.R
import de.weldetia.zennolin.databinding.FragmentEmailChangeEditorBinding
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.extensions.showLongToastResForFragment
import de.weldetia.zennolin.extensions.toGoneVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.other.extensions.userSettings
import de.weldetia.zennolin.other.extensions.observeUntilLoadingResult
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.repository.DataSource
import de.weldetia.zennolin_api.model.user.EmailValidation
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.preferences.account.OnAccountPreferencesChangedListener
import de.zennolin.messenger.settings.AccountSettingsViewModel
import de.zennolin.messenger.test.UIWaitingIdlingResource
import de.zennolin.messenger.ui_models.AppBarModel

class EmailChangeEditorFragment : TopBarBaseFragment() {

    val accountViewModel: AccountSettingsViewModel by lazy {
        ViewModelProvider(this)[AccountSettingsViewModel::class.java]
    }

    /**
     * Must be assigned before a submit can succeed, because it is called after navigateBack;
     * reading it while unset throws UninitializedPropertyAccessException.
     */
    lateinit var onClosedListener: OnAccountPreferencesChangedListener

    internal inner class UIModel(
        private var _email: String = "",
        private var _emailRepeat: String = "",
        private var _isLoading: Boolean = false,
        @StringRes private var _error: Int = zeroInt()
    ) : BaseObservable() {

        val emailFieldVisibility: Int
            /**
             * Recomputed from userInformation and userSettings on every read rather than stored,
             * then turned into a view visibility Int by toGoneVisibility.
             */
            @Bindable get() = (userInformation.isEmailValidated
                    || userSettings.emailValidation == EmailValidation.DEACTIVATED).toGoneVisibility()

        @get:Bindable
        var email: String by bindDelegate(::_email)

        @get:Bindable
        var emailRepeat: String by bindDelegate(::_emailRepeat)

        @get:Bindable
        var isLoading: Boolean by bindDelegate(::_isLoading)

        @get:Bindable
        @get:StringRes
        var error: Int by bindDelegate(::_error)

        @get:Bindable("email", "emailRepeat", "loading")
        val isValidChange: Boolean
            get() = !isLoading &&
                    email.isNotBlank() &&
                    emailRepeat.isNotEmpty() &&
                    email.contentEquals(emailRepeat)

        /**
         * While loading, zeroInt is returned in place of the save label resource.
         */
        @get:Bindable("loading")
        val loadingText: Int
            get() = if (isLoading) zeroInt() else R.string.save_mail_address
    }

    private val uiModel by lazy { UIModel() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEmailChangeEditorBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Assigned in onCreateView, so setupView only works after onCreateView has run.
     */
    private lateinit var binding: FragmentEmailChangeEditorBinding

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.title_email)
    }

    override fun setupView(view: View, context: Context) {
        binding.uiModel = uiModel
        binding.handler = handler
    }

    private val handler by lazy { Handler() }

    inner class Handler {

        val clickListener: View.OnClickListener? = null

        /**
         * Submits on the Done action only when isValidChange holds, and returns false in every
         * case, so the event is never consumed.
         */
        val editorActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && uiModel.isValidChange) {
                submitEmail(uiModel.email)
                return@OnEditorActionListener false
            }
            false
        }

        val saveClickListener = View.OnClickListener {
            submitEmail(uiModel.email)
        }

        private fun requestEmailValidation() {
            UIWaitingIdlingResource.setBusy(true)
            // Resends to the address already stored in userInformation, not the typed one. Loading
            // emissions are skipped; only a successful result with value true counts as sent, and
            // any other result shows an error toast if the fragment still has a context.
            accountViewModel.resendVerificationEmail(userInformation.email)
                .observeUntilLoadingResult(viewLifecycleOwner) { result ->
                    if (result.isLoading) return@observeUntilLoadingResult
                    if (result.isSuccess && result.value == true) {
                        showLongToastResForFragment(this@EmailChangeEditorFragment, R.string.toast_email_send_description)
                    } else {
                        context?.let { result.showErrorToast(it) }
                    }
                    UIWaitingIdlingResource.setBusy(false)
                }
        }

        val validateClickListener = View.OnClickListener {
            requestEmailValidation()
        }

        private fun submitEmail(newEmail: String) {
            uiModel.isLoading = true
            hideKeyboard(this@EmailChangeEditorFragment)
            UIWaitingIdlingResource.setBusy(true)
            // Uses plain observe rather than observeUntilLoadingResult, so every
            // emission, including the loading one, updates isLoading and the idling resource.
            accountViewModel.requestEmailChange(newEmail).observe(viewLifecycleOwner) { result ->
                uiModel.isLoading = result.isLoading
                // The idling resource is released as soon as loading ends, on success and on
                // failure alike.
                if (!uiModel.isLoading) {
                    UIWaitingIdlingResource.setBusy(false)
                }
                if (!result.isSuccess) {
                    result.apiError?.let {
                        // Only the "email_invalid" API error sets an error message; any other
                        // failure leaves the current error unchanged.
                        if (it.shortMessage == "email_invalid") {
                            uiModel.error = R.string.toast_email_fail
                        }
                    }
                    return@observe
                }
                // Any casing of "false" counts as a rejected change; for example "FALSE" gives
                // false.
                val isUpdateSuccessful = !result.value.equals("false", ignoreCase = true)
                // A positive value from a data source other than the API takes the else branch and
                // shows the failure message.
                if (isUpdateSuccessful && result.dataSource == DataSource.API) {
                    showLongToastResForFragment(this@EmailChangeEditorFragment, R.string.toast_email_success)
                    navigateBack()
                    onClosedListener.onAccountPreferencesChanged()
                } else {
                    uiModel.error = R.string.toast_email_fail
                }
            }
        }

        val textWatcher = object : TextViewBindingAdapter.OnTextChanged {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Resetting to zeroInt removes the shown error as soon as the user edits the text.
                uiModel.error = zeroInt()
            }
        }
    }
}
