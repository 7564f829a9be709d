/*
 * Shows a modal password prompt as a DialogFragment whose layout is data-bound to a
 * PasswordDialogModel, so the typed password is read from the model rather than from the view. The
 * caller's listener is told when the dialog is shown, cancelled and dismissed. It also receives
 * each non-empty password together with a PasswordHandler to call back: onSuccess closes the
 * dialog, and onFailure leaves it open with an error on the field. The OK button's handler is
 * attached only after the dialog is shown, because the button does not exist before then.
 */
package de.weldetia.zennolin.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.DialogPasswordBinding
import de.weldetia.zennolin.dialogs.model.PasswordDialogModel
import de.weldetia.zennolin.extensions.createMaterialAlertDialog

/**
 * Wrapper for [AlertDialog], creating Dialog for entering a password.
 * Needs a listener to handle the given password and check it.
 */
class PasswordDialog(private var title: String?, private var message: String, private var passwordSetListener: PasswordDialogListener) : DialogFragment() {
    private lateinit var binding: DialogPasswordBinding
    /**
     * The OK handler reads the password from this model, not from the EditText, and the message is
     * written into it in onCreateDialog.
     */
    private var model = PasswordDialogModel("", "")

    interface PasswordDialogListener {
        fun onPasswordEntered(password: String, passwordHandler: PasswordHandler)
        fun onCancel()
        fun onDismiss()
        fun onShow()
    }

    /**
     * Handed to the listener with each entered password so the check can finish later; the dialog
     * stays open until onSuccess is called.
     */
    interface PasswordHandler {
        fun onSuccess()
        fun onFailure()
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogPasswordBinding.inflate(LayoutInflater.from(getContext()))
        binding.model = model
        val root: View = binding.getRoot()
        model.message = message

        val builder: MaterialAlertDialogBuilder = root.context.createMaterialAlertDialog()
            .setTitle(title)
            .setView(root)
            .setPositiveButton(R.string.ok, null)
            .setNegativeButton(R.string.cancel) { di, _ ->
                passwordSetListener.onCancel()
                di.dismiss()
            }
            .setOnDismissListener { di ->
                passwordSetListener.onDismiss()
            }
        val alertDialog: AlertDialog = builder.create()

        alertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        // Set on the fragment, so back presses and taps outside the dialog do not close the
        // prompt.
        setCancelable(false)
        alertDialog.setOnShowListener {
            passwordSetListener.onShow()
            val okButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            okButton.setOnClickListener {
                val text = binding.etPassword
                // An empty password never reaches the listener; the field shows an error and takes
                // focus instead.
                if (model.passwordText.isEmpty()) {
                    text.setError(getString(R.string.empty_password))
                    text.requestFocus()
                } else {
                    passwordSetListener.onPasswordEntered(model.passwordText, object : PasswordHandler {
                        override fun onSuccess() {
                            alertDialog.dismiss()
                        }

                        override fun onFailure() {
                            text.setError(getString(R.string.password_incorrect))
                            text.requestFocus()
                        }
                    })
                }
            }
        }
        return alertDialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        passwordSetListener.onDismiss()
    }
}
