/*
 * Holds the password text and message that the password dialog's layout binds to, exposing each
 * through a @Bindable property that delegates to its constructor field.
 */
package de.weldetia.zennolin.dialogs.model

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.globals.bindDelegate

data class PasswordDialogModel(private var _password: String, var _message: String) :
    BaseObservable() {

    @get:Bindable
    var passwordText: String by bindDelegate(::_password)

    @get:Bindable
    var message: String by bindDelegate(::_message)
}
