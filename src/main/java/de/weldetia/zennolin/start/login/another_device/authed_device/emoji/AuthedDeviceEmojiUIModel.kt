/*
 * Data-binding model for the confirm and reject buttons of the emoji step. Each progress flag is
 * stored in its backing field and announced under its BR id. Each button's text getter depends on
 * its own flag, so setting a flag makes the binding read that text again.
 */
package de.weldetia.zennolin.start.login.another_device.authed_device.emoji

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.R
import de.weldetia.zennolin.globals.bindDelegateToField
import de.weldetia.zennolin.other.extensions.zeroInt

class AuthedDeviceEmojiUIModel(
    private var _progressReject: Boolean = false,
    private var _progressConfirm: Boolean = false
) : BaseObservable() {
    @get:Bindable
    var progressReject by bindDelegateToField(BR.progressReject, this::_progressReject)

    @get:Bindable
    var progressConfirm by bindDelegateToField(BR.progressConfirm, this::_progressConfirm)

    /**
     * While confirm is in progress, the getter returns zeroInt() instead of the string resource,
     * so the button text changes as soon as progressConfirm changes.
     */
    @Bindable("progressConfirm")
    fun getConfirmButtonText(): Int {
        if (progressConfirm) {
            return zeroInt()
        }
        return R.string.login_another_device_dialog_emoji_positive_button
    }

    @Bindable("progressReject")
    fun getRejectButtonText(): Int {
        if (progressReject) {
            return zeroInt()
        }
        return R.string.login_another_device_dialog_emoji_negative_button
    }
}
