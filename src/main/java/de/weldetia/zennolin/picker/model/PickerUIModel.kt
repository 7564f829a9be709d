/*
 * Holds the observable state of a picker screen for data binding: search text, search input
 * visibility, banner texts, selection-limit flag and which optional views show. Mutable values
 * live in private constructor properties and are reached through bindDelegate properties, while
 * visibility values are derived from them on each read.
 */
package de.weldetia.zennolin.picker.model

import android.text.Editable
import android.text.SpannableStringBuilder
import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.extensions.toGoneVisibility
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.picker.UserSelectionType

data class PickerUIModel(
    private val userSelectionType: UserSelectionType?,
    private var _searchText: Editable = SpannableStringBuilder(),
    private var _searchInputVisible: Boolean = true,
    private var _bannerText: CharSequence? = null,
    private var _bannerButtonText: CharSequence? = null,
    private var _maxSelectionReached: Boolean = false,
    private val showApplyFAB: Boolean = false,
    val onBannerButtonClicked: View.OnClickListener? = null
): BaseObservable() {

    // Bindable views on the constructor values, notifying on change
    @get:Bindable
    var searchText: Editable by bindDelegate(this::_searchText)

    @get:Bindable
    var searchInputVisible: Boolean by bindDelegate(this::_searchInputVisible)

    @get:Bindable
    var maxSelectionReached: Boolean by bindDelegate(this::_maxSelectionReached)

    /**
     * Has no setter, so the banner text can only come from the constructor.
     */
    @get:Bindable
    val bannerText: CharSequence? by bindDelegate(this::_bannerText)

    @get:Bindable
    val bannerButtonText: CharSequence? by bindDelegate(this::_bannerButtonText)

    /**
     * Naming maxSelectionReached as a dependency makes data binding recompute this value whenever
     * that property reports a change.
     */
    @get:Bindable("maxSelectionReached")
    val maxSelectionReachedVisibility: Int
        get() = maxSelectionReached.toVisibleVisibility()

    /**
     * False when no selection type was given or its message type is UNAVAILABLE; both inputs are
     * constructor vals, so the result is fixed per instance.
     */
    val isMessageAvailable: Boolean
        get() = userSelectionType != null && userSelectionType.messageType != UserSelectionType.PickerMessageType.UNAVAILABLE

    val messageAvailableVisibility: Int
        get() = isMessageAvailable.toVisibleVisibility()

    /**
     * Refreshed by the same maxSelectionReached dependency as the visibility above, but mapped
     * through toGoneVisibility.
     */
    @get:Bindable("maxSelectionReached")
    val maxSelectionReachedInverseVisibility: Int
        get() = maxSelectionReached.toGoneVisibility()

    /**
     * Not bindable, since showApplyFAB is a val set at construction.
     */
    val applyFabVisibility: Int
        get() = showApplyFAB.toVisibleVisibility()
}
