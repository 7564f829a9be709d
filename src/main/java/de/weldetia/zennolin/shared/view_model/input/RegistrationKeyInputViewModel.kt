package de.weldetia.zennolin.shared.view_model.input

import android.content.Context
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.konapp.R
import de.weldetia.zennolin.model.enums.RegistrationKeyType

/**
 * Input of a registration token or key. Only a key whose length is that of one of the accepted
 * [RegistrationKeyType]s can be submitted; [submit] then hands it to [run].
 */
abstract class RegistrationKeyInputViewModel(
    protected val context: Context,
    private val keyTypes: Array<RegistrationKeyType>,
    registrationKey: String?
) : BaseObservable() {

    var _registrationKey: CharSequence? = registrationKey
    var _errorText: CharSequence? = null

    /** The entered key, bound two-way to the input field. */
    @get:Bindable
    var key: CharSequence?
        get() = _registrationKey
        set(value) {
            if (value?.toString() == _registrationKey?.toString()) return
            _registrationKey = value
            _errorText = null
            notifyChange()
        }

    /** The entered key without surrounding blanks, or null when nothing was entered. */
    val text: String?
        get() = _registrationKey?.toString()?.trim()?.takeIf { it.isNotEmpty() }

    @get:Bindable
    val hint: CharSequence
        get() = context.getString(
            if (RegistrationKeyType.KEY in keyTypes) R.string.registration_key_input_hint_key_or_token
            else R.string.registration_key_input_hint_token
        )

    @get:Bindable
    open val isProgressVisible: Boolean
        get() = false

    @get:Bindable
    val isButtonEnabled: Boolean
        get() = !isProgressVisible && isKeyAccepted()

    private fun isKeyAccepted(): Boolean {
        val length = text?.length ?: return false
        return keyTypes.any { it.length == length }
    }

    fun submit() {
        if (isButtonEnabled) run()
    }

    /** Uses the accepted key, read from [text]. */
    protected abstract fun run()
}
