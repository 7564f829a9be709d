package de.weldetia.zennolin.start.megolm_login.start_page.models

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.visibleOrGone
import de.weldetia.zennolin.extensions.visibleOrInvisible
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.emptyTextRes
import de.weldetia.zennolin.other.extensions.settings
import de.weldetia.zennolin_api.model.auth.LoginMethod

/**
 * Bindable state for the email login start page. Each public property writes through to its
 * private backing field, and the QR button starts visible only when the configured login methods
 * include QR code.
 */
data class MegolmLoginStartUIModel(
    private var _emailErrorText: String? = null,
    private var _nextButtonEnabled: Boolean = false,
    private var _registerButtonVisible: Boolean = true,
    private var _qrButtonVisible: Boolean = settings().loginMethods.contains(LoginMethod.QR_CODE),
    private var _hasProgress: Boolean = false
) : BaseObservable() {

    @get:Bindable
    var emailErrorText by bindDelegate(::_emailErrorText)

    /**
     * Tied to the emailErrorText notification, so it refreshes with it. Invisible rather than gone
     * keeps the error line's space reserved and the layout steady.
     */
    @get:Bindable("emailErrorText")
    val emailErrorTextVisibility: Int
        get() = (emailErrorText != null).visibleOrInvisible

    @get:Bindable
    var nextButtonEnabled by bindDelegate(::_nextButtonEnabled)

    @get:Bindable
    var registerButtonVisible by bindDelegate(::_registerButtonVisible)

    @get:Bindable("registerButtonVisible")
    val registerButtonVisibility: Int
        get() = registerButtonVisible.visibleOrGone

    /**
     * Recomputed on emailErrorText changes, so the color switches to the error color exactly while
     * an error text is set.
     */
    @get:Bindable("emailErrorText")
    val emailErrorTextColor: Int
        get() = if (emailErrorText != null) R.color.login_error_color else R.color.stash_colorPrimary

    @get:Bindable
    var hasProgress by bindDelegate(::_hasProgress)

    /**
     * Depends on both flags, so a change to either one refreshes it. While progress runs the
     * button stays disabled even if input is valid.
     */
    @get:Bindable("hasProgress", "nextButtonEnabled")
    val isNextEnabled: Boolean
        get() = !hasProgress && nextButtonEnabled

    /**
     * An empty text resource during progress clears the label, so the progress indicator shows
     * alone.
     */
    @get:Bindable("hasProgress")
    val progressButtonText: Int
        get() = if (hasProgress) emptyTextRes() else R.string.next

}
