/*
 * Holds the observable UI state of the multi-select preview screen for data binding. Each public
 * property reads and writes its constructor-supplied backing field through bindDelegate, and the
 * visibility properties are computed from two of those flags.
 */
package de.zennolin.messenger.media_handling.multi_select.file_preview

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.extensions.toGoneVisibility
import de.weldetia.zennolin.extensions.toVisibleOrInvisible
import de.weldetia.zennolin.globals.bindDelegate

class MultiSelectPreviewModel(
    private var _canEdit: Boolean = false,
    private var _messageInputHeight: Int = 0,
    private var _keyboardOpened: Boolean = false,
    private var _appbarShown: Boolean = false,
    private var _messageInputVisible: Boolean = true,
    private var _renamingEnabled: Boolean = true
) : BaseObservable(
) {
    @get:Bindable
    var canEdit: Boolean by bindDelegate(::_canEdit)

    @get:Bindable
    var messageInputHeight: Int by bindDelegate(::_messageInputHeight)

    @get:Bindable
    var keyboardOpened: Boolean by bindDelegate(::_keyboardOpened)

    @get:Bindable
    var appbarShown: Boolean by bindDelegate(::_appbarShown)

    @get:Bindable
    var messageInputVisible: Boolean by bindDelegate(::_messageInputVisible)

    @get:Bindable
    var renamingEnabled: Boolean by bindDelegate(::_renamingEnabled)

    /**
     * Declared as depending on messageInputVisible, so data binding re-reads this value whenever a
     * change to that property is notified.
     */
    @get:Bindable("messageInputVisible")
    val messageInputVisibility: Int
        get() = messageInputVisible.toVisibleOrInvisible()

    @get:Bindable("messageInputVisible")
    val messageInputGoneVisibility: Int
        get() = messageInputVisible.toGoneVisibility()

    /**
     * Likewise refreshed along with appbarShown rather than tracking a field of its own.
     */
    @get:Bindable("appbarShown")
    val appbarShownVisibility: Int
        get() = appbarShown.toGoneVisibility()
}
