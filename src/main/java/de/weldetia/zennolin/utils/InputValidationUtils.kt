package de.weldetia.zennolin.utils

import android.util.Patterns
import android.widget.EditText
import androidx.annotation.StringRes
import com.google.android.material.textfield.TextInputLayout
import de.weldetia.zennolin.R

/**
 * Checks of user input. The `validate*` functions returning Int give the string resource of the
 * error, or 0 when the input is fine; those taking a view show the error on it.
 */
object InputValidationUtils {

    private const val MAX_PORT = 65535

    /** Characters a file name may not hold. */
    private val fileNameForbidden = charArrayOf('/', '\\', ':', '*', '?', '"', '<', '>', '|')

    @JvmStatic
    fun isValidEmail(email: CharSequence?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    @JvmStatic
    @StringRes
    fun validateNotEmpty(value: CharSequence?): Int =
        if (value.isNullOrBlank()) R.string.field_cannot_be_empty else 0

    @JvmStatic
    @StringRes
    fun validatePort(port: CharSequence?): Int {
        val number = port?.toString()?.trim()?.toIntOrNull()
        return if (number == null || number !in 1..MAX_PORT) R.string.input_validation_invalid_port else 0
    }

    @JvmStatic
    @StringRes
    fun validateChannelName(name: CharSequence?): Int = validateNotEmpty(name)

    @JvmStatic
    @StringRes
    fun validateSubject(subject: CharSequence?): Int = validateNotEmpty(subject)

    @JvmStatic
    @StringRes
    fun validatePassword(password: CharSequence?): Int =
        if (password.isNullOrEmpty()) R.string.error_account_password_empty else 0

    /** Shows the error of [validatePassword] on [layout]; true when the password is given. */
    @JvmStatic
    fun validatePassword(layout: TextInputLayout, password: CharSequence?): Boolean =
        showError(layout, validatePassword(password))

    /** True when [field] holds text; otherwise the field shows an error. */
    @JvmStatic
    fun validateInput(field: EditText): Boolean {
        val error = validateNotEmpty(field.text)
        field.error = if (error == 0) null else field.context.getString(error)
        return error == 0
    }

    /** True when [name] can name a file; otherwise [layout] shows why not. */
    @JvmStatic
    fun validateFileName(layout: TextInputLayout, name: CharSequence?): Boolean {
        var error = validateNotEmpty(name)
        if (error == 0 && (name!!.any { it in fileNameForbidden } || name.toString().trim() == "." || name.toString().trim() == "..")) {
            error = R.string.input_validation_invalid_file_name
        }
        return showError(layout, error)
    }

    private fun showError(layout: TextInputLayout, @StringRes error: Int): Boolean {
        layout.error = if (error == 0) null else layout.context.getString(error)
        return error == 0
    }
}
