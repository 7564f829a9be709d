/*
 * Lets a user delete their account in two steps: re-enter the password, then confirm in a dialog,
 * which calls the view model's logoutAllDevices and opens the logout screen when the result is
 * true. A click or Done on the keyboard goes through Handler to submitPassword, then
 * checkAuthentication, showDeleteConfirmation and deleteAccount. UIModel holds the shared screen
 * state. Its isLoading, error and password values decide whether submit is enabled. dataBinding is
 * set in onCreateView, and handler and uiModel are set in setupView, so no handler exists until
 * both have run.
 */
package de.zennolin.messenger.preferences.account

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.ViewModelProvider
import de.weldetia.konapp.R
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.databinding.FragmentDeleteAccountBinding
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.globals.bindDelegateToField
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.other.extensions.isFalse
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.start.logout.LogoutResetActivity
import de.weldetia.zennolin.utils.InputValidationUtils
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.settings.AccountSettingsViewModel
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.ui_models.AppBarModel

class DeleteAccountFragment : TopBarBaseFragment() {
    private lateinit var dataBinding: FragmentDeleteAccountBinding
    /**
     * Created on first access, scoped to this fragment. The first access is in a click handler,
     * after the view exists.
     */
    val viewModel: AccountSettingsViewModel by lazy {
        ViewModelProvider(this).get(
            AccountSettingsViewModel::class.java
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Cloning the inflater with this wrapper makes the layout use the current theme's default
        // style, whatever the host activity's theme is.
        val contextThemeWrapper = ContextThemeWrapper(inflater.context, Settings.getInstance().themeSettings.currentThemeObject.defaultStyle)
        val themedInflater = inflater.cloneInContext(contextThemeWrapper)
        dataBinding = FragmentDeleteAccountBinding.inflate(themedInflater, container, false);
        return dataBinding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.delete_account_title)
    }

    override fun setupView(view: View, context: Context) {
        // Later uiModel accesses use ?. so they do nothing if uiModel is unset.
        dataBinding.handler = Handler()
        dataBinding.uiModel = UIModel()
    }

    private fun deleteAccount() {
        dataBinding.uiModel?.isLoading = true
        // The observer is tied to the view lifecycle. Loading ends once the response stops
        // loading. A true value opens the logout screen, and an error or false shows a toast,
        // skipped when no activity is attached.
        viewModel.logoutAllDevices().observe(viewLifecycleOwner) { response ->
            if (!response.isLoading) {
                dataBinding.uiModel?.isLoading = false
            }

            if (response.isSuccess && response.value == true) {
                showLogoutScreen()
            } else if (response.isError || response.value == false) {
                activity?.let { response.showErrorToastWithFallback(it) }
            }
        }
    }

    private fun showLogoutScreen() {
        // Falls back to App's current activity when the fragment is detached, and does nothing if
        // neither exists.
        val act = activity ?: App.getCurrentActivity() ?: return
        LogoutResetActivity.start(act,false, null, true)
    }

    private fun showDeleteConfirmation(context: Context) {
        context.createMaterialAlertDialog()
            .setTitle(R.string.warning)
            .setMessage(R.string.delete_account_dialog_description)
            .setPositiveButton(R.string.men_item_delete) { d, _ ->
                d.dismiss()
                // The dialog is dismissed before the request starts.
                deleteAccount()
            }.setNegativeButton(R.string.cancel, null)
            .show()
    }

    inner class Handler {
        val onClick = View.OnClickListener { v: View ->
            submitPassword(v.context, dataBinding.etPassword.text ?: "")
        }

        val onEditorAction = TextView.OnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
            var handled = false

            // Only Done while submit is enabled triggers the button, reusing the click path. Any
            // other action returns false, so the keyboard keeps its default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE && dataBinding.uiModel?.isSubmitEnabled.isTrue()) {
                handled = dataBinding.buttonCheck.performClick()
            }

            return@OnEditorActionListener handled
        }

        val onClearClick: View.OnClickListener = View.OnClickListener { v: View ->
            hideKeyboard(v)
        }

        /**
         * Every edit clears the error, and clearing it can re-enable submit through
         * isSubmitEnabled.
         */
        val onTextChanged = TextViewBindingAdapter.OnTextChanged { _, _, _, _ ->
            dataBinding.uiModel?.error = null
        }

        private fun submitPassword(context: Context, password: CharSequence) {
            dataBinding.uiModel?.error = null;

            // Validation checks the bound password. On failure, loading is never set and no
            // request is sent.
            if (InputValidationUtils.validatePassword(dataBinding.inputPassword, dataBinding.uiModel?.password)) {
                dataBinding.uiModel?.isLoading = true
                val data = viewModel.checkAuthentication(userInformation.email, password.toString())
                data.observe(viewLifecycleOwner) { response ->
                    if (!response.isLoading) {
                        dataBinding.uiModel?.isLoading = false
                    }

                    // An error or false result writes its message to error, which disables submit
                    // until the next edit clears it.
                    if (response.value?.success.isTrue()) {
                        showDeleteConfirmation(context)
                    } else if (response.isError || response.value?.success.isFalse()) {
                        dataBinding.uiModel?.error = response.resolveMessage(context)
                    }
                }
            }
        }
    }

    /**
     * A model that describes the current ui state (see [UIModel.isLoading])
     * and notifies the bound ui of changes to its members.
     */
    data class UIModel(
        private var _password: String = "",
        private var _isLoading: Boolean = false,
        private var _buttonEnabled: Boolean = true,
        private var _error: String? = null
    ) : BaseObservable() {

        /**
         * The value is stored in the private constructor fields, so data class equality covers it.
         */
        @get:Bindable
        var password: String by bindDelegate(this::_password)

        // explicit data binding field id notified on change
        @get:Bindable
        var isLoading: Boolean by bindDelegateToField(BR.loading, this::_isLoading)

        /**
         * Recomputed whenever loading is notified. It yields zeroInt() while loading and the check
         * string otherwise.
         */
        @get:Bindable("loading")
        val loadingTextRes: Int
            get() = if (isLoading) { zeroInt() } else { R.string.check }

        @get:Bindable
        var error: String? by bindDelegate(this::_error)

        /**
         * Example: password "abc", no error and not loading gives true. After a failed check,
         * error is set and the result is false until the user types again.
         */
        @get:Bindable("loading", "error", "password")
        val isSubmitEnabled: Boolean
            get() = !isLoading && error == null && password.isNotEmpty()

    }
}
