package de.weldetia.zennolin.start.megolm_login.models

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.extensions.toVisibility
import de.weldetia.zennolin.globals.bindDelegate

/**
 * UI Model for the email sign in page
 */
open class MegolmEmailUIModel(
    private var _emailAddress: String = "",
    private var _error: CharSequence = ""
) : BaseObservable() {
    @get:Bindable
    var emailAddress by bindDelegate(::_emailAddress)
    @get:Bindable
    var error: CharSequence by bindDelegate(::_error)
    private var _loading: Boolean = false
    @get:Bindable
    var loading by bindDelegate(::_loading)
    @Bindable("loading")
    fun getLoadingVisibility(): Int = loading.toVisibility()

    private var _timeLeft: Long = 0L
    @get:Bindable
    var timeLeft by bindDelegate(::_timeLeft)
    /**
     * The waiting indicator stays hidden while loading, so only one of the two shows.
     */
    @Bindable("isWaiting", "loading")
    fun getWaitingVisibility(): Int = (isWaiting() && !loading).toVisibility()

    /**
     * Submitting needs a non-empty address, no loading, no countdown and no error. An error of
     * only whitespace counts as none.
     */
    @Bindable("emailAddress", "loading", "isWaiting", "error")
    fun isSubmitEnabled(): Boolean = emailAddress.isNotEmpty() && !loading && !isWaiting() && error.isBlank()

    /**
     * Zero or negative time left means no countdown.
     */
    @Bindable("timeLeft")
    fun isWaiting() = timeLeft > 0L
}
