/*
 * Asks for the account password and, once the check succeeds, opens the private-key screen.
 * onCreateDialog builds an AlertDialog around the data-bound layout and registers this dialog as
 * its show listener. onShow then attaches the OK handler, which validates the field and observes
 * AccountSettingsViewModel.checkAuth. On a valid result it pushes ShowUserKeyFragment through the
 * creating fragment or the activity, then dismisses.
 */
package de.weldetia.zennolin.fragments.settings.account

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.DialogEnterPasswordBinding
import de.weldetia.zennolin.extensions.createAlertDialogBuilder
import de.weldetia.zennolin.extensions.inflateBinding
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.interfaces.activity.FragmentActivityInterface
import de.weldetia.zennolin.model.enums.UserKeyType
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.utils.InputValidationUtils
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.settings.AccountSettingsViewModel

class EnterPasswordDialog : DialogFragment(), DialogInterface.OnShowListener {

    class UIModel(
        private var _password: String = "",
        private var _progressBarVisibility: Int = View.GONE
    ) : BaseObservable() {
        private val progressBarVisibilityDelegate = bindDelegate(::_progressBarVisibility)
        @get:Bindable
        var progressBarVisibility: Int by progressBarVisibilityDelegate

        private val passwordDelegate = bindDelegate(::_password)
        @get:Bindable
        var password: String by passwordDelegate
    }

    companion object {
        private val TAG = EnterPasswordDialog::class.java.simpleName

        fun getTagName() = TAG

        fun newInstance(parentFragment: TopBarBaseFragment): EnterPasswordDialog =
            EnterPasswordDialog().apply {
                this.parentFragment = parentFragment
            }
    }

    private lateinit var binding: DialogEnterPasswordBinding
    private lateinit var parentFragment: TopBarBaseFragment

    private val uiModel by lazy { UIModel() }
    /**
     * The view model is scoped to this dialog rather than the activity, and is created on the
     * first OK click.
     */
    val viewModel by lazy {
        ViewModelProvider(this).get(AccountSettingsViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.let {
            // If there is no activity, inflation fails or the builder is null, the plain dialog
            // from the superclass is returned instead.
            binding = it.inflateBinding<DialogEnterPasswordBinding>(R.layout.dialog_enter_password) ?: return super.onCreateDialog(savedInstanceState)
            binding.setUiModel(uiModel)

            // OK gets a null listener here; its real handler is attached in onShow, so a tap does
            // not dismiss the dialog automatically.
            val builder = binding.root.context.createAlertDialogBuilder()
                .setView(binding.root)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)

            val dialog = builder?.create() ?: return super.onCreateDialog(savedInstanceState)
            dialog.setOnShowListener(this)

            return dialog
        }
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onShow(dialog: DialogInterface?) {
        // getButton returns the buttons only after the dialog is shown, which is why the listener
        // is set here.
        val alertDialog = dialog as? AlertDialog ?: return
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { onPositiveButtonClick(alertDialog, it) }
    }

    private fun pushFromParent(bundle: FragmentCreationBundle) {
        if (::parentFragment.isInitialized) parentFragment.pushFragmentFromBundle(bundle, true)
        else (activity as? FragmentActivityInterface)?.showBundle(bundle, true)
    }

    // Checks the account password before the private key is shown
    private fun onPositiveButtonClick(alertDialog: AlertDialog, it: View) {
        // Input that fails validation leaves the dialog open and sends no request.
        if (InputValidationUtils.validateInput(binding.passwordField)) {
            // The button stays disabled while the check runs, so a second tap cannot start another
            // request.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
            uiModel.progressBarVisibility = View.VISIBLE
            // The observer may fire several times. A loading result matches neither branch, and a
            // successful valid result opens the key screen. Any other finished result, such as
            // success with isValid false or an error, is shown as an incorrect password.
            viewModel.checkAuth(userInformation.userId(), uiModel.password).observe(this) { result ->
                if (result.isSuccess() && result.data()?.isValid() == true) {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = true
                    uiModel.progressBarVisibility = View.GONE
                    // The private key screen is opened through the fragment that created the
                    // dialog. That reference is set only by newInstance; when it is missing (dialog
                    // recreated by the system), the activity shows it the same way.
                    pushFromParent(
                        ShowUserKeyFragment.buildArguments(getString(R.string.private_key), UserKeyType.PRIVATE_KEY)
                    )
                    dismiss()
                    // Ends this emission so the incorrect-password branch below does not run.
                    return@observe
                }
                if (result.isLoading().not()) {
                    binding.passwordLayout.error = getString(R.string.account_password_incorrect)
                    binding.passwordField.requestFocus()
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = true
                    uiModel.progressBarVisibility = View.GONE
                }
            }
        }
    }
}
