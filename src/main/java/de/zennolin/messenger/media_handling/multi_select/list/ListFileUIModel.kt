/*
 * Observable view state for one file row: whether the thumbnail or the placeholder shows, and what
 * duration text appears.
 */
package de.zennolin.messenger.media_handling.multi_select.list

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.extensions.toGoneVisibility
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate

class ListFileUIModel(
    private var _isThumbnail: Boolean,
    private var _durationText: String
) : BaseObservable() {
    @get:Bindable
    var isThumbnail by bindDelegate(::_isThumbnail)

    /**
     * Declared as depending on isThumbnail, so data binding recomputes both visibilities whenever
     * that flag is notified.
     */
    @get:Bindable("isThumbnail")
    val thumbnailVisibility get() = isThumbnail.toVisibleVisibility()

    @get:Bindable("isThumbnail")
    val thumbnailPlaceholderVisibility get() = isThumbnail.toGoneVisibility()

    @get:Bindable
    var durationText by bindDelegate(::_durationText)

    /**
     * Blank text such as "" or "  " counts as no duration.
     */
    @get:Bindable("durationText")
    val durationTextVisibility get() = (!durationText.isBlank()).toVisibleVisibility()
}
