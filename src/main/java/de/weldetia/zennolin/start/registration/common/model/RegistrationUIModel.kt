package de.weldetia.zennolin.start.registration.common.model

import android.view.View
import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.toVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.globals.bindDelegateToField

data class RegistrationUIModel @JvmOverloads constructor(
    @StringRes
    private var _title: Int,
    private var _description: CharSequence,
    @StringRes
    private var _nextButtonText: Int,
    private var _backButtonVisibility: Int = View.VISIBLE,
    @StringRes
    private var _backButtonText: Int = R.string.back,
    private var _isInProgress: Boolean = false,
    private var _nextButtonEnabled: Boolean = true,
    private var _loginButtonVisibility: Int = View.VISIBLE,
    private var _infoButtonVisibility: Int = View.VISIBLE
) : BaseObservable() {
    @get:Bindable
    var title: Int by bindDelegate(::_title)

    @get:Bindable
    @get:StringRes
    var nextButtonText: Int by bindDelegate(::_nextButtonText)

    @get:Bindable
    var description: CharSequence by bindDelegate(::_description)

    @get:Bindable
    var backButtonVisibility: Int by bindDelegate(::_backButtonVisibility)

    @get:Bindable
    var backButtonText: Int by bindDelegate(::_backButtonText)

    // explicit binding field id for the progress state
    @get:Bindable
    var isInProgress: Boolean by bindDelegateToField(374, ::_isInProgress)

    /**
     * Derived from isInProgress and declared dependent on "inProgress", so it is refreshed
     * whenever the progress state changes.
     */
    @get:Bindable("inProgress")
    val inProgressVisibility: Int
        get() = isInProgress.toVisibility()

    /**
     * Listing both properties lets data binding refresh this value whenever either one changes;
     * without "inProgress" the button would stay clickable during progress.
     */
    @get:Bindable(value = ["nextButtonEnabled", "inProgress"])
    val isNextButtonClickable: Boolean
        get() = nextButtonEnabled && !isInProgress

    @get:Bindable
    var nextButtonEnabled: Boolean by bindDelegate(::_nextButtonEnabled)

    @get:Bindable
    var loginButtonVisibility: Int by bindDelegate(::_loginButtonVisibility)

    @get:Bindable
    var infoButtonVisibility: Int by bindDelegate(::_infoButtonVisibility)

    /**
     * Compares the nine backing fields. All of them are mutable, so an instance's equality can
     * change after it is stored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegistrationUIModel) return false
        if (_title != other._title) return false
        if (_description != other._description) return false
        if (_nextButtonText != other._nextButtonText) return false
        if (_backButtonVisibility != other._backButtonVisibility) return false
        if (_backButtonText != other._backButtonText) return false
        if (_isInProgress != other._isInProgress) return false
        if (_nextButtonEnabled != other._nextButtonEnabled) return false
        if (_loginButtonVisibility != other._loginButtonVisibility) return false
        if (_infoButtonVisibility != other._infoButtonVisibility) return false
        return true
    }

    /**
     * Must use the same fields as equals. Every setter changes the result, so don't mutate an
     * instance held as a key in a hash-based collection. Booleans count as 1 or 0.
     */
    override fun hashCode(): Int {
        var result = _title
        result = 31 * result + _description.hashCode()
        result = 31 * result + _nextButtonText
        result = 31 * result + _backButtonVisibility
        result = 31 * result + _backButtonText
        result = 31 * result + (if (_isInProgress) 1 else 0)
        result = 31 * result + (if (_nextButtonEnabled) 1 else 0)
        result = 31 * result + _loginButtonVisibility
        result = 31 * result + _infoButtonVisibility
        return result
    }

    override fun toString(): String {
        return "RegistrationUIModel(_title=$_title, _description=$_description, " +
            "_nextButtonText=$_nextButtonText, _backButtonVisibility=$_backButtonVisibility, " +
            "_backButtonText=$_backButtonText, _isInProgress=$_isInProgress, " +
            "_nextButtonEnabled=$_nextButtonEnabled, _loginButtonVisibility=$_loginButtonVisibility, " +
            "_infoButtonVisibility=$_infoButtonVisibility)"
    }
}
