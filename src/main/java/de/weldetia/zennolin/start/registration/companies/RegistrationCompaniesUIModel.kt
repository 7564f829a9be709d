package de.weldetia.zennolin.start.registration.companies

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.toGoneVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.zeroInt

/**
 * Model for the companies step of the registration
 *
 * @param companiesCount The total number of companies that exist
 * @param adapterLimit The maximum amount of companies the adapter can show
 * @param _showAll Whether it should show all companies
 * @param _confirmButtonEnabled Whether the confirm button should be enabled
 * @param _hasProgress Used to track whether the process is running and show the loading spinner
 */
data class RegistrationCompaniesUIModel(
    private val companiesCount: Int,
    private val adapterLimit: Int,
    private var _showAll: Boolean = false,
    private var _confirmButtonEnabled: Boolean = true,
    private var _hasProgress: Boolean = false
) : BaseObservable() {

    /**
     * Setting showAll notifies bindings, which also refreshes showAllVisibility because that
     * property depends on "showAll".
     */
    @get:Bindable
    var showAll: Boolean by bindDelegate(::_showAll)

    /**
     * Changing this re-evaluates canConfirm, which depends on it together with hasProgress.
     */
    @get:Bindable
    var confirmButtonEnabled: Boolean by bindDelegate(::_confirmButtonEnabled)

    /**
     * Toggling progress refreshes both confirmButtonText and canConfirm, so the button loses its
     * label and blocks a second confirm while work runs.
     */
    @get:Bindable
    var hasProgress: Boolean by bindDelegate(::_hasProgress)

    /**
     * Control whether the progress spinner or the confirm text is displayed in the button
     */
    @get:Bindable("hasProgress")
    val confirmButtonText: Int
        get() = if (hasProgress) zeroInt() else R.string.confirm

    /**
     * Show all items if it is flagged or if there is less items than the adapter allows
     */
    @get:Bindable("showAll")
    val showAllVisibility: Int
        get() = (showAll || companiesCount <= adapterLimit).toGoneVisibility()

    /**
     * Whether the user can confirm the selection
     */
    @get:Bindable("hasProgress", "confirmButtonEnabled")
    val canConfirm: Boolean
        get() = !hasProgress && confirmButtonEnabled

}
