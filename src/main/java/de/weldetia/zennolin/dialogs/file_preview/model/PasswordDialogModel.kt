/*
 * Observable model for a password dialog, exposing the entered password as passwordText and a
 * message, each bound through bindDelegate to a constructor property.
 */
package de.weldetia.zennolin.dialogs.file_preview.model

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.globals.bindDelegate

data class PasswordDialogModel(
    private var _password: String,
    var _message: String
) : BaseObservable() {

    // Bindable views of the constructor values
    @get:Bindable
    var passwordText: String by bindDelegate(::_password)

    @get:Bindable
    var message: String by bindDelegate(::_message)
}
