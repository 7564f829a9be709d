/*
 * Holds the login start screen's observable state for data binding, storing each mutable property
 * in a private constructor field through a bindable delegate. Read-only properties derive
 * visibility, enabled state and label from those fields. Each derived getter names its source
 * properties in @Bindable, so data binding recomputes it when those sources are reported changed.
 */
package de.weldetia.zennolin.start.login.start_page.models

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.toVisibleOrInvisible
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.DelegatedBindable
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.loginInformation
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin_api.model.auth.LoginMethod

data class LoginStartUIModel(private var _emailErrorText: String? = null,
                             private var _nextButtonEnabled: Boolean = false,
                             private var _registerButtonVisible: Boolean = true,
                             private var _qrButtonVisible: Boolean = loginInformation.supportedAuthMethods.contains(LoginMethod.QR_CODE),
                             private var _hasProgress: Boolean = false
) : BaseObservable() {

    private val emailErrorTextDelegate: DelegatedBindable<String?> = bindDelegate(::_emailErrorText)
    private val nextButtonEnabledDelegate: DelegatedBindable<Boolean> = bindDelegate(::_nextButtonEnabled)
    private val registerButtonVisibleDelegate: DelegatedBindable<Boolean> = bindDelegate(::_registerButtonVisible)
    private val hasProgressDelegate: DelegatedBindable<Boolean> = bindDelegate(::_hasProgress)
    private val qrButtonVisibleDelegate: DelegatedBindable<Boolean> = bindDelegate(::_qrButtonVisible)

    @get:Bindable
    var emailErrorText: String? by emailErrorTextDelegate

    /**
     * Visibility follows only whether emailErrorText is null.
     */
    @get:Bindable("emailErrorText")
    val emailErrorTextVisibility: Int
        get() {
            return toVisibleOrInvisible(emailErrorText != null)
        }

    @get:Bindable
    var nextButtonEnabled: Boolean by nextButtonEnabledDelegate

    @get:Bindable
    var registerButtonVisible: Boolean by registerButtonVisibleDelegate

    @get:Bindable("registerButtonVisible")
    val registerButtonVisibility: Int
        get() {
            return toVisibleVisibility(registerButtonVisible)
        }

    @get:Bindable
    var qrButtonVisible: Boolean by qrButtonVisibleDelegate

    @get:Bindable
    var hasProgress: Boolean by hasProgressDelegate

    /**
     * Next is clickable only when enabled and no request is running; for example, enabled true
     * with progress true gives false.
     */
    @get:Bindable("hasProgress", "nextButtonEnabled")
    val isNextEnabled: Boolean get() = !hasProgress && nextButtonEnabled

    /**
     * While progress shows, the label comes from zeroInt() instead of R.string.next.
     */
    @get:Bindable("hasProgress")
    val nextButtonTextRes: Int get() = if (hasProgress) zeroInt() else R.string.next

}
