package de.weldetia.zennolin.dialogs.file_preview.model

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.globals.delegatedBindable

/**
 * As a data class, equality, hashCode and copy() use only these constructor fields, so copy()
 * takes the underscored names; the bindable properties in the body are not parameters.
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
    var checkedProfileImages: Boolean by delegatedBindable(::_checkedProfileImages)

    @get:Bindable
    var checkedVideos: Boolean by delegatedBindable(::_checkedVideos)

    @get:Bindable
    var checkedDocuments: Boolean by delegatedBindable(::_checkedDocuments)

    @get:Bindable
    var checkedAudios: Boolean by delegatedBindable(::_checkedAudios)

    @get:Bindable
    var checkedImages: Boolean by delegatedBindable(::_checkedImages)
}
