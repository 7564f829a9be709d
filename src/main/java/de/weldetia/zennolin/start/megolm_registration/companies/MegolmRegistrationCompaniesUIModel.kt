package de.weldetia.zennolin.start.megolm_registration.companies

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.toVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.emptyTextRes

/**
 * The backing fields hold the state and the Bindable properties wrap them, so the only declared
 * properties, the counts, are compared in equality.
 */
data class MegolmRegistrationCompaniesUIModel(
  private val companiesCount: Int,
  private val adapterLimit: Int,
  private var _showAll: Boolean = false,
  private var _confirmButtonEnabled: Boolean = true,
  private var _hasProgress: Boolean = false
) : BaseObservable() {

  @get:Bindable
  var showAll: Boolean by bindDelegate(this::_showAll)

  /**
   * Visible once the full list is shown or when every company already fits, e.g. 3 companies with
   * a limit of 5.
   */
  @get:Bindable("showAll")
  val showAllVisibility: Int
    get() = (showAll || companiesCount <= adapterLimit).toVisibility()

  @get:Bindable
  var confirmButtonEnabled: Boolean by bindDelegate(this::_confirmButtonEnabled)

  /**
   * Cleared while progress runs, so the button shows only its indicator.
   */
  @get:Bindable("hasProgress")
  val confirmButtonTextRes: Int
    get() = if (hasProgress) emptyTextRes() else R.string.confirm

  @get:Bindable
  var hasProgress: Boolean by bindDelegate(this::_hasProgress)

  /**
   * Both sources are listed, so a change to either refreshes the clickable state.
   */
  @get:Bindable("hasProgress", "confirmButtonEnabled")
  val confirmButtonClickable: Boolean
    get() = !hasProgress && confirmButtonEnabled
}
