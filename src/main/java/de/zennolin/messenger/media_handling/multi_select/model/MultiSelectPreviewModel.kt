package de.zennolin.messenger.media_handling.multi_select.model

import androidx.annotation.DrawableRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.konapp.R
import de.weldetia.zennolin.extensions.booleanToVisibility
import de.weldetia.zennolin.globals.bindDelegate

/**
 * Bindable state of the preview screen; each setter notifies the binding of its own property.
 */
class MultiSelectPreviewModel(
    private var _message: String = "",
    private var _hint: String = "",
    private var _canEdit: Boolean = false,
    private var _canSend: Boolean = false
) : BaseObservable() {

    @get:Bindable
    var message by bindDelegate(::_message)
    @get:Bindable
    var hint by bindDelegate(::_hint)
    @get:Bindable
    var canEdit by bindDelegate(::_canEdit)
    @get:Bindable
    var canSend by bindDelegate(::_canSend)

    /**
     * Tied to canSend so the icon is rebound whenever canSend changes.
     */
    @Bindable("canSend")
    @DrawableRes
    fun getSendIcon(): Int {
        return if (_canSend) R.drawable.ic_send_white_24px
        else R.drawable.check_white
    }

    /**
     * Tied to canEdit so the editing controls show or hide as canEdit changes.
     */
    @Bindable("canEdit")
    fun getCanEditVisibility(): Int = _canEdit.booleanToVisibility()
}
