/*
 * Observable model for five media auto-download checkboxes. Each constructor flag is private and
 * reached only through its bindable property, which bindDelegate receives as a property reference.
 */
package de.weldetia.zennolin.dialogs.file_preview.model

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.globals.bindDelegate

/**
 * As a data class, equals, hashCode and copy use just these five constructor flags, not anything
 * kept by BaseObservable.
 */
data class MediaAutoDownloadUIModel(
    private var _checkedProfileImages: Boolean,
    private var _checkedVideos: Boolean,
    private var _checkedDocuments: Boolean,
    private var _checkedAudios: Boolean,
    private var _checkedImages: Boolean
) : BaseObservable() {

    // Bindable views of the constructor values
    @get:Bindable
    var checkedProfileImages: Boolean by bindDelegate(::_checkedProfileImages)

    @get:Bindable
    var checkedVideos: Boolean by bindDelegate(::_checkedVideos)

    @get:Bindable
    var checkedDocuments: Boolean by bindDelegate(::_checkedDocuments)

    @get:Bindable
    var checkedAudios: Boolean by bindDelegate(::_checkedAudios)

    @get:Bindable
    var checkedImages: Boolean by bindDelegate(::_checkedImages)
}
