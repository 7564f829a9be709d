/*
 * Deletes the signed-in account only after the user's password is checked again. The confirm
 * button, or the keyboard's done action, validates the password field and observes the view
 * model's auth check. A passed check opens a warning dialog, and confirming it observes the delete
 * request, which on success starts the logout reset activity with the account-deleted flag. The
 * UIModel's buttonEnabled and loadingVisibility are the state shared by every step: they are
 * disabled or shown while a request is pending and restored when it fails or the dialog is
 * dismissed. dataBinding must be inflated in onCreateView before setupView attaches the handler
 * and model.
 */
package de.weldetia.zennolin.fragments.settings.account

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentDeleteAccountBinding
import de.weldetia.zennolin.extensions.createAlertDialogBuilder
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.service.UserService.CheckAuthResponse
import de.weldetia.zennolin.start.logout.LogoutResetActivity
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.utils.InputValidationUtils
import de.weldetia.zennolin_api.model.connection.Error
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.settings.AccountSettingsViewModel
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.ui_models.AppBarModel

class DeleteAccountFragment : TopBarBaseFragment() {

    /**
     * Holds the listeners the layout binds to; as an inner class it reaches the fragment's
     * dataBinding and viewModel directly.
     */
    inner class Handler {
        internal inner class CheckAuthResultHandler(
            private val thisRef: DeleteAccountFragment,
            private val context: Context
        ) :
            Observer<Resource<CheckAuthResponse?>?> {
            /**
             * Hides the spinner once the resource is no longer loading. An authenticated response
             * opens the delete dialog. An error or an unauthenticated response goes to onError
             * when an error object is present, which also re-enables the button; otherwise the
             * button is re-enabled here. A loading state without data changes nothing else.
             */
            override fun onChanged(resource: Resource<CheckAuthResponse?>?) {
                if (!resource!!.isLoading) {
                    dataBinding.uiModel?.loadingVisibility = View.GONE
                }
                if (resource.data != null && resource.data!!.isAuthenticated()) {
                    thisRef.showDeleteDialog(context)
                } else if (resource.isError || resource.data != null && !resource.data!!.isAuthenticated()) {
                    val error = resource.error
                    if (error != null) {
                        thisRef.onError(error)
                    } else {
                        dataBinding.uiModel?.buttonEnabled = true
                    }
                }
            }
        }

        /**
         * The raw field text is what gets sent to the auth check, while the validation in
         * verifyPassword reads the model's password.
         */
        val onConfirmClick: View.OnClickListener = View.OnClickListener { v ->
            val context = v.context
            verifyPassword(context, dataBinding.passwordEditText.text.toString())
        }

        val onEditorAction: TextView.OnEditorActionListener =
            TextView.OnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // performClick returns true only if a click listener ran, so the done action
                    // is consumed in that case; returning false lets the system handle any other
                    // action.
                    if (dataBinding.confirmButton.performClick()) return@OnEditorActionListener true
                }
                false
            }

        val onHideKeyboardClick: View.OnClickListener = View.OnClickListener { v ->
            v.hideKeyboard()
        }

        /**
         * If validation fails, no request is made and the button and spinner stay as they were.
         */
        private fun verifyPassword(context: Context, password: String) {
            if (InputValidationUtils.validatePassword(
                    dataBinding.inputPassword,
                    dataBinding.uiModel?.password
                    )
            ) {
                // The button stays disabled until the dialog is cancelled, the check fails or
                // deletion fails, so a second check cannot be started meanwhile.
                dataBinding.uiModel?.buttonEnabled = false
                dataBinding.uiModel?.loadingVisibility = View.VISIBLE
                val callback: Observer<Resource<CheckAuthResponse?>?> =
                    CheckAuthResultHandler(thisRef = this@DeleteAccountFragment, context)
                // The stored login name is checked together with the typed password; observing on
                // viewLifecycleOwner stops the callback once the fragment's view is destroyed.
                viewModel.checkAuth(Settings.getInstance().userSettings.getLoginName(), password)
                    .observe(viewLifecycleOwner, callback)
            }
        }
    }

    /**
     * UI Model für diverse Anzeigeeigenschaften.
     * Steht standardmäßig auf eingeschaltet
     *
     * @property password: aktueller Text des Passwortfeldes
     * @property loadingVisibility: Sichtbarkeit der Ladeanzeige
     * @property buttonEnabled: Flag ob der Button klickbar sein soll
     */
    data class UIModel(
        private var _password: String = "",
        private var _loadingVisibility: Int = View.INVISIBLE,
        private var _buttonEnabled: Boolean = true
    ) :
        BaseObservable() {

        /**
         * Defaults leave the button enabled and the spinner invisible.
         */
        @get:Bindable
        var password: String by bindDelegate(this::_password)

        @get:Bindable
        var loadingVisibility: Int by bindDelegate(this::_loadingVisibility)

        @get:Bindable
        var buttonEnabled: Boolean by bindDelegate(this::_buttonEnabled)
    }

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataBinding: FragmentDeleteAccountBinding

    /**
     * Scoped to this fragment by ViewModelProvider(this) and created on first access.
     */
    val viewModel: AccountSettingsViewModel by lazy {
        ViewModelProvider(this).get(
            AccountSettingsViewModel::class.java
        )
    }

    override fun setupView(view: View, context: Context) {
        // A fresh Handler and UIModel are bound here, so the screen starts with an enabled button
        // and a hidden spinner.
        dataBinding.setHandler(Handler())
        dataBinding.setUiModel(UIModel())
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.delete_account_title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Wraps the inflater's context in the theme from the appearance settings, so the layout is
        // inflated with that theme and not only the host's.
        val themedInflater: LayoutInflater = inflater.cloneInContext(
            ContextThemeWrapper(
                inflater.context,
                Settings.getInstance().getAppearanceSettings().getTheme().getThemeResId()
            )
        )
        dataBinding = FragmentDeleteAccountBinding.inflate(themedInflater, container, false)
        return dataBinding.root
    }

    /**
     * The dialog has three exits. Delete starts the deletion, Cancel re-enables the button, and
     * back or outside-tap cancellation re-enables it through the cancel listener.
     */
    private fun showDeleteDialog(context: Context) {
        context.createAlertDialogBuilder()
            .setTitle(R.string.warning)
            .setMessage(R.string.delete_account_dialog_description)
            .setPositiveButton(R.string.men_item_delete) { dialog, which ->
                this@DeleteAccountFragment.onDeleteConfirmed(dialog, which)
            }
            .setNegativeButton(
                R.string.cancel
            ) { dialog, which ->
                this@DeleteAccountFragment.onDeleteCancelled(dialog, which)
            }
            .setOnCancelListener {
                dataBinding.uiModel?.buttonEnabled = true
            }
            .show()
    }

    private fun onDeleteConfirmed(dialog: DialogInterface, which: Int) {
        // Calling dismiss does not fire the cancel listener, so each button handler restores the
        // UI state itself.
        dialog.dismiss()
        deleteAccount()
    }

    private fun onDeleteCancelled(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        dataBinding.uiModel?.buttonEnabled = true
    }

    /* Account löschen */
    private fun deleteAccount() {
        dataBinding.uiModel?.buttonEnabled = false
        dataBinding.uiModel?.loadingVisibility = View.VISIBLE
        val deleteResult = viewModel.deleteAccount()
        // A success carrying true logs out; an error or a false result restores the button and
        // spinner and shows the error if one is attached. Loading states are ignored.
        deleteResult.observe(viewLifecycleOwner) { resource ->
            if (resource.isSuccess() && resource.data == true) {
                this.logout()
            } else if (resource.isError() || resource.data == false) {
                dataBinding.uiModel?.buttonEnabled = true
                dataBinding.uiModel?.loadingVisibility = View.INVISIBLE
                resource.error?.let { this.onError(it) }
            }
        }
    }

    private fun logout() {
        // Falls back to the app's current activity when the fragment is detached; with neither
        // available it returns without logging out.
        val activity: Activity = this.activity ?: App.getCurrentActivity() ?: return
        LogoutResetActivity.start(activity, accountDeleted = true)
    }

    private fun onError(error: Error) {
        // Without a host activity it returns before showing the error or touching the button.
        val activity: FragmentActivity = this.activity ?: return

        GUIUtils.showError(activity, error)
        dataBinding.uiModel?.buttonEnabled = true
    }

}
