/*
 * Holds bindable email, password and validation error string resource state for a registration
 * password check, each delegated to its private constructor field; its lazily built text watcher
 * clears the error whenever the text changes.
 */
package de.weldetia.zennolin.start.registration.check.model

import android.text.TextWatcher
import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.extensions.createTextWatcher
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.noResId

data class RegistrationPasswordCheckUIModel(
    private var _email: String,
    private var _password: String,
    @StringRes private var _validationErrorTextRes: Int = noResId()
) : BaseObservable(), BaseCheckUIModel {


    @get:Bindable
    var email: String by bindDelegate(this::_email)

    @get:Bindable
    var password: String by bindDelegate(this::_password)

    val textWatcher: TextWatcher by lazy {
        createTextWatcher(
            onTextChanged = { _, _, _, _ ->
                validationErrorTextRes = noResId()
            }
        )
    }

    @get:Bindable
    @get:StringRes
    override var validationErrorTextRes: Int by bindDelegate(this::_validationErrorTextRes)
}
