/*
 * Holds the data-bound state of a PIN lock screen: the current mode, the typed PIN, the first PIN
 * entered, a failure flag and an apply flag. Getters marked with @Bindable and property names are
 * re-read when those named properties are reported as changed. Moving to a mode with a lower page
 * number clears both stored PINs.
 */
package de.zennolin.messenger.preferences.security.pin_code

import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.konapp.R
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.zeroInt

data class LockScreenUIModel(
    private var _mode: LockScreenFragment.Mode,
    val pinLength: Int = 6,
    private var _password: String = "",
    private var _firstEnteredPin: String = "",
    private var _failed: Boolean = false,
    private var _applyEnabled: Boolean = false,
    var onModeChanged: ((LockScreenFragment.Mode) -> Unit)? = null
) : BaseObservable() {

    @get:Bindable
    var mode: LockScreenFragment.Mode by bindDelegate(this::_mode) { old, new ->
        onModeChanged?.invoke(new)
        // Going back to an earlier page discards the entered PINs
        if (old.page > new.page) {
            firstEnteredPin = ""
            password = ""
        }
    }

    @get:Bindable("mode")
    @get:StringRes
    val title: Int
        get() = mode.titleRes

    @get:Bindable("mode")
    val iconRes: Int
        get() = if (mode == LockScreenFragment.Mode.UNLOCK) R.drawable.ic_logout else R.drawable.ic_check

    @get:Bindable
    var password: String by bindDelegate(this::_password)

    @get:Bindable("password")
    val passwordLength
        get() = password.length

    @get:Bindable
    var firstEnteredPin: String by bindDelegate(this::_firstEnteredPin)

    @get:Bindable
    var failed: Boolean by bindDelegate(this::_failed)

    @get:Bindable("failed")
    val failedAnim: Int
        get() = if (failed) R.anim.shake else zeroInt()

    @get:Bindable
    var applyEnabled: Boolean by bindDelegate(this::_applyEnabled)

    /**
     * This is visible when apply is enabled or the mode is UNLOCK. It depends on both properties,
     * so a change to either one refreshes it.
     */
    @get:Bindable("applyEnabled", "mode")
    val applyVisibility: Int
        get() = (applyEnabled || mode == LockScreenFragment.Mode.UNLOCK).toVisibleVisibility()
}
