package de.weldetia.zennolin.start.crypto.key_sync

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.progressStringRes

/**
 * Holds state of the [activateButtonEnabled] and [hasProgress].
 *
 * With [hasProgress] the [activateButtonLabel] is controlled.
 *
 * [isActivateButtonActionable] depends on both, but if [hasProgress] is `true` [activateButtonEnabled] is ignored!
 */
data class MegolmKeySyncCodeInputUIModel(
    private var _activateButtonEnabled: Boolean = false,
    private var _hasProgress: Boolean = false
) : BaseObservable() {
    /** if `true`, the activate button is clickable */
    @get:Bindable
    var activateButtonEnabled: Boolean by bindDelegate(::_activateButtonEnabled)

    /** the LABEL value controlled by [hasProgress] */
    @get:Bindable("hasProgress")
    val activateButtonLabel: Int
        get() = if (hasProgress) progressStringRes() else R.string.activate

    /** if `true` the activate button is in loading state */
    @get:Bindable
    var hasProgress: Boolean by bindDelegate(::_hasProgress)

    /** if `true` -> the [activateButtonEnabled] and [hasProgress] allows to act on the button */
    @get:Bindable("hasProgress", "activateButtonEnabled")
    val isActivateButtonActionable: Boolean
        get() = !hasProgress && activateButtonEnabled

}
