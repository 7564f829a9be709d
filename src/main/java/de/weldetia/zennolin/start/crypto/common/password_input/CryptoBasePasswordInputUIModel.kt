/*
 * Holds the button labels and observable state of a password input screen for data binding. The
 * three mutable properties read and write their private constructor fields through bindDelegate.
 * The @Bindable dependency lists tie the derived getters to those properties, so a change of
 * hasProgress or primaryButtonEnabled refreshes the button text and clickability.
 */
package de.weldetia.zennolin.start.crypto.common.password_input

import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.isNotUnsetOrZero
import de.weldetia.zennolin.other.extensions.zeroInt

/**
 * A data class to handle UI-Changes of the CryptoBasePasswordInputFragment.
 *
 */
data class CryptoBasePasswordInputUIModel(
	@StringRes val primaryButtonStringRes: Int,
	@StringRes val bottomButtonStringRes: Int,
	@StringRes val bottomTitleStringRes: Int = zeroInt(),
	@StringRes val bottomDescriptionStringRes: Int = zeroInt(),
	private var _inputErrorText: String? = null,
	private var _primaryButtonEnabled: Boolean = false,
	private var _hasProgress: Boolean = false
) : BaseObservable() {

	/**
	 * While progress is shown the text resource becomes zeroInt() instead of
	 * primaryButtonStringRes.
	 */
	@Bindable("hasProgress")
	fun getPrimaryButonText(): Int = if (hasProgress) zeroInt() else primaryButtonStringRes

	/**
	 * The button is clickable only when enabled and not in progress, so enabled with progress
	 * running gives false.
	 */
	@Bindable("hasProgress", "primaryButtonEnabled")
	fun isPrimaryButtonClickable() = hasProgress.not() && primaryButtonEnabled

	// The bottom info is only shown when both title and description are set
	fun getBottomInfoVisibility(): Int =
		(bottomTitleStringRes.isNotUnsetOrZero() && bottomDescriptionStringRes.isNotUnsetOrZero()).toVisibleVisibility()

	/**
	 * Both derived getters above depend on this property.
	 */
	@get:Bindable
	var hasProgress: Boolean by bindDelegate(::_hasProgress)

	@get:Bindable
	var inputErrorText: String? by bindDelegate(::_inputErrorText)

	@get:Bindable
	var primaryButtonEnabled: Boolean by bindDelegate(::_primaryButtonEnabled)

}
