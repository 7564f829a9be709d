/*
 * Holds the activate button's state for data binding, backed by the private constructor fields
 * through bindDelegate. The button text and active flag are derived getters declared dependent on
 * hasProgress and activateButtonEnabled.
 */
package de.weldetia.zennolin.start.crypto.key_sync

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.zeroInt

data class KeySyncCodeInputUIModel(
    private var _activateButtonEnabled: Boolean = false,
    private var _hasProgress: Boolean = false
) : BaseObservable() {

    @get:Bindable
    var activateButtonEnabled: Boolean by bindDelegate(::_activateButtonEnabled)

    @Bindable("hasProgress")
    fun getActivateButtonText(): Int {
        return if (hasProgress) zeroInt() else R.string.activate
    }

    @get:Bindable
    var hasProgress: Boolean by bindDelegate(::_hasProgress)

    @Bindable("hasProgress", "activateButtonEnabled")
    fun isActivateButtonActive(): Boolean {
        // The button is active only when it is enabled and not in progress: for example, enabled
        // true with hasProgress true gives false.
        return !hasProgress && activateButtonEnabled
    }
}
