/*
 * Holds bindable state for entering a registration key or token: the text, a cursor-to-end flag
 * and a validation error string resource, each delegated to its private constructor field. Its
 * lazily built text watcher clears the error on every edit and rewrites long input that grew the
 * field.
 */
package de.weldetia.zennolin.start.registration.check.model

import android.text.TextWatcher
import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.extensions.createTextWatcher
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.noResId

data class RegistrationKeyCheckUIModel(
    private var _regTokenOrKey: String?,
    private var _cursorToEnd: Boolean = false,
    @StringRes private var _validationErrorTextRes: Int = noResId(),
) : BaseObservable(), BaseCheckUIModel {

    @get:Bindable
    var regTokenOrKey: String? by bindDelegate(this::_regTokenOrKey)

    @get:Bindable
    var cursorToEnd: Boolean by bindDelegate(this::_cursorToEnd)

    @get:Bindable
    @get:StringRes
    override var validationErrorTextRes: Int by bindDelegate(this::_validationErrorTextRes)

    val textWatcher: TextWatcher by lazy {
        createTextWatcher(
            onTextChanged = { text, _, _, _ ->
                validationErrorTextRes = noResId()
                text?.let {
                    // Longer input than 28 characters that grew the field (e.g. a paste) is trimmed and the cursor moved to its end
                    if (text.length > 28 && text.length > (regTokenOrKey?.length ?: 1)) {
                        regTokenOrKey = text.toString().trim()
                        // The flag is reset in afterTextChanged, so it is true only within this
                        // one change.
                        cursorToEnd = true
                    }
                }
            },
            afterTextChanged = {
                cursorToEnd = false
            }
        )
    }

}
